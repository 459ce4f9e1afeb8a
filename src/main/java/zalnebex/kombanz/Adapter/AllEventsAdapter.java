/*
 * Binds a list of EventModel entries into RecyclerView rows that each have a collapsed and an
 * expanded layout, and switches between the two when tapped. onCreateViewHolder inflates the row,
 * and MyViewHolder looks up its views once. onBindViewHolder then fills in names, dates, four
 * score counts, venue and status, picks colours by API level, and loads the event image into two
 * views through Picasso with a circular crop. Every bind reads the list and the context by
 * reference, and getItemCount reads the list's current size.
 */
package zalnebex.kombanz.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

public class AllEventsAdapter extends RecyclerView.Adapter<AllEventsAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. Changes the caller makes to this list appear once the adapter
     * is notified, because getItemCount and onBindViewHolder both read it directly.
     */
    private List<EventModel> eventsList;
    /**
     * Used for colours, drawables and Picasso. Context.getColor needs API 23 and getDrawable needs
     * API 21, which is why the version checks below exist.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout normalView,expandableView,scoreboardlayer;
        public TextView eventname, expeventname, date ,expdate,dmkpoints,kl15points,time,tppoints,tskpoints,status,month;
        TextView venueName,venueMain;
        public ImageView eventimage,smleventimage,btnopenclose;
        public View imgline;

        /**
         * Each view is looked up once per inflated row and reused by every later bind of this
         * holder. If a lookup or cast throws, the error is printed and that field and every later
         * one stay null.
         */
        MyViewHolder(View view) {
            super(view);
            try {
                normalView = (LinearLayout)view.findViewById(R.id.normalviewlayer);
                expandableView = (LinearLayout)view.findViewById(R.id.expandableview);
                eventname = (TextView) view.findViewById(R.id.eventname);
                expeventname = (TextView) view.findViewById(R.id.expeventname);
                venueName = (TextView) view.findViewById(R.id.venue_name);
                venueMain = (TextView) view.findViewById(R.id.venue);
                date = (TextView) view.findViewById(R.id.date);
                expdate = (TextView) view.findViewById(R.id.expdate);
                eventimage = (ImageView) view.findViewById(R.id.eventimage);
                smleventimage = (ImageView) view.findViewById(R.id.smleventimage);

                dmkpoints = (TextView) view.findViewById(R.id.dmkpoints);
                tskpoints = (TextView) view.findViewById(R.id.tskpoints);
                kl15points = (TextView) view.findViewById(R.id.kl15points);
                tppoints = (TextView) view.findViewById(R.id.tppoints);
                status = (TextView) view.findViewById(R.id.status);
                imgline = view.findViewById(R.id.imgline);
                month = (TextView) view.findViewById(R.id.month);
                time = (TextView) view.findViewById(R.id.time);

                btnopenclose = (ImageView) view.findViewById(R.id.btnopenclose);
                scoreboardlayer = (LinearLayout) view.findViewById(R.id.scoreboardlayer);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    public AllEventsAdapter(Context context,List<EventModel> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the layout's size parameters are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alleventsitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Read before the try, so an out-of-range position is not caught by the handlers below.
        final EventModel event = eventsList.get(position);
        // Any exception in the steps below is printed and skips the rest of this bind. The
        // recycled views then keep whatever an earlier bind set.
        try {

            // The name, and the date below, go into both the collapsed and the expanded layout, so
            // either can be shown without rebinding.
            holder.eventname.setText(event.getEventName());
            holder.expeventname.setText(event.getEventName());
            holder.date.setText(String.valueOf(event.getDATE()));
            // The month prefix is fixed text here and again in the time branch below, so it always
            // reads "Aug" whatever the event's real month is.
            holder.expdate.setText("Aug "+ String.valueOf(event.getDATE()));
            // Each score is shown as its text form. The tppoints view receives getTK's value.
            holder.dmkpoints.setText(String.valueOf(event.getDMK()));
            holder.kl15points.setText(String.valueOf(event.getKL15()));
            holder.tppoints.setText(String.valueOf(event.getTK()));
            holder.tskpoints.setText(String.valueOf(event.getTSK()));

            // TextUtils.isEmpty is true for both null and an empty string, so either one hides
            // both venue views.
            if(!TextUtils.isEmpty(event.getVENUE())){
                holder.venueName.setVisibility(View.VISIBLE);
                holder.venueMain.setVisibility(View.VISIBLE);
                holder.venueName.setText(event.getVENUE());
                holder.venueMain.setText(event.getVENUE());
            }
            else {
                holder.venueName.setVisibility(View.GONE);
                holder.venueMain.setVisibility(View.GONE);}
            // A null status makes the length call throw. The catch below then also skips the
            // scoreboard step, so its visibility stays as the recycled row had it.
            try {
                // A status longer than seven characters, for example one of eight, is shown as-is
                // with the time hidden and the columnseperatecolor palette. Seven or fewer
                // characters falls through to the time-based branch.
                if (event.getSTATUS().length() > 7) {
                    holder.status.setText(event.getSTATUS());
                    holder.time.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.date.setTextColor(context.getColor(R.color.columnseperatecolor1));
                        holder.imgline.setBackgroundColor(context.getColor(R.color.columnseperatecolor));
                        holder.month.setTextColor(context.getColor(R.color.columnseperatecolor1));
                        holder.status.setTextColor(context.getColor(R.color.columnseperatecolor));
                    }
                } else {
                    // The time's text must be longer than two characters. For example, "18:30" has
                    // five and is shown in status, time and the expanded date, while "" or "0"
                    // gives the fixed "Upcoming..." label.
                    if (String.valueOf(event.getTIME()).length() > 2) {
                        holder.status.setText(event.getTIME());
                        holder.time.setText(String.valueOf(event.getTIME()));
                        holder.time.setVisibility(View.VISIBLE);
                        // Replaces the expanded date set above. For example, date 14 and time
                        // "18:30" give "Aug 14 - 18:30".
                        holder.expdate.setText("Aug "+ String.valueOf(event.getDATE()+" - "+event.getTIME()));
                    }
                    else{
                        holder.status.setText("Upcoming...");
                        holder.time.setVisibility(View.GONE);
                    }
                    // Colours are set in both branches because a recycled row may still carry the
                    // other branch's colours. Below API 23 neither branch changes them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.date.setTextColor(context.getColor(R.color.colorAccent));
                        holder.imgline.setBackgroundColor(context.getColor(R.color.colorAccent));
                        holder.month.setTextColor(context.getColor(R.color.colorPrimary));
                        holder.status.setTextColor(context.getColor(R.color.colorPrimaryDark));
                    }
                }
                // The scoreboard appears when the four totals sum above zero, for example 0+0+3+0.
                // All zeros hides it.
                if((event.getDMK() + event.getTSK() + event.getTK() + event.getKL15())>0){
                    holder.scoreboardlayer.setVisibility(View.VISIBLE);
                }
                else{
                    holder.scoreboardlayer.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Every bind resets the row to collapsed, because a recycled holder may still be
            // expanded from the row it showed before.
            holder.normalView.setVisibility(View.VISIBLE);
            holder.expandableView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.btnopenclose.setImageDrawable(context.getDrawable(R.drawable.down));
            }
            // The listeners are replaced on each bind and capture only this holder, so a tap
            // toggles just this row's layouts and its arrow icon.
            holder.expandableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.expandableView.setVisibility(View.GONE);
                    holder.normalView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.btnopenclose.setImageDrawable(context.getDrawable(R.drawable.down));
                    }
                }
            });
            holder.normalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.normalView.setVisibility(View.GONE);
                    holder.expandableView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.btnopenclose.setImageDrawable(context.getDrawable(R.drawable.up));
                    }
                }
            });

            try {
                // The URL is a fixed base followed by the image name, and it is logged at error
                // level on every bind.
                String imgurl = "http://images.example/events/"+event.getIMAGE();
                Log.e("Image URl ",imgurl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The same URL is loaded into both the expanded and the collapsed image view,
                    // each circle-cropped, with the loader drawable shown while loading and on
                    // failure.
                    Picasso.with(context).load(imgurl)
                            .placeholder(context.getDrawable(R.drawable.imgloader))
                            .error(context.getDrawable(R.drawable.imgloader))
                            .transform(new CircleTransform()).into(holder.eventimage);
                    Picasso.with(context).load(imgurl)
                            .placeholder(context.getDrawable(R.drawable.imgloader))
                            .transform(new CircleTransform())
                            .error(context.getDrawable(R.drawable.imgloader))
                            .into(holder.smleventimage);

                }
                else{
                    // Below API 21 no placeholder or error drawable is set, because
                    // Context.getDrawable is not available there.
                    Picasso.with(context)
                            .load(imgurl).transform(new CircleTransform()).into(holder.eventimage);
                    Picasso.with(context)
                            .load(imgurl).transform(new CircleTransform()).into(holder.smleventimage);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now, so rows added to or removed from the shared list change
        // this value.
        return eventsList.size();
    }



}
