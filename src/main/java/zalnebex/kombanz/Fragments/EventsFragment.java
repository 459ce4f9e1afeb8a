/*
 * Shows the four team totals saved in PrefManager above a two-page pager. Page 0 is an
 * AllEventsFragment that gets this fragment as its PointUpdateListener, and page 1 is a
 * TodayEventsFragment. When the all-events page reports new totals, onPointUpdated reads the four
 * values from preferences again and rewrites the labels. The tab strip is kept in a static field,
 * so other classes can reach it once onCreateView has run.
 */
package zalnebex.kombanz.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.R;
import zalnebex.kombanz.listeners.PointUpdateListener;
import zalnebex.kombanz.net.util.PrefManager;

/**
 * The events, in the tabs ALL EVENTS and TODAY EVENTS, under the four team totals.
 */
public class EventsFragment extends BaseFragment implements PointUpdateListener {
    public static TabLayout tabLayout;
    private TextView txtdmkpoints, txttskpoints, txttkpoints, txtkl15points;
    private PrefManager manager;

    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eventsfragment, container, false);
        manager = PrefManager.getInstance(getActivity());
        txtdmkpoints = (TextView) rootView.findViewById(R.id.txtdmkpoints);
        txttskpoints = (TextView) rootView.findViewById(R.id.txttskpoints);
        txttkpoints = (TextView) rootView.findViewById(R.id.txttkpoints);
        txtkl15points = (TextView) rootView.findViewById(R.id.txtkl15points);
        // This runs only after the four TextViews are found. It shows the stored totals before any
        // fetch, with 0 for a team never saved.
        onPointUpdated();

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.eventsviewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With two pages, every position but 1 means page 0, the all-events list.
                if (position == 1) {
                    return TodayEventsFragment.newInstance();
                }
                AllEventsFragment allEvents = AllEventsFragment.newInstance();
                // The pager may build a page again, so each new instance gets the listener.
                allEvents.setPointUpdateListener(EventsFragment.this);
                return allEvents;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "ALL EVENTS" : "TODAY EVENTS";
            }
        });
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onPointUpdated() {
        // Each label is the team name, a line break, then its total, e.g. "DMK\n8" for a DMK total
        // of 8.
        txtdmkpoints.setText("DMK\n" + manager.getDMKPOINTS());
        txttskpoints.setText("TSK\n" + manager.getTSKPOINTS());
        txttkpoints.setText("TK\n" + manager.getTKPOINTS());
        txtkl15points.setText("KL15\n" + manager.getKL15POINTS());
    }
}
