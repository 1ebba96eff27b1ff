/*
 * Screen where a signed-in user types a coupon code to redeem it, and which also shows giveaway
 * codes, social platform links, a help video button, notes and top ads. onCreate loads cached home
 * data from preferences, looks up the views, wires the click handlers and starts
 * GetGiveawayGiftList_Async with this activity. The claim button starts SaveGiveawayGift_Async
 * with the trimmed code. showCouponResult turns a PromoCode_Model into a reward or message dialog,
 * and bindPromoData fills the lower sections from one. Both use views and fields set in onCreate
 * (homeData, pointsText, socialRecycler, howToButton, notesView, notePrefix), so they must only
 * run after onCreate has finished.
 */
package app.eldelin.rewards.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.PromoCodeList_Adapter;
import app.eldelin.rewards.adapter.PromoSocialMediaList_Adapter;
import app.eldelin.rewards.async.GetGiveawayGiftList_Async;
import app.eldelin.rewards.async.SaveGiveawayGift_Async;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.PromoCode_Model;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.DialogDismissListener;
import com.valmenex.PreferenceHelper;
import com.valmenex.ScreenClickListener;

/**
 * Activity whose public fields hold the looked-up views and the loaded data, shared between
 * onCreate, the click handlers and the two public binding methods.
 */
public class PromoCode_Screen extends AppCompatActivity {

    public RelativeLayout mainLayout;
    public LinearLayout pointsLayout, claimLayout;

    /**
     * Read from preferences under "HomeData". onCreate uses its task balance, and showCouponResult
     * uses its celebration Lottie URL.
     */
    public MainResponseModel homeData;
    public static final int defaultValue = 0;
    public LinearLayout taskLayout;
    public TextView taskBalanceText;

    /**
     * Set by bindPromoData. The list click handlers read it when clicked, so an adapter position
     * indexes the lists held at that moment.
     */
    public PromoCode_Model promoData;
    public EditText couponInput;
    public RecyclerView socialRecycler;
    public AppCompatButton howToButton;
    public TextView notesView, pointsText;
    /**
     * Red "Note:-" prefix built at the end of onCreate and prepended to the note text in
     * bindPromoData.
     */
    public SpannableString notePrefix;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);

        // A fresh Gson instance is passed so the stored JSON can be turned back into a
        // MainResponseModel.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        mainLayout = findViewById(R.id.main);
        TextView titleTextView = findViewById(R.id.tvTitle);
        taskLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);
        notesView = findViewById(R.id.Promo_Notes);

        titleTextView.setSelected(true);

        // The task balance row shows only when the cached data has a task balance and the
        // PreferenceHelper login flag is true. Otherwise it is hidden.
        if (homeData.getTaskBalance()!= null && PreferenceHelper.getBoolean("ISLOGIN")){

            taskLayout.setVisibility(VISIBLE);
            // The task points and the point value go to formatQuotient with a rupee-sign prefix,
            // and the result is shown after " + ".
            taskBalanceText.setText(" + "+GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(),homeData.getPointValue(),"\u20B9 "));
        }else {
            taskLayout.setVisibility(GONE);
        }

        couponInput = findViewById(R.id.etCouponCode);
        // Adds letter spacing once the field holds any text, so typed codes look spaced out.
        couponInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged runs before the edit is applied, so the length check is posted
                // to run afterwards. Typing the first character posts a check that sees length 1
                // and sets 0.2f. Deleting the last one sees 0 and sets 0f.
                couponInput.post(() -> {
                    couponInput.setLetterSpacing(couponInput.getText().toString().length() > 0 ? 0.2f : 0f);
                });
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {}
        });

        claimLayout = findViewById(R.id.layoutBtnClaim);
        howToButton = findViewById(R.id.btnHowToClaim);

        claimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralUtilityFunctions.disableViewTemporarily(PromoCode_Screen.this, claimLayout);
                // This login check reads SharePreference, while the history, wallet and
                // task-balance checks read PreferenceHelper.
                if (SharePreference.getInstance().getBoolean("ISLOGIN"))
                {
                    // The code is trimmed before checking, so input made only of spaces counts as
                    // empty and gets the toast. The same trimmed string is sent.
                    if(couponInput.getText().toString().trim().length() >0) {
                        // The request object is not kept. Its constructor receives the activity
                        // and the code.
                        new SaveGiveawayGift_Async(PromoCode_Screen.this,couponInput.getText().toString().trim());
                    }
                    else {
                        GeneralUtilityFunctions.showToast(PromoCode_Screen.this, "Enter Coupon Code");
                    }
                }
                else
                    GeneralUtilityFunctions.showLoginPopup(PromoCode_Screen.this);
            }
        });

        socialRecycler = findViewById(R.id.rvSocialPlatforms);
        findViewById(R.id.ivHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    // The history screen is opened with type "19" and a fixed title so it lists
                    // coupon code earnings.
                    startActivity(new Intent(PromoCode_Screen.this, EarningHistory_Screen.class).putExtra("type", "19").putExtra("title", "Coupon Code History"));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(PromoCode_Screen.this);
                }
            }
        });

        pointsLayout = findViewById(R.id.layoutPoints);
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(PromoCode_Screen.this, WalletDetails_Screen.class));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(PromoCode_Screen.this);
                }
            }
        });

        pointsText = findViewById(R.id.tvPoints);
        // Shows the stored balance. It is refreshed again when a success dialog is dismissed.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());

        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        // The gift list fetch starts on every onCreate, so a recreated activity fetches again.
        new GetGiveawayGiftList_Async(this);

        notePrefix = new SpannableString("Note:-");
        // The span covers indices 0 to 6, which is all six characters of "Note:-", so the whole
        // prefix is red.
        notePrefix.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Branches on the status string. "1" stores the new balance and shows the reward dialog. "0"
     * or "2" shows a message dialog. Any other status shows nothing.
     */
    public final void showCouponResult(PromoCode_Model data) {
        if (data.getStatus().equals("1")) {
            // The new balance is saved before the dialog is built, so the dismiss listener below
            // reads the updated value.
            SharePreference.getInstance().putString("EarningPoints", data.getEarningPoint());
            GeneralUtilityFunctions.logFeatureEvent(PromoCode_Screen.this, "Giveaway", "Giveaway Got Reward");

            String rewardPoints = data.getCouponPoints();
            // A full-screen light-theme dialog with a semi-transparent background and translucent
            // status bar, so the screen shows through.
            Dialog resultDialog = new Dialog(this, android.R.style.Theme_Light);
            resultDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            resultDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The dialog cannot be closed by back or by an outside tap. It closes only through the
            // listener set on btnOk.
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setContentView(R.layout.popup_win);

            TextView pointsTextView = resultDialog.findViewById(R.id.tvPoints);
            GeneralUtilityFunctions.animateCounter(pointsTextView, rewardPoints);

            LottieAnimationView lottieView = resultDialog.findViewById(R.id.animation_view);
            GeneralUtilityFunctions.loadLottieFromUrl(lottieView, homeData.getCelebrationLottieUrl());

            // Only the end callback does work: it hides the Lottie view after one play, so the
            // celebration does not stay on screen. The start overrides just call super.
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation, boolean isReverse) {super.onAnimationStart(animation, isReverse);}
                @Override public void onAnimationEnd(Animator animation) {super.onAnimationEnd(animation);lottieView.setVisibility(GONE);}
                @Override public void onAnimationStart(Animator animation) {super.onAnimationStart(animation);}
            });

            TextView pointsLabel = resultDialog.findViewById(R.id.lblPoints);
            AppCompatButton confirmButton = resultDialog.findViewById(R.id.btnOk);

            // The label is singular for values up to 1 and plural otherwise. For example "1" gives
            // "Point" and "25" gives "Points". A non-numeric value such as "" throws
            // NumberFormatException and falls back to "Points".
            try {
                pointsLabel.setText(Integer.parseInt(rewardPoints) <= 1 ? "Point" : "Points");
            } catch (Exception e) {
                e.printStackTrace();
                pointsLabel.setText("Points");
            }

            confirmButton.setOnClickListener(new DialogDismissListener(resultDialog, 6));

            // On dismiss, coins are animated from mainLayout toward the points row, and the
            // balance text is reloaded from storage.
            resultDialog.setOnDismissListener(dialog -> {
                GeneralUtilityFunctions.playCoinAnimation(this, mainLayout, pointsLayout);
                pointsText.setText(SharePreference.getInstance().getEarningPoints());
            });

            // The dialog is shown only while the activity is not finishing and the dialog is not
            // already up. The Lottie animation is made visible and played 500 ms after show.
            if (!this.isFinishing() && !resultDialog.isShowing()) {
                resultDialog.show();
                new Handler().postDelayed(() -> {
                    lottieView.setVisibility(VISIBLE);
                    lottieView.playAnimation();
                }, 500);
            }

        } else if (data.getStatus().equals("0") || data.getStatus().equals("2")) {
            try {
                Dialog messageDialog = new Dialog(this, android.R.style.Theme_Light);
                messageDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                messageDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                messageDialog.setContentView(R.layout.popup_message_notify);
                messageDialog.setCancelable(false);

                Button actionButton = messageDialog.findViewById(R.id.btnOk);
                TextView titleText = messageDialog.findViewById(R.id.tvTitle);
                titleText.setText("Daily Coupon");
                titleText.setSelected(true);

                TextView messageText = messageDialog.findViewById(R.id.tvMessage);
                messageText.setText(data.getMessage());

                // The button keeps the layout's text unless the response supplies a non-empty
                // button name.
                if (!GeneralUtilityFunctions.isNullOrEmpty(data.getBtnName())) {
                    actionButton.setText(data.getBtnName());
                }

                // ScreenClickListener receives the dialog and the full response, so the button's
                // action depends on the data.
                actionButton.setOnClickListener(new ScreenClickListener(this, messageDialog, data));

                if (!this.isFinishing()) {
                    messageDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the data, then fills the sections independently. The social grid, help button and
     * note text each depend only on their own field. Codes, HTML note and top ads are each wrapped
     * in their own try, so one failing does not stop the others.
     */
    public final void bindPromoData(PromoCode_Model data) {
        promoData = data;

        // Social platforms in a 3-column grid
        if (promoData.getSocialMedia() != null && promoData.getSocialMedia().size() > 0) {
            socialRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            PromoSocialMediaList_Adapter socialAdapter = new PromoSocialMediaList_Adapter(this, promoData.getSocialMedia(), new PromoSocialMediaList_Adapter.ClickListener() {
                @Override public void onItemClick(int position) {
                    // The URL is taken from the stored promoData at the tapped position.
                    GeneralUtilityFunctions.openUrl(PromoCode_Screen.this, promoData.getSocialMedia().get(position).getUrl());
                }
            });
            socialRecycler.setAdapter(socialAdapter);
        }
        // The codes, the note and the top ads are bound whether or not the social list has rows.
        {

            // Giveaway / promo codes list
            try {
                LinearLayout codesListLayout = findViewById(R.id.layoutGiveawayCodes);

                // The codes section is shown with a vertical list only when codes exist. Otherwise
                // the whole section is hidden.
                if (promoData.getGiveawayCodeList() != null && promoData.getGiveawayCodeList().size() > 0) {
                    codesListLayout.setVisibility(VISIBLE);
                    RecyclerView codesRecycler = findViewById(R.id.rvGiveawayCodeList);
                    PromoCodeList_Adapter codeAdapter = new PromoCodeList_Adapter(this, promoData.getGiveawayCodeList(), new PromoCodeList_Adapter.ClickListener() {
                        // Row clicks do nothing, and only the copy and action buttons respond.
                        @Override public void onItemClick() {}
                        @Override public void onCopyClick(int pos) {
                            String code = promoData.getGiveawayCodeList().get(pos).getCouponCode();
                            // A null coupon code is skipped silently. Otherwise it is put on the
                            // clipboard as plain text and a toast confirms it.
                            if (code != null) {
                                ClipboardManager clipboard = (ClipboardManager) PromoCode_Screen.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text", code);
                                clipboard.setPrimaryClip(clip);
                                GeneralUtilityFunctions.showToast(PromoCode_Screen.this, "Copied!");
                            }
                        }
                        @Override public void onActionClick(int pos) {
                            // A row with a button name navigates to the screen number it carries,
                            // with empty extra arguments. A row without one falls back to the same
                            // copy as onCopyClick.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(promoData.getGiveawayCodeList().get(pos).getBtnName())) {
                                GeneralUtilityFunctions.navigateByScreenNo(PromoCode_Screen.this, promoData.getGiveawayCodeList().get(pos).getScreenNo(), "", "", "", "", "");
                            } else {
                                String code = promoData.getGiveawayCodeList().get(pos).getCouponCode();
                                if (code != null) {
                                    ClipboardManager clipboard = (ClipboardManager) PromoCode_Screen.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Copied Text", code);
                                    clipboard.setPrimaryClip(clip);
                                    GeneralUtilityFunctions.showToast(PromoCode_Screen.this, "Copied!");
                                }
                            }
                        }
                    });
                    codesRecycler.setLayoutManager(new LinearLayoutManager(this));
                    codesRecycler.setAdapter(codeAdapter);
                } else {
                    codesListLayout.setVisibility(GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("giveaway", "setData: " + e.getMessage());
            }

            // Note section
            try {
                // The web note is shown only when the HTML note is non-empty. Otherwise the
                // WebView keeps its layout visibility.
                if (!GeneralUtilityFunctions.isNullOrEmpty(promoData.getHomeNote())) {
                    WebView noteWebView = findViewById(R.id.webNote);
                    noteWebView.getSettings().setJavaScriptEnabled(true);
                    noteWebView.setVisibility(VISIBLE);
                    // The HTML is loaded with a null base URL and JavaScript enabled, as UTF-8
                    // text/html.
                    noteWebView.loadDataWithBaseURL(null, promoData.getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Top ads section
            LinearLayout adsLayout;
            try {
                adsLayout = findViewById(R.id.layoutTopAds);

                // Top ads are shown only when an ad object exists and has a non-empty image.
                if (promoData.getTopAds() != null && !GeneralUtilityFunctions.isNullOrEmpty(promoData.getTopAds().getImage())) {
                    GeneralUtilityFunctions.showTopAds(PromoCode_Screen.this, adsLayout, promoData.getTopAds());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // How To Claim button
        if (!GeneralUtilityFunctions.isNullOrEmpty(promoData.getHelpVideoUrl())) {
            howToButton.setVisibility(VISIBLE);
            howToButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    GeneralUtilityFunctions.openUrl(PromoCode_Screen.this, promoData.getHelpVideoUrl());
                }
            });
        } else {
            howToButton.setVisibility(GONE);
        }

        // Note text
        if (!GeneralUtilityFunctions.isNullOrEmpty(promoData.getNote())) {
            notesView.setVisibility(VISIBLE);
            String notes = promoData.getNote();
            // The note is shown as the red "Note:-" prefix, a space, then the note text.
            notesView.setText(TextUtils.concat(notePrefix, " ", notes));
        } else {
            notesView.setVisibility(GONE);
        }
    }


}
