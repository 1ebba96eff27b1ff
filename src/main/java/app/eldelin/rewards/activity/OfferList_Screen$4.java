/*
 * Switches the list to the highest-paying filter, the mirror of the all-tasks handler. It sets
 * selectedType to "1", swaps the background, text colours and badge tints onto this tab, and
 * reloads page 1.
 */
package app.eldelin.rewards.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import app.eldelin.rewards.R;

class OfferList_Screen$4 implements View.OnClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onClick(View v){
            screen.selectedType = "1"; // Highest paying tasks
            screen.highestPayingLayout.setBackgroundResource(R.drawable.task_show_curv);
            screen.allTasksLayout.setBackground(null);
    
            screen.highestPayingText.setTextColor(screen.getColor(R.color.white));
            screen.allTasksText.setTextColor(screen.getColor(R.color.light_black));
            screen.highestPayingCountText.setTextColor(screen.getColor(R.color.app_color));
            screen.allTasksCountText.setTextColor(screen.getColor(R.color.white));
    
            screen.highestPayingCountText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            screen.allTasksCountText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#99000000")));
    
            // Runs after selectedType is set because reloadTasks sends it with the page 1 request.
            // While this filter is active, bindOffers updates only the highest-paying badge count.
            OfferList_Screen.reloadTasks(screen);
        }

        public OfferList_Screen$4(OfferList_Screen screen2) {
                screen = screen2;
            }
}
