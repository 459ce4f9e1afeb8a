/*
 * Binds EventModel entries into compact RecyclerView rows that show only the event name, four
 * score counts, a status line and one circular image. onBindViewHolder uses the same status rules
 * as the full events list: a long status is shown as-is, otherwise a time or a fixed upcoming
 * label. The scoreboard is shown only when the scores sum above zero. Colour changes need API 23
 * and placeholder drawables need API 21, so those steps are skipped on older versions.
 */
package zalnebex.kombanz.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import zalnebex.kombanz.Model.EventModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.References.CircleTransform;

public class TodayEventsAdapter extends RecyclerView.Adapter<TodayEventsAdapter.MyViewHolder> {

    private List<EventModel> eventsList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout scoreboardlayer;
        public TextView  expeventname,dmkpoints,kl15points,tppoints,tskpoints,status;
        public ImageView eventimage;

        public MyViewHolder(View view) {
            super(view);
            try {

                // Lookups run once per inflated row. If one throws, the error is printed and the
                // remaining fields stay null.
                expeventname = (TextView) view.findViewById(R.id.expeventname);
                eventimage = (ImageView) view.findViewById(R.id.eventimage);
                dmkpoints = (TextView) view.findViewById(R.id.dmkpoints);
                tskpoints = (TextView) view.findViewById(R.id.tskpoints);
                kl15points = (TextView) view.findViewById(R.id.kl15points);
                tppoints = (TextView) view.findViewById(R.id.tppoints);
                status = (TextView) view.findViewById(R.id.status);

                scoreboardlayer = (LinearLayout) view.findViewById(R.id.scoreboardlayer);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    public TodayEventsAdapter(Context context,List<EventModel> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.todayeventsitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Read outside the try blocks, so a bad position is not caught here.
        final EventModel event = eventsList.get(position);
        try {
            holder.expeventname.setText(event.getEventName());
            holder.dmkpoints.setText(String.valueOf(event.getDMK()));
            holder.kl15points.setText(String.valueOf(event.getKL15()));
            // The tppoints view shows getTK's value.
            holder.tppoints.setText(String.valueOf(event.getTK()));
            holder.tskpoints.setText(String.valueOf(event.getTSK()));

            try {
                // More than seven characters keeps the status text itself and colours it
                // colorPrimaryDark. Seven or fewer uses the time if its text has more than two
                // characters (for example "18:30"), and otherwise shows "Upcoming...".
                if (event.getSTATUS().length() > 7) {
                    holder.status.setText(event.getSTATUS());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.status.setTextColor(context.getColor(R.color.colorPrimaryDark));
                    }
                } else {
                    if (String.valueOf(event.getTIME()).length() > 2) {
                        holder.status.setText(event.getTIME());
                    }
                    else{
                        holder.status.setText("Upcoming...");
                    }
                    // Set in both branches so a recycled row does not keep the other branch's
                    // colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.status.setTextColor(context.getColor(R.color.columnseperatecolor1));
                    }
                }
                // A positive score sum such as 2+0+0+1 shows the scoreboard, and all zeros hides
                // it. A throw earlier in this block, such as from a null status, skips this step.
                if((event.getDMK() + event.getTSK() + event.getTK() + event.getKL15())>0){
                    holder.scoreboardlayer.setVisibility(View.VISIBLE);
                }
                else{
                    holder.scoreboardlayer.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // A fixed base address plus the image name. Unlike the full list, this adapter
                // loads the image into only one view.
                String imgurl = "http://images.example/events/"+event.getIMAGE();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Picasso.with(context).load(imgurl).transform(new CircleTransform())
                            .placeholder(context.getDrawable(R.drawable.imgloader))
                            .error(context.getDrawable(R.drawable.imgloader))
                            .into(holder.eventimage);
                }
                else{
                    // Below API 21 Context.getDrawable is not available, so no placeholder or
                    // error image is set.
                    Picasso.with(context)
                            .load(imgurl).transform(new CircleTransform()).into(holder.eventimage);

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }
}
