/*
 * Downloads a JSON array of events, keeps those whose DATE equals PrefManager's getTODATE value,
 * and shows them in a RecyclerView, or shows a no-events label when none match. onCreateView binds
 * the views, wires pull-to-refresh to fetchTimelineAsync and calls it once; fetchTimelineAsync
 * checks connectivity and starts a GETEVENTS task. GETEVENTS starts the shared HomeActivity
 * progress indicator, fetches and parses the array off the main thread, and builds eventModelList
 * from today's entries. It then calls LoadPage, which sets the visible view and writes the count
 * into the second tab of EventsFragment.tabLayout.
 */
package zalnebex.kombanz.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.TodayEventsAdapter;
import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Model.EventModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.References.RecyclerTouchListener;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;
import zalnebex.kombanz.net.util.PrefManager;

public class TodayEventsFragment extends BaseFragment {
    private TodayEventsFragment fragment;
    private View rootView;
    private RecyclerView todayrecyclerView;
    private TextView txtnoevents;
    private LinearLayoutManager mLayoutManager;
    private List<EventModel> eventModelList = new ArrayList<>();
    private TodayEventsAdapter mAdapter;
    private PrefManager manager;
    private SwipeRefreshLayout swipeContainer;
    public static TodayEventsFragment newInstance() {
        return new TodayEventsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            fragment = TodayEventsFragment.this;
            rootView = inflater.inflate(R.layout.todayeventsfragment, container, false);
            manager = PrefManager.getInstance(getActivity());

            todayrecyclerView = (RecyclerView) rootView.findViewById(R.id.todayrcleventlist);
            // This horizontal, reversed layout is replaced by a default vertical
            // LinearLayoutManager whenever LoadPage finds events.
            todayrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));

            txtnoevents = (TextView)rootView.findViewById(R.id.txtnoevents);

            swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchTimelineAsync();
                    // Runs right after the task is started, not when it finishes, so the refresh
                    // spinner hides at once while GETEVENTS loads behind the shared progress
                    // indicator.
                    swipeContainer.setRefreshing(false);
                }
            });
            // Configure the refreshing colors
            swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_red_light,
                    R.color.colorPrimary,
                    android.R.color.holo_red_light);
            fetchTimelineAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    public void fetchTimelineAsync() {

        if (Check_Connectivity.isNetworkAvailable(getActivity()))
        {
            HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
            // Each call starts a new task. Repeated refreshes can overlap, so each result fills a
            // fresh eventModelList in its onPostExecute.
            new GETEVENTS().execute();
        }
        else
        {
            // When offline, no task runs, so the list and the tab count keep whatever the last
            // completed load set.
            HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
        }
    }

    private  void LoadPage() {
        try {

            // eventModelList was rebuilt by onPostExecute just before this call, so the size
            // reflects only the latest result.
            if (eventModelList.size()>0)
            {
                todayrecyclerView.setVisibility(View.VISIBLE);
                txtnoevents.setVisibility(View.GONE);

                Log.e("DMK : ","LOADING INTO LIST");
                // A new adapter over the current list is built on every load instead of updating
                // the previous adapter.
                mAdapter = new TodayEventsAdapter(getActivity(), eventModelList);

                todayrecyclerView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                todayrecyclerView.setLayoutManager(mLayoutManager);
                todayrecyclerView.setItemAnimator(new DefaultItemAnimator());
                todayrecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // Each LoadPage call that finds events adds another touch listener to the same
                // RecyclerView; both of its callbacks have empty bodies.
                todayrecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), todayrecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
            }
            else
            {
                todayrecyclerView.setVisibility(View.GONE);
                txtnoevents.setVisibility(View.VISIBLE);
            }
            // Example: three entries dated today label the tab TODAY EVENTS (3), and none labels
            // it TODAY EVENTS (0). Index 1 is the second tab; if it is absent, getTabAt returns
            // null and the resulting exception lands in the catch below.
            EventsFragment.tabLayout.getTabAt(1).setText("TODAY EVENTS (" + String.valueOf(eventModelList.size()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class GETEVENTS extends AsyncTask<String, Integer, JSONArray> {

        private String URL_STRING = "http://app-server.example/JsonFiles/EVENTS.json";
        private int timeout = 2* 60 * 1000;
        private int conntimeout = 45000 ;

        @Override
        protected void onPreExecute() {

            try{
                Log.d("URL : ",URL_STRING);
                Log.e("URL : ",URL_STRING);
                Log.i("URL : ",URL_STRING);
                super.onPreExecute();
                // The list is cleared and the progress indicator started on the main thread before
                // the download begins.
                eventModelList = new ArrayList<>();
                MiscUtils.StartProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected JSONArray doInBackground(String... params) {

            try {


                URL url = new URL(URL_STRING);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDefaultUseCaches(true);
                // The connection waits up to 20 s to connect and up to 60 s for each read before
                // throwing into the catch below.
                con.setConnectTimeout(1000 * 20);
                con.setReadTimeout(1000 * 60);
                con.setDoInput(true);
                con.setInstanceFollowRedirects(true);
                con.setRequestMethod("GET");
                con.connect();
                con.getResponseMessage();
                // A failed connection, an error response or a body that is not a JSON array makes
                // this method return null.
                InputStreamReader isReader = new InputStreamReader(con.getInputStream(), "UTF-8");
                final BufferedReader br  = new BufferedReader(isReader);
                String line;
                final StringBuilder response = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    // readLine drops line endings, so each line gets a newline back before the
                    // body is parsed.
                    response.append(line+"\n");
                }

                return new JSONArray(response.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONArray result) {

            try {

                eventModelList = new ArrayList<>();
                // A null result leaves the list empty, so LoadPage shows the no-events label and a
                // count of 0.
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {

                        // A missing key or a wrong type throws, and only that entry is skipped.
                        try {
                            JSONObject obj = (JSONObject) result.get(i);

                             // Only entries whose integer DATE equals the value from getTODATE are
                             // kept; other entries are read only as far as this comparison.
                             if (obj.getInt("DATE") == manager.getTODATE())// TODAY DATE
                            {
                                // All ten fields must be present with the expected types; because
                                // add comes last, a model that failed partway through is never
                                // stored in the list.
                                EventModel model = new EventModel();
                                model.setDATE(obj.getInt("DATE"));
                                model.setEventName(obj.getString("EventName"));
                                model.setIMAGE(obj.getString("IMAGE"));
                                model.setDMK(obj.getInt("DMK"));
                                model.setTSK(obj.getInt("TSK"));
                                model.setKL15(obj.getInt("KL15"));
                                model.setTK(obj.getInt("TK"));
                                model.setTIME(obj.getString("TIME"));
                                model.setSTATUS(obj.getString("STATUS"));
                                model.setVENUE(obj.getString("VENUE"));
                                eventModelList.add(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoadPage();
                // EndProgress runs after LoadPage; a bad entry is skipped on its own and does not
                // stop it.
                MiscUtils.EndProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
