/*
 * These Robolectric tests walk scan-and-pay from sign-in on Home_Screen through the camera
 * permission, the gallery picker on QrScaneer_Screen and QrScannerAndPay_Screen's form, to the
 * receipt, history and share. next reads each started intent and checks its target, and that
 * intent builds the following screen, so the tests follow the app's own navigation. QR images are
 * drawn with ZXing and written to temporary PNG files. through swaps the shared Retrofit instance
 * for one with an extra OkHttp interceptor, which lets tests record the encrypted details a
 * request sends or fail one endpoint. The point sums rest on a rate of ten points per rupee and a
 * two-point fee below five rupees.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.SharePreference;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public class ScanAndPayTest extends AppTest {
    /**
     * A 2 rupee payment costs 2 × 10 = 20 points plus the 2-point fee, 22 points in all.
     */
    private static final String FEES_TEXT = "20 points + 2 points(Fees) = 22 points will be deducted from your wallet.";

    /** From the app's start: the splash, then sign-in; returns the Home screen it opens. */
    static Home_Screen openHome(String email) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        Singin_Screen signIn = AppHost.signIn(email);
        // Home_Screen is built from the intent the sign-in screen started, so it gets the extras
        // sign-in passes on.
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, next(signIn, Home_Screen.class)).setup().get();
        // Scan-and-pay gets its click listener only once Home is ready, and tapping earlier would
        // do nothing.
        AppHost.waitUntil(() -> home.findViewById(R.id.ivScanAndPay).hasOnClickListeners());
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Robolectric's getNextStartedActivity removes the intent from the queue, so repeated
        // calls walk the starts in order.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A signed-in user who has been through the introduction once taps scan-and-pay: the first tap asks for the
     * camera, the user grants it in the device's dialog and taps again, which opens the scanner.
     */
    static QrScaneer_Screen openScanner(String email) {
        Home_Screen home = openHome(email);
        // Marking the introduction as seen makes the tap go to the camera check instead of the
        // intro screen used in the first test.
        SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
        tap(home.findViewById(R.id.ivScanAndPay));
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        // Reading it here leaves the scanner's start as the next one in the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the second tap starts the scanner directly.
        tap(home.findViewById(R.id.ivScanAndPay));
        return Robolectric.buildActivity(QrScaneer_Screen.class, next(home, QrScaneer_Screen.class)).setup().get();
    }

    /** A QR code of the text, black on white. */
    static BufferedImage qr(String text) {
        try {
            // The matrix is 300 × 300 and each set module becomes a black pixel, white otherwise.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++)
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            return image;
        } catch (Exception e) {
            // Encoding failures are rethrown unchecked so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Picks the image from the gallery as a PNG, as the photo picker hands it back. */
    static void pick(QrScaneer_Screen scanner, BufferedImage image) {
        try {
            File png = File.createTempFile("gallery", ".png");
            // The file is removed when the JVM exits, so repeated picks leave no files behind.
            png.deleteOnExit();
            ImageIO.write(image, "png", png);
            scanner.findViewById(R.id.gallery).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(scanner).getNextStartedActivityForResult();
            // The result is delivered for the picker's own intent with the file's Uri, as a
            // gallery would return it.
            shadowOf(scanner).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Scans the UPI link and returns the payment form the scanner opens. */
    static QrScannerAndPay_Screen payForm(String email, String link) {
        QrScaneer_Screen scanner = openScanner(email);
        pick(scanner, qr(link));
        // A valid UPI link makes the scanner finish and start the pay form, which is built from
        // that intent.
        AppHost.waitUntil(() -> scanner.isFinishing());
        return Robolectric.buildActivity(QrScannerAndPay_Screen.class, next(scanner, QrScannerAndPay_Screen.class)).setup().get();
    }

    /** Taps a second after the last tap, as a user does. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Pays the amount on the form and confirms, and waits for the server's answer. */
    static Dialog payAndConfirm(QrScannerAndPay_Screen form) {
        tap(form.payNowButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btnYes));
        // The transaction ID text fills only when the server has answered the confirmed payment.
        AppHost.waitUntil(() -> form.transactionIdText.getText().length() > 0);
        return confirm;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the action with the requests it makes passing through the interceptor, then lets them answer. */
    static void through(Interceptor interceptor, Runnable action) {
        Retrofit host = APIConnection.retrofit;
        // The copy keeps the host's OkHttp settings and adds the interceptor. The cast assumes the
        // call factory is an OkHttpClient.
        APIConnection.retrofit = host.newBuilder().client(((OkHttpClient) host.callFactory()).newBuilder().addInterceptor(interceptor).build()).build();
        try {
            action.run();
            // Settling inside the try lets requests started by the action still go through the
            // interceptor before the shared instance is restored.
            AppHost.settle();
        } finally {
            // Restoring in finally keeps the interceptor out of later tests even when the action
            // throws.
            APIConnection.retrofit = host;
        }
    }

    /** The details field of each request the action sends to the path, as it goes out. */
    static List<String> detailsSent(String path, Runnable action) {
        List<String> sent = new ArrayList<>();
        through(chain -> {
            // Only requests whose path ends with the given suffix are recorded. Their body is read
            // as a form, and its first field is the details value.
            if (chain.request().url().encodedPath().endsWith(path)) sent.add(((FormBody) chain.request().body()).value(0));
            return chain.proceed(chain.request());
        }, action);
        return sent;
    }

    /** The details as the backend reads them: hex of the app's cipher. */
    static JSONObject decrypt(String details) throws Exception {
        // trim removes leading and trailing characters at or below a space, zero bytes included,
        // so the decrypted text parses as JSON.
        return new JSONObject(new String(new AESCipher().decrypt(details)).trim());
    }

    @Test
    public void scanningAUpiQrFromTheGalleryAndPayingShowsTheReceipt() {
        Home_Screen home = openHome("payer@example.com");
        // Without the introduction flag, the first tap opens the pay form in its intro state.
        tap(home.findViewById(R.id.ivScanAndPay));
        QrScannerAndPay_Screen intro = Robolectric.buildActivity(QrScannerAndPay_Screen.class, next(home, QrScannerAndPay_Screen.class)).setup().get();
        assertEquals(View.VISIBLE, intro.introLayout.getVisibility());
        intro.findViewById(R.id.btnLetsStart).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test calls the permission result itself with request code 222, and the intro then
        // finishes and starts the scanner.
        intro.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(intro.isFinishing());

        QrScaneer_Screen scanner = Robolectric.buildActivity(QrScaneer_Screen.class, next(intro, QrScaneer_Screen.class)).setup().get();
        pick(scanner, qr("upi://pay?pa=asha.shop@okbank&pn=Asha%20Caf%C3%A9&am=2"));
        AppHost.waitUntil(() -> scanner.isFinishing());
        QrScannerAndPay_Screen form = Robolectric.buildActivity(QrScannerAndPay_Screen.class, next(scanner, QrScannerAndPay_Screen.class)).setup().get();
        assertEquals("asha.shop@okbank", form.upiIdText.getText().toString());
        // The percent-encoded name is decoded to UTF-8 text, and am=2 prefills the amount field.
        assertEquals("Asha Café", form.nameText.getText().toString());
        assertEquals("2", form.amountInput.getText().toString());
        assertEquals(FEES_TEXT, form.pointsDeductionText.getText().toString());

        // A non-ASCII note checks that such text survives the payment request.
        form.noteInput.setText("चाय");
        Dialog confirm = payAndConfirm(form);
        assertEquals(FEES_TEXT, text(confirm, R.id.tvMessage));
        assertTrue(form.paymentInProgress);
        // The clock is moved two seconds so the first status poll can run and report status 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitUntil(() -> form.paymentStatus.equals("1"));
        assertEquals(View.VISIBLE, form.paymentSuccessLayout.getVisibility());
        assertEquals("Payment Successful!", form.successMessageText.getText().toString());
        assertEquals("22", form.pointsDeductedText.getText().toString());
        // After 22 points are deducted, the balance label shows the 3 that remain.
        assertEquals("3", form.pointsText.getText().toString());

        String txn = form.transactionIdText.getText().toString();
        form.transactionIdText.performClick();
        ClipboardManager clipboard = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(txn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.ivShareSuccess).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The started intent is a chooser that wraps the share intent in EXTRA_INTENT. Its image
        // type shows the receipt image is shared with the text.
        Intent share = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I paid Rs 2 to Asha Café with my reward points. Transaction ID: " + txn, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());

        form.findViewById(R.id.ivHistory).performClick();
        // The form opens the history with type 35.
        assertEquals("35", next(form, EarningHistory_Screen.class).getStringExtra("type"));
    }

    @Test
    public void aPastPaymentsReceiptShowsFromTheHistoryWithCopyAndShare() {
        QrScannerAndPay_Screen form = payForm("receipt@example.com", "upi://pay?pa=tea.stall@okbank&pn=Tea%20Stall&am=2");
        payAndConfirm(form);
        String txn = form.transactionIdText.getText().toString();
        form.findViewById(R.id.ivHistory).performClick();
        EarningHistory_Screen history = Robolectric.buildActivity(EarningHistory_Screen.class, next(form, EarningHistory_Screen.class)).setup().get();
        // The history lists exactly the one payment just made before its details are opened.
        AppHost.waitUntil(() -> history.items.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        history.historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSeeDetails).performClick();

        QrScannnerAndPayInfo_Screen info = Robolectric.buildActivity(QrScannnerAndPayInfo_Screen.class, next(history, QrScannnerAndPayInfo_Screen.class)).setup().get();
        AppHost.waitUntil(() -> info.earnedHistoryModel != null);
        assertEquals(View.VISIBLE, info.layoutPaymentSuccess.getVisibility());
        assertEquals(txn, info.tvTransactionIdSuccess.getText().toString());
        assertEquals("Tea Stall", info.tvNameSuccess.getText().toString());
        assertEquals("₹ 2", info.tvAmountSuccess.getText().toString());
        assertEquals("22", info.tvPointsDeductedSuccess.getText().toString());

        info.tvTransactionIdSuccess.performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(txn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(info.findViewById(R.id.layoutShare));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I paid Rs 2 to Tea Stall with my reward points. Transaction ID: " + txn, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theReceiptAsksForItsPaymentDetailsEncrypted() throws Exception {
        openHome("details@example.com");
        // The receipt screen is built inside detailsSent, so the details request it makes on start
        // is recorded.
        List<String> sent = detailsSent("XDEWFRS23E", () -> Robolectric.buildActivity(QrScannnerAndPayInfo_Screen.class,
                new Intent().putExtra("withdrawID", "42")).setup());
        // The withdrawID extra 42 comes back from the decrypted details under the key BVBV435BG.
        assertEquals("42", decrypt(sent.get(0)).getString("BVBV435BG"));
    }

    @Test
    public void aPaymentTheServerFailsToAnswerGivesTheFormBackWithTheFailureDialog() {
        QrScannerAndPay_Screen form = payForm("failed@example.com", "upi://pay?pa=tea.stall@okbank&pn=Tea%20Stall&am=2");
        // Only the path ending in ASFDFDFTF gets a fabricated 500 with an empty body. Every other
        // request still reaches the server.
        through(chain -> !chain.request().url().encodedPath().endsWith("ASFDFDFTF") ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                .body(ResponseBody.create("", null)).build(), () -> {
            tap(form.payNowButton);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        });
        // After the failure the form is usable again: not in progress, Pay Now visible, and a
        // dialog starting with Oops!.
        assertFalse(form.paymentInProgress);
        assertEquals(View.VISIBLE, form.payNowButton.getVisibility());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tvMessage).startsWith("Oops!"));
    }

    @Test
    public void payNowChecksTheAmountTheMinimumAndThePoints() {
        QrScannerAndPay_Screen form = payForm("checks@example.com", "upi://pay?pa=corner.shop@okbank&pn=Corner%20Shop");
        // The link has no am parameter, so the amount starts empty and Pay Now only shows a toast.
        assertEquals("", form.amountInput.getText().toString());
        tap(form.payNowButton);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());

        form.amountInput.setText("1");
        tap(form.payNowButton);
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertEquals("Minimum Amount", text(minimum, R.id.tvTitle));
        assertEquals("Payment should be minimum 2Rs.", text(minimum, R.id.tvMessage));

        // 3 rupees costs 30 + 2 = 32 points, more than the 25 the user holds, so the Not Enough
        // points dialog appears.
        form.amountInput.setText("3");
        assertEquals("30 points + 2 points(Fees) = 32 points will be deducted from your wallet.", form.pointsDeductionText.getText().toString());
        tap(form.payNowButton);
        Dialog earnMore = ShadowDialog.getLatestDialog();
        assertEquals("Not Enough points!", text(earnMore, R.id.tvTitle));
        earnMore.findViewById(R.id.btnEarnMore).performClick();
        assertFalse(earnMore.isShowing());
        next(form, OfferList_Screen.class);
        // The refused payment leaves the balance at 25.
        assertEquals("25", SharePreference.getInstance().getEarningPoints());
    }

    @Test
    public void feesApplyOnlyBelowTheirThreshold() {
        QrScannerAndPay_Screen form = payForm("fees@example.com", "upi://pay?pa=corner.shop@okbank&pn=Corner%20Shop&am=5");
        // At 5 rupees no fee applies: 5 × 10 = 50 points. At 4 rupees the fee applies: 40 + 2 =
        // 42. The threshold lies between the two.
        assertEquals("50 points will be deducted from your wallet.", form.pointsDeductionText.getText().toString());
        assertEquals(50, form.totalPoints);
        form.amountInput.setText("4");
        assertEquals("40 points + 2 points(Fees) = 42 points will be deducted from your wallet.", form.pointsDeductionText.getText().toString());
        assertEquals(42, form.totalPoints);
        // An amount of ten or more digits keeps its first nine.
        form.amountInput.setText("12345678901");
        assertEquals("123456789", form.amountInput.getText().toString());
        // 123456789 × 10 = 1234567890 points, which still fits in an int, with no fee at that
        // amount.
        assertEquals("1234567890 points will be deducted from your wallet.", form.pointsDeductionText.getText().toString());
    }

    @Test
    public void aPaymentStillUnconfirmedAfterTheLastPollShowsPending() {
        QrScannerAndPay_Screen form = payForm("pending@example.com", "upi://pay?pa=slow.bank@okaxis&pn=Slow%20Bank&am=2");
        payAndConfirm(form);
        // Seven two-second steps run the remaining polls, and the screen counts eight polls before
        // it gives up.
        for (int i = 0; i < 7; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitUntil(() -> form.successMessageText.getText().toString().equals("Payment is Pending"));
        assertEquals(8, form.pollCount);
        assertEquals("Ok", form.doneButton.getText().toString());
        assertEquals(View.VISIBLE, form.paymentSuccessLayout.getVisibility());
        assertFalse(form.paymentInProgress);
        // The last status stays 0, so the form reports Pending with an Ok button instead of
        // success.
        assertEquals("0", form.paymentStatus);
    }

    @Test
    public void theScannerRefusesAnImageWithoutAQrAndAQrThatIsNotAUpiLink() {
        QrScaneer_Screen scanner = openScanner("scanner@example.com");
        // A new image of this type is all black, so no QR code is found and only a toast appears.
        pick(scanner, new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB));
        assertEquals("No QR code found in this image", ShadowToast.getTextOfLatestToast());

        pick(scanner, qr("https://example.com/not-a-payment"));
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("This is not a valid UPI payment QR code.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        // A QR code with a web link is read but refused as a payment, and the scanner stays open
        // for another try.
        assertFalse(scanner.isFinishing());
    }
}
