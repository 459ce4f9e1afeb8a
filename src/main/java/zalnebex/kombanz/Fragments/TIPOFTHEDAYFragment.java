/*
 * Shows a dialog with the tip whose TipDate equals PrefManager's getTODATE value, taken from a
 * JSON array handed in through newInstance. The array is kept in a static field, so every instance
 * reads the array from the latest newInstance call when its view is created. onCreateView scans
 * the array and calls ShowTipofTheDay for the first match. ShowTipofTheDay builds the dialog
 * around an image that loads asynchronously.
 */
package zalnebex.kombanz.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnebex.kombanz.BaseFragments.BaseFragment;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.util.PrefManager;

public class TIPOFTHEDAYFragment extends BaseFragment{
    private BaseFragment fragment;
    private View rootView = null;
    private static JSONArray TIPOFTHEDAYJSONArray;
    private PrefManager manager;
    public static TIPOFTHEDAYFragment newInstance(JSONArray TIPOFTHEDAYList) {
        TIPOFTHEDAYFragment fragment = new TIPOFTHEDAYFragment();
        TIPOFTHEDAYJSONArray = TIPOFTHEDAYList;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            fragment = TIPOFTHEDAYFragment.this;
            manager = PrefManager.getInstance(getActivity());

            if (TIPOFTHEDAYJSONArray != null)
            {
                for (int i = 0; i < TIPOFTHEDAYJSONArray.length(); i++) {
                    JSONObject obj = (JSONObject) TIPOFTHEDAYJSONArray.get(i);
                    String  TIPOFTHEDAYId = obj.getString("TipId");
                    int TIPOFTHEDAYDate = obj.getInt("TipDate");
                    String TIPOFTHEDAYTitle = obj.getString("TipofTheDayTitle");
                    String TIPOFTHEDAYMessage = obj.getString("TipofTheDayMessage");
                    String TIPOFTHEDAYPATH = obj.getString("TipImage");
                    // All five fields are read before this check, so a missing key in any entry
                    // before the match throws, and the catch ends the scan with no dialog.
                    if (manager.getTODATE() == TIPOFTHEDAYDate)
                    {
                        ShowTipofTheDay(TIPOFTHEDAYTitle,TIPOFTHEDAYMessage,"http://tips-server.example/TIPIMAGES/"+TIPOFTHEDAYPATH);
                        // Stops after the first match, so at most one dialog opens per
                        // onCreateView.
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void ShowTipofTheDay(String tipofthedayTitle, String tipofthedayMessage, String tipofthedayPATH) {
        ImageView image = new ImageView(getActivity());
        // Lets the ImageView resize to the image's aspect ratio once Picasso delivers it; until
        // then the placeholder drawable is shown.
        image.setAdjustViewBounds(true);
        Picasso.with(getActivity()).load(tipofthedayPATH).placeholder(R.drawable.imgloader)
                .error(R.drawable.imgloader).into(image);
        new AlertDialog.Builder(getActivity())
                .setTitle(tipofthedayTitle)
                .setMessage(tipofthedayMessage)
                .setView(image)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
