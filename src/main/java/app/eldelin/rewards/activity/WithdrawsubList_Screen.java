/*
 * Shows the payout choices under one withdraw type in a two-column grid and takes the user through
 * asking for a payout. onCreate reads the intent extras, shows the stored points and starts the
 * sub-list request, whose data is handed to bindSubOptions. A tap checks the login flag, then
 * compares the stored points with the option's minimum, and opens either the earn-more popup or
 * the input dialog. The points label is shared state: it is set on create, set again on each
 * resume, and rewritten from the balance the server returns after a successful withdrawal.
 */
package app.eldelin.rewards.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.WithdrawSubOptionsList_Adapter;
import app.eldelin.rewards.async.GetRedeemSubOptionsList_Async;
import app.eldelin.rewards.model.FinalWithdrawPointsResponseModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.RedeemOptionsSubListResponseModel;
import app.eldelin.rewards.model.WithdrawList;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;
import com.valmenex.ScreenClickListener;
import com.valmenex.WindowInsetsListener;
import com.valmenex.WithdrawDismissListener;
import com.valmenex.WithdrawInputClickListener;

import java.util.ArrayList;

/**
 * Sub-options of the withdraw type it is opened with (extras "type" and "title"). A tap opens the
 * details dialog, or the earn-more popup when the stored points are below the option's minimum.
 * The dialog's submit is validated by WithdrawInputClickListener, which sends WithdrawPoint_Async;
 * its reply comes back to onWithdrawResponse.
 */
public class WithdrawsubList_Screen extends AppCompatActivity {

    public static int initMarker;
    /**
     * Set by WithdrawInputClickListener to block repeated submits within one second.
     */
    public long lastClickTime = 0;
    /**
     * The option whose dialog was last submitted.
     */
    public int selectedPosition = -1;
    /**
     * The adapter built in bindSubOptions holds this same list object, and the positions passed to
     * the dialogs index into it.
     */
    public final ArrayList<WithdrawList> withdrawItems = new ArrayList<>();
    public MainResponseModel homeData;
    public TextView pointsText;
    public RecyclerView recyclerView;
    public LottieAnimationView noDataAnimation;

    /**
     * Fills the list from one response; each call replaces what the list held.
     */
    public final void bindSubOptions(RedeemOptionsSubListResponseModel response) {
        withdrawItems.clear();
        // A null data field counts as no options, so the empty branch below runs and the no-data
        // animation plays.
        if (response.getData() != null) {
            withdrawItems.addAll(response.getData());
        }
        // A new adapter is made on every call. The login flag is read at tap time, not at bind
        // time, so signing in later takes effect without rebuilding the list.
        WithdrawSubOptionsList_Adapter adapter = new WithdrawSubOptionsList_Adapter(withdrawItems, WithdrawsubList_Screen.this, new WithdrawSubOptionsList_Adapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                if (PreferenceHelper.getBoolean("ISLOGIN")) {
                    // Signed-in users go on to the points check; guests get the login popup and no
                    // dialog opens.
                    showOptionDialog(position);
                } else {
                    GeneralUtilityFunctions.showLoginPopup(WithdrawsubList_Screen.this);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(WithdrawsubList_Screen.this, 2));
        recyclerView.setAdapter(adapter);

        // Example: with zero options the grid is hidden and the no-data animation is shown and
        // started; with one or more options the grid shows and the animation stays hidden and is
        // not started.
        recyclerView.setVisibility(withdrawItems.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(withdrawItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (withdrawItems.isEmpty()) noDataAnimation.playAnimation();
    }

    /**
     * Points and minPoint are compared as whole numbers; a value that does not parse opens
     * nothing.
     */
    public final void showOptionDialog(int position) {
        try {
            // Example: stored points "40" against minPoint "50" open the popup, while "50" against
            // "50" open the redeem dialog, because only a strictly smaller balance is refused.
            if (Integer.parseInt(SharePreference.getInstance().getEarningPoints()) < Integer.parseInt(withdrawItems.get(position).getMinPoint())) {
                showNotEnoughPointsPopup();
            } else {
                showRedeemDialog(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNotEnoughPointsPopup() {
        try {
            // Theme_Light gives a full-window dialog, and the translucent black background and
            // status flag make it sit over this screen as an overlay.
            Dialog dialog = new Dialog(WithdrawsubList_Screen.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            // requestWindowFeature comes before setContentView, because Android refuses window
            // features once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_not_enough_points);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("Not Enough points!");
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText("You don't have enough points to withdraw. Earn more points and then try again.");

            // Any mode but 0 and 1 is ScreenClickListener's withdraw mode: dismiss, then the offers.
            TextView btnEarnMore = dialog.findViewById(R.id.btnEarnMore);
            btnEarnMore.setOnClickListener(new ScreenClickListener(WithdrawsubList_Screen.this, WithdrawsubList_Screen.this, dialog, 2));

            // Showing a dialog while the activity is finishing can fail with a bad window token,
            // so it is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the payout detail named by the option's hintName (a mobile number for type "1").
     */
    public final void showRedeemDialog(int position) {
        try {
            // A position outside the list throws here, and the catch leaves the screen with no
            // dialog.
            WithdrawList item = withdrawItems.get(position);
            Dialog dialog = new Dialog(WithdrawsubList_Screen.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(true);
            // Back or a tap outside closes the input dialog without submitting.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_redeem);

            // Icons ending in ".json" are Lottie animations; any other icon is loaded as an image.
            ImageView ivIcon = dialog.findViewById(R.id.ivIconDailog);
            LottieAnimationView ivLottieView = dialog.findViewById(R.id.ivLottieViewDailog);
            // With a null or empty icon neither view's visibility is set, so both keep what the
            // layout declares.
            if (!GeneralUtilityFunctions.isNullOrEmpty(item.getIcon())) {
                if (item.getIcon().endsWith(".json")) {
                    ivIcon.setVisibility(View.GONE);
                    ivLottieView.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(ivLottieView, item.getIcon());
                    ivLottieView.setRepeatCount(-1);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivLottieView.setVisibility(View.GONE);
                    Glide.with(WithdrawsubList_Screen.this).load(item.getIcon()).into(ivIcon);
                }
            }

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(item.getTitle());
            TextView tvHint = dialog.findViewById(R.id.tvHint);
            tvHint.setText(item.getHintName());
            EditText etMobile = dialog.findViewById(R.id.etMobile);
            etMobile.setHint("Enter " + item.getHintName());
            // Only type "1" switches the field to a phone keypad; every other type keeps the
            // layout's input type.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            AppCompatButton btnRedeem = dialog.findViewById(R.id.btnRedeem);
            // The listener is handed the field, the position and the dialog itself, not values
            // read back from this activity later.
            btnRedeem.setOnClickListener(new WithdrawInputClickListener(WithdrawsubList_Screen.this, etMobile, position, dialog));

            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by WithdrawPoint_Async for every status but "5". On "1" the new balance is stored and
     * shown, and the result dialog's OK leads to the review popup.
     */
    public void onWithdrawResponse(FinalWithdrawPointsResponseModel model) {
        try {
            if (model.getStatus().equals("1")) {
                // The balance is stored first and then read back, so the label shows exactly the
                // stored string.
                SharePreference.getInstance().putString("EarningPoints", model.getEarningPoint());
                pointsText.setText(SharePreference.getInstance().getEarningPoints());

                Dialog dialog = new Dialog(WithdrawsubList_Screen.this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_message_notify);
                // Not cancelable, so back and outside taps do nothing and the dialog closes only
                // through its OK listener.
                dialog.setCancelable(false);
                Button btnOk = dialog.findViewById(R.id.btnOk);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                // The title is the app name; only the message text comes from the server.
                tvTitle.setText(getString(R.string.app_name));
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(model.getMessage());
                btnOk.setOnClickListener(new WithdrawDismissListener(WithdrawsubList_Screen.this, true, WithdrawsubList_Screen.this, dialog));

                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                // Any status other than "1" only shows the server message in an alert; the stored
                // balance and the label stay as they were.
                GeneralUtilityFunctions.showAlertDialog(WithdrawsubList_Screen.this, getString(R.string.app_name), model.getMessage(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_sub_list_screen);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(14));

        // Read by ScreenClickListener when the earn-more button is tapped.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        TextView titleText = findViewById(R.id.tvTitle);
        // Selecting the title lets it scroll as a marquee if the layout turns marquee on.
        titleText.setText(getIntent().getStringExtra("title"));
        titleText.setSelected(true);
        ImageView historyButton = findViewById(R.id.ivHistory);
        // History needs a signed-in user; without one the login popup opens in place of the
        // history screen.
        historyButton.setOnClickListener(view -> {
            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                Intent intent = new Intent(WithdrawsubList_Screen.this, EarningHistory_Screen.class);
                intent.putExtra("type", "17");
                intent.putExtra("title", "Withdrawal History");
                startActivity(intent);
            } else {
                GeneralUtilityFunctions.showLoginPopup(this);
            }
        });

        // pointsText, recyclerView and noDataAnimation are assigned before the sub-list request
        // starts, since bindSubOptions and onWithdrawResponse write to them.
        pointsText = findViewById(R.id.tvPoints);
        pointsText.setText(SharePreference.getInstance().getEarningPoints());

        recyclerView = findViewById(R.id.rvList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);

        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());

        // The type extra is the option id of the sub-list request.
        new GetRedeemSubOptionsList_Async(WithdrawsubList_Screen.this, getIntent().getStringExtra("type"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a balance that changed while another screen was in front
        // is shown on return.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
    }
}
