/*
 * Small view helpers. StartProgress and EndProgress work as a pair on the shared overlay: one
 * shows it and spins the image, the other stops the spin and hides it. Hide_Keyboard hides the
 * soft keyboard for the focused view and does nothing when no view has focus.
 */
package zalnebex.kombanz.net.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MiscUtils {

    /**
     * Shows the shared progress view and spins its image until EndProgress.
     */
    public static void StartProgress(Context context, ImageView imgProgress, RelativeLayout rlProgress) {
        // Pivots at half the view's own width and height, so the image turns about its centre,
        // once every 1000 ms, without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rlProgress.setVisibility(View.VISIBLE);
        imgProgress.startAnimation(rotate);
    }

    public static void EndProgress(Context context, ImageView imgProgress, RelativeLayout rlProgress) {
        // The spin repeats forever, so it is cleared here rather than left running under the
        // hidden overlay.
        imgProgress.clearAnimation();
        rlProgress.setVisibility(View.GONE);
    }

    public static void Hide_Keyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
