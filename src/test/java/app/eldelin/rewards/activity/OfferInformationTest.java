/*
 * Robolectric tests for the offer details screen. open builds OfferInformation_Screen from an
 * intent and waits for offerInfo. openDetails first runs the splash until the home data is stored
 * and can sign in; it then opens a task id with a card colour. The helpers close the note dialog,
 * return the latest dialog only while it shows, write image bytes into the cache directory, answer
 * the photo picker with a result, and share after the tap guard while waiting for a start. The
 * tests cover list and HTML offers, guest and offline prompts, a removed offer, sharing with the
 * kept reply and cached image, and picking and uploading screenshots.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.model.ReferResponseModel;
import app.eldelin.rewards.utils.SharePreference;

public class OfferInformationTest extends AppTest {
    /**
     * PNG bytes written to files that the picker hands back as a valid image.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    static OfferInformation_Screen open(Intent intent) {
        OfferInformation_Screen screen = Robolectric.buildActivity(OfferInformation_Screen.class, intent).setup().get();
        // The offer is fetched asynchronously, so callers get the screen only once offerInfo is
        // set.
        AppHost.waitUntil(() -> screen.offerInfo != null);
        return screen;
    }

    /** The splash stores the home data, the user signs in when an email is given, and a list card opens the offer. */
    static OfferInformation_Screen openDetails(String email, String taskId) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        if (email != null) AppHost.signIn(email);
        // The color extra tints the details card; the first test checks it.
        return open(new Intent(RuntimeEnvironment.getApplication(), OfferInformation_Screen.class)
                .putExtra("taskId", taskId).putExtra("color", "#49C7DE"));
    }

    static void closeNote() {
        // ivClose belongs to the note dialog that offers with a note show on load.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so this returns null unless it is still
        // showing, letting a test assert nothing is open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static File image(String name, byte[] bytes) throws IOException {
        // Files go in the app cache so the picker result can point at a real file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Taps "select image" and hands the photo picker's answer back to the screen. */
    static void pick(OfferInformation_Screen screen, File file) {
        screen.lPickImage.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A null file stands for a cancelled pick, so the result is cancelled with no data;
        // otherwise the data is the file's Uri.
        shadowOf(screen).receiveResult(picker.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    static void share(View button) {
        // Idling past the tap guard and clearing old starts makes the next start this click's own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        button.performClick();
        // Sharing may download the image first, so the test waits until an activity has been
        // started.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void theDetailsShowTheOfferAndTheActionButtonOpensIt() {
        OfferList_Screen list = OfferListTest.openOffers("mira@example.com");
        OfferInformation_Screen screen = open(OfferListTest.tap(OfferListTest.row(list, 0)));
        assertEquals("Install and open Demo App", screen.tvTitle.getText().toString());
        assertEquals("100", screen.txtPoints.getText().toString());
        // The offer shows 100 points and its rupee value, "₹ 10".
        assertEquals("\u20b9 10", ((TextView) screen.findViewById(R.id.tvTaskRupees)).getText().toString());
        // List-style steps and terms fill the two RecyclerViews: two steps and one term.
        assertEquals(2, screen.rvFootSteps.getAdapter().getItemCount());
        assertEquals(1, screen.rvTnC.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#49C7DE"), screen.task_Detailsshow_cardview.getCardBackgroundColor().getDefaultColor());

        // This offer opens its note dialog on load with the offer's message.
        Dialog note = shownDialog();
        assertEquals("Points are added within 24 hours.", ((TextView) note.findViewById(R.id.tvMessage)).getText().toString());
        closeNote();
        assertFalse(note.isShowing());

        assertEquals("Start Task", screen.CliamBtn.getText().toString());
        Intent offer = OfferListTest.tap(screen.CliamBtn);
        // Start Task opens the offer's page as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertTrue(offer.getDataString().endsWith("/page/offer1"));
    }

    @Test
    public void htmlStepsAndTermsShowInWebViewsAndTheVideoOpensItsLink() {
        OfferInformation_Screen screen = openDetails(null, "5");
        assertEquals(View.GONE, screen.rvFootSteps.getVisibility());
        // Task 5 carries HTML steps and terms, which load into web views while the lists stay
        // hidden.
        assertTrue(shadowOf(screen.webTaskStep).getLastLoadData().data.contains("Reach level 5"));
        assertEquals(View.GONE, screen.rvTnC.getVisibility());
        assertTrue(shadowOf(screen.webDisclamier).getLastLoadData().data.contains("One reward per device."));
        // Task 5 has no note, no refer points and no upload card.
        assertNull(shownDialog());
        assertEquals(View.GONE, screen.layoutNote.getVisibility());
        assertEquals(View.GONE, screen.cardReferPoint.getVisibility());
        assertEquals(View.GONE, screen.cardUploadImage.getVisibility());

        assertEquals(View.VISIBLE, screen.layoutYoutubeImage.getVisibility());
        Intent video = OfferListTest.tap(screen.lWatch);
        // The video entry opens its YouTube URL directly.
        assertEquals("https://www.youtube.com/watch?v=quiz5", video.getDataString());
    }

    @Test
    public void aGuestIsAskedToSignInForTheActionTheShareAndTheUpload() throws IOException {
        OfferInformation_Screen screen = openDetails(null, "1");
        closeNote();
        for (View button : new View[] {screen.CliamBtn, screen.layoutShareOther}) {
            assertNull(OfferListTest.tap(button));
            assertNotNull(shownDialog().findViewById(R.id.btnLogin));
            // Each prompt is dismissed before the next button is tried.
            shownDialog().findViewById(R.id.btnNotNow).performClick();
        }
        // Picking an image still works for a guest; only the upload asks to sign in.
        pick(screen, image("guest.png", PNG));
        screen.btnUpload.performClick();
        assertNotNull(shownDialog().findViewById(R.id.btnLogin));
    }

    @Test
    public void anOfferTheServerNoLongerHasShowsItsMessage() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        // Task 999 is unknown to the server, and no one is signed in.
        OfferInformation_Screen screen = Robolectric.buildActivity(OfferInformation_Screen.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferInformation_Screen.class).putExtra("taskId", "999")).setup().get();
        // The error dialog is the one with btnOk, so the wait holds until it replaces any earlier
        // dialog.
        AppHost.waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.btnOk) != null);
        assertEquals("This task is no longer available.", ((TextView) shownDialog().findViewById(R.id.tvMessage)).getText().toString());
        // The details stay invisible and the action buttons gone, so nothing for the removed offer
        // can be tapped.
        assertEquals(View.INVISIBLE, screen.mainLayout.getVisibility());
        assertEquals(View.GONE, screen.layoutButton.getVisibility());
    }

    @Test
    public void offlineTheActionAndTheShareSayThereIsNoInternet() {
        OfferInformation_Screen screen = openDetails("kofi@example.com", "3");
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (View button : new View[] {screen.CliamBtn, screen.layoutShareOther}) {
            // Toasts are reset so each button's check sees its own message.
            ShadowToast.reset();
            assertNull(OfferListTest.tap(button));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
        // No share request was sent, so no reply is kept.
        assertNull(screen.referData);
    }

    @Test
    public void sharingSendsTheOfferImageAndCopyingPutsTheLinkOnTheClipboard() {
        OfferInformation_Screen screen = openDetails("ravi@example.com", "1");
        closeNote();
        // The balance before sharing, to measure the share reward.
        long points = Long.parseLong(SharePreference.getInstance().getEarningPoints());

        share(screen.layoutShareOther);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority rather than a file Uri.
        assertEquals("app.eldelin.rewards.provider", stream.getAuthority());
        // The downloaded banner for task 1 is saved as images/task1_banner_1.png in the files
        // directory and shared from there.
        assertTrue(new File(screen.getFilesDir(), "images/task1_banner_1.png").length() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/offer/1?ref="));
        // Sharing this offer adds 5 points to the stored balance.
        assertEquals(points + 5, Long.parseLong(SharePreference.getInstance().getEarningPoints()));

        screen.layoutCopyLink.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy Link uses the shareUrl kept from the share reply.
        assertEquals(screen.referData.getShareUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(screen.referData.getShareUrl().contains("/offer/1?ref="));
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareReplyWithoutAnImageIsSharedAsText() {
        OfferInformation_Screen screen = openDetails("lena@example.com", "1");
        closeNote();
        // A share reply without an image, handed in as SaveShareOffer_Async hands it.
        screen.shareReferOffer(new Gson().fromJson("{\"status\":\"1\",\"type\":\"2\",\"shareUrl\":\"https://example.invalid/offer/1\","
                + "\"shareMessage\":\"Try this offer\"}", ReferResponseModel.class));
        // With no image there is nothing to download, so the chooser starts during the call.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser title here is "Share Task", the same title the kept-reply share uses below.
        assertEquals("Share Task", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Try this offer", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSecondShareUsesTheKeptReplyAndTheCachedImage() {
        OfferInformation_Screen screen = openDetails("tara@example.com", "3");
        share(screen.layoutShareOther);
        // The first share of task 3 uses the chooser title "Share".
        assertEquals("Share", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second share reuses the kept reply and cached image, so the chooser starts within
        // the click and no dialog is left showing.
        screen.layoutShareOther.performClick();
        assertNull(shownDialog());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This path titles the chooser "Share Task", unlike the first share's "Share".
        assertEquals("Share Task", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("app.eldelin.rewards.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void aPickedImageIsPreviewedAndUploaded() throws IOException {
        OfferInformation_Screen screen = openDetails("nina@example.com", "1");
        closeNote();
        pick(screen, image("proof.png", PNG));
        // The picked file's name is shown and the upload button appears.
        assertEquals("proof.png", screen.txtFileName.getText().toString());
        assertEquals(View.VISIBLE, screen.btnUpload.getVisibility());
        screen.btnUpload.performClick();
        // The upload reply is asynchronous, so the test waits for its confirmation toast.
        AppHost.waitUntil(() -> "Your screenshot has been submitted for review.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anImageTheGalleryNamesWithItsAlbumIsCopiedIntoThePictures() {
        OfferInformation_Screen screen = openDetails("nora@example.com", "1");
        closeNote();
        // A content Uri from another app, which has no file path of its own.
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        ShadowContentResolver gallery = shadowOf(screen.getContentResolver());
        gallery.registerInputStream(uri, new ByteArrayInputStream(PNG));
        // The cursor answers any column with a name that carries an album folder before the file
        // name.
        gallery.setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "Screenshots/proof.png"; }
            @Override public void close() { }
        });
        screen.lPickImage.performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The stream is copied into the app's Pictures directory under the last name segment,
        // proof.png, and that copy becomes selectedImagePath.
        assertEquals(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "proof.png").getPath(), screen.selectedImagePath);
        assertEquals("proof.png", screen.txtFileName.getText().toString());
    }

    @Test
    public void aCancelledPickSaysSoAndAnEmptyImageIsRefused() throws IOException {
        OfferInformation_Screen screen = openDetails("ben@example.com", "6");
        pick(screen, null);
        assertEquals("No image Selected", ShadowToast.getTextOfLatestToast());
        // A cancelled pick leaves the upload button hidden.
        assertEquals(View.GONE, screen.btnUpload.getVisibility());

        // An empty file is accepted by the picker but refused at upload with a please-select
        // message.
        pick(screen, image("empty.png", new byte[0]));
        screen.btnUpload.performClick();
        AppHost.waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.btnOk) != null);
        assertEquals("Please select image", ((TextView) shownDialog().findViewById(R.id.tvMessage)).getText().toString());
    }
}
