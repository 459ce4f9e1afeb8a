package zalnebex.kombanz.AlertDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An alert dialog with two buttons, built from resource ids.
 */
public class Dialog_Fragment_Two_Button extends DialogFragment {


    /**
     * The context is static, so every instance shares the last value passed to newInstance or
     * setContext.
     */
    private static Context context;

    /**
     * Create a new instance of Dialog_Fragment_Two_Button, providing the title,
     * message, button texts and icon resource ids as arguments.
     */
    public static Dialog_Fragment_Two_Button newInstance(Context con, int title, int message, int ok, int cancel, int icon_id) {
        // The context is stored before the fragment exists and is not part of the arguments
        // bundle, so it is not restored with the fragment.
        setContext(con);

        Dialog_Fragment_Two_Button f = new Dialog_Fragment_Two_Button();

        // Supply the resource ids as arguments.
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("ok", ok);
        args.putInt("cancel", cancel);
        args.putInt("icon_id", icon_id);

        f.setArguments(args);

        return f;
    }

    public static void setContext(Context context) {
        Dialog_Fragment_Two_Button.context = context;
    }

    /**
     * Builds a non-cancelable alert dialog with a positive and a negative button from the arguments.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());


        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int ok = getArguments().getInt("ok");
        int cancel = getArguments().getInt("cancel");
        int icon_id = getArguments().getInt("icon_id");

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setIcon(icon_id);

        // Back press and outside taps are ignored, so the dialog closes only through one of its
        // two buttons.
        alertDialogBuilder.setCancelable(false);

        // set message
        alertDialogBuilder.setMessage(message);

        // Both buttons only dismiss the dialog and report nothing back to the caller.
        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return alertDialogBuilder.create();
    }
}
