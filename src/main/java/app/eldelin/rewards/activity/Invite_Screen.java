/*
 * Referral screen: shows the user's invite code, invite count and referral income, and lets them
 * copy the code or share an invite message, with an image when one is given. For logged-in users,
 * onCreate starts GetReferAsync. setData stores the ReferResponseModel in referModel, and every
 * copy and share handler checks that field before acting. Each share tap sets shareTarget and
 * calls shareContent, which checks login and passes the image link to shareImage. shareImage reads
 * shareTarget to choose between a chooser and a fixed app package, and either shares a cached copy
 * from files/images or hands off to DownloadShareImage_Async with the same target. Logged-out
 * users see a login layout in place of the content.
 */
package app.eldelin.rewards.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.DownloadShareImage_Async;
import app.eldelin.rewards.async.GetReferAsync;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.ReferResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;
import com.valmenex.StringHelper;
import com.valmenex.WindowInsetsListener;

import java.io.File;

public class Invite_Screen extends AppCompatActivity {

    public NestedScrollView scrollLayout;
    public ReferResponseModel referModel;
    public Toolbar toolbar;
    public FrameLayout bottomNavigation;
    public LinearLayout moreLayout;
    public LinearLayout telegramLayout;
    public LinearLayout whatsappLayout;
    /**
     * "0" opens the system chooser, and "1" and "2" each send the intent to one fixed app package.
     * It is set just before each shareContent call and read later by shareImage.
     */
    public String shareTarget = "0";
    /**
     * Shared by all four share handlers, so a tap on any of them blocks the others for one second.
     * For example, a tap at 5000 ms is accepted, one at 5600 ms is ignored (600 < 1000), and one
     * at 6100 ms is accepted. The copy handlers do not use it.
     */
    public long mLastClickTime = 0;
    public ImageView referImage;
    public ImageView helpIcon;
    public TextView pointsText, codeText, inviteCountText, inviteIncomeText;
    public LinearLayout loginLayout, taskLayout;
    public TextView taskBalanceText;
    public MainResponseModel homeData;
    public static final int zero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(4));

        scrollLayout = findViewById(R.id.scroll_layout);
        helpIcon = findViewById(R.id.ivhelp);
        referImage = findViewById(R.id.refer_img);

        // The help icon stays at its layout default unless the user is logged in.
        if(PreferenceHelper.getBoolean("ISLOGIN")) {
            helpIcon.setVisibility(View.VISIBLE);
        }
        LinearLayout layoutInvitePoints = findViewById(R.id.layoutInvitePoints);
        layoutInvitePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(Invite_Screen.this, InviteHistory_Screen.class));
                }else{
                    GeneralUtilityFunctions.showLoginPopup(Invite_Screen.this);
                }
            }
        });

        LinearLayout layoutPoints = findViewById(R.id.layoutPoints);
        layoutPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(Invite_Screen.this, WalletDetails_Screen.class));
                }else{
                    GeneralUtilityFunctions.showLoginPopup(Invite_Screen.this);
                }
            }
        });

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Any failure while building or showing the help sheet is caught and only
                    // printed.
                    final BottomSheetDialog dialog = new BottomSheetDialog(Invite_Screen.this, android.R.style.Theme_Light);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setContentView(R.layout.popup_refer_earn);

                    ImageView cross = dialog.findViewById(R.id.icColse);
                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        pointsText = findViewById(R.id.tvPoints);

        ImageView back = (ImageView) findViewById(R.id.ivBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView history = (ImageView) findViewById(R.id.ivHistory);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PreferenceHelper.getBoolean("ISLOGIN")){
                    startActivity(new Intent(Invite_Screen.this,InviteHistory_Screen.class));
                }else{
                    GeneralUtilityFunctions.showLoginPopup(Invite_Screen.this);
                }
            }
        });
        inviteCountText = findViewById(R.id.tvInviteNo);
        inviteIncomeText = findViewById(R.id.tvInviteIncome);
        LinearLayout layoutCopyCode = findViewById(R.id.layoutCopyCode);
        layoutCopyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the referral data has arrived there is nothing to copy or share, so this
                // tap and the share taps do nothing.
                if (referModel == null) return;
                // Copies the app name, " Invite Code: " and the referral code as one plain-text
                // string.
                copyText(Invite_Screen.this, getString(R.string.app_name) + " Invite Code: " + referModel.getReferralCode());
            }
        });
        codeText = findViewById(R.id.tvInviteCode);
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referModel == null) return;
                copyText(Invite_Screen.this, getString(R.string.app_name) + " Invite Code: " + referModel.getReferralCode());
            }
        });
        TextView tvInvite = findViewById(R.id.tvInvite);
        LinearLayout layoutBtnInvite = findViewById(R.id.layoutBtnInvite);
        layoutBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referModel == null) return;
                // ignore clicks within one second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // "0" makes shareImage use the chooser, the same as the "more" button.
                shareTarget = "0";
                shareContent(Invite_Screen.this, referModel.getShareMessage());
            }
        });

        loginLayout = findViewById(R.id.layoutLogin);
        AppCompatButton login = (AppCompatButton) findViewById(R.id.btnLogin);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Invite_Screen.this, Singin_Screen.class));
                    // Finishing here means pressing back from the sign-in screen does not return
                    // to this logged-out view.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moreLayout = findViewById(R.id.layoutMore);
        telegramLayout = findViewById(R.id.layouttelegram);
        whatsappLayout = findViewById(R.id.layoutwhatsapp);

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referModel == null) return;
                // ignore clicks within one second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                shareTarget = "0";
                shareContent(Invite_Screen.this, referModel.getShareMessage());
            }
        });

        telegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referModel == null) return;
                // ignore clicks within one second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Sends the share straight to the first fixed app package in shareImage; if that
                // app is missing, the launch exception is caught and printed.
                shareTarget = "1";
                shareContent(Invite_Screen.this, referModel.getShareMessage());
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referModel == null) return;
                // ignore clicks within one second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Sends the share straight to the second fixed app package in shareImage.
                shareTarget = "2";
                shareContent(Invite_Screen.this, referModel.getShareMessage());
            }
        });
        toolbar = findViewById(R.id.toolbar);
        bottomNavigation = findViewById(R.id.layoutBottomNavigation);

        if (PreferenceHelper.getBoolean("ISLOGIN")) {
            scrollLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            referImage.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // Only logged-in users start the referral request. Until setData stores a model,
            // referModel stays null and the copy and share taps return early.
            new GetReferAsync(this);
        } else {
            // When logged out, the toolbar gets a fixed colour and only the login layout is shown.
            toolbar.setBackgroundColor(Color.parseColor("#7A61D9"));
            scrollLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.GONE);
            referImage.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData",new Gson(), MainResponseModel.class);
        taskLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);

        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setSelected(true);

        // Uses the same rule as the history screen: task balance present and logged in, text " + "
        // followed by the formatted value with a rupee prefix.
        if (homeData.getTaskBalance()!=null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskLayout.setVisibility(View.VISIBLE);
            String st = " + " + GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(),homeData.getPointValue(),"\u20B9 ");
            taskBalanceText.setText(st);
        }else {
            taskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the text on the clipboard under the label "Copied Text" and toasts on success. Any
     * failure is only printed, so the user sees no toast.
     */
    public static void copyText(Invite_Screen activity, String copyText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", copyText);
            clipboard.setPrimaryClip(clip);

            GeneralUtilityFunctions.showToast(activity, "Copied!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login is read here through SharePreference, not PreferenceHelper. A null or empty share
     * image becomes "" so that shareImage takes its text-only branch.
     */
    public static void shareContent(Invite_Screen activity, String message) {
        try {
            if (!SharePreference.getInstance().getBoolean("ISLOGIN")) {
                GeneralUtilityFunctions.showLoginPopup(activity);
            } else {
                if (!GeneralUtilityFunctions.isNullOrEmpty(activity.referModel.getShareImage())) {
                    activity.shareImage(activity, activity.referModel.getShareImage(), message);
                } else {
                    activity.shareImage(activity, "", message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the model first so the copy and share handlers start working, then re-applies the
     * login-dependent visibility.
     */
    public final void setData(ReferResponseModel model) {
        Log.e("invite","setData: entersd");
        referModel = model;
        Log.e("invite","setData: enter");
        if (PreferenceHelper.getBoolean("ISLOGIN")) {
            loginLayout.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.GONE);
        }
        try {
            // The HTML note is rendered only when it is non-empty, with JavaScript enabled and no
            // base URL. Otherwise the WebView keeps its layout visibility.
            if (!GeneralUtilityFunctions.isNullOrEmpty(model.getHomeNote())) {
                WebView webView = (WebView)findViewById(R.id.webNote);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, model.getHomeNote(), "text/html", "UTF-8",null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The text fields are filled after the note; an exception from the note block is caught
        // above and does not skip them.
        inviteCountText.setText(model.getTotalReferrals());
        Log.e("totalincome","setData: "+model.getTotalReferralIncome());
        inviteIncomeText.setText(model.getTotalReferralIncome());
        codeText.setText(model.getReferralCode());
    }

    /**
     * With a non-blank link, the last path segment names the cached file. A known .png, .jpg or
     * .gif extension is kept, and anything else gets ".png" appended. For example,
     * ".../banner.jpg" gives format ".jpg" and no suffix, ".../share" gives no format and suffix
     * ".png", and ".../a.webp" gives format ".webp" and suffix ".png".
     */
    public final void shareImage(Activity activity, String link, String content) {
        if (link.trim().length() > 0) {
            String[] pathSegments = link.trim().split("/");
            String format = "";
            if (pathSegments[pathSegments.length - 1].contains(".")) {
                format = pathSegments[pathSegments.length - 1].substring(pathSegments[pathSegments.length - 1].lastIndexOf("."));
            }
            // file names without a known image extension are saved as .png
            String suffix = "";
            if (!(format.equals(".png") || format.equals(".jpg") || format.equals(".gif"))) {
                suffix = ".png";
            }
            File imageDir = new File(activity.getFilesDir(), "images");
            // Creates the images folder under internal storage so both the cache check and the
            // download have a directory.
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            File imageFile = new File(imageDir, StringHelper.appendTwoStrings(new StringBuilder(), pathSegments[pathSegments.length - 1], suffix));
            // A file cached from an earlier share is reused without downloading again.
            if (imageFile.exists()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The URI authority is the package name plus ".provider", so it must match a
                    // FileProvider declared with that authority. The read-grant flag lets the
                    // receiving app open the URI.
                    Uri fileUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", imageFile);
                    intent.setType("image/*");
                    if (link.contains(".gif")) {
                        intent.setType("image/gif");
                    } else {
                        intent.setType("image/*");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, content);

                    // setPackage skips the chooser. If that package is not installed,
                    // startActivity throws and the catch below only prints the error.
                    if (shareTarget.equals("1")) {
                        intent.setPackage("org.telegram.messenger");
                        activity.startActivity(intent);  // Open Telegram directly
                    } else if (shareTarget.equals("2")) {
                        intent.setPackage("com.whatsapp");
                        activity.startActivity(intent);  // Open WhatsApp directly
                    } else {
                        activity.startActivity(Intent.createChooser(intent, "Share"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (GeneralUtilityFunctions.isNetworkAvailable(Invite_Screen.this)) {
                new DownloadShareImage_Async(activity, imageFile, link, content, shareTarget).execute();
            }
        } else {
            // With a blank link, only text is shared as "text/plain", using the same target rules.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setType("text/plain");
                if (shareTarget.equals("1")) {
                    intent.setPackage("org.telegram.messenger");
                    activity.startActivity(intent);  // Open Telegram directly
                } else if (shareTarget.equals("2")) {
                    intent.setPackage("com.whatsapp");
                    activity.startActivity(intent);  // Open WhatsApp directly
                } else {
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Re-read on every resume so the balance is current after returning from the wallet or
            // history screens.
            pointsText.setText(SharePreference.getInstance().getEarningPoints());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
