package zalnebex.kombanz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import zalnebex.kombanz.Activites.HomeActivity;

/**
 * The start: HomeActivity in Robolectric, its host here, against the server stand-in serving the
 * sample data in stubs/data. With -Demployee=N it types N into the login screen and continues.
 * It prints the texts on screen and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Made before the activity so the proxy properties point its first fetches here.
        StubServer server = new StubServer(new File("stubs/data"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Without -Demployee the empty default leaves the login screen as it is.
        String employee = System.getProperty("employee", "");
        if (!employee.isEmpty()) {
            settle();
            ((EditText) controller.get().findViewById(R.id.edtemployeenumber)).setText(employee);
            controller.get().findViewById(R.id.btnContinue).performClick();
        }
        settle();
        View root = controller.get().getWindow().getDecorView();
        endAnimations(root);
        // Sized to the laid-out decor view; a showing dialog is drawn onto the same bitmap below.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        System.out.println("--- screen ---");
        for (String text : AppTestSupport.texts(root)) {
            System.out.println(text);
        }
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("--- dialog ---");
            for (String text : AppTestSupport.texts(dialogView)) {
                System.out.println(text);
            }
            // Centres the dialog: a 1080-pixel-wide screen and a 960-pixel dialog shift it 60
            // pixels right.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- saved target/start.png ---");
        server.stop();
    }

    /** Lets the fetches, the delayed ones too, land. */
    private static void settle() throws InterruptedException {
        // A hundred rounds advance the looper five seconds and sleep three seconds of real time,
        // so fetches on other threads can answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /**
     * Robolectric draws no frames, so the views' entry animations would stay at their first frame
     * in the picture; they are ended as a device's frames would end them.
     */
    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
