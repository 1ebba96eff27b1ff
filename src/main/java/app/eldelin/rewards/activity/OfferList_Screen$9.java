package app.eldelin.rewards.activity;

import app.eldelin.rewards.customviews.PagerAdapterSmall;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

/**
 * Position indexes the home slider of the latest offerResponse. The slider id goes in the fourth
 * argument with null in the fifth, the reverse of how offers pass their id.
 */
class OfferList_Screen$9 implements PagerAdapterSmall.OnItemClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onItemClick(int postion){
                    GeneralUtilityFunctions.navigateByScreenNo(screen, screen.offerResponse.getHomeSlider().get(postion).getScreenNo(), screen.offerResponse.getHomeSlider().get(postion).getTitle(), screen.offerResponse.getHomeSlider().get(postion).getUrl(), screen.offerResponse.getHomeSlider().get(postion).getId(), null, screen.offerResponse.getHomeSlider().get(postion).getImage());
                }

        public OfferList_Screen$9(OfferList_Screen screen2) {
                screen = screen2;
            }
}
