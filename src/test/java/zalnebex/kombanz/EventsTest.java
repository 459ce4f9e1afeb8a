/*
 * Checks the events screen end to end. Each test serves EVENTS.json bodies, starts HomeActivity
 * with an employee number saved and waits for rows to appear. Bodies at data.example fill the ALL
 * EVENTS list, rcleventlist, and set the four saved team totals. Bodies at app-server.example fill
 * the TODAY EVENTS list, todayrcleventlist, which lists only events whose DATE is today's day of
 * the month. Further tests cover pulling down to reload, two refreshes in a row, an empty or
 * failed fetch, and how a row shows its status, time and venue and expands on a tap.
 */
package zalnebex.kombanz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import zalnebex.kombanz.Activites.HomeActivity;
import zalnebex.kombanz.Adapter.AllEventsAdapter;
import zalnebex.kombanz.Model.EventModel;

public class EventsTest extends AppTestSupport {

    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Always a day from 1 to 28 that differs from today: days 1 to 27 give the next day, 28 gives
     * 1, and 29 to 31 give 2 to 4.
     */
    private static final int OTHER_DAY = TODAY % 28 + 1;
    private static final String ALL = "data.example/JsonFiles/EVENTS.json";
    private static final String TODAYS = "app-server.example/JsonFiles/EVENTS.json";

    /**
     * Builds one event's JSON with the keys the app parses; IMAGE is always "e.png".
     */
    private static String event(String name, int date, int dmk, int tsk, int tk, int kl15, String time,
                                String status, String venue) {
        return "{\"EventName\":\"" + name + "\",\"DATE\":" + date + ",\"IMAGE\":\"e.png\",\"DMK\":" + dmk
                + ",\"TSK\":" + tsk + ",\"TK\":" + tk + ",\"KL15\":" + kl15 + ",\"TIME\":\"" + time
                + "\",\"STATUS\":\"" + status + "\",\"VENUE\":\"" + venue + "\"}";
    }

    /**
     * Waits, up to waitFor's limit, until the list has exactly count child rows.
     */
    private static ViewGroup rows(HomeActivity activity, int listId, int count) throws InterruptedException {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void allEventsAreListedAndTheTeamTotalsShown() throws Exception {
        // The totals are sums over the events: DMK 3+5=8, TSK 1+0=1, TK 0+4=4 and KL15 2+1=3.
        serve(ALL, "[" + event("Quiz", 5, 3, 1, 0, 2, "", "Completed", "Hall") + ","
                + event("Chess", 8, 5, 0, 4, 1, "", "Completed", "Library") + "]");
        HomeActivity activity = startLoggedIn();
        ViewGroup list = rows(activity, R.id.rcleventlist, 2);
        assertEquals("Quiz", text(list.getChildAt(0), R.id.eventname));
        // The second row's date reads "Aug 8" for DATE 8.
        assertEquals("Aug 8", text(list.getChildAt(1), R.id.expdate));
        assertEquals(Arrays.asList("DMK\n8", "TSK\n1", "TK\n4", "KL15\n3"), Arrays.asList(
                text(activity.getWindow().getDecorView(), R.id.txtdmkpoints),
                text(activity.getWindow().getDecorView(), R.id.txttskpoints),
                text(activity.getWindow().getDecorView(), R.id.txttkpoints),
                text(activity.getWindow().getDecorView(), R.id.txtkl15points)));
        // The DMK total is also saved, not only shown.
        assertEquals(8, prefs().getDMKPOINTS());
    }

    @Test
    public void pullingDownReloadsTheEvents() throws Exception {
        serve(ALL, "[" + event("Quiz", 5, 0, 0, 0, 0, "", "", "") + "]");
        HomeActivity activity = startLoggedIn();
        rows(activity, R.id.rcleventlist, 1);
        // The second body replaces the first at the same path before the pull.
        serve(ALL, "[" + event("Quiz", 5, 0, 0, 0, 0, "", "", "") + "," + event("Chess", 8, 0, 0, 0, 0, "", "", "") + "]");
        pullDown(activity, R.id.rcleventlist);
        assertEquals("Chess", text(rows(activity, R.id.rcleventlist, 2).getChildAt(1), R.id.eventname));
    }

    @Test
    public void twoRefreshesInARowListEachEventOnce() throws Exception {
        serve(TODAYS, "[" + event("Chess", TODAY, 1, 0, 0, 0, "", "Completed", "Library") + "]");
        HomeActivity activity = startLoggedIn();
        rows(activity, R.id.todayrcleventlist, 1);
        // Two pulls back to back: the list and the tab count must still show the one event only
        // once.
        pullDown(activity, R.id.todayrcleventlist);
        pullDown(activity, R.id.todayrcleventlist);
        waitForFetches();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.todayrcleventlist)).getChildCount());
        assertEquals("TODAY EVENTS (1)", texts(activity.findViewById(R.id.tabLayout)).get(1));
    }

    /** The fetches run one after another, so this returns once those begun so far have landed. */
    private static void waitForFetches() throws InterruptedException {
        CountDownLatch fetched = new CountDownLatch(1);
        // AsyncTask.execute uses this executor by default, so the countdown queues behind the
        // fetches.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        // idle delivers the results that the finished fetches posted to the main thread.
        idle();
    }

    private static void pullDown(HomeActivity activity, int listId) {
        // The touches go to the list's parent, the view that reacts to the pull.
        View swipe = (View) activity.findViewById(listId).getParent();
        long now = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 200 and up at y 300 over 200 ms make a downward drag of 290
        // pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void todaysEventsAreOnlyThoseOfToday() throws Exception {
        // Only Chess has today's DATE, so one row and a count of 1 are expected.
        serve(TODAYS, "[" + event("Quiz", OTHER_DAY, 1, 0, 0, 0, "", "Completed", "Hall") + ","
                + event("Chess", TODAY, 1, 0, 0, 0, "", "Completed", "Library") + "]");
        HomeActivity activity = startLoggedIn();
        View row = rows(activity, R.id.todayrcleventlist, 1).getChildAt(0);
        assertEquals("Chess", text(row, R.id.expeventname));
        assertEquals("Completed", text(row, R.id.status));
        assertEquals("TODAY EVENTS (1)", texts(activity.findViewById(R.id.tabLayout)).get(1));
    }

    @Test
    public void withNoEventTodayOrAFailedFetchNothingIsListed() throws Exception {
        serve(TODAYS, "[" + event("Quiz", OTHER_DAY, 1, 0, 0, 0, "", "Completed", "Hall") + "]");
        // Saved before start, to show that a failed fetch leaves the stored totals alone.
        prefs().setDMKPOINTS(7);
        HomeActivity activity = startLoggedIn();
        View noEvents = activity.findViewById(R.id.txtnoevents);
        waitFor(() -> noEvents.getVisibility() == View.VISIBLE);
        // With no event today the tab title still carries a count, 0, and txtnoevents is shown.
        assertEquals("TODAY EVENTS (0)", texts(activity.findViewById(R.id.tabLayout)).get(1));
        // EVENTS.json of data.example is not served: the list stays empty and the totals are kept.
        waitForFetches();
        assertEquals(7, prefs().getDMKPOINTS());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rcleventlist)).getChildCount());
    }

    @Test
    public void aRowShowsStatusTimeOrUpcomingAndExpandsOnATap() throws Exception {
        // Three rows: one completed, one with a time but no status, and one with the status Soon
        // and no time.
        serve(ALL, "[" + event("Quiz", 5, 1, 0, 0, 0, "", "Completed", "Hall") + ","
                + event("Chess", 8, 0, 0, 0, 0, "10:30 AM", "", "") + ","
                + event("Relay", 9, 0, 0, 0, 0, "", "Soon", "Track") + "]");
        HomeActivity activity = startLoggedIn();
        ViewGroup list = rows(activity, R.id.rcleventlist, 3);
        View done = list.getChildAt(0), timed = list.getChildAt(1), upcoming = list.getChildAt(2);
        assertEquals("Completed", text(done, R.id.status));
        assertEquals(View.VISIBLE, visibility(done, R.id.scoreboardlayer));
        assertEquals(View.VISIBLE, visibility(done, R.id.venue_name));
        // With no status, the status field shows the time, the time view is shown, and the date
        // gains the time after a dash.
        assertEquals("10:30 AM", text(timed, R.id.status));
        assertEquals(View.VISIBLE, visibility(timed, R.id.time));
        assertEquals("Aug 8 - 10:30 AM", text(timed, R.id.expdate));
        // A row without a status hides its scoreboard and venue.
        assertEquals(View.GONE, visibility(timed, R.id.scoreboardlayer));
        assertEquals(View.GONE, visibility(timed, R.id.venue_name));
        // The status Soon, with no time, shows "Upcoming..." and hides the time view.
        assertEquals("Upcoming...", text(upcoming, R.id.status));
        assertEquals(View.GONE, visibility(upcoming, R.id.time));

        // A row that showed a time and is bound again to an event with a status hides the time.
        EventModel timedModel = new EventModel(), doneModel = new EventModel();
        timedModel.setTIME("10:30 AM");
        timedModel.setSTATUS("");
        doneModel.setSTATUS("Completed");
        AllEventsAdapter adapter = new AllEventsAdapter(activity, Arrays.asList(timedModel, doneModel));
        // The holder is inflated against the shown list as its parent, then bound twice in a row.
        AllEventsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.time.getVisibility());

        // A tap on the collapsed layer swaps it for the expanded view, and a tap on the expanded
        // view swaps back.
        done.findViewById(R.id.normalviewlayer).performClick();
        assertTrue(done.findViewById(R.id.expandableview).isShown());
        assertFalse(done.findViewById(R.id.normalviewlayer).isShown());
        done.findViewById(R.id.expandableview).performClick();
        assertTrue(done.findViewById(R.id.normalviewlayer).isShown());
        assertFalse(done.findViewById(R.id.expandableview).isShown());
    }
}
