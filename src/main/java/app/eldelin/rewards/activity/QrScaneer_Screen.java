/*
 * Wires the camera scanner and the gallery picker into one path: both hand the decoded text to
 * ValidateUpi_Async, and its answer comes back through onPromoResponse. The camera runs only while
 * the activity is resumed and the CAMERA permission is held. onResume and the permission callback
 * both call startScanning, and onPause pauses the view. Each startScanning asks for a single
 * decode, so after a rejected code onPromoResponse has to arm it again. barcodeView may be null,
 * and camera calls are wrapped so that a failure is logged instead of closing the screen.
 */
package app.eldelin.rewards.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.ValidateUpi_Async;
import app.eldelin.rewards.model.PromoCode_Model;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.valmenex.WindowInsetsListener;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a UPI QR code from the camera or from an image picked from the gallery, and sends its
 * text to ValidateUpi_Async. A valid code opens QrScannerAndPay_Screen with the payee's details.
 */
public class QrScaneer_Screen extends AppCompatActivity {

    /**
     * Null when the scanner view could not be built; the gallery still works then.
     */
    public DecoratedBarcodeView barcodeView;
    public ImageView flashButton;
    /**
     * Starts false without reading the camera's real torch state. toggleFlash flips it only after
     * both the torch call and the icon change succeed.
     */
    public boolean isFlashOn = false;

    /**
     * Registered as a field initializer because AndroidX only allows registerForActivityResult
     * before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> imagePicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // The picker gives null when the user backs out without choosing an image.
        if (uri == null) {
            Toast.makeText(QrScaneer_Screen.this, "No image Selected", Toast.LENGTH_SHORT).show();
        } else {
            decodeImage(uri);
        }
    });

    /**
     * One result per decodeSingle call; scanning starts again only through startScanning.
     */
    public final BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Only the constructor is called and no reference is kept. No new decode is requested
            // here, so the camera stays idle until onPromoResponse restarts it.
            new ValidateUpi_Async(QrScaneer_Screen.this, result.getText());
        }

        // Left empty: hint points from partial decodes are not used.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_screen);
        // Locked to portrait, so a rotation does not recreate the activity and rebuild the camera
        // view during a scan.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        // Keeps the scanner and buttons clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(7));

        // The scanner view is built in code so a device or host without a camera stack still
        // gets the screen, with the gallery button.
        FrameLayout contentFrame = findViewById(R.id.content_frame);
        try {
            barcodeView = new DecoratedBarcodeView(this);
            // Restricts decoding to QR codes, so other barcodes in view never reach scanCallback.
            barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
            // Clears the default prompt text the decorated view shows under the viewfinder.
            barcodeView.setStatusText("");
            contentFrame.addView(barcodeView);
        } catch (Exception e) {
            e.printStackTrace();
            barcodeView = null;
        }

        flashButton = findViewById(R.id.flash);
        flashButton.setOnClickListener(v -> toggleFlash());

        ImageView galleryButton = findViewById(R.id.gallery);
        // Limits the system picker to images; the chosen Uri arrives in imagePicker's callback.
        galleryButton.setOnClickListener(v -> imagePicker.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build()));

        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(v -> onBackPressed());

        // A missing permission is only requested here, and the onResume that follows returns early
        // from startScanning. Scanning starts from onRequestPermissionsResult, which matches the
        // 222 request code.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 222);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the foreground resumes the camera and arms a fresh single decode.
        startScanning();
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (barcodeView != null) {
                // Releases the camera while the screen is hidden; startScanning resumes it.
                barcodeView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera and waits for one code. Without the CAMERA permission or a scanner view it
     * does nothing; a camera that fails to open is only logged.
     */
    public final void startScanning() {
        if (barcodeView == null || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // resume opens the preview first, so decodeSingle arms scanCallback on a running
            // camera.
            barcodeView.resume();
            barcodeView.decodeSingle(scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the torch and swaps the icon to match. If the torch call fails, the icon and the
     * flag stay as they were. With no scanner view the call throws and is only logged.
     */
    public final void toggleFlash() {
        try {
            if (isFlashOn) {
                barcodeView.setTorchOff();
                flashButton.setImageResource(R.drawable.ic_flash_off);
            } else {
                barcodeView.setTorchOn();
                flashButton.setImageResource(R.drawable.ic_flash_on);
            }
            isFlashOn = !isFlashOn;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the picked image with ZXing core. An image without a readable QR code only shows a
     * toast.
     */
    public final void decodeImage(Uri uri) {
        try {
            // openInputStream can return null, and decodeStream gives null for data it cannot read
            // as an image. Either way an exception follows, and the catch shows the toast.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, row by row with a stride of width. A 1080×1920 image
            // needs 2,073,600 ints, about 8 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer
            // thresholds them locally, which copes with uneven lighting in photos.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            // TRY_HARDER spends more time searching, which suits a single still image rather than
            // a camera stream.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // Throws when no QR code is found, which the catch turns into the toast.
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);

            new ValidateUpi_Async(QrScaneer_Screen.this, result.getText());
        } catch (Exception e) {
            e.printStackTrace();
            GeneralUtilityFunctions.showToast(QrScaneer_Screen.this, "No QR code found in this image");
        }
    }

    /**
     * Called by ValidateUpi_Async for every status but "5". Status "1" opens the payment form with
     * the extras QrScannerAndPay_Screen reads (amounts as ints, 0 when empty); any other status
     * shows the message and scans again.
     */
    public void onPromoResponse(PromoCode_Model model) {
        try {
            // The status is compared as a String. A null status throws and is only logged, so
            // nothing is shown and scanning is not restarted.
            if (model.getStatus().equals("1")) {
                Intent intent = new Intent(QrScaneer_Screen.this, QrScannerAndPay_Screen.class);
                intent.putExtra("upiImage", model.getUpiImage());
                intent.putExtra("upiId", model.getUpiId());
                intent.putExtra("name", model.getRecipientName());
                intent.putExtra("homeNote", model.getHomeNote());
                intent.putExtra("charges", toInt(model.getExtraCharge()));
                intent.putExtra("minPayAmount", toInt(model.getMinPayAmount()));
                intent.putExtra("paymentAmount", toInt(model.getPaymentAmount()));
                intent.putExtra("minPayAmountForCharges", toInt(model.getMinPayAmountForCharges()));
                intent.putExtra("topAds", model.getTopAds());
                startActivity(intent);
                // The scanner is finished, so going back from the payment form does not return to
                // it.
                finish();
            } else {
                GeneralUtilityFunctions.showAlertDialog(QrScaneer_Screen.this, getString(R.string.app_name), model.getMessage(), false);
                // Arms the single decode again, so the user can try another code after the alert.
                startScanning();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty gives 0. Other text is trimmed and parsed, so " 25 " gives 25. "25.50" throws
     * NumberFormatException, which onPromoResponse's catch logs without opening the form.
     */
    public static int toInt(String value) {
        return GeneralUtilityFunctions.isNullOrEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // An empty grantResults means the request was cancelled, and it counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else {
                GeneralUtilityFunctions.showToast(QrScaneer_Screen.this, "Allow camera permission!");
            }
        }
    }
}
