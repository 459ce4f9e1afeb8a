/*
 * Fetches a JSON array of offers, keeps the entries whose QRDate equals PrefManager's getTODATE
 * value, and shows the first one's QR image and description. onCreateView binds the views and
 * hides the offer image and description. When online, it starts the shared HomeActivity progress
 * indicator and launches GETQRCODE two seconds later. GETQRCODE downloads and parses the array off
 * the main thread. Its onPostExecute then fills qrcodeList and either calls LoadQRCODE or shows a
 * no-offer message, and both of those paths end the progress indicator that onCreateView started.
 */
package zalnebex.kombanz.Fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.Model.QRCodeModel;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;
import zalnebex.kombanz.net.util.PrefManager;

public class OfferFragment extends BaseFragment {
    private BaseFragment fragment;
    private View rootView = null;
    private TextView txtqrcode,txtloading;
    private ImageView imgqrcode,imgspecialoffer;
    private PrefManager manager;
    private List<QRCodeModel> qrcodeList = new ArrayList<>();
    public static OfferFragment newInstance() {
        return new OfferFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            fragment = OfferFragment.this;
            manager = PrefManager.getInstance(getActivity());
            rootView = inflater.inflate(R.layout.offerfragment, container, false);
            imgqrcode =(ImageView)rootView.findViewById(R.id.imgqrcode);
            txtqrcode =(TextView)rootView.findViewById(R.id.txtqrcode);
            imgspecialoffer =(ImageView)rootView.findViewById(R.id.imgspecialoffer);
            txtloading =(TextView)rootView.findViewById(R.id.txtloading);
            imgspecialoffer.setVisibility(View.GONE);
            txtqrcode.setVisibility(View.GONE);

            if (Check_Connectivity.isNetworkAvailable(getActivity()))
            {
                MiscUtils.StartProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
                HomeActivity.rlNoNetworkConnection.setVisibility(View.GONE);
                // The Handler is created on the main thread during onCreateView, so the task is
                // started from that thread after a 2000 ms delay, while the progress indicator is
                // already showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GETQRCODE().execute();
                    }
                }, 2000);

            }
            else
            {
                // When offline, no task runs and the progress indicator is never started, so there
                // is nothing to end.
                HomeActivity.rlNoNetworkConnection.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    private void LoadQRCODE(String qrPath,String description) {
        // qrPath is appended as-is to the fixed base address, so it must already be a relative
        // path that is valid inside a URL.
        String url="http://app-server.example/QRCODE/"+qrPath;

        // Context.getDrawable(int) exists only from API 21, so older devices load the image
        // without a placeholder or error drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Picasso.with(this.getActivity()).load(url).placeholder(this.getActivity().getDrawable(R.drawable.imgloader))
                    .error(this.getActivity().getDrawable(R.drawable.imgloader)).into(imgqrcode);
        } else {
            Picasso.with(this.getActivity()).load(url).into(imgqrcode);
        }
        txtqrcode.setText(description);
        imgspecialoffer.setVisibility(View.VISIBLE);
        txtqrcode.setVisibility(View.VISIBLE);
        // Overwrites any no-offer text that onPostExecute set for earlier non-matching entries.
        txtloading.setText("Your offer is ready !");
        txtloading.setVisibility(View.VISIBLE);
        MiscUtils.EndProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
    }
    private class  GETQRCODE extends AsyncTask<String, Integer, JSONArray> {

        private String URL_STRING = "http://app-server.example/JsonFiles/QRCODE.json";
        private int timeout=2*60*1000;
        private int conntimeout= 45000 ;

        @Override
        protected void onPreExecute() {

            try{
                super.onPreExecute();

                // Each run starts with an empty list, so entries from an earlier run are not shown
                // again.
                qrcodeList = new ArrayList<>();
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
                con.setConnectTimeout(20 * 1000);
                con.setReadTimeout(60 * 1000);

                con.setDoInput(true);
                con.setInstanceFollowRedirects(true);
                con.setRequestMethod("GET");
                con.connect();
                con.getResponseMessage();
                // getInputStream throws for error responses, which lands in the catch and returns
                // null; onPostExecute treats that as the no-offer case.
                InputStreamReader isReader = new InputStreamReader(con.getInputStream(), "UTF-8");
                final BufferedReader br  = new BufferedReader(isReader);
                String line;
                final StringBuilder response = new StringBuilder();
                // readLine strips line endings, so each line gets a newline back before the whole
                // body is parsed as one JSON array.
                while ((line = br.readLine()) != null) {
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
                if (result != null) {

                    // Example: for QRDate values [a, today, b] where only the second matches, the
                    // first and third set the no-offer text and end progress, and the second is
                    // added. Since the list is then non-empty, LoadQRCODE replaces the text with
                    // the ready message.
                    for (int i = 0; i < result.length(); i++) {

                        JSONObject obj = (JSONObject) result.get(i);
                        QRCodeModel model = new QRCodeModel();
                        // getInt throws on a missing or non-integer QRDate, which exits the whole
                        // loop into the outer catch, so later entries are not read.
                        if (obj.getInt("QRDate") == manager.getTODATE())
                        {
                            model.setQRDate(obj.getInt("QRDate"));
                            model.setQRPath(obj.getString("QRPath"));
                            model.setQRDescription(obj.getString("QRDescription"));

                            qrcodeList.add(model);
                        }
                        else
                        {
                            txtloading.setText("Sorry, No offer is\navailable for you today!");
                            MiscUtils.EndProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
                        }
                    }
                    if (!qrcodeList.isEmpty())
                    {
                        // Only the first matching entry is displayed; any later matches stay in
                        // qrcodeList without being shown.
                        LoadQRCODE(qrcodeList.get(0).getQRPath(),qrcodeList.get(0).getQRDescription());
                    }
                    else
                    {
                        txtloading.setText("Sorry, No offer is\navailable for you today!");
                        MiscUtils.EndProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
                    }


                }

                else {
                    txtloading.setText("Sorry, No offer is\navailable for you today!");
                    MiscUtils.EndProgress(getActivity(),HomeActivity.imgProgress,HomeActivity.rlProgress);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
