/*
 * Shows images listed in a downloaded JSON feed as a grid, plus a full-screen viewer for one image
 * at a time. onCreateView wires the views in SetUpViews and calls fetchTimelineAsync, which, when
 * online, starts a GETIMAGEURL task that rebuilds imagurlList on the UI thread; LoadImages then
 * puts the list into the grid and writes the count into GalleryFragment's first tab. Tapping a
 * cell, or the previous and next controls, sets selectedposition and calls ShowImage, which opens
 * the viewer and loads the picture with Picasso. imagurlList and selectedposition are the state
 * shared by the grid, the viewer and the task.
 */
package zalnebex.kombanz.Fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.ImageViewGridAdapter;
import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Model.ImageUrlModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;

public class ImageViewerFragment extends BaseFragment {
    private PhotoView imgloader;
    private View rootView = null;
    private TextView txtcount, txtviewcount, txtclose, txtprvs, txtnext, txtdescription;
    private RelativeLayout rlimgviewer;
    private GridView gridview;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Index in imagurlList of the image in the viewer; the next and previous handlers keep it
     * between 0 and size - 1.
     */
    private int selectedposition = 0;
    /**
     * Replaced rather than cleared by each load, so the handlers always read whatever list the
     * field holds now.
     */
    private ArrayList<ImageUrlModel> imagurlList = new ArrayList<ImageUrlModel>();

    public static ImageViewerFragment newInstance() {
        return new ImageViewerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.imageviewerfragment, container, false);
            // Must run right after inflation, since every lookup goes through rootView and the
            // swipe setup follows.
            SetUpViews();
            swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is cleared at once; HomeActivity's progress overlay covers the
                    // load.
                    fetchTimelineAsync();
                    swipeContainer.setRefreshing(false);
                }
            });
            swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_red_light,
                    R.color.colorPrimary,
                    android.R.color.holo_red_light);

            // Each new view loads again, so the grid is rebuilt whenever the view is created.
            fetchTimelineAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void fetchTimelineAsync() {
        // Offline, no task runs and the grid keeps what it had; only the banner is shown.
        if (Check_Connectivity.isNetworkAvailable(getActivity())) {
            HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
            new GETIMAGEURL().execute();
        } else {
            HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
        }
    }

    private void SetUpViews() {
        gridview = (GridView) rootView.findViewById(R.id.gridview);
        txtcount = (TextView) rootView.findViewById(R.id.txtcount);
        rlimgviewer = (RelativeLayout) rootView.findViewById(R.id.rlimgviewer);
        // The viewer starts hidden; only ShowImage makes it visible.
        rlimgviewer.setVisibility(View.GONE);
        txtviewcount = (TextView) rootView.findViewById(R.id.txtviewcount);
        txtclose = (TextView) rootView.findViewById(R.id.txtclose);
        txtprvs = (TextView) rootView.findViewById(R.id.txtprvs);
        txtnext = (TextView) rootView.findViewById(R.id.txtnext);
        imgloader = (PhotoView) rootView.findViewById(R.id.imgloader);
        txtdescription = (TextView) rootView.findViewById(R.id.txtdescription);

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the overlay; selectedposition keeps its value until a grid
                // cell is tapped or next or previous moves it.
                rlimgviewer.setVisibility(View.GONE);
            }
        });

        txtnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 5 images, next at index 3 moves to 4 and shows 5/5; at index 4 it
                // does nothing.
                if (selectedposition < imagurlList.size() - 1) {
                    selectedposition = selectedposition + 1;
                    ShowImage(selectedposition);
                }
            }
        });
        txtprvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 previous does nothing, so the viewer never wraps around.
                if (selectedposition > 0) {
                    selectedposition = selectedposition - 1;
                    ShowImage(selectedposition);
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid positions match list indexes because LoadImages builds the adapter from
                // imagurlList.
                selectedposition = position;
                ShowImage(position);
            }
        });


    }
    private void ShowImage(int newSelectedPostion) {
        try {
            // Offline, the viewer is not opened or changed; only the banner is shown.
            if (Check_Connectivity.isNetworkAvailable(getActivity())) {
                rlimgviewer.setVisibility(View.VISIBLE);
                // An out-of-range index throws after the overlay was made visible, and the error
                // is only logged.
                ImageUrlModel imageUrlModel = imagurlList.get(newSelectedPostion);
                String imgurl = imageUrlModel.getImageUrl();
                String imgdescription = imageUrlModel.getImageDescription();
                // Library Used is Picasso to load images

                HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
                txtdescription.setText(imgdescription);

                // Context.getDrawable exists only from API 21, so older devices load without a
                // placeholder or error image.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Picasso.with(getActivity()).load(imgurl).into(imgloader);
                } else {
                    Picasso.with(getActivity()).load(imgurl).placeholder(getActivity().getDrawable(R.drawable.imgloader)).error(getActivity().getDrawable(R.drawable.imgloader)).into(imgloader);
                }
                // Shown one-based: index 2 of 7 images reads 3/7.
                txtviewcount.setText(String.valueOf(newSelectedPostion + 1) + "/" + String.valueOf(imagurlList.size()));

            } else {
                HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadImages() {
        try {
            // An empty list, as after a failed download, shows the no-images text instead of the
            // grid.
            if (imagurlList.size() > 0) {
                gridview.setAdapter(new ImageViewGridAdapter(getActivity(), R.layout.imagegriditemlayout, imagurlList));
                gridview.setVisibility(View.VISIBLE);
                txtcount.setVisibility(View.GONE);
                // The first tab of GalleryFragment's static tabLayout shows the count, for example
                // IMAGES (12); it is only rewritten when images exist.
                GalleryFragment.tabLayout.getTabAt(0).setText("IMAGES (" + String.valueOf(imagurlList.size()) + ")");
            } else {
                txtcount.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                txtcount.setText("\n\nNo images are available\n\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class GETIMAGEURL extends AsyncTask<String, Integer, JSONArray> {
        /**
         * Fixed address of the feed; the params given to execute are ignored.
         */
        private String URL_STRING = "http://data.example/JsonFiles/IMAGEURL.json";

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // A new list replaces the old one here and again for each result, so the viewer
                // indexes only the newly loaded images, even when refreshes overlap.
                imagurlList = new ArrayList<ImageUrlModel>();
                // Shows HomeActivity's shared progress overlay; onPostExecute hides it.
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
                // Up to 20 s to connect and 60 s between reads; a timeout throws and the task
                // returns null.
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
                    builder.append(line + "\n");
                }
                // The body must be a top-level JSON array; anything else throws and null goes to
                // onPostExecute.
                return new JSONArray(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jArray) {
            try {

                imagurlList = new ArrayList<ImageUrlModel>();
                if (null != jArray) {
                    for (int i = 0; i < jArray.length(); i++) {
                        // A missing ImageDescription or ImageUrl throws, and only that entry is
                        // skipped.
                        try {
                            // An element that is not an object fails this cast and is skipped.
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            ImageUrlModel imageUrlModel = new ImageUrlModel();
                            imageUrlModel.setImageDescription(jsonObject.getString("ImageDescription"));
                            imageUrlModel.setImageUrl(jsonObject.getString("ImageUrl"));
                            Log.e("IMG", imageUrlModel.getImageUrl());

                            imagurlList.add(imageUrlModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The overlay is hidden before the grid is filled, on success and on a failed
                // download alike.
                MiscUtils.EndProgress(getActivity(), HomeActivity.imgProgress, HomeActivity.rlProgress);
                if (null != imagurlList) {
                    // After a null result the list is empty, so LoadImages shows the no-images
                    // text.
                    LoadImages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
