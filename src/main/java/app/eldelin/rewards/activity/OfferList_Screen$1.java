/*
 * Handles taps on rows of the main offer list. It reads the tapped offer from the activity's
 * shared offers list by adapter position, then either opens that offer's detail screen or hands
 * the offer to the screen-number router.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;

import app.eldelin.rewards.adapter.OfferList_Adapter;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class OfferList_Screen$1 implements OfferList_Adapter.ClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onItemClick(int position){
                // Only the exact string "1" opens the detail screen; null or any other value takes
                // the router branch.
                if (screen.offers.get(position).getIsShowDetails()!=null && screen.offers.get(position).getIsShowDetails().equals("1")){
                    // Colours cycle through lightcolor by position: with 5 colours, position 7
                    // gives index 2. lightcolor must be non-empty, or the modulo throws.
                    int colorIndex = position % screen.offerAdapter.lightcolor.size();
                    Intent intent = new Intent(screen, OfferInformation_Screen.class);
                    intent.putExtra("taskId", screen.offers.get(position).getId());
                    intent.putExtra("color", (String) screen.offerAdapter.lightcolor.get(colorIndex));
                    screen.startActivity(intent);
                } else {
                    // The offer id goes in the fifth argument with null in the fourth.
                    GeneralUtilityFunctions.navigateByScreenNo(screen,
                            screen.offers.get(position).getScreenNo(), screen.offers.get(position).getTitle(),
                            screen.offers.get(position).getUrl(), null,
                            screen.offers.get(position).getId(),screen.offers.get(position).getIcon());
                }
            }

        public OfferList_Screen$1(OfferList_Screen screen2) {
                screen = screen2;
            }
}
