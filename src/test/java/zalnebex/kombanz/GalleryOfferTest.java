/*
 * Drives the gallery and offer screens of HomeActivity against canned JSON. Each test first hands
 * serve a request path and a response body. It then opens the logged-in dashboard, taps a bar
 * button and waits until the fetched data reaches the views. Gallery tests check the image grid,
 * the paging viewer that opens from it, and the tab titles that carry the counts. Offer tests
 * serve one QR record dated today or another day and check the message and code that result.
 */
package zalnebex.kombanz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.VideoViewGridAdapter;
import zalnebex.kombanz.Model.VideoUrlModel;

public class GalleryOfferTest extends AppTestSupport {

    /**
     * Day of the month of the default calendar, read once when the class loads; offer records are
     * dated with it.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Idles after the click so the fragment switch and the work the click posts have run before
     * callers look at views.
     */
    private HomeActivity open(int button) {
        HomeActivity activity = startLoggedIn();
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One image record as JSON: for example, image(2) gives the URL ending in g/2.png and the
     * description "Picture 2".
     */
    private static String image(int i) {
        return "{\"ImageUrl\":\"http://data.example/g/" + i + ".png\",\"ImageDescription\":\"Picture " + i + "\"}";
    }

    @Test
    public void imagesOpenInTheViewerThatStopsAtTheEnds() throws Exception {
        serve("data.example/JsonFiles/IMAGEURL.json", "[" + image(1) + "," + image(2) + "," + image(3) + "]");
        HomeActivity activity = open(R.id.btnGallery);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // The adapter is only set once the fetch has completed, so checking the count before this
        // would read a null adapter.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // The first tab title carries the number of images served, three here.
        assertEquals("IMAGES (3)", texts(activity.findViewById(R.id.tabLayout)).get(0));

        // Clicking position 0 with no item view opens the viewer on the first image.
        grid.performItemClick(null, 0, 0);
        assertTrue(activity.findViewById(R.id.rlimgviewer).isShown());
        assertEquals("1/3", text(activity, R.id.txtviewcount));
        assertEquals("Picture 1", text(activity, R.id.txtdescription));
        // Going back from the first image leaves the counter at 1/3, so the viewer does not wrap
        // to the last image.
        activity.findViewById(R.id.txtprvs).performClick();
        assertEquals("1/3", text(activity, R.id.txtviewcount));
        // Three taps from image 1 would pass image 3; the counter stays at 3/3, so the viewer
        // stops at the end.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.txtnext).performClick();
        }
        assertEquals("3/3", text(activity, R.id.txtviewcount));
        assertEquals("Picture 3", text(activity, R.id.txtdescription));
        activity.findViewById(R.id.txtprvs).performClick();
        assertEquals("2/3", text(activity, R.id.txtviewcount));
        activity.findViewById(R.id.txtclose).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rlimgviewer).getVisibility());
    }

    @Test
    public void anEmptyImageListSaysSo() throws Exception {
        // An empty array, so the grid gets no items and the empty message should replace it.
        serve("data.example/JsonFiles/IMAGEURL.json", "[]");
        HomeActivity activity = open(R.id.btnGallery);
        TextView count = (TextView) activity.findViewById(R.id.txtcount);
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("No images are available", count.getText().toString().trim());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void videosShowTheirTitlesInAGrid() throws Exception {
        // The names carry HTML markup and an entity; the second cell must show "Quiz & prizes", so
        // the entity is decoded for display.
        serve("data.example/JsonFiles/VIDEOURL.json", "[{\"VideoName\":\"<b>Final</b> highlights\","
                + "\"VideoImagePath\":\"http://data.example/v/1.png\"},"
                + "{\"VideoName\":\"Quiz &amp; prizes\",\"VideoImagePath\":\"http://data.example/v/2.png\"}]");
        HomeActivity activity = open(R.id.btnGallery);
        GridView grid = (GridView) activity.findViewById(R.id.videogridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("VIDEOS (2)", texts(activity.findViewById(R.id.tabLayout)).get(1));
        // Builds the second cell fresh, with no view to recycle, so the title comes straight from
        // the bound data.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Quiz & prizes", ((TextView) cell.findViewById(R.id.videogriditemtitle)).getText().toString());

        // A new list of another size is counted, not the one the adapter was built with.
        VideoUrlModel relay = new VideoUrlModel();
        relay.setVideoName("Relay");
        relay.setVideoImagePath("http://data.example/v/3.png");
        ((VideoViewGridAdapter) grid.getAdapter()).setGridData(new ArrayList<>(Arrays.asList(relay)));
        assertEquals(1, grid.getAdapter().getCount());
    }

    /**
     * Serves one QR record dated with the given day, opens the offer screen and returns once the
     * loading text has changed.
     */
    private HomeActivity offerFor(int day) throws Exception {
        serve("app-server.example/JsonFiles/QRCODE.json", "[{\"QRDate\":" + day
                + ",\"QRPath\":\"qr.png\",\"QRDescription\":\"Free coffee\"}]");
        HomeActivity activity = open(R.id.btnOffer);
        // Advances the main looper clock by two seconds so tasks posted with a delay up to that
        // long run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !text(activity, R.id.txtloading).equals("Loading..."));
        return activity;
    }

    @Test
    public void todaysOfferShowsItsCode() throws Exception {
        HomeActivity activity = offerFor(TODAY);
        assertEquals("Your offer is ready !", text(activity, R.id.txtloading));
        assertEquals("Free coffee", text(activity, R.id.txtqrcode));
        assertTrue(activity.findViewById(R.id.txtqrcode).isShown());
    }

    @Test
    public void withNoOfferTodayItSaysSorry() throws Exception {
        // TODAY % 28 + 1 is always a valid day (1 to 28) that differs from today: day 5 gives 6,
        // day 28 gives 1, day 31 gives 4.
        HomeActivity activity = offerFor(TODAY % 28 + 1);
        assertEquals("Sorry, No offer is\navailable for you today!", text(activity, R.id.txtloading));
        assertEquals(View.GONE, activity.findViewById(R.id.txtqrcode).getVisibility());
    }
}
