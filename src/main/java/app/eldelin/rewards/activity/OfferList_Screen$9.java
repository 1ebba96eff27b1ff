package app.eldelin.rewards.activity;

import app.eldelin.rewards.customviews.PagerAdapterSmall;
import app.eldelin.rewards.model.HomeSliderItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

/**
 * Position indexes the slider items shown, the set from the first response that had one. The
 * slider id goes in the fourth
 * argument with null in the fifth, the reverse of how offers pass their id.
 */
class OfferList_Screen$9 implements PagerAdapterSmall.OnItemClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onItemClick(int postion){
                    HomeSliderItem slide = (HomeSliderItem) screen.topSlider.items.get(postion);
                    GeneralUtilityFunctions.navigateByScreenNo(screen, slide.getScreenNo(), slide.getTitle(), slide.getUrl(), slide.getId(), null, slide.getImage());
                }

        public OfferList_Screen$9(OfferList_Screen screen2) {
                screen = screen2;
            }
}
