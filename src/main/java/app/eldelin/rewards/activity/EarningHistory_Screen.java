/*
 * Shows a paged list of point history rows for one history type, which comes from the launch
 * intent. onCreate chooses the adapter, requests page 1 and wires the scroll listener, which asks
 * for later pages. Each response is handed to showHistory, which appends rows to the shared items
 * list and updates the paging state. Withdraw rows open the feedback screen for a ticket, and the
 * returned ticket id is written back onto the row in onActivityResult through selectedPosition.
 */
package app.eldelin.rewards.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.EarnedPoints_Adapter;
import app.eldelin.rewards.adapter.WithdrawPointsHistory_Adapter;
import app.eldelin.rewards.async.GetEarnedPointHistory_Async;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class EarningHistory_Screen extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Backing list for both adapters, also read by position in WithdrawHistoryRowListener; in this
     * screen rows are only appended.
     */
    public final ArrayList<WalletListRow> items = new ArrayList<>();
    public RecyclerView historyList;
    public EarnedHistoryModel historyModel;
    public LottieAnimationView noDataAnimation;
    /**
     * Page count and last loaded page come from the latest non-empty response; the scroll listener
     * compares them before asking for the next page.
     */
    public long totalPages;
    public int currentPage = 1;
    /**
     * Row whose ticket screen is open, set by WithdrawHistoryRowListener; -1 means no row.
     */
    public int selectedPosition = -1;
    /**
     * History type sent with each page request; it stays "0" unless the intent carries a type.
     */
    public String type = "0";
    /**
     * Keeps the note and top ads from being set up again on later pages.
     */
    public boolean isNotesSet = false;
    public TextView tvTitle;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches both ticket launches in WithdrawHistoryRowListener. The returned
        // ticket id is stored on the row, so a later tap opens its status instead of raising a new
        // ticket.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            try {
                // A null result intent or an out-of-range position throws here and is caught,
                // leaving the list as it was.
                items.get(selectedPosition).setRaisedTicketId(data.getStringExtra("ticketId"));
                historyList.getAdapter().notifyItemChanged(selectedPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Cleared on every result, whether ok or cancelled, so a stale row is not updated by a
        // later result.
        selectedPosition = -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_history_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(0));

        MainResponseModel mainResponseModel = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setSelected(true);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("type")) {
                type = getIntent().getStringExtra("type");
                tvTitle.setText(getIntent().getStringExtra("title"));
            }
        }


        historyList = findViewById(R.id.rvHistoryList);
        // Types "17" and "35" are withdraw histories whose rows carry coupon, ticket and detail
        // actions; every other type uses the plain earned-points adapter.
        if (type.equals("17") || type.equals("35")) {
            historyList.setAdapter(new WithdrawPointsHistory_Adapter(items, this, new WithdrawHistoryRowListener(this)));
        } else {
            historyList.setAdapter(new EarnedPoints_Adapter(items, this, type));
        }
        historyList.setLayoutManager(new LinearLayoutManager(this));

        noDataAnimation = findViewById(R.id.ivLottieNoData);

        ((TextView) findViewById(R.id.tvPoints)).setText(SharePreference.getInstance().getEarningPoints());

        findViewById(R.id.ivBack).setOnClickListener(new EarningHistoryBackListener(this));

        // The first request uses currentPage, which is still 1 at this point.
        new GetEarnedPointHistory_Async(this, type, String.valueOf(currentPage));

        ((NestedScrollView) findViewById(R.id.nestedScrollView)).setOnScrollChangeListener(new EarningHistoryPageScrollListener(this));
    }

    public final void showHistory(EarnedHistoryModel model) {
        historyModel = model;

        // A response with no rows in either list leaves items and paging state untouched and only
        // refreshes the empty-state views below.
        if ((historyModel.getWalletList() != null && historyModel.getWalletList().size() > 0) || (historyModel.getData() != null && historyModel.getData().size() > 0)) {
            // Size before appending, used as the start of the inserted range.
            int s = items.size();
            // A page whose rows come only in the data list shows those rows.
            List<WalletListRow> rows = historyModel.getWalletList() != null && historyModel.getWalletList().size() > 0 ? historyModel.getWalletList() : historyModel.getData();
            items.addAll(rows);

            // The first page redraws everything, and later pages insert a range: with 20 rows held
            // and 10 new ones this calls notifyItemRangeInserted(20, 10).
            if (s == 0) {
                historyList.getAdapter().notifyDataSetChanged();
            } else {
                historyList.getAdapter().notifyItemRangeInserted(s, rows.size());
            }
            totalPages = historyModel.getTotalPage();
            // The server's page string becomes the number that the scroll listener adds one to.
            currentPage = Integer.parseInt(historyModel.getCurrentPage());

            if (!isNotesSet) {
                try {
                    if (!GeneralUtilityFunctions.isNullOrEmpty(historyModel.getHomeNote())) {
                        WebView webView = findViewById(R.id.webNote);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, historyModel.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (historyModel.getTopAds() != null && !GeneralUtilityFunctions.isNullOrEmpty(historyModel.getTopAds().getImage())) {
                        GeneralUtilityFunctions.showTopAds(this, findViewById(R.id.layoutTopAds), historyModel.getTopAds());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Set after the first non-empty page, even if the note or ads were absent or failed to
            // show.
            isNotesSet = true;
        }

        // An empty first response hides the list and plays the no-data animation; once rows exist,
        // an empty later page keeps them shown.
        historyList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        if (items.isEmpty()) {
            noDataAnimation.playAnimation();
        }
    }
}
