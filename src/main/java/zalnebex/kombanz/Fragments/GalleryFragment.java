/*
 * Shows a pager with an IMAGES page and a VIDEOS page. The VIDEOS page fetches a JSON array of
 * videos only when a network is up, hiding or showing HomeActivity's shared no-network overlay
 * first. Its task resets the list and starts the shared spinner, then downloads and parses the
 * array off the main thread. Afterwards it stops the spinner, turns each entry into a
 * VideoUrlModel, sets the grid's adapter and writes the count into the second tab's title. It
 * relies on HomeActivity's static views and on this class's static tabLayout being set before it
 * runs.
 */
package zalnebex.kombanz.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.VideoViewGridAdapter;
import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Model.VideoUrlModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;

/**
 * The gallery, in the tabs IMAGES and VIDEOS.
 */
public class GalleryFragment extends BaseFragment {
    /**
     * Static so that the nested VideoViewerFragment, which holds no reference to this fragment,
     * can retitle the tab.
     */
    public static TabLayout tabLayout;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.galleryfragment, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.galleryviewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position but 0 gives the videos page, and there are only two.
                return position == 0 ? ImageViewerFragment.newInstance() : new VideoViewerFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "IMAGES" : "VIDEOS";
            }
        });
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * The VIDEOS page: a grid of the videos' titles and thumbnails.
     */
    public static class VideoViewerFragment extends BaseFragment {
        private GridView gridview;
        private ArrayList<VideoUrlModel> videourlList = new ArrayList<VideoUrlModel>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout's root is the GridView itself, so it is both the grid and the returned
            // view.
            gridview = (GridView) inflater.inflate(R.layout.videoviewerfragment, container, false);
            if (Check_Connectivity.isNetworkAvailable(getActivity())) {
                HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
                new GETVIDEOURL().execute();
            } else {
                // Offline, no task runs: the grid gets no adapter and the tab keeps its plain
                // VIDEOS title.
                HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
            }
            return gridview;
        }

        private class GETVIDEOURL extends AsyncTask<String, Integer, JSONArray> {
            private String URL_STRING = "http://data.example/JsonFiles/VIDEOURL.json";

            @Override
            protected void onPreExecute() {
                // A fresh list for each run, so a second run does not add to the items of the
                // first.
                videourlList = new ArrayList<VideoUrlModel>();
                MiscUtils.StartProgress(getActivity(), HomeActivity.imgProgress, HomeActivity.rlProgress);
            }

            @Override
            protected JSONArray doInBackground(String... params) {
                try {
                    URL url = new URL(URL_STRING);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setReadTimeout(60000);
                    urlConnection.setRequestMethod("GET");
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = buffer.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                    return new JSONArray(builder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONArray jArray) {
                try {
                    // The spinner stops first, so it is hidden on failure as well as on success.
                    MiscUtils.EndProgress(getActivity(), HomeActivity.imgProgress, HomeActivity.rlProgress);
                    // With a null array the grid still gets an adapter on an empty list, and the
                    // tab reads "VIDEOS (0)".
                    if (null != jArray) {
                        for (int i = 0; i < jArray.length(); i++) {
                            // An element that is not an object, or that lacks either key, throws;
                            // the catch then skips setting the adapter and the tab title.
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            VideoUrlModel videoUrlModel = new VideoUrlModel();
                            videoUrlModel.setVideoName(jsonObject.getString("VideoName"));
                            videoUrlModel.setVideoImagePath(jsonObject.getString("VideoImagePath"));
                            videourlList.add(videoUrlModel);
                        }
                    }
                    gridview.setAdapter(new VideoViewGridAdapter(getActivity(), R.layout.videogriditemlayout, videourlList));
                    // With three entries the second tab reads "VIDEOS (3)".
                    tabLayout.getTabAt(1).setText("VIDEOS (" + videourlList.size() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
