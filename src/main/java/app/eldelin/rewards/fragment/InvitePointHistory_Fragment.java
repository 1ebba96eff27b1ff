/*
 * Shows a paged list of WalletListRow entries in a RecyclerView inside a NestedScrollView, with a
 * Lottie animation when the list is empty. onViewCreated binds the adapter to the fragment-owned
 * historyItems list and starts a GetEarnedPointHistory_Async request for the current page. Each
 * scroll to the very bottom starts a request for the next page while currentPage is below
 * totalPages. setData receives a loaded EarnedHistoryModel, appends its walletList rows and
 * advances the paging state; on the first appended page only, it shows the HTML note and top ads.
 * Because rootView is kept, a recreated view reuses the same layout and list contents.
 */
package app.eldelin.rewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.EarnedPoints_Adapter;
import app.eldelin.rewards.async.GetEarnedPointHistory_Async;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;

public class InvitePointHistory_Fragment extends Fragment {

    /**
     * Owned by the fragment and handed to each adapter instance, so rows survive view recreation;
     * setData only ever appends to it.
     */
    public final ArrayList<WalletListRow> historyItems = new ArrayList<>();
    public RecyclerView historyList;
    public LottieAnimationView noDataAnimation;
    /**
     * Number of the last page appended; it starts at 1, so the first request asks for page "1".
     */
    public int currentPage = 1;
    public long totalPages;
    /**
     * Cached so that later onCreateView calls return the same inflated layout; setData also finds
     * the note and ad views through it.
     */
    public View rootView;
    /**
     * Set after the first appended page, which limits the note and the ads to one attempt per
     * fragment instance.
     */
    public boolean noteShown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_refer_point_history, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainResponseModel mainResponse = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        historyList = view.findViewById(R.id.rvHistoryList);
        // A new adapter over the same historyItems is attached each time the view is created.
        historyList.setAdapter(new EarnedPoints_Adapter(historyItems, getActivity(), "13"));
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        noDataAnimation = view.findViewById(R.id.ivLottieNoData);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True only when scrollY exactly equals the content height minus the viewport height;
            // for example, a 2400px child in a 1600px view triggers at scrollY 800.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // With currentPage 2 and totalPages 5 this asks for page "3"; at page 5 of 5
                // nothing is requested.
                if (currentPage < totalPages) {
                    new GetEarnedPointHistory_Async(getActivity(), "13", String.valueOf(currentPage + 1));
                }
            }
        });

        // On a recreated view this asks again for the page already held, and setData then drops
        // that page.
        new GetEarnedPointHistory_Async(getActivity(), "13", String.valueOf(currentPage));
    }

    /**
     * Appends one page of walletList rows. A null or empty result leaves the list and the paging
     * state unchanged, but the empty-state views are still refreshed.
     * A page no later than the last one appended (asked for twice, or again by a recreated view)
     * is not appended again.
     */
    public void setData(EarnedHistoryModel result) {
        // Integer.parseInt runs only when the list already has rows; with currentPage 2, a result
        // for page "2" is ignored and a result for page "3" is appended.
        if (result != null && result.getWalletList() != null && result.getWalletList().size() > 0 && (historyItems.isEmpty() || Integer.parseInt(result.getCurrentPage()) > currentPage)) {
            int globalItemCount = historyItems.size();
            historyItems.addAll(result.getWalletList());
            // A first page gets a full refresh; otherwise, for example with 20 rows held and 20
            // arriving, rows 20 to 39 are announced as inserted.
            if (globalItemCount == 0) {
                historyList.getAdapter().notifyDataSetChanged();
            } else {
                historyList.getAdapter().notifyItemRangeInserted(globalItemCount, result.getWalletList().size());
            }

            // getTotalPage is unboxed here, so any result that reaches this point needs a non-null
            // totalPage.
            totalPages = result.getTotalPage();
            currentPage = Integer.parseInt(result.getCurrentPage());

            if (!noteShown) {
                // The note and the ads sit in separate try blocks, so a failure in one still lets
                // the other run.
                try {
                    if (!GeneralUtilityFunctions.isNullOrEmpty(result.getHomeNote())) {
                        WebView webNote = rootView.findViewById(R.id.webNote);
                        webNote.getSettings().setJavaScriptEnabled(true);
                        webNote.setVisibility(View.VISIBLE);
                        // The HTML string is rendered with no base URL and with JavaScript turned
                        // on.
                        webNote.loadDataWithBaseURL(null, result.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (result.getTopAds() != null && !GeneralUtilityFunctions.isNullOrEmpty(result.getTopAds().getImage())) {
                        LinearLayout layoutTopAds = rootView.findViewById(R.id.layoutTopAds);
                        GeneralUtilityFunctions.showTopAds(getActivity(), layoutTopAds, result.getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set even when the page carried neither a note nor ads.
            noteShown = true;
        }
        // Runs on every call, including ignored results, so the empty state always matches
        // historyItems.
        historyList.setVisibility(historyItems.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(historyItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (historyItems.isEmpty())
            noDataAnimation.playAnimation();
    }
}
