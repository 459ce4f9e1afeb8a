/*
 * Chooses the first screen and hosts the app's fragments. onCreate stores today's day of the
 * month. With no employee number saved, it loads LoginFragment and hides the bar. Otherwise it
 * loads EventsFragment, wires the three bar buttons and, when a network is up, fetches the tips in
 * the background. The overlay and progress views sit in static fields that the fragments show and
 * hide, so they are set here before any fragment runs. A bar tap builds the matching fragment and
 * asks the fragment now in the container to swap it in.
 */
package zalnebex.kombanz.Activites;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;

import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Fragments.EventsFragment;
import zalnebex.kombanz.Fragments.GalleryFragment;
import zalnebex.kombanz.Fragments.LoginFragment;
import zalnebex.kombanz.Fragments.OfferFragment;
import zalnebex.kombanz.Fragments.TIPOFTHEDAYFragment;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.PrefManager;

/**
 * Shows the login screen until an employee number is saved, then the dashboard: the events, and a
 * bar that opens the events, the gallery and today's offer.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Shared by the fragments, which show them while they fetch or when there is no network.
     */
    public static RelativeLayout rlNoNetworkConnection, rlProgress;
    /**
     * The static fields are reassigned on every onCreate, so they point at the views of the latest
     * activity.
     */
    public static ImageView imgProgress;
    private PrefManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: login or dashboard is chosen anew, also after recreate().
        super.onCreate(null);
        setContentView(R.layout.activity_home);
        // These lookups need the layout set just above; before it, findViewById finds nothing and
        // returns null.
        rlNoNetworkConnection = (RelativeLayout) findViewById(R.id.rlNoNetworkConnection);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        imgProgress = (ImageView) findViewById(R.id.imgProgress);
        manager = PrefManager.getInstance(this);
        // Stored on every creation, so on the 8th of a month it stores 8.
        manager.setTODATE(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        Fragment first;
        // getLoggedEmpID returns "" when nothing was saved, so a first launch shows the login
        // screen.
        if (TextUtils.isEmpty(manager.getLoggedEmpID())) {
            findViewById(R.id.llBar).setVisibility(View.GONE);
            first = LoginFragment.newInstance();
        } else {
            findViewById(R.id.btnEvents).setOnClickListener(this);
            findViewById(R.id.btnGallery).setOnClickListener(this);
            findViewById(R.id.btnOffer).setOnClickListener(this);
            first = EventsFragment.newInstance();
            // Offline, no tip is fetched and no tip fragment appears, but the events screen still
            // loads.
            if (Check_Connectivity.isNetworkAvailable(this)) {
                new GETTIPOFTHEDAY().execute();
            }
        }
        // replace empties the container first; with no restored state, the container then holds
        // just this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentloader, first).commit();
    }

    @Override
    public void onClick(View v) {
        BaseFragment fragment;
        switch (v.getId()) {
            case R.id.btnGallery:
                fragment = GalleryFragment.newInstance();
                break;
            case R.id.btnOffer:
                fragment = OfferFragment.newInstance();
                break;
            // Only the three bar buttons have this listener, so the default case is btnEvents.
            default:
                fragment = EventsFragment.newInstance();
        }
        // The fragment placed last in the container performs the swap; the cast expects it to be a
        // BaseFragment.
        BaseFragment current = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentloader);
        current.replaceFragment(this, fragment, true);
    }

    private class GETTIPOFTHEDAY extends AsyncTask<String, Integer, JSONArray> {
        private String URL_STRING = "http://tips-server.example/JsonFiles/TIPOFTHEDAY.json";

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                URL url = new URL(URL_STRING);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // A connect taking over 20 s or a read over 60 s throws, and the catch turns that
                // into no tip.
                con.setConnectTimeout(20 * 1000);
                con.setReadTimeout(60 * 1000);
                con.setRequestMethod("GET");
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine drops line ends, so one is added back; the JSON parser ignores that
                    // whitespace.
                    response.append(line + "\n");
                }
                return new JSONArray(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No tip is shown when the tips can't be fetched.
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            try {
                // This runs on the main thread and adds the fragment without a container, under
                // the tag TIPOFTHEDAY, only when the body parsed as a JSON array.
                if (result != null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(TIPOFTHEDAYFragment.newInstance(result), "TIPOFTHEDAY").commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
