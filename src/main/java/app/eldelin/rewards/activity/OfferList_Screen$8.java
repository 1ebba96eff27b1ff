/*
 * Handles taps on the horizontal story strip, looking the item up in the horizontal task list of
 * the activity's latest offerResponse. bindOffers stores each new response in offerResponse before
 * it builds this strip's adapter from that response, so positions refer to the current list.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;

import app.eldelin.rewards.adapter.HorizontalOffer_Adapter;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class OfferList_Screen$8 implements HorizontalOffer_Adapter.ClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onItemClick(int position){
        try {
                // Same rule as the main list: "1" opens details, here without a colour extra.
                // Anything else goes to the router with the id as the fifth argument.
                if (screen.offerResponse.getHorizontalTaskList().get(position).getIsShowDetails()!=null && screen.offerResponse.getHorizontalTaskList().get(position).getIsShowDetails().equals("1")){
                    Intent intent = new Intent(screen, OfferInformation_Screen.class);
                    intent.putExtra("taskId", screen.offerResponse.getHorizontalTaskList().get(position).getId());
                    screen.startActivity(intent);
                }else {
                    GeneralUtilityFunctions.navigateByScreenNo(screen, screen.offerResponse.getHorizontalTaskList().get(position).getScreenNo(), screen.offerResponse.getHorizontalTaskList().get(position).getTitle(), screen.offerResponse.getHorizontalTaskList().get(position).getUrl(), null, screen.offerResponse.getHorizontalTaskList().get(position).getId(), screen.offerResponse.getHorizontalTaskList().get(position).getIcon());
                }
            } catch (Exception e) {
                // A null list or an out-of-range position is only logged, so the tap does nothing.
                e.printStackTrace();
            }
        }

        public OfferList_Screen$8(OfferList_Screen screen2) {
                screen = screen2;
            }
}
