/*
 * Shows the result of one payment. onCreate loads the cached home data, binds the views and click
 * listeners, and constructs PaymentDetails_Async with the withdrawID extra. setPaymentDetails
 * fills the result card from an EarnedHistoryModel and records paymentStatus and shareText. The
 * share, copy, wallet and back listeners in this package read these public fields back. The share
 * listener reads earnedHistoryModel and the filled views, so it relies on setPaymentDetails having
 * run first.
 */
package app.eldelin.rewards.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.PaymentDetails_Async;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.PreferenceHelper;

public class QrScannnerAndPayInfo_Screen extends AppCompatActivity {
    public TextView tvNameSuccess, tvFromSuccess, tvTransactionIdSuccess, tvTransactionDateSuccess, tvAmountSuccess, tvPointsDeductedSuccess, tvSuccessMessage;
    public ImageView ivIconUPI;
    public LinearLayout layoutPaymentSuccess;
    public static final int DEFAULT_STATE = 0;
    public MainResponseModel model;
    public LinearLayout taskLayout;
    public TextView tvTaskBalance1;
    public EarnedHistoryModel earnedHistoryModel;
    /**
     * Status code: "1" is success, "0" pending and "2" failed, as set in setPaymentDetails. It
     * stays "0" until a non-null delivery flag arrives.
     */
    public String paymentStatus = "0";
    /**
     * Text passed to shareImage together with the receipt image; it stays empty until
     * setPaymentDetails copies it from the model.
     */
    public String shareText = "";
    /**
     * Time of the last accepted share tap, in elapsedRealtime milliseconds. The share listener
     * writes it so that taps less than 1000 ms apart are dropped.
     */
    public long mLastClickTime = 0;

    /**
     * Stores the model, reveals the result card and copies each non-null payment field into its
     * view, so a null field leaves that view's earlier text in place. Any exception is caught and
     * printed, which means fields after a failing line stay unset.
     */
    public final void setPaymentDetails(final EarnedHistoryModel model) {
        try {
            this.earnedHistoryModel = model;

            layoutPaymentSuccess.setVisibility(View.VISIBLE);

            if (model.getPayment().getIsDeliverd() != null) {
                // matches needs the whole string to match, so only exactly "1" counts as
                // delivered. For example, "1" gives success, "0" gives pending, and any other
                // value such as "3" gives failed with code "2".
                if (model.getPayment().getIsDeliverd().matches("1")) {
                    paymentStatus = "1";
                    tvSuccessMessage.setText("Payment Successful!");
                } else if (model.getPayment().getIsDeliverd().matches("0")) {
                    paymentStatus = "0";
                    tvSuccessMessage.setText("Payment is Pending!");
                } else {
                    paymentStatus = "2";
                    tvSuccessMessage.setText("Payment Failed");
                }
            }


            shareText = model.getShareText();

            WalletListRow payment = model.getPayment();

            if (model.getPayment().getEmailID() != null)
                tvNameSuccess.setText(payment.getEmailID());

            if (model.getPayment().getPaymentFrom() != null)
                tvFromSuccess.setText(payment.getPaymentFrom());

            if (model.getPayment().getTxnID() != null)
                tvTransactionIdSuccess.setText(payment.getTxnID());

            if (model.getPayment().getEntryDate() != null)
                tvTransactionDateSuccess.setText(GeneralUtilityFunctions.formatDateTime(model.getPayment().getEntryDate()));

            if (model.getPayment().getPoints() != null)
                tvPointsDeductedSuccess.setText(payment.getPoints());

            // The amount gets a rupee prefix, so an amount of "250" reads "₹ 250". The share
            // listener copies this formatted text as it is.
            if (model.getPayment().getAmount() != null)
                tvAmountSuccess.setText("₹ " + payment.getAmount());
            try {
                // Set UPI icon image
                if (!GeneralUtilityFunctions.isNullOrEmpty(model.getUpiImage())) {
                    // Glide loads asynchronously, and a null or empty URL leaves the icon
                    // unchanged. A failure here has its own catch, so the rest of the card stays
                    // filled.
                    Glide.with(this).load(model.getUpiImage()).into(ivIconUPI);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Runs the default back handling and then finishes explicitly; the back arrow listener
        // reaches this same path.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_and_pay_details_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        // Apply window insets to the root view
        WindowInsetsListener windowInsetsListener = new WindowInsetsListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), windowInsetsListener);

        // Parse the stored home data
        model = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        ((TextView) findViewById(R.id.tvTitle)).setSelected(true);
        taskLayout = findViewById(R.id.task_layout);
        tvTaskBalance1 = findViewById(R.id.tvTaskbalance);
        // The task strip is shown only when the cached data has a task balance and the ISLOGIN
        // flag is true. Otherwise it is set to GONE so it takes no space.
        if (model.getTaskBalance() != null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskLayout.setVisibility(View.VISIBLE);
            // The text is " + " followed by the result of formatQuotient on the task points and
            // the point value, with a rupee prefix.
            tvTaskBalance1.setText(" + " + GeneralUtilityFunctions.formatQuotient(model.getTaskBalance().getPoints(), model.getPointValue(), "₹ "));
        } else {
            taskLayout.setVisibility(View.GONE);
        }
        // Initialize UI components
        layoutPaymentSuccess = findViewById(R.id.layoutPaymentSuccess);
        // Stays INVISIBLE, still holding its space, until setPaymentDetails makes it VISIBLE.
        layoutPaymentSuccess.setVisibility(View.INVISIBLE);
        tvSuccessMessage = findViewById(R.id.tvSuccessMessage);
        tvTransactionDateSuccess = findViewById(R.id.tvTransactionDateSuccess);
        tvAmountSuccess = findViewById(R.id.tvAmountSuccess);
        tvPointsDeductedSuccess = findViewById(R.id.tvPointsDeductedSuccess);
        tvNameSuccess = findViewById(R.id.tvNameSuccess);
        tvFromSuccess = findViewById(R.id.tvFromSuccess);
        tvTransactionIdSuccess = findViewById(R.id.tvTransactionIdSuccess);
        ivIconUPI = findViewById(R.id.ivIconUpi);

        // Get intent extras
        String withdrawID = getIntent().getStringExtra("withdrawID");

        // Copy transaction ID on click
        tvTransactionIdSuccess.setOnClickListener(new TransactionIdCopyListener(this));

        // Set onClickListener for the share layout
        ((LinearLayout) findViewById(R.id.layoutShare)).setOnClickListener(new PaymentReceiptShareListener(this));

        // Set onClickListener for earned points layout
        LinearLayout earnedPointsLayout = findViewById(R.id.layoutPoints);
        earnedPointsLayout.setOnClickListener(new PaymentInfoWalletListener(this));

        // Set earning points text
        TextView tvPoints = findViewById(R.id.tvPoints);
        tvPoints.setText(SharePreference.getInstance().getEarningPoints());

        // Set onClickListener for back button
        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new PaymentInfoBackListener(this));

        // Fetch payment details
        new PaymentDetails_Async(this, withdrawID);

    }

}
