/*
 * Shows the user's referral history in two tabs, "Refer Income" and "Referred Users", which an
 * InviteScreenHistoryTab_Adapter serves through a ViewPager. onCreate binds the header and reads
 * the cached home data to decide whether to show the task-balance strip. It then builds the pager
 * from the titles list. Results arrive later through setEarnedData, which passes them to one of
 * the adapter's fragments and refreshes the points header, so it needs setupViewPager to have run
 * first and set tabAdapter.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.InviteScreenHistoryTab_Adapter;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;
import com.valmenex.WindowInsetsListener;

import java.util.ArrayList;

public class InviteHistory_Screen extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public InviteScreenHistoryTab_Adapter tabAdapter;
    /**
     * The order of entries sets the tab order; the list is handed to the adapter in
     * setupViewPager.
     */
    public ArrayList titles;
    public TextView pointsText;
    public LinearLayout pointsLayout;
    public LinearLayout taskLayout;
    public TextView taskBalanceText;
    public MainResponseModel homeData;
    public static final int zero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_history_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(3));

        pointsText = findViewById(R.id.tvPoints);
        pointsLayout = findViewById(R.id.layoutPoints);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        // A marquee-ellipsized TextView only scrolls while it is selected, so long titles need
        // this call.
        textView.setSelected(true);
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet is only opened for logged-in users; everyone else gets the login
                // popup.
                if(PreferenceHelper.getBoolean("ISLOGIN")) {
                    startActivity(new Intent(InviteHistory_Screen.this, WalletDetails_Screen.class));
                }else{
                    GeneralUtilityFunctions.showLoginPopup(InviteHistory_Screen.this);
                }
            }
        });
        // Rebuilt with Gson from the JSON object cached under the "HomeData" preference key.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData",new Gson(), MainResponseModel.class);
        taskLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);

        // The strip shows only when a task balance exists and the user is logged in. Its text is "
        // + " followed by formatQuotient's result for the task points and the point value, with a
        // rupee-sign prefix.
        if (homeData.getTaskBalance()!=null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskLayout.setVisibility(View.VISIBLE);
            String st = " + " + GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(),homeData.getPointValue(), "\u20B9 ");
            taskBalanceText.setText(st);
        }else {
            taskLayout.setVisibility(View.GONE);
        }
        pointsText.setText(SharePreference.getInstance().getEarningPoints());

        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        titles = new ArrayList<>();
        titles.add("Refer Income");
        titles.add("Referred Users");
        setupViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        tabAdapter = new InviteScreenHistoryTab_Adapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(tabAdapter);
        // With only two tabs, a limit of 1 keeps both fragments alive, so either one can receive
        // setEarnedData at any time.
        viewPager.setOffscreenPageLimit(1);
        tabAdapter.notifyDataSetChanged();

        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * A type of exactly "13" sends the data to pointHistoryFragment; any other value, including an
     * empty string, goes to userHistoryFragment. A null type throws here.
     */
    public final void setEarnedData(String type, EarnedHistoryModel earnedHistoryModel) {
        if(type.equals("13")){
            tabAdapter.pointHistoryFragment.setData(earnedHistoryModel);
        }
        else {
            tabAdapter.userHistoryFragment.setData(earnedHistoryModel);
        }
        // The points header is re-read from SharePreference, so each data delivery also refreshes
        // the displayed balance.
        pointsText.setText(SharePreference.getInstance().getEarningPoints());
    }
}
