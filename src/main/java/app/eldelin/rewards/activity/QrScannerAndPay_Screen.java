/*
 * Runs a scan-and-pay flow that pays a recipient from a wallet of points. A stored flag picks one
 * of two views. The first is an intro whose start button asks for camera permission and then opens
 * the scanner screen. The second is a payment form filled from intent extras: UPI id, name, fees,
 * minimums, a preset amount, a note as HTML and a banner. Pay Now checks login, recipient, amount,
 * minimum and balance, then opens a confirm dialog whose Yes button goes to an external listener.
 * A response passed to onPaymentResponse starts a timer that makes repeated status checks, and
 * updatePaymentStatus turns each result into a success or pending view. The fields totalPoints,
 * paymentStatus, pollCount and countDownTimer are shared by these steps, and prepareScreenshot
 * shares an image of the result.
 */
package app.eldelin.rewards.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.CheckScanAndPayStatus_Async;
import app.eldelin.rewards.customviews.PagerAdapter;
import app.eldelin.rewards.customviews.RecyclerViewPager;
import app.eldelin.rewards.model.FinalWithdrawPointsResponseModel;
import app.eldelin.rewards.model.HomeSliderItem;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.TopAds;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.DialogDismissListener;
import com.valmenex.MultiClickListener;
import com.valmenex.PreferenceHelper;
import com.valmenex.ScreenClickListener;
import com.valmenex.StringHelper;
import com.valmenex.WindowInsetsListener;

import java.util.ArrayList;

public class QrScannerAndPay_Screen extends AppCompatActivity {
    public static final int defaultValue = 0;

    public EditText amountInput, noteInput;
    public TextView pointsText, pointsDeductedText, pointsDeductionText, upiIdText, nameText, transactionIdText, fromSuccessText, nameSuccessText, successMessageText, amountSuccessText, transactionDateText, progressText, taskBalanceText;
    public LinearLayout paymentLayout,paymentSuccessLayout, introLayout, contentLayout, taskLayout;
    public ImageView upiIconImage, poweredByImage;
    public AppCompatButton payNowButton, doneButton;
    public LottieAnimationView animationView;
    public ProgressBar progressBar;
    public RelativeLayout rootLayout;
    /**
     * When true, onBackPressed shows a wait dialog instead of leaving. resetInputs, an unexpected
     * response status and both final branches of updatePaymentStatus set it back to false.
     */
    public boolean paymentInProgress;
    public MainResponseModel homeData;
    /**
     * charges, minPayAmount, paymentAmount and minPayAmountForCharges come from int intent extras
     * that default to 0. totalPoints is recomputed by the amount watcher and by the confirm
     * dialog, and it is the figure shown as deducted after a success.
     */
    public long charges = 0, paymentAmount = 0, minPayAmount, totalPoints, minPayAmountForCharges = 0;
    public long lastClickTime = 0;
    public CountDownTimer countDownTimer;
    /**
     * Counts the status checks the polling timer starts. It stops at 8 and is not reset anywhere
     * in this class, so updatePaymentStatus treats a value of 8 as the last poll.
     */
    public int pollCount = 0;
    /**
     * paymentStatus stays "0" until updatePaymentStatus sees a success and sets it to "1"; onStop
     * and the screenshot icon read it. shareText is filled from a successful payment response and
     * passed along when the image is shared.
     */
    public String paymentStatus = "0", shareText="";

    @Override
    public final void onStop() {
        super.onStop();
        // Only runs when the activity is closing for good, not when it merely goes to the
        // background. The timer is cancelled so no more ticks reach this activity, and if no
        // success was seen, one more status check is built for the transaction id on screen.
        if (isFinishing()) {
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (paymentStatus.equals("0")) {
                    CheckScanAndPayStatus_Async checkStatus = new CheckScanAndPayStatus_Async(QrScannerAndPay_Screen.this, transactionIdText.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_and_pay_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(8));
        // homeData is rebuilt with Gson from the stored "HomeData" object and then dereferenced
        // without a null check, so that object must already be stored before this screen opens.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setSelected(true);
        rootLayout = findViewById(R.id.main);
        taskLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);
        // The task balance row appears only for a logged-in user whose home data has a task
        // balance. Its points and the point value go through formatQuotient with a rupee prefix.
        if (homeData.getTaskBalance() != null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskLayout.setVisibility(View.VISIBLE);
            taskBalanceText.setText(" + " + GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(), homeData.getPointValue(), "₹ "));
        } else {
            taskLayout.setVisibility(View.GONE);
        }
        paymentLayout = findViewById(R.id.layoutPayment);
        paymentSuccessLayout = findViewById(R.id.layoutPaymentSuccess);
        introLayout = findViewById(R.id.layoutIntroduction);
        contentLayout = findViewById(R.id.layoutContent);
        upiIconImage = findViewById(R.id.ivIconUpi);
        progressText = findViewById(R.id.tvPaymentProgress);
        progressBar = findViewById(R.id.progressBarPay);
        animationView = findViewById(R.id.animation_view);
        // startQRScanScreen sets this flag, so the first visit shows the intro and later visits
        // show the payment form.
        if (PreferenceHelper.getBoolean("isShowScanAndPayInfo")) {
            introLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundColor(getColor(R.color.white));
            pointsDeductionText = findViewById(R.id.tvPointsDeduction);
            nameSuccessText = findViewById(R.id.tvNameSuccess);
            fromSuccessText = findViewById(R.id.tvFromSuccess);
            transactionIdText = findViewById(R.id.tvTransactionIdSuccess);
            transactionIdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The id is empty until a successful payment response fills it, so a tap
                        // before then copies nothing.
                        if (transactionIdText.getText().length() > 0) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", transactionIdText.getText());
                            clipboard.setPrimaryClip(clip);
                            GeneralUtilityFunctions.showToast(QrScannerAndPay_Screen.this, "Copied!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            successMessageText = findViewById(R.id.tvSuccessMessage);
            transactionDateText = findViewById(R.id.tvTransactionDateSuccess);
            amountSuccessText = findViewById(R.id.tvAmountSuccess);
            pointsDeductedText = findViewById(R.id.tvPointsDeductedSuccess);
            doneButton = findViewById(R.id.btnDone);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageView ivShareSuccess = findViewById(R.id.ivShareSuccess);
            ivShareSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareScreenshot();
                }
            });

            //show powered by image
            try {
                // poweredByImage is assigned even when no image URL exists, because
                // prepareScreenshot later copies its drawable.
                poweredByImage = findViewById(R.id.ivPoweredBy);
                if (!GeneralUtilityFunctions.isNullOrEmpty(homeData.getPoweredByScanAndImage())) {
                    LinearLayout layout = findViewById(R.id.layoutPoweredBy);
                    Glide.with(QrScannerAndPay_Screen.this).load(homeData.getPoweredByScanAndImage()).into(poweredByImage);
                    layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The UPI app icon loads only when the intent carries a non-empty image URL.
                // Otherwise the layout's default image stays.
                if (!GeneralUtilityFunctions.isNullOrEmpty(getIntent().getStringExtra("upiImage"))) {
                    Glide.with(QrScannerAndPay_Screen.this).load(getIntent().getStringExtra("upiImage")).into(upiIconImage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            noteInput = findViewById(R.id.etNote);
            amountInput = findViewById(R.id.etAmount);
            // Numeric input stops signs and decimal points from being typed, so the parse calls
            // below only see digit strings.
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Nine digits at most, so every Integer.parseInt of the amount below fits an int.
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            if (amountInput.getText().toString().trim().length() > 0 && Integer.parseInt(amountInput.getText().toString().trim()) > 0) {
                pointsDeductionText.setVisibility(View.GONE);
            }
            upiIdText = findViewById(R.id.tvUpiId);
            upiIdText.setText(getIntent().getStringExtra("upiId"));

            nameText = findViewById(R.id.tvName);
            nameText.setText(getIntent().getStringExtra("name"));
            // Any extra that is missing reads as 0. A minPayAmount of 0 means any positive amount
            // passes the minimum check. A minPayAmountForCharges of 0 means no fee, because a
            // positive amount is never below 0.
            charges = getIntent().getIntExtra("charges", 0);
            minPayAmount = getIntent().getIntExtra("minPayAmount", 0);
            paymentAmount = getIntent().getIntExtra("paymentAmount", 0);
            minPayAmountForCharges = getIntent().getIntExtra("minPayAmountForCharges", 0);
            // topAds can be null when the extra is absent, which is why the banner block checks it
            // before use.
            TopAds topAds = (TopAds) getIntent().getSerializableExtra("topAds");
            String homeNoteWeb = getIntent().getStringExtra("homeNote");

            //show home note in layout
            try {
                // The note HTML is shown only when present. JavaScript and file access are turned
                // off before the HTML is loaded with a null base URL.
                if (!GeneralUtilityFunctions.isNullOrEmpty(homeNoteWeb)) {
                    WebView webNote = findViewById(R.id.webNote);
                    WebSettings settings = webNote.getSettings();
                    settings.setJavaScriptEnabled(false);
                    settings.setAllowFileAccess(false);
                    webNote.setVisibility(View.VISIBLE);
                    webNote.loadDataWithBaseURL(null, homeNoteWeb, "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //show top sponsor banner
            try {
                if (topAds != null && !GeneralUtilityFunctions.isNullOrEmpty(topAds.getImage())) {
                    LinearLayout topAdsLayout = findViewById(R.id.layoutTopAds);
                    GeneralUtilityFunctions.showTopAds(QrScannerAndPay_Screen.this, topAdsLayout, topAds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            payNowButton = findViewById(R.id.btnPayNow);
            payNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: login, UPI id, recipient name, a positive amount,
                    // the minimum amount, the point balance, and only then the confirm dialog.
                    // Each failure stops at its own message.
                    if (PreferenceHelper.getBoolean("ISLOGIN")) {
                        if (upiIdText.getText().toString().trim().length() == 0) {
                            GeneralUtilityFunctions.showToast(QrScannerAndPay_Screen.this, "UPI Id can not be blank");
                            return;
                        }
                        if (nameText.getText().toString().trim().length() == 0) {
                            GeneralUtilityFunctions.showToast(QrScannerAndPay_Screen.this, "Recipient name can not be blank");
                            return;
                        }
                        if (!GeneralUtilityFunctions.isNullOrEmpty(amountInput.getText().toString().trim()) && amountInput.getText().toString().trim().length() >= 0 && Integer.parseInt(amountInput.getText().toString().trim()) > 0) {
                            // For example, with minPayAmount 10 and an amount of 5, the Minimum
                            // Amount dialog appears and no confirm dialog is built.
                            if (Integer.parseInt(amountInput.getText().toString().trim()) < minPayAmount) {
                                showMessageDialog("Minimum Amount", StringHelper.appendLongAndString(new StringBuilder("Payment should be minimum "), minPayAmount, "Rs."));
                            }
                            else if (Integer.parseInt(SharePreference.getInstance().getEarningPoints()) - totalPoints < 0) {
                                try {
                                    Dialog dialog = new Dialog(QrScannerAndPay_Screen.this, android.R.style.Theme_Light);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.setContentView(R.layout.popup_not_enough_points_scan);

                                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                    tvTitle.setTextColor(getColor(R.color.red));
                                    tvTitle.setText("Not Enough points!");

                                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                                    tvMessage.setText("You don't have enough points to make payment. Earn more points and then try again.");

                                    RelativeLayout slider = dialog.findViewById(R.id.layoutSlider);
                                    RecyclerViewPager sliderPager = dialog.findViewById(R.id.rvSlider);
                                    try {
                                        // The slider appears only when home data has scan-and-pay
                                        // items. The pager's items are cleared before the new ones
                                        // are added, so reopening the dialog does not duplicate
                                        // them.
                                        if (homeData.getScanAndPaySlider() != null && homeData.getScanAndPaySlider().size() > 0) {
                                            slider.setVisibility(View.VISIBLE);
                                            sliderPager.items.clear();
                                            ArrayList<HomeSliderItem> sliders = (ArrayList<HomeSliderItem>) homeData.getScanAndPaySlider();
                                            sliderPager.items.addAll(sliders);
                                            sliderPager.refresh();
                                            sliderPager.setOnItemClickListener(new PagerAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    // Both calls pass the item's screen number and
                                                    // image, and only the first passes its URL. An empty
                                                    // URL goes through as an empty string.
                                                    if (!GeneralUtilityFunctions.isNullOrEmpty(homeData.getScanAndPaySlider().get(position).getUrl())) {
                                                        GeneralUtilityFunctions.navigateByScreenNo(QrScannerAndPay_Screen.this, homeData.getScanAndPaySlider().get(position).getScreenNo(), "", homeData.getScanAndPaySlider().get(position).getUrl(), "", null, homeData.getScanAndPaySlider().get(position).getImage());
                                                    } else {
                                                        GeneralUtilityFunctions.navigateByScreenNo(QrScannerAndPay_Screen.this, homeData.getScanAndPaySlider().get(position).getScreenNo(), "", "", "", null, homeData.getScanAndPaySlider().get(position).getImage());
                                                    }
                                                }
                                            });
                                        } else {
                                            slider.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    View shineView = dialog.findViewById(R.id.viewShine);
                                    final Animation myAnim = AnimationUtils.loadAnimation(QrScannerAndPay_Screen.this, R.anim.left_to_right);
                                    // Restarting the same animation when it ends loops the shine
                                    // sweep for as long as the dialog's view is running it.
                                    myAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            shineView.startAnimation(myAnim);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }
                                    });
                                    shineView.startAnimation(myAnim);

                                    TextView btnEarnMore = dialog.findViewById(R.id.btnEarnMore);
                                    btnEarnMore.setOnClickListener(new ScreenClickListener(QrScannerAndPay_Screen.this, QrScannerAndPay_Screen.this, dialog, 1));

                                    // The dialog is not shown once the activity is finishing, so
                                    // no window opens for an activity that is going away.
                                    if (!QrScannerAndPay_Screen.this.isFinishing()) {
                                        dialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Dialog dialog = new Dialog(QrScannerAndPay_Screen.this, android.R.style.Theme_Light);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    dialog.setContentView(R.layout.popup_confirm_payment);
                                    // Not cancelable, so back presses and outside taps leave it
                                    // open. Only its No and Yes handlers act on it.
                                    dialog.setCancelable(false);
                                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                                    String text = null;
                                    if (amountInput.getText().toString().trim().length() > 0 && Integer.parseInt(amountInput.getText().toString().trim()) > 0) {
                                        pointsDeductionText.setVisibility(View.VISIBLE);
                                        // For example, an amount of 50 with point value "10" gives
                                        // 500 points. If 50 is below minPayAmountForCharges and
                                        // charges is 5, totalPoints becomes 505 and the text reads
                                        // 500 points + 5 points(Fees) = 505 points, followed by
                                        // the wallet sentence.
                                        int points = Integer.parseInt(amountInput.getText().toString().trim()) * Integer.parseInt(homeData.getPointValue());
                                        text = points + " points";
                                        // The fee applies only below the threshold. At or above
                                        // it, totalPoints is just the converted points and no fee
                                        // text is added.
                                        if (Integer.parseInt(amountInput.getText().toString()) < minPayAmountForCharges) {
                                            totalPoints = points + charges;
                                            if (charges > 0) {
                                                text = text + " + " + charges + " points(Fees) = " + (points + charges) + " points";
                                            }
                                        } else {
                                            totalPoints = points;
                                        }
                                        text = text + " will be deducted from your wallet.";
                                        pointsDeductionText.setText(text);
                                    } else {
                                        pointsDeductionText.setVisibility(View.GONE);
                                    }
                                    tvMessage.setText(Html.fromHtml(text));
                                    AppCompatButton btnNo = dialog.findViewById(R.id.btnNo);
                                    // No closes the dialog through DialogDismissListener with code
                                    // 10, and the amount and inputs stay as they were.
                                    btnNo.setOnClickListener(new DialogDismissListener(dialog, 10));

                                    AppCompatButton btnYes = dialog.findViewById(R.id.btnYes);
                                    // The confirmation action goes to MultiClickListener with code
                                    // 1, together with this activity and the dialog.
                                    btnYes.setOnClickListener(new MultiClickListener(1, QrScannerAndPay_Screen.this, dialog));
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            GeneralUtilityFunctions.showToast(QrScannerAndPay_Screen.this, "Please Enter Amount");
                            amountInput.requestFocus();
                        }
                    } else {
                        GeneralUtilityFunctions.showLoginPopup(QrScannerAndPay_Screen.this);
                    }
                }
            });
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every edit. An empty or zero amount hides the deduction line, and
                    // any positive amount rebuilds the line and totalPoints.
                    if (amountInput.getText().toString().trim().length() > 0 && Integer.parseInt(amountInput.getText().toString().trim()) > 0) {
                        if (amountInput.getText().toString().startsWith(".")) {
                            Toast.makeText(QrScannerAndPay_Screen.this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        } else {
                            if (amountInput.getText().toString().equals("0")) {
                                pointsDeductionText.setVisibility(View.GONE);
                            } else {
                                pointsDeductionText.setVisibility(View.VISIBLE);
                            }
                            // This path uses long arithmetic. For example, the largest nine-digit
                            // amount, 999999999, times point value 10 gives 9999999990 points,
                            // which fits a long.
                            long amount = Long.parseLong(amountInput.getText().toString().trim());
                            long points = amount * Long.parseLong(homeData.getPointValue());
                            String text = points + " points";
                            // This first value is always overwritten by one of the two branches
                            // just below.
                            totalPoints = charges + points;
                            if (Integer.parseInt(amountInput.getText().toString()) < minPayAmountForCharges) {
                                totalPoints = points + charges;
                                if (charges > 0) {
                                    text = StringHelper.appendLongAndString(StringHelper.newConcatBuilder(text, " + ").append(charges).append(" points(Fees) = "), totalPoints, " points");
                                }
                            } else {
                                totalPoints = points;
                            }
                            text = PreferenceHelper.concatStrings(text, " will be deducted from your wallet.");
                            pointsDeductionText.setText(text);
                        }
                    } else {
                        pointsDeductionText.setVisibility(View.GONE);
                    }
                }
            });

            // Setting a preset amount fires the watcher above, so the deduction line and
            // totalPoints are ready before the user types anything.
            if (paymentAmount > 0) {
                amountInput.setText("" + paymentAmount);
            }
            amountInput.requestFocus();
            // Puts the cursor after the preset digits so that further typing appends to them.
            amountInput.setSelection(amountInput.getText().length());
        } else {
            introLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            rootLayout.setBackgroundColor(getColor(R.color.white));
            AppCompatButton btnLetsStart = findViewById(R.id.btnLetsStart);
            btnLetsStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check camera permission
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        startQRScanScreen();
                    }
                }
            });
        }

        //open payment history
        ImageView ivHistory = findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    // Opens the history list with type "35" and its title as extras. Guests get
                    // the login popup instead.
                    startActivity(new Intent(QrScannerAndPay_Screen.this, EarningHistory_Screen.class).putExtra("type", "35").putExtra("title", "Scan and Pay History"));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(QrScannerAndPay_Screen.this);
                }
            }
        });

        //click on points
        LinearLayout layPoints = findViewById(R.id.layoutPoints);
        layPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(QrScannerAndPay_Screen.this, WalletDetails_Screen.class));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(QrScannerAndPay_Screen.this);
                }
            }
        });
        pointsText = findViewById(R.id.tvPoints);
        // Shows the stored earning points as they are. onPaymentResponse rewrites this after a
        // successful payment.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());

        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the result view's values into the views of a separate layout, picks a status icon and
     * shows a loader. After 1000 ms on the main looper it captures that layout as a bitmap on a
     * white background, saves it and shares it with shareText. The copies are made before the
     * delayed capture so the bitmap shows the current values.
     */
    public final void prepareScreenshot() {
        ImageView ivPoweredByScreenShot = findViewById(R.id.ivPoweredBySS);
        ImageView ivUpiIconScreenShot = findViewById(R.id.ivIconUpiSS);
        try {
            // Each image copy has its own try block, so a missing drawable or an unassigned view
            // on one side does not stop the other copy or the share.
            ivPoweredByScreenShot.setImageDrawable(poweredByImage.getDrawable());
            ivPoweredByScreenShot.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ivUpiIconScreenShot.setImageDrawable(upiIconImage.getDrawable());
            ivUpiIconScreenShot.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //set data in screenshot layout
        TextView tvTransectionDateSS = findViewById(R.id.tvTransactionDateSS);
        TextView tvTransactionIdSS = findViewById(R.id.tvTransactionIdSS);
        TextView tvFromSS = findViewById(R.id.tvFromSS);
        TextView tvUpiIdSS = findViewById(R.id.tvUpiIdSS);
        TextView tvNameSS = findViewById(R.id.tvNameSS);
        TextView tvAmountSS = findViewById(R.id.tvAmountSS);
        TextView tvMessageSS = findViewById(R.id.tvSuccessMessageSS);
        LinearLayout screenShotLayout = findViewById(R.id.layoutScreenShot);
        ImageView ivStatusScreenShot = findViewById(R.id.ivPaymentStatusSS);
        // The success icon appears only when updatePaymentStatus has set "1". Any other state,
        // including a share made while pending, gets the pending icon.
        ivStatusScreenShot.setImageResource(paymentStatus.equals("1") ? R.drawable.ic_success_payment : R.drawable.ic_pending);

        tvNameSS.setText(nameText.getText());
        tvFromSS.setText(fromSuccessText.getText());
        tvTransactionIdSS.setText(transactionIdText.getText());
        tvUpiIdSS.setText(upiIdText.getText());
        // The amount is read from the input field, not from the payment response.
        tvAmountSS.setText("₹ " + amountInput.getText());
        tvTransectionDateSS.setText(transactionDateText.getText());
        tvMessageSS.setText(successMessageText.getText());

        GeneralUtilityFunctions.showLoader(QrScannerAndPay_Screen.this);
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GeneralUtilityFunctions.dismissLoader();
                    int color = getColor(R.color.white);
                    GeneralUtilityFunctions.shareImage(QrScannerAndPay_Screen.this,
                            GeneralUtilityFunctions.saveShareImage(QrScannerAndPay_Screen.this, GeneralUtilityFunctions.captureLayoutBitmap(screenShotLayout, color)),
                            shareText);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void showMessageDialog(String title, String message) {
        try {
            Dialog dialog = new Dialog(QrScannerAndPay_Screen.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_message_notify);
            dialog.setCancelable(false);
            Button button = dialog.findViewById(R.id.btnOk);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);

            button.setOnClickListener(new DialogDismissListener(dialog, 8));

            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 runs the screenshot share again, but only on Android 11 or newer.
        if (requestCode == 111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            prepareScreenshot();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 111 runs the share again whatever the grant results are. Code 222 is the camera
        // request made by the intro's start button.
        if (requestCode == 111) {
            prepareScreenshot();
        } else if (requestCode == 222) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQRScanScreen();
            } else {
                GeneralUtilityFunctions.showToast(QrScannerAndPay_Screen.this, "Allow camera permission!");
            }
        }
    }

    public void startQRScanScreen() {
        // Saves the flag so the next launch of this screen shows the payment form. finish() takes
        // this screen off the back stack, so the scanner does not return to the intro.
        SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
        startActivity(new Intent(QrScannerAndPay_Screen.this, QrScaneer_Screen.class));
        finish();
    }

    //payment response
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void onPaymentResponse(FinalWithdrawPointsResponseModel response) {
        try {
            // matches takes a regular expression, but with the plain digit patterns "1" and "0" it
            // behaves like an equality check.
            if (response.getStatus().matches("1")) {
                shareText = response.getShareText();
                // The balance returned by the server replaces the stored one, and the top points
                // text reads it back from storage.
                SharePreference.getInstance().putString("EarningPoints",response.getEarningPoint());
                pointsText.setText(SharePreference.getInstance().getEarningPoints());
                nameSuccessText.setText(nameText.getText());
                fromSuccessText.setText(response.getPaymentPartner());
                transactionIdText.setText(response.getTxnID());
                transactionDateText.setText(GeneralUtilityFunctions.formatDateTime(response.getEntryDate()));
                amountSuccessText.setText("₹ " + amountInput.getText());
                // Shows totalPoints as the confirm dialog or the amount watcher last computed it,
                // fee included where one applied.
                pointsDeductedText.setText("" + totalPoints);

                try {
                    // The null check stops a second response from starting a second timer while
                    // one is still running.
                    if (countDownTimer == null) {
                        // Ticks every 2 seconds for up to 16 seconds, and each tick starts a
                        // status check for the shown transaction id. The pollCount guard allows at
                        // most 8 checks in all.
                        countDownTimer = new CountDownTimer(16000, 2000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (pollCount < 8) {
                                    pollCount++;
                                    CheckScanAndPayStatus_Async checkStatus = new CheckScanAndPayStatus_Async(QrScannerAndPay_Screen.this, transactionIdText.getText().toString());
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Clearing the field when time runs out lets a later successful
                                // response start a new timer, though pollCount stays where it is.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (response.getStatus().matches("0")) {
                // Status "0" re-enables the amount and note fields and shows Pay Now again so the
                // user can retry.
                resetInputs();
                showMessageDialog(getString(R.string.app_name), response.getMessage());
            } else {
                paymentInProgress = false;
                upiIconImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.GONE);
                showMessageDialog(getString(R.string.app_name), response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes both inputs enabled, focusable and clickable again, shows Pay Now and the UPI icon,
     * and hides the progress bar and text.
     */
    public final void resetInputs() {
        paymentInProgress = false;
        amountInput.setEnabled(true);
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.setClickable(true);
        amountInput.invalidate();
        noteInput.setEnabled(true);
        noteInput.setFocusable(true);
        noteInput.setFocusableInTouchMode(true);
        noteInput.setClickable(true);
        noteInput.invalidate();
        payNowButton.setVisibility(View.VISIBLE);
        upiIconImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void updatePaymentStatus(FinalWithdrawPointsResponseModel response) {
        try {
            if (response.getStatus().matches("1")) {
                paymentInProgress = false;
                // Setting "1" stops onStop from making its final check and makes the shared
                // screenshot show the success icon.
                paymentStatus = "1";
                GeneralUtilityFunctions.logFeatureEvent(this, "Scan_Pay_Success", "eldeLin_Scan_Pay_Success");
                // The timer is cancelled on the first success so no more status checks are
                // started.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.GONE);
                upiIconImage.setVisibility(View.INVISIBLE);
                successMessageText.setText("Payment Successful!");
                doneButton.setText("Done");

                //show success screen
                paymentLayout.setVisibility(View.GONE);
                paymentSuccessLayout.setVisibility(View.VISIBLE);

                animationView.setAnimation(R.raw.lottie_win);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            } else {
                // A pollCount of 8 means the last allowed check has been started, so its
                // non-success result ends polling with the pending view.
                if (pollCount == 8) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    paymentInProgress = false;
                    successMessageText.setText("Payment is Pending");
                    doneButton.setText("Ok");
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.GONE);
                    upiIconImage.setVisibility(View.INVISIBLE);

                    //show pending screen
                    paymentLayout.setVisibility(View.GONE);
                    paymentSuccessLayout.setVisibility(View.VISIBLE);

                    animationView.setAnimation(R.raw.pending_anim);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // While a payment is in progress, back shows a cancelable wait dialog and the activity
        // stays open. Otherwise the default back behaviour runs.
        if (paymentInProgress) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_message_notify);
            dialog.setCancelable(true);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("Please Wait");
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            animationView.setAnimation(R.raw.pending_anim);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText("Your payment is in process...");
            Button button = dialog.findViewById(R.id.btnOk);
            // OK closes the wait dialog through DialogDismissListener with code 9.
            button.setOnClickListener(new DialogDismissListener(dialog, 9));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
