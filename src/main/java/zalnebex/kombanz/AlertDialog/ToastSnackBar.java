/*
 * Shows a long toast stretched across the top of the screen, using the customtoast layout with the
 * message placed in its text view instead of the default toast look.
 */
package zalnebex.kombanz.AlertDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import zalnebex.kombanz.R;

public class ToastSnackBar {
    public void ShowToast(Context context,View view, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customToastroot = inflater.inflate(R.layout.customtoast, (ViewGroup) view.findViewById(R.id.root));
        TextView txtvw = (TextView) customToastroot.findViewById(R.id.txtToastContent);
        txtvw.setText(msg);
        Toast customtoast = new Toast(context);
        // FILL_HORIZONTAL spreads it to the screen width, and zero offsets keep it at the very top
        // edge.
        customtoast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.setView(customToastroot);
        customtoast.show(); //finally display it
    }
}
