/*
 * Shows a blocking alert whose title, message, button label and icon come from resource ids that
 * newInstance stores in the fragment's arguments, which onCreateDialog reads back to build the
 * dialog. The single button's action is chosen by the title id: the GPS title opens the location
 * settings screen, the network title opens the main settings screen, and any other title shows a
 * short toast.
 */
package zalnebex.kombanz.AlertDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import zalnebex.kombanz.R;

/**
 * An alert dialog with one button, built from resource ids.
 */
public class Dialog_Fragment_One_Button extends DialogFragment {


    /**
     * Create a new instance of Dialog_Fragment_One_Button, providing the title,
     * message, button text and icon resource ids as arguments.
     */
    public static Dialog_Fragment_One_Button newInstance(int title, int message, int ok, int icon_id) {
        // The arguments are set only in this method, and onCreateDialog reads them without a null
        // check, so the fragment has to be made here.
        Dialog_Fragment_One_Button f = new Dialog_Fragment_One_Button();

        // Supply the resource ids as arguments.
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("ok", ok);
        args.putInt("icon_id", icon_id);

        f.setArguments(args);

        return f;
    }

    /**
     * Builds a non-cancelable alert dialog with a single button from the arguments.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());


        // Final so the click listener can capture it; the title id is what selects the button's
        // action below.
        final int title = this.getArguments().getInt("title");
        int message = this.getArguments().getInt("message");
        int ok = this.getArguments().getInt("ok");
        int icon_id = this.getArguments().getInt("icon_id");

        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setIcon(icon_id);

        // Back presses and outside taps cannot close it, so the button is the only way out.
        alertDialogBuilder.setCancelable(false);

        // set message
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (title == R.string.Enable_GPS_Title) {
                    try {
                        // If no activity can take the intent, the exception is only logged and the
                        // dialog is already gone.
                        getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (title == R.string.Enable_Network_Title) {
                    try {
                        getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Pressed OK", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return alertDialogBuilder.create();
    }
}
