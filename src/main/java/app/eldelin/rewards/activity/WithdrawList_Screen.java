/*
 * Shows the withdrawal types and an optional image slider from a redeem-options response, together
 * with the user's stored points. onCreate binds the views, wires the history and back buttons and
 * starts GetRedeemOptions_Async; showRedeemOptions then fills the list and the slider from a
 * response. Tapping an active type opens WithdrawsubList_Screen with that type's type and title.
 * Tapping a slide passes that slide's fields to GeneralUtilityFunctions.navigateByScreenNo.
 * onResume re-reads the points so the header stays current after returning from another screen.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.WithdrawOptions_Adapter;
import app.eldelin.rewards.async.GetRedeemOptions_Async;
import app.eldelin.rewards.customviews.PagerAdapter;
import app.eldelin.rewards.customviews.RecyclerViewPager;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.RedeemOptionsResponseModel;
import app.eldelin.rewards.model.WithdrawType;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;
import com.valmenex.WindowInsetsListener;

import java.util.ArrayList;

public class WithdrawList_Screen extends AppCompatActivity {

    public TextView pointsText;
    public RecyclerView recyclerView;
    public LottieAnimationView noDataAnimation;
    public RelativeLayout sliderLayout;
    public RecyclerViewPager sliderPager;
    /**
     * Each call to showRedeemOptions appends to this list and never clears it, so the list grows
     * with every response passed in.
     */
    public final ArrayList<WithdrawType> withdrawTypes = new ArrayList<>();
    public RedeemOptionsResponseModel redeemOptions;
    public static final int ZERO = 0;

    /**
     * Keeps the response in redeemOptions so the slider click handler reads slides from it at tap
     * time, then builds the list and slider and switches between the list and the no-data
     * animation.
     */
    public final void showRedeemOptions(RedeemOptionsResponseModel response) {
        redeemOptions = response;
        // With a null or empty type list no adapter is set here, and the empty-state check at the
        // end shows the animation unless earlier calls already filled withdrawTypes.
        if (redeemOptions.getType() != null && redeemOptions.getType().size() > ZERO) {
            withdrawTypes.addAll(redeemOptions.getType());
            WithdrawOptions_Adapter withdrawOptionsAdapter = new WithdrawOptions_Adapter(withdrawTypes, WithdrawList_Screen.this, new WithdrawOptions_Adapter.ClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only an isActive value of exactly "1" opens the next screen; null or any
                    // other value leaves the tap with no effect.
                    if (withdrawTypes.get(position).getIsActive() != null && withdrawTypes.get(position).getIsActive().equals("1")) {
                        Intent intent = new Intent(WithdrawList_Screen.this, WithdrawsubList_Screen.class);
                        intent.putExtra("type", withdrawTypes.get(position).getType());
                        intent.putExtra("title", withdrawTypes.get(position).getTitle());
                        startActivity(intent);
                    }
                }
            });
            // A grid with one span lays the items out as a single vertical column.
            LinearLayoutManager mLayoutManager = new GridLayoutManager(WithdrawList_Screen.this, 1);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(withdrawOptionsAdapter);
        }

        // Any exception in the slider setup is only logged, so the list visibility lines below
        // still run.
        try {
            if (redeemOptions.getHomeSlider() != null && redeemOptions.getHomeSlider().size() > ZERO) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Unlike withdrawTypes, the slider items are cleared first, so a later response
                // replaces the slides rather than adding to them.
                sliderPager.items.clear();
                sliderPager.items.addAll(redeemOptions.getHomeSlider());
                sliderPager.refresh();
                sliderPager.setOnItemClickListener(new PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        GeneralUtilityFunctions.navigateByScreenNo(WithdrawList_Screen.this, redeemOptions.getHomeSlider().get(position).getScreenNo(), redeemOptions.getHomeSlider().get(position).getTitle(),
                                redeemOptions.getHomeSlider().get(position).getUrl(), redeemOptions.getHomeSlider().get(position).getId(), null, redeemOptions.getHomeSlider().get(position).getImage());
                    }
                });
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, with no types the list becomes GONE and the animation VISIBLE and playing;
        // with three types the reverse holds and the animation is not started.
        recyclerView.setVisibility(withdrawTypes.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(withdrawTypes.isEmpty() ? View.VISIBLE : View.GONE);
        if (withdrawTypes.isEmpty()) noDataAnimation.playAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(13));

        MainResponseModel mainResponse = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        TextView titleText = findViewById(R.id.tvTitle);
        titleText.setSelected(true);
        ImageView HistoryButton = findViewById(R.id.ivHistory);
        HistoryButton.setOnClickListener(view -> {
            // Only a logged-in user reaches the history screen; others get the login popup.
            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                Intent intent = new Intent(WithdrawList_Screen.this, EarningHistory_Screen.class);
                intent.putExtra("type", "17");
                intent.putExtra("title", "Withdrawal History");
                startActivity(intent);
            } else {
                GeneralUtilityFunctions.showLoginPopup(this);
            }
        });

        pointsText = findViewById(R.id.tvPoints);
        pointsText.setText(SharePreference.getInstance().getEarningPoints());

        // Every view that showRedeemOptions touches is assigned before the request below is
        // started.
        recyclerView = findViewById(R.id.rvList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        sliderPager = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);

        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());

        new GetRedeemOptions_Async(WithdrawList_Screen.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the stored points here shows any change made while another screen was in
        // front.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
    }
}
