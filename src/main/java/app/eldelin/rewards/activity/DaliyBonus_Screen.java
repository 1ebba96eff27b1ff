/*
 * Runs the daily check-in screen: it shows the user's point balances, builds a grid of day rewards
 * and handles claiming a day. onCreate reads cached home data from preferences, wires the header
 * buttons and constructs a GetDailylogin_Async with this activity. bindEarningOptions fills the
 * task banner, the day list and the adapter from an EarningOptionsScreenModel. A valid tap stores
 * the tapped position in selectedIndex and starts SaveEverydayCheckinAsync. applyDailyBonusStatus
 * then shows a reward or missed-streak dialog and copies the new streak state into the field, the
 * adapter and earningOptions, so it needs bindEarningOptions to have run first.
 */
package app.eldelin.rewards.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.EverydayCheckinAdapter;
import app.eldelin.rewards.async.GetDailylogin_Async;
import app.eldelin.rewards.async.SaveEverydayCheckinAsync;
import app.eldelin.rewards.model.EarningOptionsScreenModel;
import app.eldelin.rewards.model.EverydayBonus;
import app.eldelin.rewards.model.EverydayBonusDataModel;
import app.eldelin.rewards.model.EverydayBonusItem;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;
import com.valmenex.DialogDismissListener;

import java.util.ArrayList;

/**
 * Activity whose state is shared by its methods: the day items, the streak counter, the pending
 * selection, the adapter and the earning-options model.
 */
public class DaliyBonus_Screen extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw list holding EverydayBonusItem objects, filled by bindEarningOptions and indexed by
     * adapter position; every read casts the element back to EverydayBonusItem.
     */
    public final ArrayList dailyBonusItems=new ArrayList();
    public EarningOptionsScreenModel earningOptions;
    public RecyclerView dailyList;
    public EverydayCheckinAdapter checkinAdapter;
    public TextView dailyLoginLabel;
    public LinearLayout pointsLayout;
    public MainResponseModel homeData;
    public RelativeLayout mainLayout;
    public TextView pointsText;
    public LinearLayout taskLayout;
    public TextView taskBalanceText;
    /**
     * Highest day the server reports as claimed. Tap rules compare each day_id against it: with
     * lastClaimedDay 3, days 1 to 3 count as collected and only day 4 can be claimed.
     */
    public int lastClaimedDay;
    /**
     * -1 means no claim is pending. A valid tap sets it, applyDailyBonusStatus reads it for a
     * granted reward, and the reward dialog's dismiss handler resets it.
     */
    public int selectedIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy_bonus_screen);
        // The home model is rebuilt from JSON stored under "HomeData" and is dereferenced right
        // below, so that entry must exist before this screen opens. It also supplies the point
        // value and the celebration animation URL later.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(),MainResponseModel.class);
        mainLayout = findViewById(R.id.main);
        taskLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);
        TextView tvTitle = findViewById(R.id.tvTitle);tvTitle.setSelected(true);
        // The task-balance row shows only when a balance exists and the user is logged in. Its
        // text is built from the balance points and the point value with a rupee prefix.
        if (homeData.getTaskBalance()!=null&&PreferenceHelper.getBoolean("ISLOGIN")){
            taskLayout.setVisibility(View.VISIBLE);
            taskBalanceText.setText(" + "+ GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(),homeData.getPointValue(),"₹ "));
        }
        else
        {
            taskLayout.setVisibility(View.GONE);

        }
        ImageView ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dailyLoginLabel = findViewById(R.id.lblDailyLogin);
        pointsText = findViewById(R.id.tvPoints);
        // Seeded from the stored earning points; the reward dialog's dismiss handler sets it again
        // after applyDailyBonusStatus saves a new value.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
        pointsLayout=findViewById(R.id.layoutPoints);
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the wallet and the history buttons need a login; logged-out users get the
                // login popup instead.
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(DaliyBonus_Screen.this, WalletDetails_Screen.class));
                } else {
                    GeneralUtilityFunctions.showLoginPopup(DaliyBonus_Screen.this);
                }
            }
        });

        ImageView ivHistory = findViewById(R.id.ivHistory);

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    // Opens the shared history screen with a fixed type extra and a daily-login
                    // title.
                    startActivity(new Intent(DaliyBonus_Screen.this, EarningHistory_Screen.class)
                            .putExtra("type", "15")
                            .putExtra("title", "Daily Login History"));

                } else {
                    GeneralUtilityFunctions.showLoginPopup(DaliyBonus_Screen.this);
                }
            }
        });

        // The task object is not kept. Nothing in onCreate builds the day grid; that happens only
        // in bindEarningOptions.
        new GetDailylogin_Async(this);

    }




    /**
     * Two independent try blocks, so a failure while setting up the task banner does not stop the
     * day grid from being built.
     */
    public final void bindEarningOptions(EarningOptionsScreenModel data){
        earningOptions = data;
        try {
            FrameLayout frameLayout = findViewById(R.id.layoutCompleteTask);
            // The banner is used only when isTodayTaskCompleted is exactly "0"; null, empty or any
            // other value hides it. With "0", a logged-out user still has it hidden, but the note
            // and button are filled anyway.
            if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptions.getIsTodayTaskCompleted())&&earningOptions.getIsTodayTaskCompleted().equals("0"))
            {
                if (SharePreference.getInstance().getBoolean("ISLOGIN")) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    frameLayout.setVisibility(View.GONE);

                }
                TextView taskNote = findViewById(R.id.tvTaskNote);
                taskNote.setText(earningOptions.getTaskNote());
                Button taskButton = findViewById(R.id.btnCompleteTask);
                // The button keeps its layout text unless the server sends a label.
                if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptions.getTaskButton())){
                    taskButton.setText(earningOptions.getTaskButton());
                }

                taskButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation priority is a screen number, then a task id opening the offer
                        // detail, then the general offer list with task type "0".
                        if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptions.getScreenNo()))
                            GeneralUtilityFunctions.navigateByScreenNo(DaliyBonus_Screen.this, earningOptions.getScreenNo(), "", "", "", "", "");
                        else if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptions.getTaskId())) {
                            Intent intent = new Intent(DaliyBonus_Screen.this, OfferInformation_Screen.class);
                            intent.putExtra("taskId", earningOptions.getTaskId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(DaliyBonus_Screen.this, OfferList_Screen.class);
                            intent.putExtra("taskTypeId", "0");
                            intent.putExtra("title", "Tasks");
                            startActivity(intent);
                        }
                        // Reached after any of the three branches, so this screen closes whichever
                        // target opens.
                        finish();
                    }
                });

            }else {
                frameLayout.setVisibility(View.GONE);

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // New items are appended to the list. If the day count or the today flag fails to
            // parse, control jumps to the outer catch, leaving the grid and adapter unset.
            dailyBonusItems.addAll(earningOptions.getDailyBonus().getData());
            lastClaimedDay = Integer.parseInt(earningOptions.getDailyBonus().getLastClaimedDay());
            // Example: 1 gives "Checked in for 1 consecutive day", 5 gives "…5 consecutive days",
            // and 0 gives the first-day prompt.
            if (lastClaimedDay > 0) {
                dailyLoginLabel.setText("Checked in for " + lastClaimedDay + (lastClaimedDay == 1 ? " consecutive day" : " consecutive days"));
            } else {
                dailyLoginLabel.setText("Check in for the first day to get reward Points!");
            }
            dailyList = findViewById(R.id.rvDailyLoginList);
            // The adapter receives the items, the streak and the today-claimed flag parsed to an
            // int, and the tap rules below.
            checkinAdapter = new EverydayCheckinAdapter(dailyBonusItems, this, lastClaimedDay,
                    Integer.parseInt(earningOptions.getDailyBonus().getIsTodayClaimed()), new EverydayCheckinAdapter.ClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Checks run in order: login, day already claimed, today already claimed, then
                    // skipping ahead. With lastClaimedDay 2 and today unclaimed, days 1 and 2
                    // report as collected, day 4 asks for day 3, and only day 3 reaches the save.
                    if (!PreferenceHelper.getBoolean("ISLOGIN")) {
                        GeneralUtilityFunctions.showLoginPopup(DaliyBonus_Screen.this);
                        return;
                    }
                    if (Integer.parseInt(((EverydayBonusItem) dailyBonusItems.get(position)).getDay_id())<=DaliyBonus_Screen.this.lastClaimedDay){
                        GeneralUtilityFunctions.showToast(DaliyBonus_Screen.this,"You have already collected reward for day " + ((EverydayBonusItem) dailyBonusItems.get(position)).getDay_id());
                    }else if (earningOptions.getDailyBonus().getIsTodayClaimed()!=null&&earningOptions.getDailyBonus().getIsTodayClaimed().equals("1"))
                    {
                        GeneralUtilityFunctions.showToast(DaliyBonus_Screen.this,"You have already collected reward for today");
                    }
                    else if (Integer.parseInt(((EverydayBonusItem) dailyBonusItems.get(position)).getDay_id())>(DaliyBonus_Screen.this.lastClaimedDay+1))
                    {
                        GeneralUtilityFunctions.showToast(DaliyBonus_Screen.this,"Please claim reward for day " + (DaliyBonus_Screen.this.lastClaimedDay+1));
                    }
                    else {
                        // The index is stored before the request because the response handler
                        // reads the reward points from it. forceVisible plus a full refresh
                        // redraws the grid for the pending claim.
                        selectedIndex=position;
                        checkinAdapter.forceVisible=true;
                        checkinAdapter.notifyDataSetChanged();
                        new SaveEverydayCheckinAsync(DaliyBonus_Screen.this, ((EverydayBonusItem) dailyBonusItems.get(position)).getDay_points(),((EverydayBonusItem) dailyBonusItems.get(position)).getDay_id());
                    }
                }
            });
            // A three-column vertical grid of days.
            GridLayoutManager grid = new GridLayoutManager(DaliyBonus_Screen.this, 3);
            grid.setOrientation(RecyclerView.VERTICAL);
            dailyList.setLayoutManager(grid);
            dailyList.setItemAnimator(new DefaultItemAnimator());
            dailyList.setAdapter(checkinAdapter);


            try {
                // The HTML note shows only when non-empty. It is loaded with a null base URL and
                // JavaScript enabled, and its own catch keeps a WebView failure from undoing the
                // grid setup.
                if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptions.getDailyBonus().getHomeNote()))
                {
                    WebView webNote = findViewById(R.id.webNote);
                    webNote.getSettings().setJavaScriptEnabled(true);
                    webNote.setVisibility(View.VISIBLE);
                    webNote.loadDataWithBaseURL(null, earningOptions.getDailyBonus().getHomeNote(), "text/html", "UTF-8", null);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The new balance is saved first so the reward dialog's dismiss handler shows the updated
     * points.
     */
    public final void applyDailyBonusStatus(EverydayBonusDataModel data){
        if (!GeneralUtilityFunctions.isNullOrEmpty(data.getEarningPoint())) {
            SharePreference.getInstance().putString("EarningPoints", data.getEarningPoint());
        }
        // Status "1" or "3" grants the reward, "2" means the streak was missed
        if (data.getStatus().equals("1")||data.getStatus().equals("3")) {
            GeneralUtilityFunctions.logFeatureEvent(this, "Daily_Login", "Got Reward");
            // The reward shown is the tapped day's points taken via selectedIndex, not a value
            // from the response, so a tap must have set the index.
            String rewardPoints = ((EverydayBonusItem) dailyBonusItems.get(selectedIndex)).getDay_points();
            // A full-screen dialog on a translucent black background with no title. It cannot be
            // cancelled by back or by an outside touch, so only the OK button closes it.
            Dialog dialogWin = new Dialog(DaliyBonus_Screen.this, android.R.style.Theme_Light);
            dialogWin.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialogWin.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWin.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogWin.setCancelable(false);
            dialogWin.setCanceledOnTouchOutside(false);
            dialogWin.setContentView(R.layout.popup_win);
            TextView pointsLabel = dialogWin.findViewById(R.id.lblPoints);
            TextView pointText = dialogWin.findViewById(R.id.tvPoints);
            GeneralUtilityFunctions.animateCounter(pointText, rewardPoints);
            LottieAnimationView celebrationView = dialogWin.findViewById(R.id.animation_view);
            // The celebration animation loads from the home data URL. It stays hidden until the
            // delayed runnable after show, and the end listener hides it again.
            GeneralUtilityFunctions.loadLottieFromUrl(celebrationView, homeData.getCelebrationLottieUrl());
            // Only onAnimationEnd adds behaviour; both start overrides just call super.
            celebrationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator arg0) {
                    super.onAnimationStart(arg0);
                }

                @Override
                public void onAnimationStart(Animator arg0, boolean reverse) {
                    super.onAnimationStart(arg0, reverse);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    celebrationView.setVisibility(View.GONE);
                }
            });
            try {
                // "0" and "1" give "Point", "25" gives "Points", and a non-numeric value falls
                // back to "Points".
                int points = Integer.parseInt(rewardPoints);
                pointsLabel.setText(points <= 1 ? "Point" : "Points");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                pointsLabel.setText("Points");
            }

            AppCompatButton ok = dialogWin.findViewById(R.id.btnOk);
            if (!GeneralUtilityFunctions.isNullOrEmpty(data.getBtnName()))
                ok.setText(data.getBtnName());

            // The color string must be in a form Color.parseColor accepts, such as "#FF8800";
            // otherwise it throws.
            if (!GeneralUtilityFunctions.isNullOrEmpty(data.getBtnColor()))
            {
                // SRC_IN keeps the curved shape's alpha but fills it with the server color.
                Drawable buttonShape = ContextCompat.getDrawable(this, R.drawable.btn_curv);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(data.getBtnColor()), PorterDuff.Mode.SRC_IN);
                buttonShape.setColorFilter(filter);
                ok.setBackground(buttonShape);
            }

            ok.setOnClickListener(new DialogDismissListener(dialogWin, 0));

            // Dismissal clears the pending selection, plays the coin animation between the main
            // and points layouts, and reloads the balance saved above.
            dialogWin.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    selectedIndex=-1;
                    GeneralUtilityFunctions.playCoinAnimation(DaliyBonus_Screen.this, mainLayout, pointsLayout);
                    pointsText.setText(SharePreference.getInstance().getEarningPoints());
                }
            });
            // The dialog is skipped if the activity is finishing. After 500 ms the animation view
            // is revealed and played over the shown dialog.
            if (!isFinishing()&&!dialogWin.isShowing())
            {
                dialogWin.show();

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        celebrationView.setVisibility(View.VISIBLE);
                        celebrationView.playAnimation();
                    }
                }, 500);

            }


        } else if (data.getStatus().equals("2")) {
            // Status "2" shows the missed-streak popup with the server message. Any other status
            // shows nothing but still reaches the state sync below.
            GeneralUtilityFunctions.logFeatureEvent(this, "Daily_Login", "Missed Daily Login");
            try {
                Dialog dialogMissedStreak = new Dialog(DaliyBonus_Screen.this, android.R.style.Theme_Light);
                dialogMissedStreak.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialogMissedStreak.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogMissedStreak.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                dialogMissedStreak.setContentView(R.layout.popup_message_notify);
                dialogMissedStreak.setCancelable(false);

                Button btnOk = dialogMissedStreak.findViewById(R.id.btnOk);
                TextView title = dialogMissedStreak.findViewById(R.id.tvTitle);
                TextView message = dialogMissedStreak.findViewById(R.id.tvMessage);
                title.setText("You missed a Day Streak");
                message.setText(data.getMessage());

                // The listener gets the dialog and a code; the reward dialog and showMessagePopup
                // pass different codes to the same listener type.
                btnOk.setOnClickListener(new DialogDismissListener(dialogMissedStreak, 2));
                if (!isFinishing())
                    dialogMissedStreak.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // This runs for every status. These parses sit outside any try, so a non-numeric day count
        // or flag throws out of this method.
        lastClaimedDay = Integer.parseInt(data.getLastClaimedDay());
        // The adapter gets the same streak and today flag, and a full refresh redraws every day
        // cell.
        checkinAdapter.currentDay=Integer.parseInt(data.getLastClaimedDay());
        checkinAdapter.status=Integer.parseInt(data.getIsTodayClaimed());
        checkinAdapter.notifyDataSetChanged();
        // Same label rule as in bindEarningOptions, recomputed from the new streak.
        if (lastClaimedDay > 0) {
            dailyLoginLabel.setText("Checked in for " + lastClaimedDay + (lastClaimedDay == 1 ? " consecutive day" : " consecutive days"));
        } else {
            dailyLoginLabel.setText("Check in for the first day to get reward Points!");
        }

        // The response values are written back into the held model, so later taps test against
        // today's new claimed state and streak.
        EverydayBonus dailyBonus=earningOptions.getDailyBonus();
        dailyBonus.setLastClaimedDay(data.getLastClaimedDay());
        dailyBonus.setIsTodayClaimed(data.getIsTodayClaimed());
        earningOptions.setDailyBonus(dailyBonus);



    }

    /**
     * Shows the given message in the same non-cancellable notify popup used for a missed streak,
     * headed "Daily Login".
     */
    public final void showMessagePopup(String title, String message) {
        try {
            Dialog dialogMissedStreak = new Dialog(DaliyBonus_Screen.this, android.R.style.Theme_Light);
            dialogMissedStreak.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialogMissedStreak.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMissedStreak.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogMissedStreak.setContentView(R.layout.popup_message_notify);
            dialogMissedStreak.setCancelable(false);

            Button btnOk = dialogMissedStreak.findViewById(R.id.btnOk);
            TextView titleTw = dialogMissedStreak.findViewById(R.id.tvTitle);
            TextView messageTw = dialogMissedStreak.findViewById(R.id.tvMessage);
            titleTw.setText("Daily Login");
            messageTw.setText(message);

            btnOk.setOnClickListener(new DialogDismissListener(dialogMissedStreak, 1));
            // Like the other popups, it is not shown once the activity is finishing, and any error
            // while building it is only printed.
            if (!isFinishing())
                dialogMissedStreak.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
