/*
 * Feeds a grid of video entries, where each cell shows an HTML-formatted title and a thumbnail
 * loaded by Picasso. getView inflates a row only when no recycled row is offered, caches its two
 * views in a ViewHolder stored as the row's tag, and reuses them on later calls. The context must
 * be an Activity, because getView casts it to get the inflater.
 */
package zalnebex.kombanz.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zalnebex.kombanz.Model.VideoUrlModel;
import zalnebex.kombanz.R;

public class VideoViewGridAdapter extends ArrayAdapter<VideoUrlModel> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * Replaced by setGridData. getCount and getView both read this field rather than the list
     * passed to the superclass.
     */
    private ArrayList<VideoUrlModel> mGridData = new ArrayList<VideoUrlModel>();

    public VideoViewGridAdapter(Context mContext, int layoutResourceId, ArrayList<VideoUrlModel> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * This swaps only the local reference; the list ArrayAdapter was built with stays the same, so
     * getCount below counts the list that getView reads from.
     */
    public void setGridData(ArrayList<VideoUrlModel> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        // A null row means there is nothing to recycle, so the layout is inflated and its views
        // are looked up once. Otherwise the cached holder is taken from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.videogriditemtitle);
            holder.imageView = (ImageView) row.findViewById(R.id.videogriditemimage);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        VideoUrlModel video = mGridData.get(position);
        // The title is parsed as HTML, so tags and entities in the name render as formatting
        // rather than literal text.
        holder.titleTextView.setText(Html.fromHtml(video.getVideoName()));
        // Placeholder and error drawables need Context.getDrawable, which exists from API 21.
        // Older versions load the image without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Picasso.with(mContext).load(video.getVideoImagePath())
                    .placeholder(mContext.getDrawable(R.drawable.imgloader))
                    .error(mContext.getDrawable(R.drawable.imgloader))
                    .into(holder.imageView);
        }
        else{    Picasso.with(mContext).load(video.getVideoImagePath()).into(holder.imageView);}
        return row;
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the two views of one row.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
