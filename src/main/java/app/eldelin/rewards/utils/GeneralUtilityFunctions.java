/*
 * Static helpers shared by the app's screens: system-bar theming, toasts, modal dialogs built on a
 * translucent full-screen Dialog, URL and intent launching, analytics logging, and a router,
 * navigateByScreenNo, that maps a screen-number string to an activity, tab, popup, browser or
 * offer-wall SDK. Static fields carry state between calls. loaderDialog and reviewDialog are
 * reused so that a second copy is not built while one is showing. lastClickTime debounces routing.
 * The web-loader fields tie the screen 15 flow in navigateByScreenNo to finishWebLoader, whose
 * finally block resets them. Many helpers catch every exception and only print it.
 */
package app.eldelin.rewards.utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.eldelin.rewards.ApplicationManager;
import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.DaliyBonus_Screen;
import app.eldelin.rewards.activity.EarningHistory_Screen;
import app.eldelin.rewards.activity.Feddback_Screen;
import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.activity.Invite_Screen;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.activity.OfferList_Screen;
import app.eldelin.rewards.activity.PromoCode_Screen;
import app.eldelin.rewards.activity.QrScaneer_Screen;
import app.eldelin.rewards.activity.QrScannerAndPay_Screen;
import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.activity.WalletDetails_Screen;
import app.eldelin.rewards.activity.Webshow_Screen;
import app.eldelin.rewards.activity.WithdrawList_Screen;
import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.activity.myDetails_Screen;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.TopAds;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.library.ratingbar.BaseRatingBar;
import com.library.ratingbar.RotationRatingBar;
import com.valmenex.DialogActionClickListener;
import com.valmenex.DialogDismissListener;
import com.valmenex.DismissAndFinishClickListener;
import com.valmenex.ValmeNex;
import com.valmenex.PreferenceHelper;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;
import com.pubscale.sdkone.offerwall.models.Reward;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.youmi.overseas.android.YoumiOffersWallSdk;

public class GeneralUtilityFunctions {

    /**
     * Matches exactly ten digits whose first digit is 6 to 9. For example "9876543210" matches,
     * while "5876543210" or any 11-digit string does not. The case-insensitive flag has no effect
     * on digits.
     */
    public static final Pattern phonePattern = Pattern.compile("^[6-9]\\d{9}$", Pattern.CASE_INSENSITIVE);

    /**
     * State of the one web loader that case 15 of navigateByScreenNo runs at a time. A new run
     * overwrites these fields, and finishWebLoader clears them in its finally block.
     */
    public static Dialog webLoaderDialog;
    public static Handler webLoaderHandler;
    public static WebView webView;
    /**
     * Holds the last market, intent or http(s) URL seen as a loader page started, and
     * finishWebLoader opens it. When it is empty, finishWebLoader passes the empty string on to
     * openUrl, which returns at its empty check.
     */
    public static String pendingUrl = "";
    public static Dialog loaderDialog, reviewDialog;
    public static Activity currentActivity;
    /**
     * elapsedRealtime value of the last call to navigateByScreenNo that passed the debounce. It
     * starts at 0, so the first call passes once the device has been up for more than a second.
     */
    public static long lastClickTime;

    public static void applyStatusBarTheme(Activity activity) {
        Window window = activity.getWindow();

        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );

        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        window.setNavigationBarColor(activity.getColor(R.color.app_color));
        // The status-bar color is chosen by the activity's runtime class. The sign-in screen gets
        // white with the light-status-bar flag, the invite screen depends on the ISLOGIN
        // preference, and every other class falls to app_color.
        if (activity instanceof frist_Screen) {
            window.setStatusBarColor(activity.getColor(R.color.app_color));
        } else if (activity instanceof Singin_Screen) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(activity.getColor(R.color.white));
        } else if (activity instanceof QrScaneer_Screen) {
            window.setStatusBarColor(activity.getColor(R.color.black_transparent));
        } else if (activity instanceof PromoCode_Screen) {
            window.setStatusBarColor(Color.parseColor("#74D9D1"));
        } else if (activity instanceof Invite_Screen) {

            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                window.setStatusBarColor(Color.parseColor("#FA71AE"));
            } else {
                window.setStatusBarColor(activity.getColor(R.color.app_color));
            }
        } else {

            window.setStatusBarColor(activity.getColor(R.color.app_color));
        }
        // This flag makes the window paint the status and navigation bar colors set above.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Centers the short toast on screen instead of the default bottom position.
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Renders the layout into a new ARGB_8888 bitmap of its current width and height, so the
     * layout must already be measured; a zero width or height makes createBitmap throw. If the
     * layout has a background drawable, it is painted first; otherwise backgroundColor fills the
     * canvas. Then layout.draw paints the view over it.
     */
    public static Bitmap captureLayoutBitmap(LinearLayout layout, int backgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(
                layout.getWidth(),
                layout.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        Drawable background = layout.getBackground();

        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(backgroundColor);
        }

        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Builds and shows a non-cancelable full-screen loader only when none is showing, so repeated
     * calls while one is visible do nothing. dismissLoader hides it, and any exception during
     * creation is printed and swallowed.
     */
    public static void showLoader(Context context) {
        try {
            if (loaderDialog == null || !loaderDialog.isShowing()) {
                loaderDialog = new Dialog(context, android.R.style.Theme_Light);
                loaderDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                // requestWindowFeature has to run before setContentView, or the platform throws.
                loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loaderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                loaderDialog.setCancelable(false);
                loaderDialog.setContentView(R.layout.popup_loader);
                loaderDialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rating popup: below four stars it keeps the user in the app with a message and a close icon;
     * at four or more it offers a button that opens the app's store listing and records the
     * redirect in preferences.
     */
    public static void showReviewPopup(Context context) {
        // A dialog that exists and is showing blocks a second copy. The dismiss listener below
        // resets the field to null, so the next call builds a fresh dialog.
        if (reviewDialog == null || !reviewDialog.isShowing()) {
            try {
                reviewDialog = new Dialog(context, android.R.style.Theme_Light);
                reviewDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reviewDialog.setContentView(R.layout.popup_give_review);

                TextView tvMessage = reviewDialog.findViewById(R.id.tvMessage);
                TextView tvRateUs = reviewDialog.findViewById(R.id.tvRateUs);
                ImageView ivClose = reviewDialog.findViewById(R.id.ivClose);

                ImageView ivArrow = reviewDialog.findViewById(R.id.ivArrow);
                Animation upDownAnimation = AnimationUtils.loadAnimation(context, R.anim.up_down_animation);

                upDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The hint arrow is hidden when its up-down animation ends.
                        ivArrow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


                ivArrow.startAnimation(upDownAnimation);

                RotationRatingBar ratingBar = reviewDialog.findViewById(R.id.ratingBar);
                ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float v) {
                        // For example, a rating of 3.5 shows the message and the close icon and
                        // hides the rate button, while 4.0 does the opposite. INVISIBLE keeps each
                        // view's space, so the layout does not shift as the rating changes.
                        tvMessage.setVisibility(v < 4 ? View.VISIBLE : View.INVISIBLE);
                        tvRateUs.setVisibility(v < 4 ? View.INVISIBLE : View.VISIBLE);
                        ivClose.setVisibility(v < 4 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                // Handle Rate Us button click
                tvRateUs.setOnClickListener(view -> {
                    // Below 4.0 the click only shows a toast when no star is chosen, and otherwise
                    // leaves the dialog open. At 4.0 and above it closes the dialog and goes to
                    // the store.
                    float ratingValue = ratingBar.getRating();
                    if (ratingValue < 4.0f) {
                        if (ratingBar.getRating() <= 0) {
                            showToast(context, "Please select rating stars");
                            return;
                        }
                    } else {
                        reviewDialog.dismiss();
                        // Reads the redirect counter, adds one and stores it back.
                        // SharePreference.putInt takes the value first and the key second.
                        SharePreference.getInstance().putInt(SharePreference.getInstance().getInt("ratePopupMoveToPlayStoreCount") + 1, "ratePopupMoveToPlayStoreCount");
                        SharePreference.getInstance().putBoolean("isReviewGiven", true);
                        String appPackageName = context.getPackageName();
                        try {
                            // The market scheme targets an installed store app. If nothing handles
                            // it, the same listing is opened through its http URL instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });

                ivClose.setOnClickListener(view -> reviewDialog.dismiss());
                // Resetting the static field here is what lets the guard at the top of the method
                // build the popup again later.
                reviewDialog.setOnDismissListener(dialog -> {
                    reviewDialog = null;
                });
                reviewDialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("ratingbar", "showReviewPopup: " + exception.getMessage());
            }
        }
    }

    /**
     * Writes bmp as a full-quality JPEG to payment.jpg inside the cache's shared_images folder,
     * replacing the previous image. It returns that path whether or not the write succeeded; an
     * IOException is only printed.
     */
    public static String saveShareImage(AppCompatActivity activity, Bitmap bmp) {
        File f = new File(activity.getCacheDir(), "shared_images");
        try {
            f.mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(f + "/payment.jpg");
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The returned absolute path is the form shareImage expects before it turns the path into
        // a FileProvider URI.
        return f.getAbsolutePath() + "/" + "payment.jpg";
    }

    /**
     * Logs an analytics event named EventName. ItemId goes in as the item id, alongside fixed
     * item-name and content-type strings, so events of one name are told apart by ItemId. Failures
     * are printed, not thrown.
     */
    public static void logFeatureEvent(Context context, String EventName, String ItemId) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, ItemId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "FeatureUsabilityItemId");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FeatureUsabilityEvent");
            firebaseAnalytics.logEvent(EventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides totalPoints by pointPerRupees, drops a trailing zero fraction and prefixes symbole.
     * For example "250" and "10" give 25.0, printed as "25.0", then "25", so the result is symbole
     * + "25"; "255" and "10" give symbole + "25.5". Non-numeric text makes parseDouble throw,
     * which yields "". A zero divisor gives Infinity or NaN as text, not an exception.
     */
    public static String formatQuotient(String totalPoints, String pointPerRupees, String symbole) {
        try {
            double result = (Double.parseDouble(totalPoints) * 1.0) / Double.parseDouble(pointPerRupees);
            String formattedResult = String.valueOf(result);
            if (formattedResult.endsWith(".00")) {
                formattedResult = formattedResult.replace(".00", "");
            }
            if (formattedResult.endsWith(".0")) {
                formattedResult = formattedResult.replace(".0", "");
            }
            return symbole + formattedResult;
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Treats null, whitespace-only text and the literal word null after trimming as empty. The
     * word check is case-sensitive, so " null " is empty and "NULL" is not.
     */
    public static boolean isNullOrEmpty(String incomingValue) {
        return (incomingValue == null || incomingValue.trim().equals("null") || incomingValue.trim().length() <= 0);
    }

    /**
     * Non-cancelable message dialog. Its OK button is handled by DismissAndFinishClickListener,
     * given the dialog, isFinished, the activity and mode 1. A null activity does nothing, and the
     * dialog is shown only while the activity is not finishing.
     */
    public static void showAlertDialog(final Activity activity, final String title, String message, final boolean isFinished) {
        try {
            if (activity != null) {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_message_notify);
                dialog.setCancelable(false);
                Button buttonOk = dialog.findViewById(R.id.btnOk);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(title);
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(message);
                buttonOk.setOnClickListener(new DismissAndFinishClickListener(dialog, isFinished, activity, 1));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("notifycatch", "Alert: " + exception.getMessage());
        }
    }

    /**
     * Returns true only when the installer package recorded for this app is one of the two listed
     * package names. An install with no recorded installer gives null and so false.
     */
    public static boolean isInstalledFromPlayStore(Activity activity) {
        final List<String> PLAY_STORE_FEEDBACK = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        return installer != null && PLAY_STORE_FEEDBACK.contains(installer);
    }

    /**
     * Routes a screen-number string to a destination; title, url, id, taskId and image are read
     * only by the cases that need them. A call within 1000 ms of the last accepted one returns at
     * once. The timestamp is stored before the screenNo check, so even an empty screenNo starts a
     * new one-second window. Numbers without a case fall out of the switch and do nothing.
     */
    public static void navigateByScreenNo(Activity activity, String screenNo, String title, String url, String id, String taskId, String image) {

        // Prevents multiple clicks within 1 second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        if (screenNo == null || screenNo.length() <= 0) {
            return;
        }

        switch (screenNo) {
            case "1":
                // Cases 1, 8 and 10 switch tabs in place when the caller is already Home_Screen,
                // instead of stacking a new activity.
                if (activity instanceof Home_Screen) {
                    ((Home_Screen) activity).showHomeTab(); // Show Home Tab
                } else {
                    activity.startActivity(new Intent(activity, Home_Screen.class));
                }
                return;
            case "2":
                // Case 2 hands the URL to openUrl, which sends known hosts to a matching app and
                // everything else to the browser.
                if (isNetworkAvailable(activity)) {
                    openUrl(activity, url);
                } else {
                    showToast(activity, "No internet connection");
                }
                return;
            case "3":
                // Case 3 goes on when either title or url is non-null, so a null url can still
                // reach Webshow_Screen as an extra.
                if (title != null || url != null) {
                    if (isNetworkAvailable(activity)) {
                        Intent intent = new Intent(activity, Webshow_Screen.class);
                        intent.putExtra("Title", title);
                        intent.putExtra("URL", url);
                        activity.startActivity(intent);
                    } else {
                        showToast(activity, "No internet connection");
                    }
                }
                return;
            case "5":
                // Cases 5, 6, 7, 9 and 15 need the ISLOGIN preference, and show the login popup
                // otherwise.
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    activity.startActivity(new Intent(activity, WithdrawList_Screen.class));
                } else {
                    showLoginPopup(activity);
                }
                return;
            case "6":
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    Intent intent = new Intent(activity, EarningHistory_Screen.class);
                    // Case 6 opens the same history activity as case 7, but with type 17 and a
                    // withdrawal title; case 7 passes no extras.
                    intent.putExtra("type", "17");
                    intent.putExtra("title", "Withdrawal History");
                    activity.startActivity(intent);
                } else {
                    showLoginPopup(activity);
                }
                return;
            case "7":
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    activity.startActivity(new Intent(activity, EarningHistory_Screen.class));
                } else {
                    showLoginPopup(activity);
                }
                return;
            case "8":
                if (activity instanceof Home_Screen) {
                    ((Home_Screen) activity).showReferTab(); // Show Refer Tab
                } else {
                    activity.startActivity(new Intent(activity, Invite_Screen.class));
                }
                return;
            case "9":
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    activity.startActivity(new Intent(activity, WalletDetails_Screen.class));
                } else {
                    showLoginPopup(activity);
                }
                return;
            case "10":
                if (activity instanceof Home_Screen) {
                    ((Home_Screen) activity).showProfileTab(); // Show Profile Tab
                } else {
                    activity.startActivity(new Intent(activity, myDetails_Screen.class));
                }
                return;
            case "12":
                Intent intent = new Intent(activity, OfferInformation_Screen.class);
                // Case 12 sends taskId when it is present and otherwise id, both under the same
                // taskId key. title travels as the color extra in both branches.
                if (taskId != null) {
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("color", title);
                } else {
                    intent.putExtra("taskId", id);
                    intent.putExtra("color", title);
                }
                activity.startActivity(intent);
                return;
            case "15":
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    if (url != null) {
                        if (isNetworkAvailable(activity)) {
                            // Case 15 loads url in the WebView inside the loader dialog and
                            // follows each redirect in it. The last market, intent or web URL seen
                            // is kept in pendingUrl, and finishWebLoader opens it. That happens at
                            // once for a market or intent URL, or when the 8-second timer fires.
                            // currentActivity is set first because finishWebLoader uses it for
                            // both dismissal and launching.
                            currentActivity = activity;
                            webLoaderDialog = new Dialog(activity, android.R.style.Theme_Light);
                            webLoaderDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                            webLoaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            webLoaderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            webLoaderDialog.setCancelable(true);
                            webLoaderDialog.setCanceledOnTouchOutside(true);
                            webLoaderDialog.setContentView(R.layout.popup_loader);
                            webView = (WebView) webLoaderDialog.findViewById(R.id.webloader);

                            if (!activity.isFinishing() && !webLoaderDialog.isShowing()) {
                                webLoaderDialog.show();
                            }

                            // JavaScript is enabled so that redirects made by script on the loaded
                            // page run and reach onPageStarted.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageStarted(WebView view, String anotherUrl, Bitmap favicon) {
                                    super.onPageStarted(view, anotherUrl, favicon);
                                    // Store market, intent and web URLs
                                    if (anotherUrl.startsWith("market://")
                                            || anotherUrl.startsWith("intent://")
                                            || anotherUrl.startsWith("http://")
                                            || anotherUrl.startsWith("https://")) {
                                        pendingUrl = anotherUrl;
                                    }

                                    // Hand off store and intent URLs right away
                                    if (anotherUrl.startsWith("market://")
                                            || anotherUrl.startsWith("intent://")) {
                                        // Cancelling the timeout first stops the 8-second callback
                                        // from calling finishWebLoader a second time after this
                                        // hand-off.
                                        if (webLoaderHandler != null) {
                                            webLoaderHandler.removeCallbacksAndMessages(null);
                                        }
                                        finishWebLoader();
                                    }
                                }

                                @Override
                                public void onPageFinished(WebView view, String anotherUrl) {
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String anotherUrl) {
                                    // Each navigation is kept inside this WebView, so every
                                    // redirect hop fires onPageStarted again and can update
                                    // pendingUrl.
                                    view.loadUrl(anotherUrl);
                                    return true;
                                }
                            });

                            webView.loadUrl(url);

                            // Cancel any existing handler tasks
                            if (webLoaderHandler != null) {
                                webLoaderHandler.removeCallbacksAndMessages(null);
                            }

                            webLoaderHandler = new Handler();
                            // After 8000 ms finishWebLoader opens whatever pendingUrl holds. If no
                            // store or intent URL came up, that is the last http(s) URL whose load
                            // started.
                            webLoaderHandler.postDelayed(() -> {
                                finishWebLoader();
                            }, 8000); // 8 seconds delay
                        } else {
                            showToast(activity, "No internet connection");
                        }
                    }
                } else {
                    showLoginPopup(activity);
                }
                return;
            case "17":
                activity.startActivity(new Intent(activity, OfferList_Screen.class));
                return;
            case "18":
                showBannerPopup(activity, image); // Banner popup section
                return;
            case "22":
                // open in web show
                if (url != null && url.length() > 0) {
                    // Unlike case 3, case 22 needs a non-empty url and does not check the network.
                    Intent openInWebshow = new Intent(activity, Webshow_Screen.class);
                    openInWebshow.putExtra("URL", url);
                    openInWebshow.putExtra("Title", title);
                    activity.startActivity(openInWebshow);
                }
                return;
            case "23":
                // redirectToFeedbackScreen
                Intent feedback = new Intent(activity, Feddback_Screen.class);
                feedback.putExtra("title", title);
                activity.startActivity(feedback);
                return;
            case "24":
                // "Rate us" Popup for store rating
                showReviewPopup(activity);
                return;
            case "27":
                activity.startActivity(new Intent(activity, PromoCode_Screen.class));
                return;
            case "32":
                activity.startActivity(new Intent(activity, DaliyBonus_Screen.class));
                return;
            case "51":
                try {
                    // Cases 51, 54 and 60 read the cached HomeData JSON and open their offer wall
                    // only when the matching display flag is exactly "1". If no model can be read,
                    // the null access throws, the catch prints it, and nothing opens.
                    MainResponseModel mainResponseModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    if (!isNullOrEmpty(mainResponseModel.getDisplayPubScale()) && mainResponseModel.getDisplayPubScale().matches("1")) {
                        OfferWall.launch(activity, new OfferWallListener() {
                            @Override
                            public void onOfferWallShowed() {
                                logFeatureEvent(activity, "mRewardPlus_Pubscale", "Offerwall Opened");
                            }

                            @Override
                            public void onOfferWallClosed() {
                            }

                            @Override
                            public void onRewardClaimed(Reward reward) {
                            }

                            @Override
                            public void onFailed(String message) {
                            }
                        });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case "54":
                try {
                    MainResponseModel mainResponseModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    if (!isNullOrEmpty(mainResponseModel.getDisplayAdjump()) && mainResponseModel.getDisplayAdjump().matches("1")) {
                        // The application object owns the AdJump instance, which is created if
                        // missing. The offer wall is shown only once the instance reports it is
                        // initialized; otherwise initialization is requested again and nothing is
                        // shown on this call.
                        ApplicationManager finalInstance = (ApplicationManager) activity.getApplication();
                        if (finalInstance.adJump == null) {
                            finalInstance.initAdJump();
                        }

                        if (finalInstance.adJump.isInitialized) {
                            if (finalInstance.adJump == null) {
                                finalInstance.initAdJump();
                            }
                            finalInstance.adJump.showOfferWall();
                        } else {
                            finalInstance.initAdJump();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case "56":
                try {
                    // With the isShowScanAndPayInfo preference set, a missing camera permission is
                    // requested under request code 111, and the result reaches the activity's
                    // permission callback. With the permission granted, QrScaneer_Screen opens.
                    // Without the preference, QrScannerAndPay_Screen opens whatever the permission
                    // state.
                    if (SharePreference.getInstance().getBoolean("isShowScanAndPayInfo") && ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
                    } else {
                        if (SharePreference.getInstance().getBoolean("isShowScanAndPayInfo")) {
                            activity.startActivity(new Intent(activity, QrScaneer_Screen.class));
                        } else {
                            activity.startActivity(new Intent(activity, QrScannerAndPay_Screen.class));
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case "58":
                try {
                    // Case 58 opens url in a Custom Tab. Any failure while parsing or launching is
                    // caught and logged under the "58 catch" tag.
                    Uri uri = Uri.parse(url);
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(activity, uri);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e("58 catch", "Divert: " + exception.getMessage());
                }

                return;
            case "60":
                try {
                    MainResponseModel homeData = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    if (!isNullOrEmpty(homeData.getDisplayPlaytimeSDK()) && homeData.getDisplayPlaytimeSDK().matches("1")) {
                        ApplicationManager finalInstance = (ApplicationManager) activity.getApplication();
                        // When the SDK is not ready yet, its initialization is started and a toast
                        // is shown, so the wall can only open on a later call.
                        if (ValmeNex.getInstance().isInitialized()) {
                            ValmeNex.getInstance().open(activity);
                        } else {
                            finalInstance.initValmeNex();
                            showToast(activity, "ValmeNex is not initialize");
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case "61":
                try {
                    // isYoumiInitialized makes init run once per process. The flag is set only
                    // after init returns, so an init that throws is tried again on the next call.
                    if (!isYoumiInitialized) {
                        YoumiOffersWallSdk.getInstance().init(activity.getApplication(), "YOUR_YOUMI_APP_ID");
                        isYoumiInitialized = true;
                    }

                    // Guests get a new id on every call, "GU_" followed by a number from 1 to
                    // 999999, so repeated visits need not share an id. Logged-in users use the
                    // stored userId.
                    final String userId;
                    if (!SharePreference.getInstance().getBoolean("ISLOGIN")) {
                        userId = "GU_" + randomNumber();
                    } else {
                        userId = SharePreference.getInstance().getString("userId");
                    }

                    YoumiOffersWallSdk.getInstance().startOffersWall(activity, userId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
        }
    }

    /**
     * Process-wide flag for the one-time offer-wall init in case 61. It resets to false whenever
     * the process restarts.
     */
    public static boolean isYoumiInitialized = false;

    /**
     * Queries the Google services settings provider for the android_id key and returns the value
     * as hex. For example a stored decimal "255" becomes "ff", and a negative value gives its
     * 16-digit two's-complement form. The result is "" when the cursor is null or empty, has fewer
     * than two columns, holds a value that is not a decimal long, or any other exception is
     * thrown.
     */
    public static String getGsfAndroidId(Context context) {
        try {
            Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
            String ID_KEY = "android_id";
            Cursor cursor = context.getContentResolver().query(URI, null, null, new String[]{ID_KEY}, null);

            // The value is read from column index 1, so a row with fewer than two columns is
            // rejected before the read.
            if (cursor != null && (!cursor.moveToFirst() || cursor.getColumnCount() < 2)) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return "";
            }

            if (cursor != null) {
                try {
                    // Long.parseLong also throws NumberFormatException for a null column value, so
                    // that case ends in the catch below and returns "".
                    String result = Long.toHexString(Long.parseLong(cursor.getString(1)));
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return result;
                } catch (NumberFormatException e) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return "";
                }
            }

            return "";
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * nextInt(999999) yields 0 to 999998, so the result is always 1 to 999999 and never 0.
     */
    public static int randomNumber() {
        return new Random().nextInt(999999) + 1;
    }

    /**
     * Closes the screen 15 loader, then opens pendingUrl. An intent URL is started if something
     * handles it, else its browser_fallback_url, else the store page for its package. A market URL
     * is cut to its package and opened in the store. Web URLs, and intent or market URLs not
     * handled above, go to openUrl. The finally block runs after each return too; it cancels the
     * timer and clears all loader statics. A second call therefore meets a null dialog and an
     * empty pendingUrl, and opens nothing.
     */
    public static void finishWebLoader() {
        try {
            // case 15 sets currentActivity before it creates webLoaderDialog, so currentActivity
            // is non-null whenever the dialog is.
            if (webLoaderDialog != null && !currentActivity.isFinishing()) {
                webLoaderDialog.dismiss();
            }

            // Handle stored pending URL
            if (pendingUrl != null) {
                if (pendingUrl.startsWith("intent:")) {
                    try {
                        Intent intent = Intent.parseUri(pendingUrl, Intent.URI_INTENT_SCHEME);
                        // The parsed intent is limited to browsable activities. Its explicit
                        // component, selector and URI-grant flags are removed, so the URL cannot
                        // name a particular component or pass URI permissions on.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            return;
                        } else {
                            // browser_fallback_url is the extra an intent URL can carry for use
                            // when no app handles it; it is opened through openUrl.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null) {
                                openUrl(currentActivity, fallbackUrl);
                                return;
                            }

                            // With no handler and no fallback, the store page for the intent's
                            // package is tried. If that too has no handler, control drops to the
                            // openUrl call below with the original intent URL.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            if (marketIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                                currentActivity.startActivity(marketIntent);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pendingUrl.startsWith("market://")) {
                    try {
                        String packageName = pendingUrl.substring(20);
                        if (packageName.contains("&")) {
                            packageName = packageName.substring(0, packageName.indexOf("&"));
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + packageName));
                        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                            currentActivity.startActivity(intent);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // General URL fallback
                openUrl(currentActivity, pendingUrl);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Clear all references, also after a link was handed on
            if (webLoaderHandler != null) {
                webLoaderHandler.removeCallbacksAndMessages(null);
            }
            pendingUrl = "";
            currentActivity = null;
            webView = null;
            webLoaderHandler = null;
            webLoaderDialog = null;
        }
    }

    /**
     * A URL that contains one of the listed social, messaging or store markers is sent as a plain
     * VIEW intent, so an installed app can claim it. Everything else, and any of these that no app
     * handles, goes to openInChrome. Matching is a plain substring test, so a marker anywhere in
     * the URL, query included, counts.
     */
    public static void openUrl(Activity activity, String url) {
        if (isNullOrEmpty(url)) {
            return;  // Exit if the URL is empty
        }

        if (url.contains("/t.me/") || url.contains("telegram") || url.contains("facebook.com") ||
                url.contains("instagram.com") || url.contains("youtube.com") || url.contains("play.google.com/store/apps/details")
                || url.contains("market.android.com/details")) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // These flags open the target as a separate document task that is left out of this
            // app's back history.
            int iFlag = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            intent.addFlags(iFlag);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                openInChrome(activity, url);
            }
        } else {
            openInChrome(activity, url);
        }
    }


    /**
     * Tries the Chrome package first, with NEW_TASK. On any failure the package is cleared and the
     * same intent, still carrying NEW_TASK, goes to whatever activity handles it. If that fails
     * too, a toast is shown and the error is logged.
     */
    public static void openInChrome(Activity activity, String url) {
        if (isNullOrEmpty(url)) {
            return;  // Exit if the URL is empty
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // Attempt to launch the URL using Google Chrome
            intent.setPackage("com.android.chrome");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If Chrome isn't available, fall back to any other browser
                intent.setPackage(null);
                // With no package set, the system's normal intent resolution picks the handler,
                // which can mean asking the user to choose.
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                // Show a specific toast message for action not found
                showToast(activity, "No application found to handle this url");
                Log.e("LaunchUrlinchrome", "LaunchUrlInChrome: " + exception.getMessage());
            }
        }
    }

    /**
     * Turns shearPath into a content URI under the authority packageName + ".provider". That
     * authority must match a FileProvider in the manifest whose paths cover the file, such as the
     * cache folder saveShareImage writes to. Otherwise getUriForFile throws; the exception is
     * printed and nothing is shared. The chooser receives the image plus ShareText and the app
     * name as subject.
     */
    public static void shareImage(AppCompatActivity activity, String shearPath, String ShareText) {
        try {
            Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(shearPath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setDataAndType(bmpUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
            activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Built like showAlertDialog, but with the win layout and mode 0 for
     * DismissAndFinishClickListener.
     */
    public static void showNotifyWinPopup(final Activity activity, final String title, final String message, final boolean isFinished) {
        try {
            if (activity != null) {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_notify_win);
                dialog.setCancelable(false);
                Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(title);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(message);
                btnOk.setOnClickListener(new DismissAndFinishClickListener(dialog, isFinished, activity, 0));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void showUpdateAppPopup(final Activity activity, final String typeForceUpdate, final String storeURL, String
            message, String showstoreBtn, String apkUrl) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_update_app);
                Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btnUpdateonPlaystore = (Button) dialog.findViewById(R.id.btnUpdateonPlaystore);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
                LinearLayout llContaienr = (LinearLayout) dialog.findViewById(R.id.container);
                LinearLayout llPrograssbar = (LinearLayout) dialog.findViewById(R.id.progress_layout);

                tvMessage.setText(message);
                // Value "1" makes the dialog non-cancelable and hides Cancel, so only the update
                // paths remain; any other value allows back-press and shows Cancel.
                if (typeForceUpdate.equals("1")) {//For Force Update 1=Force
                    dialog.setCancelable(false);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    dialog.setCancelable(true);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
                if (showstoreBtn != null && showstoreBtn.equals("1")) { // Flag for showing direct Install from Playstore
                    btnUpdateonPlaystore.setVisibility(View.VISIBLE);
                } else {
                    btnUpdateonPlaystore.setVisibility(View.GONE);
                }

                btnUpdateonPlaystore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a forced update the dialog stays up while the store page opens, so
                        // coming back without updating meets the same non-cancelable dialog.
                        if (!activity.isFinishing()) {
                            if (!typeForceUpdate.equals("1")) {
                                dialog.dismiss();
                            }
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeURL));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No application can handle this request." + " Please install a web browser", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                });

                // The update button hands apkUrl, the two layouts, the bar and the dialog to
                // ShareAppClickListener.
                btnUpdate.setOnClickListener(new ShareAppClickListener(activity, apkUrl, llPrograssbar, llContaienr, progressBar, dialog));
                // Every dismissal, by Cancel, back-press or a store click, casts the activity to
                // Home_Screen and asks it for its next popup.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Home_Screen) activity).showNextPopup(); // Calling the method on dismiss.
                    }
                });
                btnCancel.setOnClickListener(new DialogActionClickListener(activity, dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reuses the logout layout with delete text and icon, and hides relPopup. Yes goes to
     * DialogActionClickListener with mode 1, and No closes through DialogDismissListener with code
     * 15.
     */
    public static void showDeleteAccountPopup(final myDetails_Screen activity) {
        if (activity != null) {
            try {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_logout);
                dialog.setCancelable(false);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText("Delete Account");
                TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("You will not be able to use eldeLin with same account details in future. Are you sure you want to permanently delete your eldeLin account?");
                RelativeLayout relPopup = (RelativeLayout) dialog.findViewById(R.id.relPopup);
                relPopup.setVisibility(View.GONE);
                ImageView ivIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
                ivIcon.setImageResource(R.drawable.delete_account);
                AppCompatButton btnLogout = (AppCompatButton) dialog.findViewById(R.id.btnLogout);
                btnLogout.setText("Yes");
                btnLogout.setOnClickListener(new DialogActionClickListener(dialog, activity, 1));
                AppCompatButton btnNotNow = (AppCompatButton) dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setText("No");
                btnNotNow.setOnClickListener(new DialogDismissListener(dialog, 15));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("notifydelete", "alertAccountDeletion: " + exception.getMessage());
            }
        }
    }

    /**
     * Non-cancelable login prompt. Login goes to DialogActionClickListener with mode 0, and Not
     * now closes through DialogDismissListener with code 14. Each call builds a new dialog, so
     * repeated calls can stack copies.
     */
    public static void showLoginPopup(final Activity activity) {
        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_login);
                dialog.setCancelable(false);
                AppCompatButton btnLogin = (AppCompatButton) dialog.findViewById(R.id.btnLogin);
                btnLogin.setOnClickListener(new DialogActionClickListener(dialog, activity, 0));
                AppCompatButton btnNotNow = (AppCompatButton) dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setOnClickListener(new DialogDismissListener(dialog, 14));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Shows a banner in the logout layout with the same button wiring pattern as the other popups,
     * using mode 2 and dismiss code 16. An empty imageUrl hides both the image and the spinner.
     */
    public static void showBannerPopup(final Activity activity, String imageUrl) {
        if (activity != null) {
            try {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_logout);
                dialog.setCancelable(false);
                final ProgressBar probrBanner = (ProgressBar) dialog.findViewById(R.id.probrBanner);
                final LottieAnimationView ivLottieView = (LottieAnimationView) dialog.findViewById(R.id.ivLottieView);
                final ImageView imgBanner = (ImageView) dialog.findViewById(R.id.imgBanner);
                if (!GeneralUtilityFunctions.isNullOrEmpty(imageUrl)) {
                    // A URL that contains .json anywhere plays as an endlessly looping Lottie
                    // animation from the network. Any other URL loads with Glide behind a spinner.
                    // showTopAds uses endsWith for the same choice.
                    if (imageUrl.contains(".json")) {
                        probrBanner.setVisibility(View.GONE);
                        imgBanner.setVisibility(View.GONE);
                        ivLottieView.setVisibility(View.VISIBLE);
                        loadLottieFromUrl(ivLottieView, imageUrl);
                        ivLottieView.setRepeatCount(LottieDrawable.INFINITE);
                    } else {
                        probrBanner.setVisibility(View.VISIBLE);
                        imgBanner.setVisibility(View.VISIBLE);
                        ivLottieView.setVisibility(View.GONE);
                        // Glide is bound to the application context, so the request is not tied to
                        // the activity's lifecycle. DiskCacheStrategy.ALL caches both the source
                        // and the decoded image.
                        Glide.with(activity.getApplicationContext()).load(imageUrl).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves Glide's own failure handling in place.
                                // The spinner is hidden only in onResourceReady, so it stays
                                // visible after a failed load.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                probrBanner.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imgBanner);
                    }
                } else {
                    imgBanner.setVisibility(View.GONE);
                    probrBanner.setVisibility(View.GONE);
                }

                AppCompatButton btnLogout = (AppCompatButton) dialog.findViewById(R.id.btnLogout);
                btnLogout.setOnClickListener(new DialogActionClickListener(dialog, activity, 2));
                AppCompatButton btnNotNow = (AppCompatButton) dialog.findViewById(R.id.btnNotNow);
                btnNotNow.setOnClickListener(new DialogDismissListener(dialog, 16));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * An empty failure listener replaces the view's default one, so a failed load is ignored and
     * the view stays blank.
     */
    public static void loadLottieFromUrl(LottieAnimationView ivLottieView, String url) {
        try {
            ivLottieView.setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                }
            });
            ivLottieView.setAnimationFromUrl(url);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Counts the text up from 0 to finalValue over 1500 ms and writes each intermediate int.
     * finalValue must be a plain integer string; "12.5" or "" makes parseInt throw out of this
     * method. A negative value counts down from 0.
     */
    public static void animateCounter(final TextView view, String finalValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(finalValue));
        valueAnimator.setDuration(1500); // Duration of the animation in milliseconds

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String animatedValue = animation.getAnimatedValue().toString();
                view.setText(animatedValue);
            }
        });

        valueAnimator.start();
    }

    /**
     * Spawns 12 coin views at a point halfway across and 40% down view. Each flies out to a point
     * on a fan, then curves into the centre of imgCoin, and is removed when its flight ends. The
     * durations 500, 550, ... 1050 ms are dealt out without repeats, so each coin lands at a
     * different time.
     */
    public static void playCoinAnimation(final AppCompatActivity context, final RelativeLayout view, LinearLayout imgCoin) {

        final Random random = new Random();

        final AnimatorSet animationSet = new AnimatorSet();

        ArrayList<Integer> durationPicker = new ArrayList<Integer>();
        for (int m = 0; m < 12; m++) {
            durationPicker.add(500 + m * 50);
        }

        float outSideControlXDirection;
        float outSideControlYDirection;
        final int COIN_WIDTH_DP = 20;
        // Coins are 20 dp squares converted with the device density. For example, at density 2.75
        // that is 55 px.
        final int COIN_WIDTH_PX = Math.round(COIN_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);

        int tagCount = 0;

        float coinLocationOffset = 0;
        float parentCoinLocationOffsetXY = 0;
        // imgCoin's X and Y are relative to its parent, so the parent's own X and Y are added to
        // the target.
        ViewParent v = imgCoin.getParent();
        if (v instanceof ViewGroup) {
            ViewGroup parentLayout = (ViewGroup) v;
            coinLocationOffset = parentLayout.getX();
            parentCoinLocationOffsetXY = parentLayout.getY();
        }
        // Shifts the target so that a coin's top-left corner lands with the coin centred on
        // imgCoin. For example, a 100 px wide imgCoin and a 55 px coin give an offset of 22.5 px.
        float centerX = (imgCoin.getWidth() - COIN_WIDTH_PX) * 0.5f;
        float centerY = (imgCoin.getHeight() - COIN_WIDTH_PX) * 0.5f;
        int x = (int) (imgCoin.getX() + centerX + coinLocationOffset);
        int y = (int) (imgCoin.getY() + centerY + parentCoinLocationOffsetXY);
        final Point toCoinLocation = new Point(x, y);
        for (int i = 0; i < 12; i++) {
            final View coinView = new View(context);
            view.addView(coinView, new ViewGroup.LayoutParams(COIN_WIDTH_PX, COIN_WIDTH_PX));
            coinView.setBackgroundResource(R.drawable.ic_coin);

            if (i == 10) {
                coinView.setTag(5);
            } else {
                coinView.setTag(tagCount);
            }

            float currentX = view.getWidth() * 0.5f + view.getX();
            float currentY = view.getHeight() * 0.4f + view.getY();
            // Angles run from 180° at i = 0 to 345° at i = 11, in 15° steps. Because y subtracts a
            // sine that is negative there, the fan opens below the start point, from the left
            // toward the right. The radius is 20% to 29% of view's smaller side; for example, 0.25
            // × 400 px = 100 px.
            int degree = i * 15;
            degree = 180 + degree;
            double angle = Math.toRadians(degree);
            float radius = 0.2f + 0.01f * random.nextInt(10);

            float outsideControlX = (currentX + ((float) radius * (float) Math.min(view.getWidth(), view.getHeight()) * (float) Math.cos(angle))) - COIN_WIDTH_PX * 0.5f;
            float outsideControlY = (currentY - ((float) radius * (float) Math.min(view.getWidth(), view.getHeight()) * (float) Math.sin(angle))) - COIN_WIDTH_PX * 0.5f;
            Path curvedPath = new Path();
            curvedPath.moveTo(currentX, currentY);
            curvedPath.lineTo(outsideControlX, outsideControlY);
            // The curve's control point scales the fan point itself: x by 0.5 when it lies left of
            // the start and by 1.5 otherwise, and y always by 1.5. For example, a fan point at
            // (300, 500) right of the start gives the control point (450, 750).
            if (outsideControlX <= currentX) {
                outSideControlXDirection = outsideControlX * 0.5f;
            } else {
                outSideControlXDirection = outsideControlX * 1.50f;
            }
            outSideControlYDirection = outsideControlY * 1.50f;

            curvedPath.quadTo(outSideControlXDirection, outSideControlYDirection, toCoinLocation.x, toCoinLocation.y);
            // A Path with two properties drives X and Y together. Each coin first moves in a
            // straight line out to its fan point, then along the quadratic curve to the target.
            ObjectAnimator animator = ObjectAnimator.ofFloat(coinView, View.X, View.Y, curvedPath);
            animator.setInterpolator(new AccelerateInterpolator());

            int listSize = durationPicker.size();
            int durationCoin = 0;
            if (listSize > 0) {
                // Drawing a random index and removing that entry deals each of the 12 durations
                // exactly once across the 12 coins.
                int duratiomPickerint = random.nextInt(durationPicker.size());
                durationCoin = durationPicker.get(duratiomPickerint);
                durationPicker.remove(duratiomPickerint);
            }
            animator.setDuration(durationCoin);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each coin removes itself from view when its own animator ends.
                    view.removeView(coinView);
                }
            });
            // Each playTogether call adds this animator to the set without ordering, so all 12
            // start together when the set starts.
            animationSet.playTogether(animator);
        }
        animationSet.start();
    }

    /**
     * The field keeps the dismissed dialog. showLoader checks isShowing, so its next call still
     * builds a new one.
     */
    public static void dismissLoader() {
        try {
            if (loaderDialog != null && loaderDialog.isShowing()) {
                loaderDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reparses a 24-hour yyyy-MM-dd HH:mm:ss string into day, short month, year and a 12-hour
     * time, using the default locale and time zone; for example a time of 18:30:00 becomes 06:30
     * pm. A parse failure returns "".
     */
    public static String formatDateTime(String date) {
        String convetedDate = "";
        try {
            Date _date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date); // 2017-08-29 12:56:02
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
            convetedDate = outputFormat.format(_date);
            // Lower-casing the AM/PM marker by text replacement works only where the locale writes
            // the marker as AM or PM.
            convetedDate = convetedDate.replace("AM", "am");
            convetedDate = convetedDate.replace("PM", "pm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convetedDate;
    }

    /**
     * From API 29 on, the content is copied into the app's external Pictures directory under its
     * display name, or the last path segment, and the copy's path is returned. An existing file of
     * the same name there is overwritten, and any failure returns null. Below 29 the MediaStore
     * DATA column is read directly.
     */
    public static String getFilePathFromUri(AppCompatActivity activity, Uri uri) {
        String filePath = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and above: Use ContentResolver to get the file
            try {
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                String fileName = null;

                // Get the file name from the Uri (if possible)
                if (uri.getScheme().equals("content")) {
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        cursor.close();
                    }
                }

                if (fileName == null) {
                    // Fall back to the last path segment if unable to get the name
                    fileName = uri.getLastPathSegment();
                }
                // Only the name's last part, so the copy stays in the Pictures directory.
                fileName = new File(fileName).getName();

                // Create a file to store the file from the content Uri
                File outputFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);

                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.close();
                inputStream.close();

                // Return the file path of the new file
                filePath = outputFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Android 9 and below: Use MediaStore's file path (DATA column)
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Reports only whether the active network is connected; no host's reachability is tested. With
     * no active network the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows the top banner strip when topAdData has an image. A URL ending in .json plays a
     * looping Lottie animation, and anything else loads through Glide. Taps go through
     * navigateByScreenNo with the ad's fields, so the same screen numbers and the one-second
     * debounce apply. An empty image or any exception hides the strip.
     */
    public static void showTopAds(Activity activity, LinearLayout topAds, TopAds topAdData) {
        try {
            if (!GeneralUtilityFunctions.isNullOrEmpty(topAdData.getImage())) {
                topAds.setVisibility(View.VISIBLE);
                final ProgressBar probrBanner = (ProgressBar) topAds.findViewById(R.id.progressBar);

                // If the image is a Lottie animation (JSON)
                if (topAdData.getImage().endsWith(".json")) {
                    LottieAnimationView ivLottieView = (LottieAnimationView) topAds.findViewById(R.id.ivLottieTopBanner);
                    ivLottieView.setVisibility(View.VISIBLE);
                    loadLottieFromUrl(ivLottieView, topAdData.getImage());
                    ivLottieView.setRepeatCount(LottieDrawable.INFINITE);
                    ivLottieView.setOnClickListener(view -> navigateByScreenNo(activity, topAdData.getScreenNo(), topAdData.getTitle(), topAdData.getUrl(), topAdData.getId(), topAdData.getTaskId(), topAdData.getImage()));
                    probrBanner.setVisibility(View.GONE);
                } else {
                    final ImageView imgTopBanner = (ImageView) topAds.findViewById(R.id.imgTopBanner);
                    imgTopBanner.setVisibility(View.VISIBLE);
                    imgTopBanner.setOnClickListener(view -> {
                        navigateByScreenNo(activity, topAdData.getScreenNo(), topAdData.getTitle(), topAdData.getUrl(), topAdData.getId(), topAdData.getTaskId(), topAdData.getImage());
                    });

                    // Load image using Glide
                    Glide.with(activity.getApplicationContext()).load(topAdData.getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed image load hides the whole strip rather than leaving the
                            // spinner up.
                            topAds.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            probrBanner.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgTopBanner);
                }
            } else {
                topAds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            topAds.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the fields copied into a new MainResponseModel and the isShowWhatsAppAuth, AdID and
     * FCMregId strings, and wipes every other preference. It writes those back with consent and
     * privacy marked accepted and the first-login and skipped-login flags off, then starts
     * Singin_Screen and finishes every activity in the task affinity. If HomeData cannot be read,
     * the exception stops the method before anything is cleared.
     */
    public static void clearSessionAndRestart(Activity activity) {
        try {
            String isShowAuthWhatsApp = SharePreference.getInstance().getString("isShowWhatsAppAuth");
            String AdID = SharePreference.getInstance().getString("AdID");
            String registrationId = SharePreference.getInstance().getString("FCMregId");
            MainResponseModel homeData = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
            MainResponseModel newHomeClass = new MainResponseModel();
            newHomeClass.setLoginSlider(homeData.getLoginSlider());
            newHomeClass.setLoginSliderWhatsApp(homeData.getLoginSliderWhatsApp());
            newHomeClass.setLovinAppOpenID(homeData.getLovinAppOpenID());
            newHomeClass.setLovinBannerID(homeData.getLovinBannerID());
            newHomeClass.setLovinInterstitialID(homeData.getLovinInterstitialID());
            newHomeClass.setLovinNativeID(homeData.getLovinNativeID());
            newHomeClass.setLovinAppOpenID(homeData.getLovinAppOpenID());
            newHomeClass.setDisplayAppLovinAd(homeData.getDisplayAppLovinAd());
            newHomeClass.setTermsConditionUrl(homeData.getTermsConditionUrl());
            newHomeClass.setPrivacyPolicy(homeData.getPrivacyPolicy());
            newHomeClass.setDisplayPlaytimeSDK(homeData.getDisplayPlaytimeSDK());

            // The values above must be read before this line: apply updates the in-memory
            // preferences at once, so later reads would see nothing.
            SharePreference.getInstance().prefs.edit().clear().apply();

            SharePreference.getInstance().putString("HomeData", new Gson().toJson(newHomeClass));
            SharePreference.getInstance().putString("isShowWhatsAppAuth", isShowAuthWhatsApp);
            SharePreference.getInstance().putString("AdID", AdID);
            SharePreference.getInstance().putString("FCMregId", registrationId);
            SharePreference.getInstance().putBoolean("isUserConsentAccepted", true);
            SharePreference.getInstance().putBoolean("isFirstLogin", false);
            SharePreference.getInstance().putBoolean("isSkippedLogin", false);
            SharePreference.getInstance().putBoolean("isprivacyaccept", true);
            activity.startActivity(new Intent(activity, Singin_Screen.class));
            activity.finishAffinity();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Disables view and re-enables it 2000 ms later. Timer runs its task on a background thread,
     * so the re-enable is posted to the UI thread through the activity.
     */
    public static void disableViewTemporarily(final AppCompatActivity activity, final View view) {
        view.setEnabled(false); // Disable the touch events for the view

        // Use a Timer to re-enable the view after 2 seconds
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Re-enable the view on the main thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true); // Enable touch events again
                    }
                });
            }
        }, 2000); // 2000 milliseconds = 2 seconds
    }

    /**
     * Only applies the status-bar theme. A failure is logged instead of reaching the caller.
     */
    public static void applyDayNightTheme(Activity activity) {
        try {
            applyStatusBarTheme(activity);
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("nighttheme", "setDayNightTheme: " + exception.getMessage());
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd in the default time zone, so the value changes at
     * local midnight.
     */
    public static String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        String date = dateFormat.format(today);
        return date;
    }

}
