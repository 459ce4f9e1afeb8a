/*
 * Exercises HomeActivity's login, dashboard navigation, alert dialogs, tip of the day and
 * no-network view under Robolectric. Tests start the activity either fresh or with a saved
 * employee number and act through clicks. They then read the outcome from saved preferences, the
 * fragment in the loader container, the latest toast or dialog, and the next activity started. The
 * dialog tests show the app's one-button and two-button dialog fragments directly and press their
 * buttons.
 */
package zalnebex.kombanz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.AlertDialog.Dialog_Fragment_One_Button;
import zalnebex.kombanz.AlertDialog.Dialog_Fragment_Two_Button;
import zalnebex.kombanz.Fragments.EventsFragment;
import zalnebex.kombanz.Fragments.GalleryFragment;

public class HomeActivityTest extends AppTestSupport {

    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Types the number, taps Continue and idles. It then returns the activity now held by the
     * inherited controller.
     */
    private HomeActivity logIn(String number) {
        HomeActivity activity = start();
        ((EditText) activity.findViewById(R.id.edtemployeenumber)).setText(number);
        activity.findViewById(R.id.btnContinue).performClick();
        idle();
        return controller.get();
    }

    /**
     * Shows a one-button dialog with the given title, presses its positive button and returns the
     * dialog so callers can check that it closed.
     */
    private static AlertDialog clickOk(HomeActivity activity, int title) {
        Dialog_Fragment_One_Button.newInstance(title, R.string.Enable_Network_Message, R.string.ok, 0)
                .show(activity.getFragmentManager(), "dialog");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void freshStartShowsLogin() {
        HomeActivity activity = start();
        assertTrue(activity.findViewById(R.id.btnContinue).isShown());
        assertFalse(activity.findViewById(R.id.llBar).isShown());
        // A fresh start records today's day of the month in the preferences.
        assertEquals(TODAY, prefs().getTODATE());
    }

    @Test
    public void savedNumberShowsDashboardAndBarNavigatesWithBack() {
        HomeActivity activity = startLoggedIn();
        assertTrue(fragmentShown(activity) instanceof EventsFragment);
        activity.findViewById(R.id.btnGallery).performClick();
        idle();
        assertTrue(fragmentShown(activity) instanceof GalleryFragment);
        // Back returns from the gallery to the events fragment rather than leaving the dashboard.
        activity.onBackPressed();
        idle();
        assertTrue(fragmentShown(activity) instanceof EventsFragment);
    }

    private static Object fragmentShown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentloader);
    }

    @Test
    public void loginSavesNumberAndOpensDashboard() {
        HomeActivity activity = logIn("1001");
        assertEquals("1001", prefs().getLoggedEmpID());
        assertTrue(fragmentShown(activity) instanceof EventsFragment);
    }

    @Test
    public void emptyLoginShowsToastAndSavesNothing() {
        logIn("");
        // The toast uses a custom view, so its text is read from txtToastContent inside that view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtToastContent);
        assertEquals("Invalid Employee Number", toast.getText().toString());
        // A rejected login leaves the saved number as an empty string, not a null.
        assertEquals("", prefs().getLoggedEmpID());
    }

    @Test
    public void loginWithoutNetworkAsksForItAndOkOpensSettings() {
        networkOff();
        HomeActivity activity = logIn("1001");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.Enable_Network_Title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK on the network dialog opens the general system settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void oneButtonDialogActsOnItsTitle() {
        HomeActivity activity = start();
        // The OK button acts by title: the GPS title opens location settings, the network title
        // opens settings, and any other title shows the "Pressed OK" toast.
        assertFalse(clickOk(activity, R.string.Enable_GPS_Title).isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        clickOk(activity, R.string.Enable_Network_Title);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        clickOk(activity, R.string.app_name);
        assertEquals("Pressed OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoButtonDialogDismissesOnEitherButton() {
        HomeActivity activity = start();
        // A new dialog is shown for each button, so each press is checked against a dialog that
        // was open.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Dialog_Fragment_Two_Button.newInstance(activity, R.string.Enable_Network_Title,
                    R.string.Enable_Network_Message, R.string.ok, android.R.string.cancel, 0)
                    .show(activity.getFragmentManager(), "dialog");
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void todaysTipShowsAndAnotherDaysDoesNot() throws Exception {
        // Putting the other day's tip first means a pass proves the tip is matched by date, not
        // just taken from the head of the list.
        serve("tips-server.example/JsonFiles/TIPOFTHEDAY.json", "["
                + tip(TODAY % 28 + 1, "Other day") + "," + tip(TODAY, "Today") + "]");
        startLoggedIn();
        // The tip dialog appears only after the tip fetch completes, hence the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Today", shadowOf(dialog).getTitle().toString());
        assertEquals("Today's message", shadowOf(dialog).getMessage().toString());
    }

    private static String tip(int day, String title) {
        // Both TipId and TipDate take the day, and the message is the title plus "'s message": for
        // example, tip(7, "Today") gives "Today's message".
        return "{\"TipId\":\"" + day + "\",\"TipDate\":" + day + ",\"TipofTheDayTitle\":\"" + title
                + "\",\"TipofTheDayMessage\":\"" + title + "'s message\",\"TipImage\":\"tip.png\"}";
    }

    @Test
    public void withoutNetworkTheDashboardShowsTheNoConnectionView() {
        networkOff();
        startLoggedIn();
        // The no-connection view is read from a static field of HomeActivity, not looked up on the
        // started activity.
        assertEquals(View.VISIBLE, HomeActivity.rlNoNetworkConnection.getVisibility());
    }
}
