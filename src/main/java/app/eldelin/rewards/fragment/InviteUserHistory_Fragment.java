/*
 * Shows the same paged history screen as the point-history fragment, but it requests kind "16",
 * reads rows from the result's data list and binds them through InviteUsersListHistory_Adapter.
 * onViewCreated starts a request for currentPage, and the scroll listener asks for currentPage + 1
 * at the bottom while more pages remain. setData appends a page, updates currentPage and
 * totalPages, and toggles the list against the Lottie empty-state view. No root view is kept, so
 * every onCreateView inflates a fresh layout, while historyItems and the paging fields persist on
 * the fragment.
 */
package app.eldelin.rewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.InviteUsersListHistory_Adapter;
import app.eldelin.rewards.async.GetEarnedPointHistory_Async;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;

public class InviteUserHistory_Fragment extends Fragment {

    /**
     * Survives view recreation; each onViewCreated wraps a new adapter around it.
     */
    public final ArrayList<WalletListRow> historyItems = new ArrayList<>();
    public RecyclerView historyList;
    public LottieAnimationView noDataAnimation;
    public int currentPage = 1;
    public long totalPages;
    /**
     * Set after the first appended page, so the note and ad checks run once per fragment instance.
     */
    public boolean noteShown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated anew on every call; the previous RecyclerView is replaced, but its rows remain
        // in historyItems.
        View rootView = inflater.inflate(R.layout.fragment_refer_point_history, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainResponseModel mainResponse = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

        historyList = view.findViewById(R.id.rvHistoryList);
        historyList.setAdapter(new InviteUsersListHistory_Adapter(historyItems, getActivity()));
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        noDataAnimation = view.findViewById(R.id.ivLottieNoData);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when scrollY exactly matches the maximum scroll offset, which is the
            // content height less the viewport height.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                if (currentPage < totalPages) {
                    new GetEarnedPointHistory_Async(getActivity(), "16", String.valueOf(currentPage + 1));
                }
            }
        });

        // After recreation with currentPage 3, this asks for page "3" again; setData skips it
        // because 3 is not greater than 3, but still refreshes visibility.
        new GetEarnedPointHistory_Async(getActivity(), "16", String.valueOf(currentPage));
    }

    /**
     * Appends one page from getData(). A null or empty result skips paging but still refreshes the
     * empty-state views.
     * A page no later than the last one appended (asked for twice, or again by a recreated view)
     * is not appended again.
     */
    public void setData(EarnedHistoryModel result) {
        // With an empty list, any non-empty page is taken; otherwise the page string must parse to
        // a number above currentPage, and a non-numeric string makes parseInt throw.
        if (result != null && result.getData() != null && result.getData().size() > 0 && (historyItems.isEmpty() || Integer.parseInt(result.getCurrentPage()) > currentPage)) {
            int globalItemCount = historyItems.size();
            historyItems.addAll(result.getData());
            // The first batch gets a full refresh; a later one, for example 5 new rows with 10
            // held, is inserted at position 10 with count 5.
            if (globalItemCount == 0) {
                historyList.getAdapter().notifyDataSetChanged();
            } else {
                historyList.getAdapter().notifyItemRangeInserted(globalItemCount, result.getData().size());
            }

            // totalPage is unboxed, so it must be non-null once a page is accepted.
            totalPages = result.getTotalPage();
            currentPage = Integer.parseInt(result.getCurrentPage());

            if (!noteShown) {
                try {
                    if (!GeneralUtilityFunctions.isNullOrEmpty(result.getHomeNote())) {
                        // This fragment keeps no root view for the note, so the attempt fails and is only logged
                        throw new NullPointerException();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (result.getTopAds() != null && !GeneralUtilityFunctions.isNullOrEmpty(result.getTopAds().getImage())) {
                        // This fragment keeps no root view for the ads, so the attempt fails and is only logged
                        throw new NullPointerException();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set even if the page came with no note and no ads.
            noteShown = true;
        }
        // Runs on every call, so a null or empty result still shows the animation when nothing has
        // been loaded.
        historyList.setVisibility(historyItems.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(historyItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (historyItems.isEmpty())
            noDataAnimation.playAnimation();
    }
}
