/*
 * Builds the rewards home screen from a MainResponseModel, taken from the cached "HomeData"
 * preference object or, when nothing is cached or the activity is opened after login, handed to
 * MainData_Async instead. populateViews renders the fixed blocks (points, slider, note, hot
 * offers, task balance) and calls addSection once per home list entry, which picks a layout by the
 * entry's type string. Popups then run as a chain: welcome bonus, version check, then the bottom
 * sheet or home dialog, and finally a delayed notification permission request. Quick tasks share
 * state across methods: a click records quickTaskPosition and starts a CountDownTimer, onFinish
 * sets quickTaskFinished, and onResume saves the claim with SaveQuickTask_Async when both flags
 * are set. Back presses show an exit dialog, and exitApp reaches the default back handling through
 * a private helper.
 */
package app.eldelin.rewards.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.GridItem_Adapter;
import app.eldelin.rewards.adapter.HomeBottomSheet_adapter;
import app.eldelin.rewards.adapter.QuickEarn_Adapter;
import app.eldelin.rewards.adapter.QuickOffer_Adapter;
import app.eldelin.rewards.adapter.SingleImage_Adapter;
import app.eldelin.rewards.async.GetWalletBalance_Async;
import app.eldelin.rewards.async.MainData_Async;
import app.eldelin.rewards.async.SaveQuickTask_Async;
import app.eldelin.rewards.customviews.RecyclerViewPager;
import app.eldelin.rewards.model.BottomGrid;
import app.eldelin.rewards.model.HomeDataItem;
import app.eldelin.rewards.model.HomeDataListItem;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.PushNotificationModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.valmenex.WindowInsetsListener;
import com.valmenex.HomePopupClickListener;
import com.valmenex.PreferenceHelper;
import com.valmenex.DialogDismissListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The activity's fields are public, so other classes can reach them directly. They carry the view
 * references and the quick-task state shared by addSection's click handlers, the timer callbacks,
 * onResume and removeItemById.
 */
public class Home_Screen extends AppCompatActivity {
    /**
     * The bottom-bar icons come in outlined and filled pairs. Each tab method shows one icon of a
     * pair and hides the other to mark which tab is selected.
     */
    public ImageView fillHomeIcon, homeIcon, referIcon, fillReferIcon, taskIcon, fillTaskIcon, fillProfileIcon, profileIcon, profileImage;
    public RelativeLayout sliderLayout, withdrawLayout;
    /**
     * pointsText and pointsText1 always receive the same earning-points string from
     * SharePreference, both in onCreate and in removeItemById.
     */
    public TextView pointsText, pointsText1, taskBalanceText;
    public LinearLayout taskLayout, sectionContainer, hotOffersLayout, taskBalanceLayout;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Every render and popup method dereferences this without a null check, so it must be set
     * before populateViews, showNextPopup, showBottomSheet or showHomeDialog runs.
     */
    public MainResponseModel mainResponse;
    /**
     * Root of the Quicktask section, kept so removeItemById can detach it once its last offer is
     * gone. If the home list holds several Quicktask entries, only the last one inflated is kept
     * here.
     */
    public View inflatedSection;

    /**
     * Only one timer is kept at a time. A new quick-task click cancels the running timer before
     * replacing it.
     */
    public CountDownTimer quickTaskTimer;
    /**
     * -1 means no quick task is pending. onResume checks for a value of at least 0 before indexing
     * the adapter list, and removeItemById resets it to -1.
     */
    public int quickTaskPosition = -1;
    /**
     * A claim is saved only when both flags are true at onResume, which then clears both. If the
     * user comes back before the delay ends, quickTaskClicked is cleared, so a later timer finish
     * alone saves nothing.
     */
    public boolean quickTaskClicked = false, quickTaskFinished = false;
    public AlphaAnimation blinkAnimation;
    /**
     * Makes the version check run at most once per activity instance, whether it is reached from
     * the welcome popup's dismiss listener or directly in populateViews.
     */
    public boolean versionChecked = false;

    public LottieAnimationView scanAndPayAnimation;

    /**
     * quickOfferAdapter is assigned only when a Quicktask section is built. removeItemById and
     * onResume read it and assume it exists.
     */
    public QuickOffer_Adapter quickOfferAdapter;
    public QuickEarn_Adapter quickEarnAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Lock the screen to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        GeneralUtilityFunctions.applyDayNightTheme(this);
        View rootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsListener(2));
        profileImage = findViewById(R.id.profileimg);
        pointsText = findViewById(R.id.tvPoints);
        fillHomeIcon = findViewById(R.id.fillhome);
        homeIcon = findViewById(R.id.home);
        referIcon = findViewById(R.id.refer);
        fillReferIcon = findViewById(R.id.fillrefer);
        taskIcon = findViewById(R.id.task);
        fillTaskIcon = findViewById(R.id.filltask);
        fillProfileIcon = findViewById(R.id.fillprofile);
        profileIcon = findViewById(R.id.profile);
        pointsText1 = findViewById(R.id.tvPoints1);
        taskBalanceText = findViewById(R.id.tvTaskbalance);
        taskBalanceLayout = findViewById(R.id.task_layout);
        withdrawLayout = findViewById(R.id.btnWithdraw);


        // Fades from transparent to opaque and back without end, giving a continuous blink on the
        // task balance text.
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Configure animation settings
        blinkAnimation.setDuration(300);  // 300ms on/off
        blinkAnimation.setStartOffset(50);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
// Apply the animation to the TextView
        taskBalanceText.setAnimation(blinkAnimation);

        sliderLayout = findViewById(R.id.layoutSlider);
        // sliderPager is declared further down the class. Its items list is filled in
        // populateViews.
        sliderPager = findViewById(R.id.rvSlider);
        sectionContainer = findViewById(R.id.layoutInflate);

        // A network load is forced when no cached object exists or when the launching intent
        // merely contains the isFromLogin key; the key's value is never read. Otherwise the cached
        // model is rendered at once.
        mainResponse = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        if (mainResponse == null || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromLogin"))) {
            new MainData_Async(this);
        } else {
            populateViews();
        }
        // The points text comes from SharePreference, not from mainResponse, so it is set the same
        // way whether the data came from the cache or not.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
        pointsText1.setText(SharePreference.getInstance().getEarningPoints());

    }

    /**
     * Posts the OneSignal permission request 2000 ms later and only prints any exception. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread. Most paths through showHomeDialog end here.
     */
    public static void requestNotificationPermission() {
        new Handler().postDelayed(() -> {
            try {
                OneSignal.getNotifications().requestPermission(true, Continue.none());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
    }

    /**
     * Removes only the first offer whose id matches, then refreshes the points text. For example,
     * with ids [a, b, c], removing "b" leaves [a, c]. An unknown id changes nothing in the list,
     * but quickTaskPosition is still reset, so onResume will not save a claim for the old index.
     * quickOfferAdapter must be non-null and every item id non-null.
     */
    public final void removeItemById(String idToRemove) {
        for (int i = 0; i < quickOfferAdapter.items.size(); i++) {
            if (quickOfferAdapter.items.get(i).getId().equals(idToRemove)) {
                quickOfferAdapter.items.remove(i);
                quickOfferAdapter.notifyDataSetChanged();
                break;
            }
        }
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
        pointsText1.setText(SharePreference.getInstance().getEarningPoints());
        // Once the last quick offer is gone, the whole Quicktask section is detached instead of
        // leaving an empty list under its title.
        if (quickOfferAdapter.items.size() == 0) {
            sectionContainer.removeView(inflatedSection);
        }
        quickTaskPosition = -1;
    }

    public RecyclerViewPager sliderPager;

    /**
     * Matches the type exactly and case-sensitively. Unknown types and entries with null or empty
     * data add nothing. Each case inflates with attachToRoot false and then adds the view itself,
     * so sections appear in the order of the home list. Runtime errors are caught per entry by the
     * loop in populateViews.
     */
    public final void addSection(String type, HomeDataListItem item) {
        View viewGroup;
        switch (type) {
            case "singleslider":
                if (item.getData() != null && item.getData().size() > 0) {
                    viewGroup = getLayoutInflater().inflate(R.layout.inflate_home_sinmgleslider_layout, sectionContainer, false);
                    RecyclerView recyclerView = viewGroup.findViewById(R.id.rvIconlist);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // When the item has a URL it goes as the fourth navigateByScreenNo argument;
                    // otherwise every extra argument is an empty string and only the screen number
                    // is used.
                    SingleImage_Adapter adapter = new SingleImage_Adapter(this, item.getData(), position -> {
                        if (!GeneralUtilityFunctions.isNullOrEmpty(item.getData().get(position).getUrl())) {
                            Log.e("everflow", "onItemClick: " + item.getData().get(position).getScreenNo());
                            Log.e("everflow", "onItemClick: " + item.getData().get(position).getUrl());
                            GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this,
                                    item.getData().get(position).getScreenNo(), "", item.getData().get(position).getUrl(), "", "", "");
                        } else {
                            Log.e("everflow else", "onItemClick: " + item.getData().get(position).getScreenNo());
                            GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this,
                                    item.getData().get(position).getScreenNo(), "", "", "", "", "");
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    sectionContainer.addView(viewGroup);
                }
                break;
            case "grid":
                if (item.getGridData() != null && item.getGridData().size() > 0) {
                    viewGroup = getLayoutInflater().inflate(R.layout.inflate_home_grid, sectionContainer, false);
                    RecyclerView recyclerView = viewGroup.findViewById(R.id.gridrcv);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    // Two-column grid. Unlike the other sections, a click passes the item's title
                    // as the third argument, with no URL or ids.
                    GridItem_Adapter adapter = new GridItem_Adapter(this, item.getGridData(), position -> GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, item.getGridData().get(position).getScreenNo(), item.getGridData().get(position).getTitle(), "", "", "", ""));
                    recyclerView.setAdapter(adapter);
                    sectionContainer.addView(viewGroup);
                }
                break;
            case "taskList":
                if (item.getData() != null && item.getData().size() > 0) {
                    viewGroup = getLayoutInflater().inflate(R.layout.inflate_home_fast_earning_task, sectionContainer, false);
                    TextView tvTitle = viewGroup.findViewById(R.id.fastearn_title_text);
                    tvTitle.setText(item.getTitle());
                    RecyclerView recyclerView = viewGroup.findViewById(R.id.fast_earning_taskrcv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // The click colour is picked by position modulo the adapter's colour count.
                    // With 5 colours, position 7 uses index 2. The colour list must not be empty.
                    // The lambda reads the quickEarnAdapter field when clicked, so it uses the
                    // colours of the last taskList adapter built.
                    quickEarnAdapter = new QuickEarn_Adapter(this, item.getData(), position -> {
                        int colorPosition = position % quickEarnAdapter.colors.size();
                        String color = (String) quickEarnAdapter.colors.get(colorPosition);
                        GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, item.getData().get(position).getScreenNo(), color, item.getData().get(position).getUrl(), item.getData().get(position).getId(), item.getData().get(position).getTaskId(), item.getData().get(position).getImage());
                    });
                    recyclerView.setAdapter(quickEarnAdapter);
                    sectionContainer.addView(viewGroup);
                }
                break;
            case "Quicktask":


                if (item.getData() != null && item.getData().size() > 0) {
                    inflatedSection = getLayoutInflater().inflate(R.layout.inflate_home_quicktask, sectionContainer, false);
                    RecyclerView recyclerView = inflatedSection.findViewById(R.id.quickrcv);
                    TextView tvTitle = inflatedSection.findViewById(R.id.title_text);
                    tvTitle.setText(item.getTitle());
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // Quick Offer Adapter
                    quickOfferAdapter = new QuickOffer_Adapter(this, item.getData(), position -> {
                        if (PreferenceHelper.getBoolean("ISLOGIN")) {
                            // The position is stored before navigating so that onResume knows
                            // which item to claim when the user comes back.
                            quickTaskPosition = position;
                            GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this,
                                    item.getData().get(position).getScreenNo(),
                                    item.getData().get(position).getTitle(),
                                    item.getData().get(position).getUrl(),
                                    item.getData().get(position).getId(),
                                    item.getData().get(position).getTaskId(), item.getData().get(position).getImage());
                            List<HomeDataItem> finalData = item.getData();
                            if (quickTaskTimer != null) {
                                quickTaskTimer.cancel();
                            }
                            // The delay is whole seconds parsed from a string and multiplied by
                            // 1000L so the product is a long. "30" gives 30000 ms with an empty
                            // tick every 1000 ms. A non-numeric delay throws NumberFormatException
                            // here, after navigation has already been requested and before
                            // quickTaskClicked is set.
                            quickTaskTimer = new CountDownTimer(Integer.parseInt(finalData.get(position).getDelay()) * 1000L, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // Timer complete; the claim is saved on the next resume
                                    quickTaskFinished = true;
                                    // Nulling the field lets onStop and the next click see that no
                                    // timer is running.
                                    quickTaskTimer.cancel();
                                    quickTaskTimer = null;
                                }
                            };
                            // Set only after the timer exists. Together with quickTaskFinished,
                            // this marks the claim as ready for onResume.
                            quickTaskClicked = true;
                            quickTaskTimer.start();
                        } else {
                            GeneralUtilityFunctions.showLoginPopup(Home_Screen.this);
                        }
                    });
                    recyclerView.setAdapter(quickOfferAdapter);
                    sectionContainer.addView(inflatedSection);
                }
                break;
        }
    }

    /**
     * Renders the home screen from mainResponse and then starts the popup chain. Several blocks
     * have their own try/catch so one failing block does not stop the later ones. The section
     * list, the popup chain and the task balance block are not wrapped, so an exception there
     * leaves onCreate.
     */
    public final void populateViews() {
        scanAndPayAnimation = findViewById(R.id.ivScanAndPay);
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        (findViewById(R.id.layoutPoints)).setOnClickListener(view -> {
            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                startActivity(new Intent(Home_Screen.this, WalletDetails_Screen.class));
            } else {
                GeneralUtilityFunctions.showLoginPopup(this);
            }
        });


        profileImage.setOnClickListener(view -> {
            showProfileTab();
        });
        (findViewById(R.id.layoutHome)).setOnClickListener(view -> showHomeTab());
        (findViewById(R.id.layoutRefer)).setOnClickListener(view -> showReferTab());
        // taskLayout is assigned here and its visibility is set further down from the offer icon
        // flag. A tap marks the task tab and opens the offer list with request code 1500.
        // showHomeTab in the next onResume resets the icons.
        taskLayout = findViewById(R.id.layoutTask);
        taskLayout.setOnClickListener(view -> {
            try {
                homeIcon.setVisibility(View.VISIBLE);
                fillHomeIcon.setVisibility(View.GONE);
                fillTaskIcon.setVisibility(View.VISIBLE);
                taskIcon.setVisibility(View.GONE);
                startActivityForResult(new Intent(Home_Screen.this,
                        OfferList_Screen.class), 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        (findViewById(R.id.layoutMe)).setOnClickListener(view -> {
            showProfileTab();

        });

        try {
            withdrawLayout.setOnClickListener(v -> {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(Home_Screen.this, WithdrawList_Screen.class));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(Home_Screen.this);
                }

            });

            // Check visibility and set Lottie animation

            if (GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getScanAndPayVisible()) || !mainResponse.getScanAndPayVisible().equalsIgnoreCase("1")) {
                // Scan & Pay is hidden unless the flag equals "1", ignoring case. A null or empty
                // flag also hides it. A tap always goes to screen "56".
                scanAndPayAnimation.setVisibility(View.GONE);
            } else {
                scanAndPayAnimation.setVisibility(View.VISIBLE);
                scanAndPayAnimation.playAnimation();
                scanAndPayAnimation.setOnClickListener(v -> {
                    // Handle Scan & Pay button click
                    GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, "56", "", "", "", "", "");
                });
            }


            // The slider block is skipped when the slider list is null or empty, leaving
            // sliderLayout's visibility unchanged.
            if (mainResponse.getHomeSlider() != null && mainResponse.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                Log.e("homeslider", "setData: " + "enter");
                // Clearing before addAll replaces the pager items rather than adding to them when
                // populateViews runs again.
                sliderPager.items.clear();
                // Set items to the pager
                sliderPager.items.addAll(mainResponse.getHomeSlider());

                // Refresh the adapter to reflect the updated items
                sliderPager.refresh();

                // The listener reads mainResponse's slider list when clicked, so a position maps
                // to the list of the model current at that moment. The task id argument is null
                // here.
                sliderPager.setOnItemClickListener(position -> GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, mainResponse.getHomeSlider().get(position).getScreenNo(),
                        mainResponse.getHomeSlider().get(position).getTitle(), mainResponse.getHomeSlider().get(position).getUrl(), mainResponse.getHomeSlider().get(position).getId(), null, mainResponse.getHomeSlider().get(position).getImage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("homeslidercatch", "setData: " + e.getMessage());
        }


        //region Home Note
        try {
            // The note is HTML with JavaScript enabled, loaded with a null base URL. When the note
            // is empty the WebView is left as the layout defines it.
            if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeNote())) {
                WebView webView = findViewById(R.id.webNote);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                webView.setVisibility(View.VISIBLE);
                String mimeType = "text/html"; // MIME type for HTML
                webView.loadDataWithBaseURL(null, mainResponse.getHomeNote(), mimeType, "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion

        // region Sections
        if (GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getOfferIconVisibility()) || !mainResponse.getOfferIconVisibility().equalsIgnoreCase("1")) {
            // The task tab shows only when the offer icon flag equals "1", ignoring case. Null,
            // empty or any other value hides it.
            taskLayout.setVisibility(View.GONE);
        } else {
            taskLayout.setVisibility(View.VISIBLE);
        }
        // Clearing the container first makes a repeated populateViews rebuild the sections rather
        // than append duplicates.
        if (sectionContainer != null) {
            sectionContainer.removeAllViews();
        }

        sectionContainer.setVisibility(View.VISIBLE);

        try {
            if (mainResponse.getHomeDataList() != null && mainResponse.getHomeDataList().size() > 0) {
                // Each entry has its own try/catch, so a malformed entry skips only its own
                // section and the rest still appear in list order.
                for (int i = 0; i < mainResponse.getHomeDataList().size(); i++) {
                    try {
                        addSection(mainResponse.getHomeDataList().get(i).getType(), mainResponse.getHomeDataList().get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // endregion
        //region Push Notification
        try {
            if (SharePreference.getInstance().getBoolean("isFromNotification")) {
                // The flag is cleared before the payload is parsed, so a notification deep link is
                // acted on once even if parsing or navigation then throws.
                SharePreference.getInstance().putBoolean("isFromNotification", false);
                String json = SharePreference.getInstance().getString("notificationData");
                PushNotificationModel model = new Gson().fromJson(json, PushNotificationModel.class);
                // A missing or malformed payload throws inside this try and is only printed.
                // Navigation uses the notification's screen number, title, URL, ids and image.
                GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, model.getScreenNo(), model.getTitle(), model.getUrl(), model.getId(), model.getTaskId(), model.getImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion

        if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getIsShowWelcomeBonusPopup()) && mainResponse.getIsShowWelcomeBonusPopup().equals("1") && !PreferenceHelper.getBoolean("isWelcomePopupShown")) {
            // The welcome popup appears only when its flag is exactly "1" and isWelcomePopupShown,
            // read through PreferenceHelper, is false. The sign-up event is logged before the
            // popup is shown.
            GeneralUtilityFunctions.logFeatureEvent(this, "Sign_up", "Sign up");

            String point = mainResponse.getWelcomeBonus();
            // A full-screen light-themed dialog with a translucent background. It cannot be
            // cancelled by back or outside taps, so only the OK button closes it, and closing it
            // moves the chain on.
            Dialog dialog = new Dialog(Home_Screen.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.popup_welcome_bonus);

            final TextView tvPoints = dialog.findViewById(R.id.tvPoints);
            final LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            // The points counter starts from the two-argument start callback, and the celebration
            // view hides itself when its animation ends.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                    GeneralUtilityFunctions.animateCounter(tvPoints, point);
                }
            });
            GeneralUtilityFunctions.loadLottieFromUrl(animationView, mainResponse.getCelebrationLottieUrl());
            final TextView lblPoints = dialog.findViewById(R.id.lblPoints);
            try {
                // Picks the singular label only for values up to 1. "5" gives Points, while "1"
                // and "0" give Point. A non-numeric value such as "" or "abc" falls back to
                // Points.
                final int pointInt = Integer.parseInt(point);
                lblPoints.setText(pointInt > 1 ? "Points" : "Point");
            } catch (Exception e) {
                e.printStackTrace();
                lblPoints.setText("Points");
            }

            AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setText("Ok");
            btnOk.setOnClickListener(new DialogDismissListener(dialog, 4));
            // Dismissing the welcome popup continues the chain. versionChecked keeps the check
            // from running a second time.
            dialog.setOnDismissListener(dismissedDialog -> {
                if (!versionChecked) {
                    versionChecked = true;
                    if (mainResponse.getAppVersion() != null) {
                        try {
                            // The server version and the installed versionName are compared as
                            // exact strings, so "1.2" and "1.2.0" count as different. A mismatch
                            // shows the update popup and the chain stops there, without
                            // showNextPopup. NameNotFoundException also ends the chain.
                            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            if (!mainResponse.getAppVersion().equals(appVersion)) {
                                GeneralUtilityFunctions.showUpdateAppPopup(this, mainResponse.getIsForceUpdate(), mainResponse.getAppUrl(), mainResponse.getUpdateMessage(), mainResponse.getIsPlayStoreLive(), mainResponse.getApkUrl());
                            } else {
                                showNextPopup();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showNextPopup();
                    }
                }
            });
            // The popup is shown only if the activity is not finishing. The celebration starts 500
            // ms after the dialog appears, and the shown mark is written only when the dialog was
            // actually shown.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
                new Handler().postDelayed(() -> {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }, 500);

                SharePreference.getInstance().putBoolean("isWelcomePopupShown", true);
            }
        } else if (!versionChecked) {
            // The same version check as the welcome popup's dismiss listener, run directly when no
            // welcome popup is due.
            versionChecked = true;
            if (mainResponse.getAppVersion() != null) {
                try {
                    String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    if (!mainResponse.getAppVersion().equals(appVersion)) {
                        GeneralUtilityFunctions.showUpdateAppPopup(this, mainResponse.getIsForceUpdate(), mainResponse.getAppUrl(), mainResponse.getUpdateMessage(), mainResponse.getIsPlayStoreLive(), mainResponse.getApkUrl());
                    } else {
                        showNextPopup();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                showNextPopup();
            }
        } else {
            // Reached when the version check has already run in this instance. A later
            // populateViews skips the version check but still offers the bottom sheet or home
            // dialog.
            showNextPopup();
        }

        //region Hot Offers
        try {
            hotOffersLayout = findViewById(R.id.layoutHotOffers);
            // Hot offers need both a non-empty target screen number and a display flag equal to
            // "1", ignoring case. A tap navigates to that screen number.
            if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHotOffersViewNumber()) && !GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getDisplayHotOffers()) && mainResponse.getDisplayHotOffers().equalsIgnoreCase("1")) {
                hotOffersLayout.setVisibility(View.VISIBLE);
                hotOffersLayout.setOnClickListener(view -> GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, mainResponse.getHotOffersViewNumber(), "", "", "", "", ""));
            } else {
                hotOffersLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion

        // region task balance
        if (mainResponse.getTaskBalance() != null && PreferenceHelper.getBoolean("ISLOGIN")) {
            // The task balance row shows only when the model has a task balance and the user is
            // logged in. Otherwise it is hidden.
            taskBalanceLayout.setVisibility(View.VISIBLE);

            if (mainResponse.getTaskBalance().getPoints() != null) {
                // Displays " + " followed by formatQuotient of the points and the point value with
                // a "₹ " prefix. If points are null the text keeps its previous value.
                taskBalanceText.setText(" + "+GeneralUtilityFunctions.formatQuotient(mainResponse.getTaskBalance().getPoints(), mainResponse.getPointValue(), "₹ "));
            }
            taskBalanceLayout.setOnClickListener(v -> {
                // A tap opens the claim dialog only when isTaskBalanceDialog equals "1", ignoring
                // case. Any other value makes the tap do nothing but log.
                if (mainResponse.getTaskBalance().getIsTaskBalanceDialog() != null && mainResponse.getTaskBalance().getIsTaskBalanceDialog().equalsIgnoreCase("1")) {
                    try {
                        Log.e("taskblance", "showTaskBalance: " + "enter");
                        Dialog dialog = new Dialog(Home_Screen.this, android.R.style.Theme_Light);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.popup_taskbalance);
                        final TextView tvpoint = dialog.findViewById(R.id.tvpoint);
                        final TextView tvenddate = dialog.findViewById(R.id.tvenddate);
                        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        final TextView tvDec = dialog.findViewById(R.id.tvDec);
                        final ProgressBar progressBar = dialog.findViewById(R.id.probr);
                        final CircleImageView tasckImg = dialog.findViewById(R.id.task_img);
                        AppCompatButton btnCancel = dialog.findViewById(R.id.btnCancel);
                        AppCompatButton btnClaim = dialog.findViewById(R.id.btnClaim);
                        btnCancel.setOnClickListener(new DialogDismissListener(dialog, 3));
                        tvpoint.setText(GeneralUtilityFunctions.formatQuotient(mainResponse.getTaskBalance().getPoints(), mainResponse.getPointValue(), "₹ "));
                        tvenddate.setText(GeneralUtilityFunctions.formatDateTime(mainResponse.getTaskBalance().getEndDate()));
                        tvTitle.setText(mainResponse.getTaskBalance().getTitle());
                        tvDec.setText(mainResponse.getTaskBalance().getDescription());
                        // Returning false from both callbacks lets Glide carry on with its normal
                        // handling. The spinner is hidden only on success, so it stays visible if
                        // the icon fails to load.
                        Glide.with(this).load(mainResponse.getTaskBalance().getIcon()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(tasckImg);
                        // Claim navigates with the task balance target and then closes the dialog.
                        btnClaim.setOnClickListener(view -> {
                            String screenNo = mainResponse.getTaskBalance().getScreenNo();
                            GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, screenNo, mainResponse.getTaskBalance().getTitle(), mainResponse.getTaskBalance().getUrl(), mainResponse.getTaskBalance().getId(), mainResponse.getTaskBalance().getTaskId(), mainResponse.getTaskBalance().getImage());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                        if (!isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Log.e("taskbalancedialog", "showTaskBalance: " + e.getMessage());
                    }
                    Log.e("taskblancelick", "showTaskBalance: " + "enter");
                }
            });
        } else {
            taskBalanceLayout.setVisibility(View.GONE);
        }
        // endregion

    }


    /**
     * The list shown comes from the parameter, but clicks index mainResponse.getBottomGrid().
     * showNextPopup passes that same list, so the positions match. This sheet can be cancelled by
     * back or outside taps, and any dismissal leads to showHomeDialog.
     */
    public final void showBottomSheet(List<BottomGrid> bottomGrid) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Home_Screen.this, android.R.style.Theme_Light);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.home_bottom_sheet_layout);

        final TextView tvTitle = bottomSheetDialog.findViewById(R.id.homeBottomTitle);
        final TextView tvDesc = bottomSheetDialog.findViewById(R.id.homeBottomDesc);
        final ImageView imgClose = bottomSheetDialog.findViewById(R.id.homeBottomClose);
        final RecyclerView rvHomeBottomList = bottomSheetDialog.findViewById(R.id.rvHomeBottomList);
        tvTitle.setText(mainResponse.getBottomGridTitle());
        tvDesc.setText(mainResponse.getBottomGridDesc());
        HomeBottomSheet_adapter adapter = new HomeBottomSheet_adapter(Home_Screen.this, bottomGrid, position -> {
            Log.e("bottomclick", "onItemClick: " + mainResponse.getBottomGrid().get(position).getScreenNo());
            if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getBottomGrid().get(position).getUrl())) {

                GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, mainResponse.getBottomGrid().get(position).getScreenNo(), "", mainResponse.getBottomGrid().get(position).getUrl(), "", "", "");
            } else {
                GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, mainResponse.getBottomGrid().get(position).getScreenNo(), "", "", "", "", "");
            }
        });
        rvHomeBottomList.setAdapter(adapter);
        // The column count is parsed from the span string, so "3" gives a three-column grid. A
        // non-numeric span throws before the sheet is shown, and showNextPopup catches it.
        rvHomeBottomList.setLayoutManager(new GridLayoutManager(getApplicationContext(), Integer.parseInt(mainResponse.getBottomGridSpan())));
        imgClose.setOnClickListener(view -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setOnDismissListener(dialog -> showHomeDialog());
        bottomSheetDialog.show();
    }

    /**
     * The rest of the chain runs only for logged-in users, checked through SharePreference. A
     * bottom sheet flag of exactly "1" shows the sheet; otherwise the home dialog. For logged-out
     * users the chain ends without a notification permission request.
     */
    public final void showNextPopup() {
        try {
            if (SharePreference.getInstance().getBoolean("ISLOGIN")) {
                if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getDisplayHomeBottomSheet()) && mainResponse.getDisplayHomeBottomSheet().equals("1")) {
                    showBottomSheet(mainResponse.getBottomGrid());
                } else {
                    showHomeDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the home tab and resets every other icon to outlined. onResume calls it, so icons
     * changed by the other tabs reset when the user returns.
     */
    public final void showHomeTab() {
        try {
            fillHomeIcon.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.GONE);
            fillReferIcon.setVisibility(View.GONE);
            referIcon.setVisibility(View.VISIBLE);
            fillProfileIcon.setVisibility(View.GONE);
            profileIcon.setVisibility(View.VISIBLE);
            taskIcon.setVisibility(View.VISIBLE);
            fillTaskIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the refer tab before opening the invite screen. showHomeTab on return undoes the
     * marking.
     */
    public final void showReferTab() {
        try {
            homeIcon.setVisibility(View.VISIBLE);
            fillHomeIcon.setVisibility(View.GONE);
            fillReferIcon.setVisibility(View.VISIBLE);
            referIcon.setVisibility(View.GONE);
            startActivity(new Intent(Home_Screen.this, Invite_Screen.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the profile tab before opening the details screen. Both the profile image and the Me
     * tab route here.
     */
    public final void showProfileTab() {
        try {
            homeIcon.setVisibility(View.VISIBLE);
            fillHomeIcon.setVisibility(View.GONE);
            fillProfileIcon.setVisibility(View.VISIBLE);
            profileIcon.setVisibility(View.GONE);
            startActivity(new Intent(Home_Screen.this, myDetails_Screen.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the promotional home dialog at most once a day for each dialog id, unless
     * isShowEverytime is "1". The date is stored under "homeDialogShownDate" plus the id. For id
     * "7", the key is "homeDialogShownDate7", and if it holds today's date the dialog is skipped.
     * Every skip path and the dialog's dismissal end in requestNotificationPermission.
     */
    public final void showHomeDialog() {

        try {
            if (mainResponse.getHomeDialog() != null) {
                Log.e("homedialog", "showHomeDialog: " + SharePreference.getInstance().getString("homeDialogShownDate"+mainResponse.getHomeDialog().getId()));
                Log.e("homedialogid", "id:-"+mainResponse.getHomeDialog().getId());
                Log.e("homedialogsh", "id:-"+SharePreference.getInstance().getString("homeDialogShownDate"));
                Log.e("homedialog", "showHomeDialog: " + "homeDialogShownDate"+mainResponse.getHomeDialog().getId());

                // Only a previously stored date can suppress the dialog, and only when it equals
                // today's date from getTodayDate.
                if (SharePreference.getInstance().getString("homeDialogShownDate"+mainResponse.getHomeDialog().getId()).length() != 0) {
                    if (GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getIsShowEverytime()) || !mainResponse.getHomeDialog().getIsShowEverytime().equals("1")) {
                        String savedDateString = SharePreference.getInstance().getString("homeDialogShownDate"+mainResponse.getHomeDialog().getId());
                        String todayDateString = GeneralUtilityFunctions.getTodayDate();
                        if (savedDateString.equals(todayDateString)) {
                            requestNotificationPermission();
                            return;
                        }
                    }
                }
                // Check if package name is available

                if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getPackagename())) {
                    if(GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getPackagename())) {
                        requestNotificationPermission();
                        return;
                    }
                    // When the dialog names a package that is already installed, the dialog is
                    // skipped.
                    String packageName = mainResponse.getHomeDialog().getPackagename();
                    boolean isAppInstalled=false;
                    PackageManager packageManager = getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that cannot be
                        // found. That exception is the not-installed signal, which lets the dialog
                        // show.
                        packageManager.getPackageInfo(packageName, 0);
                        isAppInstalled=true;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        isAppInstalled=false;
                    }
                    if (isAppInstalled) {
                        requestNotificationPermission();
                        return;
                    }
                }
                // Today's date is saved before the dialog is built, so the day counts as used even
                // if building or showing the dialog later throws.
                SharePreference.getInstance().putString("homeDialogShownDate"+mainResponse.getHomeDialog().getId(), GeneralUtilityFunctions.getTodayDate());
                // Display the dialog if all conditions are met
                Dialog dialog = new Dialog(Home_Screen.this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_home_data);
                Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
                TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                ProgressBar progressBar = dialog.findViewById(R.id.probrBanner);

                ImageView imgBanner = dialog.findViewById(R.id.imgBanner);
                txtTitle.setText(mainResponse.getHomeDialog().getTitle());
                TextView txtMessage = dialog.findViewById(R.id.txtMessage);
                RelativeLayout relPopup = dialog.findViewById(R.id.relPopup);
                final LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.ivLottieView);
                txtMessage.setText(mainResponse.getHomeDialog().getDescription());
                // A force flag of exactly "1" hides the cancel button. Otherwise the user can
                // close the dialog with it.
                if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getIsForce()) && mainResponse.getHomeDialog().getIsForce().equals("1")) {
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getBtnName())) {
                    btnSubmit.setText(mainResponse.getHomeDialog().getBtnName());
                }
                if (!GeneralUtilityFunctions.isNullOrEmpty(mainResponse.getHomeDialog().getImage())) {
                    // Any image URL containing "json" anywhere is loaded as a looping Lottie
                    // animation, for example ".../promo.json". Other URLs go through Glide with
                    // full disk caching, and the spinner stays visible until the image is ready.
                    if (mainResponse.getHomeDialog().getImage().contains("json")) {
                        progressBar.setVisibility(View.GONE);
                        imgBanner.setVisibility(View.GONE);
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        GeneralUtilityFunctions.loadLottieFromUrl(lottieAnimationView, mainResponse.getHomeDialog().getImage());
                        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);

                    } else {
                        imgBanner.setVisibility(View.VISIBLE);
                        lottieAnimationView.setVisibility(View.GONE);
                        Glide.with(this).load(mainResponse.getHomeDialog().getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imgBanner);
                    }
                } else {
                    imgBanner.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

                btnCancel.setOnClickListener(view -> dialog.dismiss());
                relPopup.setOnClickListener(new HomePopupClickListener(this, 1));
                // Dismissing first starts the dismiss listener's delayed permission request.
                // Navigation then uses the dialog's target with a null task id.
                btnSubmit.setOnClickListener(view -> {
                    dialog.dismiss();
                    String screenNo = mainResponse.getHomeDialog().getScreenNo();
                    GeneralUtilityFunctions.navigateByScreenNo(Home_Screen.this, screenNo, mainResponse.getHomeDialog().getTitle(), mainResponse.getHomeDialog().getUrl(), mainResponse.getHomeDialog().getId(), null, mainResponse.getHomeDialog().getImage());

                });

                // The 500 ms delay here adds to the 2000 ms inside requestNotificationPermission,
                // so the permission prompt comes about 2.5 s after the dialog closes.
                dialog.setOnDismissListener(dismissedDialog -> {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNotificationPermission();
                        }
                    }, 500);
                });
                dialog.show();
            } else {
                requestNotificationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back action with an exit confirmation. A new dialog is built for every
     * press, and the default behaviour is reached only through exitApp.
     */
    @Override
    public final void onBackPressed() {
        try {
            final Dialog dialog = new Dialog(Home_Screen.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_exit_app);

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);


            btnYes.setOnClickListener(new HomePopupClickListener(this, 0));
            btnNo.setOnClickListener(new DialogDismissListener(dialog, 5));


            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every return to the screen: resets the tab icons, saves any finished quick-task
     * claim, and starts a wallet balance refresh.
     */
    @Override
    public final void onResume() {
        super.onResume();


        showHomeTab();
        if (quickTaskClicked && quickTaskFinished) {
            if (quickTaskPosition >= 0) {
                // The claim uses the points and id of the item at the stored position. For
                // example, tapping index 2 with delay "10" and returning after 15 s saves item 2.
                // It reads quickOfferAdapter's current list, so the position must still be valid
                // there.
                new SaveQuickTask_Async(this, quickOfferAdapter.items.get(quickTaskPosition).getPoints(), quickOfferAdapter.items.get(quickTaskPosition).getId());
            }
        }
        // Both flags are cleared whether or not a claim was saved, so each click leads to at most
        // one save attempt.
        quickTaskClicked = false;
        quickTaskFinished = false;
        new GetWalletBalance_Async(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The timer is cancelled only when the activity is finishing. A stop caused by opening a
        // quick task keeps it running so it can finish while the other screen is in front.
        if (isFinishing()) {
            try {
                if (quickTaskTimer != null) {
                    quickTaskTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Runs the default back handling, bypassing the exit dialog
    public static void exitApp(Home_Screen screen) {
        // Static, so any holder of a Home_Screen reference can end it. The private helper is
        // needed because super.onBackPressed can only be called from inside the class.
        screen.callSuperOnBackPressed();
    }

    /**
     * Calls the inherited back handling directly, skipping this class's overridden onBackPressed
     * and its exit dialog.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
