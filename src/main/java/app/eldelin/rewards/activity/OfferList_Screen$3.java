/*
 * Switches the list to the all-tasks filter. It sets selectedType to "0" and moves the selected
 * background, text colours and badge tints onto the all-tasks tab and off the highest-paying tab.
 * It then calls reloadTasks, which empties the list and requests page 1 for this filter.
 */
package app.eldelin.rewards.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import app.eldelin.rewards.R;

class OfferList_Screen$3 implements View.OnClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onClick(View v){
            // selectedType is read by reloadTasks, the scroll listener and bindOffers, so it has
            // to be set before the reload runs.
            screen.selectedType = "0";
            screen.allTasksLayout.setBackgroundResource(R.drawable.task_show_curv);
            screen.highestPayingLayout.setBackground(null);
    
            screen.allTasksText.setTextColor(screen.getColor(R.color.white));
            screen.highestPayingText.setTextColor(screen.getColor(R.color.light_black));
            screen.allTasksCountText.setTextColor(screen.getColor(R.color.app_color));
            screen.highestPayingCountText.setTextColor(screen.getColor(R.color.white));
    
            screen.allTasksCountText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            screen.highestPayingCountText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#99000000")));
            OfferList_Screen.reloadTasks(screen);
        }

        public OfferList_Screen$3(OfferList_Screen screen2) {
                screen = screen2;
            }
}
