/*
 * Loads the next history page when the user scrolls the nested scroll view to its bottom, as long
 * as pages remain, by starting a request for the screen's current history type.
 */
package app.eldelin.rewards.activity;

import androidx.core.widget.NestedScrollView;

import app.eldelin.rewards.async.GetEarnedPointHistory_Async;

class EarningHistoryPageScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final EarningHistory_Screen screen;

    public EarningHistoryPageScrollListener(EarningHistory_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom means scrollY equals content height minus viewport height: with a 3000px child in
        // a 1200px view this fires at scrollY 1800.
        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            EarningHistory_Screen earningHistory_Screen = this.screen;
            // The stored page is updated when the next page's response arrives
            int page = earningHistory_Screen.currentPage;
            if (page < earningHistory_Screen.totalPages) {
                new GetEarnedPointHistory_Async(earningHistory_Screen, earningHistory_Screen.type, String.valueOf(++page));
            }
        }
    }
}
