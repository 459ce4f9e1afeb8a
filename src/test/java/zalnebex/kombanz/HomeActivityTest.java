package zalnebex.kombanz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import zalnebex.kombanz.Activites.HomeActivity;

public class HomeActivityTest extends AppTestSupport {

    @Test
    public void freshStartShowsLogin() {
        HomeActivity activity = start();
        assertNotNull(activity.findViewById(R.id.btnContinue));
        assertTrue(activity.findViewById(R.id.btnContinue).isShown());
    }
}
