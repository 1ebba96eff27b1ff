/*
 * Robolectric tests of the chain of popups Home_Screen shows at launch: welcome, update, bottom
 * sheet, then home dialog, each after the previous one is closed. The notification permission is
 * requested only three seconds after the chain ends. The class writes its own catalogue file,
 * which is the project's catalogue with a newer app version, an APK link and the bottom sheet
 * turned on. It points the backend at that file when the backend starts. The static initializer
 * writes the file, @BeforeClass starts the backend on it, and each test's serve call rewrites it,
 * so changes last until the next @Before.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alpha.common.utility.CommonUtilities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.R;

/** The launch popups, served from a copy of the catalogue with a newer app version and the bottom sheet on. */
public class HomePopupsTest extends AppTest {
    static final File CATALOGUE;
    /**
     * stamp is the last modification time given to the catalogue.
     */
    static long stamp;

    static {
        try {
            CATALOGUE = File.createTempFile("catalogue", ".json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CATALOGUE.deleteOnExit();
        // The file must already hold a catalogue when startBackend runs, so the static block
        // writes one with no extra changes.
        serve(home -> {
        });
    }

    /** Hides AppTest's, so JUnit runs this one: the backend reads REWARDS_DATA when it starts. */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("REWARDS_DATA", CATALOGUE.getPath());
        // The property is set only around the start, so the other test classes start their backend
        // without it.
        AppTest.startBackend();
        System.clearProperty("REWARDS_DATA");
    }

    /** Writes the catalogue the backend serves: the project's one with this class's home settings, then the change. */
    static void serve(Consumer<JsonObject> change) {
        try {
            // The project catalogue is read from a path relative to the working directory, and
            // only its home object is changed.
            JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/catalogue.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject home = catalogue.getAsJsonObject("home");
            home.addProperty("appVersion", "2.0");
            home.addProperty("apkUrl", "{base}files/rewards.apk");
            home.addProperty("isPlayStoreLive", "1");
            home.addProperty("displayHomeBottomSheet", "1");
            change.accept(home);
            Files.write(CATALOGUE.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
            // Each write gets a time at least 1000 ms after the previous one. For example, writes
            // at t and at t plus 200 ms get stamps t and t plus 1000, so writes in quick
            // succession still differ in time.
            stamp = Math.max(stamp + 1000, System.currentTimeMillis());
            CATALOGUE.setLastModified(stamp);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void noEarlierTapAndThisClassCatalogue() {
        // Each test begins with the class's own home settings, which undoes any serve change made
        // by the previous test.
        serve(home -> {
        });
    }

    static Home_Screen launch(Intent intent) {
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, intent).setup().get();
        // mainResponse stays null until the home data has arrived; settle then lets the launch
        // work finish.
        AppHost.waitUntil(() -> home.mainResponse != null);
        AppHost.settle();
        return home;
    }

    /** The dialog on top, when it shows this view, after the dismiss listeners of the last tap have run. */
    static Dialog showing(int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The method returns null when no dialog is showing or the top dialog lacks the view, so
        // assertNull can check that a popup is absent.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void popupsFollowOneAnotherInTheirOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in starts Home_Screen, and that started intent is used to launch it.
        Home_Screen home = launch(shadowOf(AppHost.signIn("vera@example.com")).getNextStartedActivity());
        // This count is the baseline, so the test can check that the permission request comes only
        // after the popup chain.
        int prompts = OneSignal.permissionRequests;
        Dialog welcome = showing(R.id.animation_view);
        assertEquals("Points", ((TextView) welcome.findViewById(R.id.lblPoints)).getText().toString());
        welcome.findViewById(R.id.btnOk).performClick();

        Dialog update = showing(R.id.btnUpdate);
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnUpdateonPlaystore).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();
        CommonUtilities.DownloadReceiver receiver = null;
        // The update button registers a DownloadReceiver, and its downloadId finds the queued
        // request in the shadow DownloadManager.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
            if (wrapper.broadcastReceiver instanceof CommonUtilities.DownloadReceiver) receiver = (CommonUtilities.DownloadReceiver) wrapper.broadcastReceiver;
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(receiver.downloadId);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/rewards.apk"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app).clearNextStartedActivities();
        // Delivered as on a device, with the activity that registered the receiver as its context.
        receiver.onReceive(home, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, receiver.downloadId));
        // A finished download starts an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertFalse(update.isShowing());

        Dialog sheet = showing(R.id.rvHomeBottomList);
        // The bottom sheet lists three entries from the catalogue.
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.rvHomeBottomList)).getAdapter().getItemCount());
        sheet.findViewById(R.id.homeBottomClose).performClick();

        Dialog homeDialog = showing(R.id.btnSubmit);
        assertEquals("Claim Now", ((TextView) homeDialog.findViewById(R.id.btnSubmit)).getText().toString());
        homeDialog.findViewById(R.id.btnCancel).performClick();
        // Closing the last popup does not yet request the permission; the request comes only after
        // the 3 seconds idled below.
        assertEquals(prompts, OneSignal.permissionRequests);
        idle(3);
        assertEquals(prompts + 1, OneSignal.permissionRequests);
    }

    /** A download manager whose one download has the bytes, size and status the test sets; it counts its queries. */
    static class Downloads extends DownloadManager {
        /**
         * size starts at -1, which marks the total as unknown until the test sets it.
         */
        long bytes, size = -1;
        int status = STATUS_RUNNING, queries;

        Downloads(Context context) {
            super(context);
        }

        @Override
        public Cursor query(Query query) {
            queries++;
            // Each query returns a single-row cursor with the three columns the update progress
            // reads.
            MatrixCursor row = new MatrixCursor(new String[]{COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES, COLUMN_STATUS});
            row.addRow(new Object[]{bytes, size, status});
            return row;
        }
    }

    @Test
    public void updateProgressShowsOnceTheSizeIsKnownAndStopsWhenTheDownloadFails() {
        Home_Screen home = launch(shadowOf(AppHost.signIn("zoe@example.com")).getNextStartedActivity());
        showing(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        Downloads downloads = new Downloads(home);
        // Putting Downloads into the activity's base context makes the update button enqueue with
        // this test's manager and poll it.
        Shadow.<ShadowContextImpl>extract(home.getBaseContext()).setSystemService(Context.DOWNLOAD_SERVICE, downloads);
        Dialog update = showing(R.id.btnUpdate);
        update.findViewById(R.id.btnUpdate).performClick();
        // The first poll comes before the server has sent the size.
        idle(1);
        downloads.size = 100;
        downloads.bytes = 40;
        idle(1);
        // 40 bytes of a 100-byte total show as progress 40.
        assertEquals(40, ((ProgressBar) update.findViewById(R.id.progress_bar)).getProgress());

        downloads.status = DownloadManager.STATUS_FAILED;
        idle(1);
        int queries = downloads.queries;
        idle(1);
        // After the failure, a further second of idling adds no query, so the polling has stopped.
        assertEquals(queries, downloads.queries);
    }

    @Test
    public void updatePopupOpensTheStoreLink() {
        launch(shadowOf(AppHost.signIn("wen@example.com")).getNextStartedActivity());
        showing(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        showing(R.id.btnUpdateonPlaystore).findViewById(R.id.btnUpdateonPlaystore).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store button opens a view intent for the update page.
        assertTrue(store.getDataString().endsWith("/page/update"));
        // Once the update popup is closed, the chain moves on to the bottom sheet.
        assertNotNull(showing(R.id.rvHomeBottomList));
    }

    @Test
    public void homeDialogShowsOnceADayUnlessSetToShowEveryTime() {
        // The version is lowered to 1.0 and the bottom sheet turned off, so the update popup and
        // the sheet do not come between the test's popups.
        serve(home -> {
            home.addProperty("appVersion", "1.0");
            home.addProperty("displayHomeBottomSheet", "0");
        });
        Intent login = shadowOf(AppHost.signIn("xia@example.com")).getNextStartedActivity();
        launch(login);
        showing(R.id.btnOk).findViewById(R.id.btnOk).performClick();

        // On the second launch the home dialog shows, and Cancel closes it.
        launch(login);
        showing(R.id.btnSubmit).findViewById(R.id.btnCancel).performClick();
        idle(3);
        int prompts = OneSignal.permissionRequests;
        launch(login);
        // On a third launch the same day, the home dialog is skipped, but the permission request
        // still comes after 3 seconds.
        assertNull(showing(R.id.btnSubmit));
        idle(3);
        assertEquals(prompts + 1, OneSignal.permissionRequests);

        serve(home -> {
            home.addProperty("appVersion", "1.0");
            home.addProperty("displayHomeBottomSheet", "0");
            // With isShowEverytime set to "1", the dialog shows again on the same day.
            home.getAsJsonObject("homeDialog").addProperty("isShowEverytime", "1");
        });
        launch(login);
        assertNotNull(showing(R.id.btnSubmit));
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        Home_Screen home = launch(shadowOf(AppHost.signIn("yuki@example.com")).getNextStartedActivity());
        home.onBackPressed();
        // No keeps the screen open, and Yes finishes it.
        showing(R.id.btnNo).findViewById(R.id.btnNo).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        showing(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertTrue(home.isFinishing());
    }
}
