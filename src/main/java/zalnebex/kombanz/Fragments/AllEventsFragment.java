/*
 * Lists events downloaded as a JSON array and saves the sums of their four point fields through
 * PrefManager. Creating the view or pulling to refresh calls fetchTimelineAsync, which checks
 * connectivity and starts a GETEVENTS task: it shows the progress overlay, reads the feed on a
 * background thread, then on the UI thread parses it into eventModelList, saves the DMK, TSK, TK
 * and KL15 sums, and calls LoadPage, which binds the list to the RecyclerView and notifies the
 * PointUpdateListener. The no-network banner and progress views are static fields of HomeActivity
 * that ImageViewerFragment uses as well.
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.AllEventsAdapter;
import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Model.EventModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.References.RecyclerTouchListener;
import zalnebex.kombanz.listeners.PointUpdateListener;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;
import zalnebex.kombanz.net.util.PrefManager;

public class AllEventsFragment extends BaseFragment {
    private AllEventsFragment fragment;
    private View rootView;
    private AllEventsAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<EventModel> eventModelList = new ArrayList<>();
    private SwipeRefreshLayout swipeContainer;
    private PrefManager manager;
    /**
     * LoadPage calls this without a null check, so it should be set before a load ends; otherwise
     * the call throws and is only logged, after the list is already bound.
     */
    private PointUpdateListener pointUpdateListener;
    private LinearLayoutManager mLayoutManager;

    public static AllEventsFragment newInstance() {
        return new AllEventsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        try {
            fragment = this;
            rootView = inflater.inflate(R.layout.alleventsfragment, container, false);
            manager = PrefManager.getInstance(getActivity());
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rcleventlist);
            swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is cleared as soon as the task starts; the progress
                    // overlay from onPreExecute shows the wait instead.
                    fetchTimelineAsync();
                    swipeContainer.setRefreshing(false);
                }
            });
            swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_red_light,
                    R.color.colorPrimary,
                    android.R.color.holo_red_light);

            // Each new view starts a load, so coming back to this fragment fetches the feed again.
            fetchTimelineAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void fetchTimelineAsync() {
        // Offline, no task runs and the list on screen stays as it was; only the banner is shown.
        if (Check_Connectivity.isNetworkAvailable(getActivity())) {
            HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
            new GETEVENTS().execute();
        } else {
            HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
        }

    }

    private void LoadPage() {
        try {
            Log.e("DMK : ", "LOADING INTO LIST");
            // A new adapter is made each time because eventModelList is a new list object after
            // every load, and an older adapter would still hold the previous one.
            mAdapter = new AllEventsAdapter(getActivity(), eventModelList);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            // Runs after onPostExecute has saved the totals, and also when the download failed and
            // nothing was saved.
            pointUpdateListener.onPointUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPointUpdateListener(PointUpdateListener pointUpdateListener) {
        this.pointUpdateListener = pointUpdateListener;
    }

    private class GETEVENTS extends AsyncTask<String, Integer, JSONArray> {
        /**
         * Fixed address of the feed; the params given to execute are ignored.
         */
        private String URL_STRING = "http://data.example/JsonFiles/EVENTS.json";

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // A fresh list is made on each load, and again for each result, so a refresh,
                // even one that overlaps another, replaces the old events instead of adding to them.
                eventModelList = new ArrayList<>();
                // Shows HomeActivity's shared progress overlay; onPostExecute hides it again.
                MiscUtils.StartProgress(getActivity(), HomeActivity.imgProgress, HomeActivity.rlProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            InputStreamReader inputStreamReader = null;
            try {
                URL url = new URL(URL_STRING);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDefaultUseCaches(true);
                // Up to 20 s to connect and 60 s between reads; a timeout throws and, like any
                // failure here, makes the task return null.
                urlConnection.setConnectTimeout(20000); //20 seconds
                urlConnection.setReadTimeout(1 * 60000); // milliseconds
                urlConnection.setDoInput(true);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                urlConnection.getResponseMessage();
                inputStreamReader = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                BufferedReader buffer = new BufferedReader(inputStreamReader);
                String line = null;
                StringBuilder builder = new StringBuilder();
                while ((line = buffer.readLine()) != null) {
                    // Newlines are put back between lines, and the JSON parser reads them as
                    // whitespace.
                    builder.append(line + "\n");
                }
                // The body must be a top-level JSON array; an object or malformed text throws, and
                // null goes to onPostExecute.
                return new JSONArray(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(JSONArray jArray) {
            try {
                eventModelList = new ArrayList<>();
                // If the download failed, the totals are not saved, so the earlier points stay.
                int dmkPoints = 0, tskPoints = 0, tkPoints = 0, kl15Points = 0;
                if (null != jArray) {
                    for (int i = 0; i < jArray.length(); i++) {
                        // Every key must be present with the right type; a bad entry throws, and
                        // only that entry is skipped.
                        try {
                            // An element that is not an object fails this cast and is skipped.
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            EventModel eventModel = new EventModel();
                            eventModel.setEventName(jsonObject.getString("EventName"));
                            // org.json reads a numeric string as an int too, but a non-numeric
                            // value throws and the entry is dropped.
                            eventModel.setDATE(jsonObject.getInt("DATE"));
                            eventModel.setIMAGE(jsonObject.getString("IMAGE"));
                            eventModel.setDMK(jsonObject.getInt("DMK"));
                            eventModel.setTSK(jsonObject.getInt("TSK"));
                            eventModel.setKL15(jsonObject.getInt("KL15"));
                            eventModel.setTK(jsonObject.getInt("TK"));
                            eventModel.setTIME(jsonObject.getString("TIME"));
                            eventModel.setSTATUS(jsonObject.getString("STATUS"));
                            eventModel.setVENUE(jsonObject.getString("VENUE"));
                            // The points are added only once every key has been read, so a skipped
                            // entry adds none.
                            dmkPoints += jsonObject.getInt("DMK");
                            tskPoints += jsonObject.getInt("TSK");
                            kl15Points += jsonObject.getInt("KL15");
                            tkPoints += jsonObject.getInt("TK");
                            eventModelList.add(eventModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: two parsed entries with DMK 5 and 3 store 8; an empty array stores
                    // zero for all four fields, replacing the earlier totals.
                    manager.setDMKPOINTS(dmkPoints);
                    manager.setTSKPOINTS(tskPoints);
                    manager.setTKPOINTS(tkPoints);
                    manager.setKL15POINTS(kl15Points);
                }
                // Runs even after a failed download, which then shows an empty list.
                LoadPage();
                // LoadPage catches its own errors, so the overlay is hidden even when binding
                // fails.
                MiscUtils.EndProgress(getActivity(), HomeActivity.imgProgress, HomeActivity.rlProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
