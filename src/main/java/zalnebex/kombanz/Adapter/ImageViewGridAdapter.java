/*
 * Fills a grid with images. Each cell reuses the recycled row or inflates the given layout, then
 * Picasso loads the model's URL into its image view, showing imgloader both while loading and when
 * loading fails. The context must be an Activity, since the inflater is taken from it by a cast.
 * position indexes the same list the adapter was built on.
 */
package zalnebex.kombanz.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zalnebex.kombanz.Model.ImageUrlModel;
import zalnebex.kombanz.R;

/**
 * The images' grid: each cell loads its image from the model's URL.
 */
public class ImageViewGridAdapter extends ArrayAdapter<ImageUrlModel> {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<ImageUrlModel> mGridData;

    public ImageViewGridAdapter(Context mContext, int layoutResourceId, ArrayList<ImageUrlModel> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.imagegriditemimage);
        Picasso.with(mContext).load(mGridData.get(position).getImageUrl())
                .placeholder(R.drawable.imgloader)
                .error(R.drawable.imgloader)
                .into(imageView);
        return row;
    }
}
