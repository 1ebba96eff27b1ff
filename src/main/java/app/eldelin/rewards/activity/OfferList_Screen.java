/*
 * Shows a paginated list of offer tasks under two filters, plus a story strip, a top slider, a
 * note and an ads block. onCreate wires the views and listeners and requests page 1. Each response
 * reaches bindOffers, which appends rows to the offers list held by OfferList_Adapter and fills
 * the one-time top content. The scroll listener asks for currentPage + 1 while it is below
 * totalPages. The filter tabs set selectedType and call reloadTasks, which empties the list and
 * starts again at page 1.
 */
package app.eldelin.rewards.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.HorizontalOffer_Adapter;
import app.eldelin.rewards.adapter.OfferList_Adapter;
import app.eldelin.rewards.async.GetTasksList_Async;
import app.eldelin.rewards.customviews.RecyclerViewPagerSmall;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.OfferListDataItem;
import app.eldelin.rewards.model.OfferListResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;

public class OfferList_Screen extends AppCompatActivity {
    /**
     * A first page is recognised when offers still has this size before merging; currentPage also
     * starts one above it, at 1.
     */
    public static final int START_INDEX = 0;
    public NestedScrollView scrollView;
    public RecyclerView taskList, horizontalList;
    public LinearLayout optionsLayout, allTasksLayout, highestPayingLayout, taskBalanceLayout, todayStoryLayout;
    public TextView allTasksText, highestPayingText, taskBalanceText, todayStoryText;
    public TextView pointsText, allTasksCountText, highestPayingCountText;
    /**
     * Only cleared and appended, never reassigned; this is the same list handed to
     * OfferList_Adapter, and click positions index into it.
     */
    public final ArrayList<OfferListDataItem> offers = new ArrayList<>();
    public LottieAnimationView noDataAnimation;
    /**
     * Latest response passed to bindOffers; horizontal-strip clicks read their items from it.
     */
    public OfferListResponseModel offerResponse;
    public OfferList_Adapter offerAdapter;
    public MainResponseModel homeData;

    /**
     * One-based page last loaded; bindOffers overwrites it from the response's current page.
     */
    public int currentPage = START_INDEX + 1;
    public RecyclerViewPagerSmall topSlider;
    public RelativeLayout sliderLayout;
    /**
     * Stays 0 until a response gives a total page count, and while it is 0 the scroll listener
     * requests nothing.
     */
    public long totalPages;
    /**
     * Set after the first non-empty page, so the note and top ads are drawn once. reloadTasks does
     * not reset it.
     */
    public boolean topContentLoaded;
    /**
     * "0" selects all tasks and "1" highest paying; the value is sent with every page request.
     */
    public String selectedType = "0";
    /**
     * The page request made last. A reply to an earlier one, which a filter tap or another page
     * request has replaced, is not merged, so a list never takes rows twice or from the other
     * filter.
     */
    public GetTasksList_Async latestRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_list_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(6));

        // Views
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        allTasksCountText = findViewById(R.id.tvAllTasksCount);
        highestPayingCountText = findViewById(R.id.tvHighestPayingCount);

        horizontalList = findViewById(R.id.rvAdAppList);
        horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        todayStoryLayout = findViewById(R.id.layoutTodayStory);
        // Stays invisible until the first response reaches bindOffers.
        optionsLayout = findViewById(R.id.layoutOptions);optionsLayout.setVisibility(View.INVISIBLE);
        topSlider = findViewById(R.id.rvTopSlider);
        sliderLayout = findViewById(R.id.layoutSlider);

        // Task Filter UI
        allTasksLayout = findViewById(R.id.layoutAllTasks);
        highestPayingLayout = findViewById(R.id.layoutHighestPayingTask);

        // Task List
        taskList = findViewById(R.id.rvTaskItemList);
        taskList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the shared offers list, so merges only need notify calls.
        offerAdapter = new OfferList_Adapter(offers, this, new OfferList_Screen$1(this));
        taskList.setAdapter(offerAdapter);

        // No-data animation
        noDataAnimation = findViewById(R.id.ivLottieNoData);

        // Scroll Listener for Pagination
        scrollView = findViewById(R.id.nestedScrollView);
        scrollView.setOnScrollChangeListener(new OfferList_Screen$2(this));

        // Filter logic
        allTasksText = findViewById(R.id.tvAllTasks);
        allTasksLayout.setOnClickListener(new OfferList_Screen$3(this));

        // highest paying task
        highestPayingText = findViewById(R.id.tvHighestPayingTask);
        highestPayingLayout.setOnClickListener(new OfferList_Screen$4(this));

        LinearLayout pointsLayout = findViewById(R.id.layoutPoints);
        pointsLayout.setOnClickListener(new OfferList_Screen$5(this));
        pointsText = findViewById(R.id.tvPoints);

        findViewById(R.id.ivBack).setOnClickListener(new OfferList_Screen$6(this));
        findViewById(R.id.ivHistory).setOnClickListener(new OfferList_Screen$7(this));

        // Task balance
        taskBalanceLayout = findViewById(R.id.task_layout);
        taskBalanceText = findViewById(R.id.tvTaskbalance);

        // The balance row appears only when HomeData has a task balance and the user is logged in.
        if (homeData.getTaskBalance() != null && PreferenceHelper.getBoolean("ISLOGIN")) {
            taskBalanceLayout.setVisibility(View.VISIBLE);
            // The text is " + " followed by what formatQuotient returns for the points, the point
            // value and the rupee-sign prefix.
            taskBalanceText.setText(" + " + GeneralUtilityFunctions.formatQuotient(homeData.getTaskBalance().getPoints(),homeData.getPointValue(),"\u20b9 "));
        } else {
            taskBalanceLayout.setVisibility(View.GONE);
        }

        // Load first batch
        new GetTasksList_Async(this, selectedType, String.valueOf(currentPage));
    }

    /**
     * Resets paging to page 1 with totalPages 0, so scrolling cannot request more pages until the
     * new response arrives. Emptying offers makes bindOffers treat the next response as a first
     * page, which redraws the list and refreshes the counts.
     */
    public static void reloadTasks(OfferList_Screen screen) {
        screen.currentPage = 1;
        screen.totalPages = 0;
        screen.taskList.setVisibility(View.INVISIBLE);
        screen.offers.clear();
        screen.offerAdapter.notifyDataSetChanged();
        screen.noDataAnimation.setVisibility(View.GONE);
        // Scrolls to the top so the bottom check is not met on the emptied list.
        screen.scrollView.scrollTo(0, 0);
        new GetTasksList_Async(screen, screen.selectedType, String.valueOf(screen.currentPage));
    }
    /**
     * Merges one page response into the screen. Each part of the top content is wrapped in its own
     * try so one failure does not block the rest, and the visibility of the list and the
     * empty-state animation is always set at the end.
     */
    public final void bindOffers(OfferListResponseModel responseModel) {
        optionsLayout.setVisibility(View.VISIBLE);
        this.offerResponse = responseModel;
        if (offerResponse.getTotalPage() != null) totalPages = offerResponse.getTotalPage();
        // The current page arrives as a string; a non-numeric value throws here, outside the try
        // blocks below.
        if (offerResponse.getCurrentPage() != null) currentPage = Integer.parseInt(offerResponse.getCurrentPage());

        // The strip adapter is rebuilt from every response, so it always shows the latest
        // horizontal list.
        HorizontalOffer_Adapter horizontalAdapter = new HorizontalOffer_Adapter(this, (ArrayList<OfferListDataItem>) offerResponse.getHorizontalTaskList(), new OfferList_Screen$8(this));
        horizontalList.setAdapter(horizontalAdapter);
        // Merge new data
        try {
            if (offerResponse != null && offerResponse.getTaskOffers() != null && offerResponse.getTaskOffers().size() > 0) {
                // With 0 offers held and 10 arriving, startIndex is 0 and the whole list
                // refreshes. With 10 held and 10 more arriving, rows 10 to 19 are inserted.
                final int startIndex = offers.size();
                offers.addAll(offerResponse.getTaskOffers());
                if (startIndex == START_INDEX) {
                    offerAdapter.notifyDataSetChanged();
                    // Under the all-tasks filter both badges are updated; under highest paying
                    // only its own badge changes, so the all-tasks badge keeps its last value.
                    if (selectedType.equals("0")){allTasksCountText.setVisibility(View.VISIBLE);
                        allTasksCountText.setText(""+offerResponse.getAllTaskCount());
                        highestPayingCountText.setVisibility(View.VISIBLE);
                        highestPayingCountText.setText(""+offerResponse.getHighPointTaskCount());
                    } else {
                        highestPayingCountText.setVisibility(View.VISIBLE);
                        highestPayingCountText.setText(""+offerResponse.getHighPointTaskCount());
                    }
                } else {
                    offerAdapter.notifyItemRangeInserted(startIndex, offerResponse.getTaskOffers().size());
                }
                // Runs on the first non-empty page only; the flag below is set even when neither
                // block shows anything.
                if (!topContentLoaded){
                    try{
                        if (!GeneralUtilityFunctions.isNullOrEmpty(offerResponse.getHomeNote())){
                            WebView webView = findViewById(R.id.webNote);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setVisibility(View.VISIBLE);
                            webView.setBackgroundColor(Color.parseColor("#ECE8FF"));
                            // The note HTML is loaded with a null base URL and JavaScript enabled.
                            webView.loadDataWithBaseURL(null, offerResponse.getHomeNote(), "text/html", "UTF-8", null);
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        if (offerResponse.getTopAds()!=null && !GeneralUtilityFunctions.isNullOrEmpty(offerResponse.getTopAds().getImage())){
                            LinearLayout adLayout=findViewById(R.id.layoutTopAds);
                            GeneralUtilityFunctions.showTopAds(this,adLayout,offerResponse.getTopAds());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                topContentLoaded = true;
            }
            // The story strip shows whenever the response has horizontal items. The label appears
            // only when it is non-empty.
            if (offerResponse.getHorizontalTaskList()!=null && offerResponse.getHorizontalTaskList().size()>0){
                todayStoryLayout.setVisibility(View.VISIBLE);
                todayStoryText = findViewById(R.id.tvTodayStory);
                if (!(GeneralUtilityFunctions.isNullOrEmpty(offerResponse.getHorizontalTaskLabel()))){
                    todayStoryText.setText(offerResponse.getHorizontalTaskLabel());
                    todayStoryText.setVisibility(View.VISIBLE);
                } else{
                    todayStoryText.setVisibility(View.GONE);
                }
            } else{
                todayStoryLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Top slider
        try {
            // The slider is filled only while empty, so later pages never replace it. It stays
            // hidden while empty and no response has slider items.
            if (topSlider.getListSize() == 0 && offerResponse.getHomeSlider() != null && offerResponse.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                topSlider.items.clear();
                topSlider.items.addAll(offerResponse.getHomeSlider());
                topSlider.setUpAdapter();
                topSlider.setOnItemClickListener(new OfferList_Screen$9(this));
            } else if (topSlider.getListSize()==0){
                sliderLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Empty check
        taskList.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);

        if (offers.isEmpty()) {
            noDataAnimation.playAnimation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Refreshes the points label on each resume; any exception is swallowed and the label
            // keeps its old text.
            pointsText.setText(SharePreference.getInstance().getEarningPoints());
        }catch (Exception e){}
    }
}
