/*
 * Requests the next page of offers when the scroll view reaches its exact bottom, reading the
 * activity's currentPage, totalPages and selectedType.
 */
package app.eldelin.rewards.activity;

import androidx.core.widget.NestedScrollView;

import app.eldelin.rewards.async.GetTasksList_Async;

class OfferList_Screen$2 implements NestedScrollView.OnScrollChangeListener {
    public final OfferList_Screen screen;

    @Override
    public final void onScrollChange(NestedScrollView v,int scrollX,int scrollY,int oldScrollX,int oldScrollY){
                // Bottom means the scroll offset equals the child's height minus the viewport
                // height; for example, 2400 and 1600 give 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Bottom reached
                    if (screen.currentPage < screen.totalPages) {
                       // currentPage itself is updated from the response
                       int currentPage = screen.currentPage + 1;
                        // With currentPage 1 and totalPages 3 this asks for "2". After
                        // reloadTasks, totalPages is 0, so no page is asked for until a response
                        // sets it.
                        new GetTasksList_Async(screen, screen.selectedType, String.valueOf(currentPage));
                    }
                }
            }

        public OfferList_Screen$2(OfferList_Screen screen2) {
                screen = screen2;
            }
}
