/*
 * Shows the wallet screen: the stored earning points and their rupee value, a pending task-balance
 * card, and buttons for withdrawal and for point and withdrawal history. onCreate reads the cached
 * home response into homeData, and showTaskBalance, every click handler and onResume then read
 * that shared copy. The task card, its layout and the popup need a task balance and a logged-in
 * user, and the popup also needs the task's dialog flag. showTaskBalance builds a modal popup
 * whose claim button navigates by the task's screen number. onResume refreshes the wallet totals
 * each time the screen comes back to the front.
 */
package app.eldelin.rewards.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.DialogDismissListener;
import com.valmenex.PreferenceHelper;
import com.valmenex.WindowInsetsListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletDetails_Screen extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Cached home response, filled once in onCreate and then shared by the popup, the click
     * handlers and onResume; every task-balance and point-value field shown here comes from it.
     */
    public MainResponseModel homeData;
    public TextView points, taskTitle, taskDescription, taskBalance, walletPoints, walletRupee;
    public ImageView icon;
    public LottieAnimationView lottieIcon;
    public LinearLayout taskLayout;
    public ProgressBar progressBar;
    public CardView taskCardView;
    public AlphaAnimation fadeAnimation;

    public final void showTaskBalance() {
        try {
            Log.e("taskblance", "showTaskBalance: enter");
            // Full-screen light-theme dialog with a translucent black window background, so the
            // popup layout sits over a dimmed copy of the screen.
            Dialog taskBalanceDialog = new Dialog(this, android.R.style.Theme_Light);
            taskBalanceDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            taskBalanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            taskBalanceDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Back presses and outside touches cannot close it, so only the cancel button's
            // listener or the claim button dismisses the popup.
            taskBalanceDialog.setCancelable(false);
            taskBalanceDialog.setCanceledOnTouchOutside(false);
            taskBalanceDialog.setContentView(R.layout.popup_taskbalance);

            TextView tvpoint = taskBalanceDialog.findViewById(R.id.tvpoint);
            TextView tvenddate = taskBalanceDialog.findViewById(R.id.tvenddate);
            TextView tvTitle = taskBalanceDialog.findViewById(R.id.tvTitle);
            TextView tvDec = taskBalanceDialog.findViewById(R.id.tvDec);
            CircleImageView task_img = taskBalanceDialog.findViewById(R.id.task_img);
            ProgressBar probr = taskBalanceDialog.findViewById(R.id.probr);

            AppCompatButton btnCancel = taskBalanceDialog.findViewById(R.id.btnCancel);
            AppCompatButton btnClaim = taskBalanceDialog.findViewById(R.id.btnClaim);
            btnCancel.setOnClickListener(new DialogDismissListener(taskBalanceDialog, 11));
            // Shows the task reward as rupees, formatted from the task's points and the home point
            // value with a "₹ " prefix.
            tvpoint.setText(GeneralUtilityFunctions.formatQuotient(
                    homeData.getTaskBalance().getPoints(),
                    homeData.getPointValue(),
                    "₹ "
            ));
            tvenddate.setText(GeneralUtilityFunctions.formatDateTime(homeData.getTaskBalance().getEndDate()));
            tvTitle.setText(homeData.getTaskBalance().getTitle());
            tvDec.setText(homeData.getTaskBalance().getDescription());
            // Returning false from both callbacks lets Glide still handle the result itself; the
            // progress bar is hidden only on success, so it stays visible if the icon fails to
            // load.
            Glide.with(this)
                    .load(homeData.getTaskBalance().getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            probr.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(task_img);
            btnClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the destination chosen by the task's screen number, passing its title,
                    // URL, ids and image, then closes the popup.
                    GeneralUtilityFunctions.navigateByScreenNo(
                            WalletDetails_Screen.this,
                            homeData.getTaskBalance().getScreenNo(),
                            homeData.getTaskBalance().getTitle(),
                            homeData.getTaskBalance().getUrl(),
                            homeData.getTaskBalance().getId(),
                            homeData.getTaskBalance().getTaskId(),
                            homeData.getTaskBalance().getImage()
                    );
                    if (taskBalanceDialog != null)
                        taskBalanceDialog.dismiss();
                }
            });
            // Skipping show() while the activity is finishing avoids attaching a dialog window to
            // an activity that is going away.
            if (!isFinishing() && !taskBalanceDialog.isShowing())
                taskBalanceDialog.show();
        } catch (Exception e) {
            // Any failure while building the popup, such as a missing task balance or view, is
            // only logged, and no popup appears.
            Log.e("taskbalancedialog", "showTaskBalance: " + e.getMessage());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(11));
        // Deserialises the home response saved under "HomeData" with Gson; all task and point data
        // on this screen is read from this object.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        taskBalance = findViewById(R.id.tvTaskbalance);
        taskLayout = findViewById(R.id.task_layout);
        points = findViewById(R.id.tvPoints);
        taskTitle = findViewById(R.id.tvTaskTitle);
        taskDescription = findViewById(R.id.tvDescription);
        icon = findViewById(R.id.ivIcon);
        taskCardView = findViewById(R.id.task_cardview);
        lottieIcon = findViewById(R.id.ivLottie);
        progressBar = findViewById(R.id.probr);
        // Selected text views are what lets single-line marquee scrolling run, if the layout
        // enables it.
        taskDescription.setSelected(true);
        taskTitle.setSelected(true);
        // Fades the balance text from transparent to opaque over 300 ms after a 50 ms offset, then
        // reverses without end, so the pending balance keeps blinking.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setStartOffset(50);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        taskBalance.setAnimation(fadeAnimation);


        // Without a task balance or a login, both the layout and the card are set to GONE, and
        // hidden views take no taps, so the handlers below that read getTaskBalance() cannot fire
        // then.
        if (homeData.getTaskBalance() != null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskLayout.setVisibility(View.VISIBLE);
            taskCardView.setVisibility(View.VISIBLE);
            // Same rupee formatting as the popup, with " + " in front to mark it as an amount
            // still to be added.
            taskBalance.setText(" + " + GeneralUtilityFunctions.formatQuotient(
                    homeData.getTaskBalance().getPoints(),
                    homeData.getPointValue(),
                    "₹ "
            ));
            Glide.with(this).load(homeData.getTaskBalance().getIcon()).into(icon);
            points.setText(homeData.getTaskBalance().getPoints());
            taskTitle.setText(homeData.getTaskBalance().getTitle());
            taskDescription.setText(homeData.getTaskBalance().getDescription());

            if (homeData.getTaskBalance().getIcon() != null) {
                // A .json icon is a Lottie animation, anything else is loaded as an image
                if (homeData.getTaskBalance().getIcon().contains(".json")) {
                    // Lottie path: hide the image view, load the animation from its URL, loop it,
                    // and drop the spinner at once, since no load callback is attached here.
                    icon.setVisibility(View.GONE);
                    lottieIcon.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(lottieIcon, homeData.getTaskBalance().getIcon());
                    lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    lottieIcon.setVisibility(View.GONE);
                    // Image path: decode the icon at 50sdp square in pixels and hide the spinner
                    // once the drawable is ready; on failure the spinner stays.
                    Glide.with(this).load(homeData.getTaskBalance().getIcon()).override(
                            getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._50sdp),
                            getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._50sdp)
                            // Target dimensions
                    ).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(icon);
                }
            }
            // A flag of "1", in any case, opens the popup straight away; a null or any other value
            // means the popup is never shown, neither here nor on tapping the layout.
            if (homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equalsIgnoreCase("1")) {
                showTaskBalance();
            }
        } else {
            taskLayout.setVisibility(View.GONE);
            taskCardView.setVisibility(View.GONE);
        }
        // Tapping the card goes straight to the task destination and skips the popup.
        taskCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtilityFunctions.navigateByScreenNo(
                        WalletDetails_Screen.this,
                        homeData.getTaskBalance().getScreenNo(),
                        homeData.getTaskBalance().getTitle(),
                        homeData.getTaskBalance().getUrl(),
                        homeData.getTaskBalance().getId(),
                        homeData.getTaskBalance().getTaskId(),
                        homeData.getTaskBalance().getImage()
                );
            }
        });

        // Tapping the layout reopens the popup under the same flag rule, and each tap builds a new
        // Dialog.
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equalsIgnoreCase("1")) {
                    showTaskBalance();
                    Log.e("taskblancelick", "showTaskBalance: " + "enter");
                }
            }
        });
        ((ImageView) findViewById(R.id.btnWithdraw)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Withdraw opens the list screen without the login check that the two
                        // history buttons apply.
                        startActivity(new Intent(WalletDetails_Screen.this, WithdrawList_Screen.class));
                    }
                });

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.layoutPointHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History screens need a login; otherwise the shared login popup opens. The intent
                // passes type "0" and its title here, and "17" for withdrawal history.
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    Intent intent = new Intent(WalletDetails_Screen.this, EarningHistory_Screen.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("title", "Points History");
                    startActivity(intent);
                } else {
                    GeneralUtilityFunctions.showLoginPopup(WalletDetails_Screen.this);
                }
            }
        });

        ((ImageView) findViewById(R.id.layoutWithdrawalHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    Intent intent = new Intent(WalletDetails_Screen.this, EarningHistory_Screen.class);
                    intent.putExtra("type", "17");
                    intent.putExtra("title", "Withdrawal History");
                    startActivity(intent);
                } else {
                    GeneralUtilityFunctions.showLoginPopup(WalletDetails_Screen.this);
                }
            }
        });
        // These two views are bound last, yet still before onResume, which is the only method that
        // writes to them.
        walletPoints = findViewById(R.id.tvWalletPoints);
        walletRupee = findViewById(R.id.tvWalletruppee);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Read again on every resume, so totals changed on other screens are shown when the
            // user returns.
            walletPoints.setText(SharePreference.getInstance().getEarningPoints());
            Log.e("sdsd", "onResume: " + homeData.getPointValue());
            // With no point value, the rupee text keeps whatever the layout or the last resume put
            // there.
            if (homeData.getPointValue() != null) {
                Log.e("enter", "onResume: enter  " + GeneralUtilityFunctions.formatQuotient(
                        SharePreference.getInstance().getEarningPoints(),
                        homeData.getPointValue(),
                        "₹ "
                ));
                // Same conversion as the popup, but with an empty prefix because the view stands
                // alone.
                walletRupee.setText(GeneralUtilityFunctions.formatQuotient(
                        SharePreference.getInstance().getEarningPoints(),
                        homeData.getPointValue(),
                        ""
                ));
            } else {
                Log.e("sdsd", "onResume: else");
            }


        } catch (Exception e) {
            // A null homeData or any other failure is printed and leaves the previous texts in
            // place.
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
