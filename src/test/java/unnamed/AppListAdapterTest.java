/*
 * Drives AppListAdapter through a MainActivity that Robolectric starts with the real assets. Rows
 * are built by getView with no recycled view, then read or clicked; every click must start an
 * ACTION_VIEW intent for the Play Store page. The report tests point Volley's POST at a local
 * HttpServer through the report.url system property, which the StringCrypto stub returns as the
 * address, and idle the main looper so Volley's callbacks can log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import appzia.backgroundscreenrecorder.R;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and adapter.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.app_list);
    private final AppListAdapter adapter = (AppListAdapter) list.getAdapter();

    @After
    public void clearReportUrl() {
        // System properties outlive the test, and a leftover address would send the next test's
        // clicks to a stopped server.
        System.clearProperty("report.url");
    }

    private View row(int position) {
        return adapter.getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertCollapsed(View row) {
        assertEquals(View.INVISIBLE, row.getVisibility());
        // Collapsed rows stay in the list but are invisible and one pixel high.
        assertEquals(1, row.getLayoutParams().height);
    }

    private void assertStoreOpened(String packageName) {
        // getNextStartedActivity removes the intent it returns, so clicks must be checked in the
        // order they happen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + packageName, intent.getDataString());
    }

    /** Runs the main looper until Volley's listener logged under the tag. */
    private void awaitLog(String tag) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; idling runs what Volley posted to the
        // main thread.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
    }

    @Test
    public void rowsFollowTheLayoutRules() {
        assertEquals(adapter.apps.get(0).getTitle(), text(row(0), R.id.title1));
        // Position 1 is a three-app row showing apps 1 to 3, and positions 2 and 3 collapse
        // because their apps are already shown.
        View three = row(1);
        assertEquals(adapter.apps.get(1).getTitle(), text(three, R.id.title2));
        assertEquals(adapter.apps.get(3).getTitle(), text(three, R.id.title4));
        assertCollapsed(row(2));
        assertCollapsed(row(3));
        View single = row(4);
        AppInfo app = adapter.apps.get(4);
        assertEquals(app.getTitle(), text(single, R.id.title));
        assertEquals(app.getDownloadCount(), text(single, R.id.down_cnt));
        assertEquals(Float.parseFloat(app.getRating()), ((RatingBar) single.findViewById(R.id.star)).getRating(), 0.01f);

        // Fourteen apps cycle through the eight bundled ones, so row 10 shows apps 10 to 12 and
        // rows 11 and 12 collapse.
        AppListAdapter longList = adapterOf(14);
        View ten = longList.getView(10, null, list);
        assertEquals(longList.apps.get(10).getTitle(), text(ten, R.id.title2));
        assertEquals(longList.apps.get(12).getTitle(), text(ten, R.id.title4));
        assertCollapsed(longList.getView(11, null, list));
        assertCollapsed(longList.getView(12, null, list));
    }

    private AppListAdapter adapterOf(int size) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            apps.add(adapter.apps.get(i % 8));
        }
        return new AppListAdapter(apps, activity);
    }

    @Test
    public void rowsAfterAThreeAppRowCollapseOnlyWhenItShowedThem() {
        AppListAdapter five = adapterOf(5);
        assertEquals(five.apps.get(3).getTitle(), text(five.getView(1, null, list), R.id.title4));
        assertCollapsed(five.getView(2, null, list));
        assertCollapsed(five.getView(3, null, list));

        AppListAdapter thirteen = adapterOf(13);
        // With 13 apps, positions 10 to 12 are all single rows: no three-app row at 10, hence
        // nothing collapses, while 14 apps do give one.
        assertEquals(thirteen.apps.get(10).getTitle(), text(thirteen.getView(10, null, list), R.id.title));
        assertEquals(thirteen.apps.get(11).getTitle(), text(thirteen.getView(11, null, list), R.id.title));
        assertEquals(thirteen.apps.get(12).getTitle(), text(thirteen.getView(12, null, list), R.id.title));
    }

    @Test
    public void tilesButtonsAndRowsOpenTheStorePage() {
        // rel_app2 is the second tile of the three-app row at position 1, so it opens app 2.
        row(1).findViewById(R.id.rel_app2).performClick();
        assertStoreOpened(adapter.apps.get(2).getPackageName());
        row(0).findViewById(R.id.download1).performClick();
        assertStoreOpened(adapter.apps.get(0).getPackageName());
        row(5).findViewById(R.id.down_lay).performClick();
        assertStoreOpened(adapter.apps.get(5).getPackageName());
    }

    @Test
    public void clickIsReportedToTheServer() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 takes any free port; the handler queues the method and body for the test thread.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            bodies.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The reply is a 200 with a JSON body; awaitLog below expects the listener to log
            // res==> for it.
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
            row(4).findViewById(R.id.download).performClick();
            String packageName = adapter.apps.get(4).getPackageName();
            assertStoreOpened(packageName);

            // The POST runs on Volley's own threads, so the test blocks up to ten seconds for the
            // server to see it.
            String request = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("POST", request.substring(0, 4));
            JSONObject body = new JSONObject(request.substring(5));
            assertEquals(packageName, body.getString("PackageName"));
            assertEquals("appzia.backgroundscreenrecorder", body.getString("AppPackageName"));
            assertEquals("click", body.getString("Status"));
            awaitLog("res==>");
        } finally {
            server.stop(0);
        }
    }

    private static long dispatchers() {
        // Counts live Volley NetworkDispatcher threads across the JVM, which includes ones left by
        // earlier tests.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void clickWithoutReportAddressStillOpensTheStore() throws Exception {
        long before = dispatchers();
        row(1).findViewById(R.id.download2).performClick();
        assertStoreOpened(adapter.apps.get(1).getPackageName());
        // With report.url cleared, the stub gives a null address; the store must still open, and
        // the e==> log must appear.
        awaitLog("e==>");
        row(1).findViewById(R.id.download3).performClick();
        assertStoreOpened(adapter.apps.get(2).getPackageName());
        long started = dispatchers() - before;
        // Volley's default queue starts four dispatchers, so more than four new ones would mean a
        // queue per click.
        assertTrue("dispatchers started: " + started, started <= 4);
    }
}
