/*
 * isNetworkAvailable is true only when an active network exists and reports itself connected, and
 * false when there is no active network. Show_Enable_Network shows a one-button alert dialog
 * through the activity's platform fragment manager, tagged "network".
 */
package zalnebex.kombanz.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import zalnebex.kombanz.AlertDialog.Dialog_Fragment_One_Button;
import zalnebex.kombanz.R;

public class Check_Connectivity {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no default network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the user to turn the network on; the dialog's OK opens the settings screen.
     */
    public static void Show_Enable_Network(Activity activity) {
        Dialog_Fragment_One_Button.newInstance(R.string.Enable_Network_Title, R.string.Enable_Network_Message,
                R.string.ok, android.R.drawable.ic_dialog_alert).show(activity.getFragmentManager(), "network");
    }
}
