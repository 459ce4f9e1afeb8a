/*
 * Base class for the Robolectric tests. Each test gets a temporary folder and a StubServer built
 * on it, and serve writes a body under a host/path inside that folder for the app to fetch. Bodies
 * and saved preferences must be in place before start, since HomeActivity reads the employee
 * number and starts its fetches while it is created. waitFor and idle drain the main looper so
 * that results from background threads reach the views.
 */
package zalnebex.kombanz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.net.util.PrefManager;

/**
 * Starts HomeActivity as the launcher does, against the server stand-in serving what a test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected StubServer server;
    protected ActivityController<HomeActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void serve(String hostPath, String body) throws Exception {
        File file = new File(data.getRoot(), hostPath);
        // Creates the host and path folders. Files.write replaces an earlier body, so a test can
        // change what is served.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static PrefManager prefs() {
        return PrefManager.getInstance(context());
    }

    protected static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Check_Connectivity.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected HomeActivity start() {
        // setup runs create, start and resume and makes the activity visible.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Starts on the dashboard, with an employee number saved. */
    protected HomeActivity startLoggedIn() {
        // Saved before start because HomeActivity reads it in onCreate; a non-empty ID leads to
        // the dashboard.
        prefs().setLoggedEmpID("1001");
        return start();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the fetches land from their threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, and the condition is always checked after a last idle
        // before the time-out is thrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds no text, but its children are still visited; isShown is false for
        // them too under a hidden parent.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
