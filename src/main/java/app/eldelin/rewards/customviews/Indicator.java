/*
 * Draws a row of page dots under a horizontal RecyclerView, one dot per adapter item, and a
 * highlighted dot for the page in view. getItemOffsets reserves a strip below every item, and
 * onDrawOver centres the dots in that strip. It first draws every dot in the normal colour, then
 * draws the selected dot over them. The selected dot's place comes from the first visible item and
 * how far that item has scrolled off the left edge, so the highlight slides between slots during a
 * swipe. The view needs an adapter and a LinearLayoutManager before it draws.
 */
package app.eldelin.rewards.customviews;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Indicator extends RecyclerView.ItemDecoration {

    /**
     * Taken from the system resources rather than the view's own context.
     */
    public final static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * The dots are centred in this strip of 16 dp, which is added below each item.
     */
    public final int bottomOffset = (int) (16 * density);

    public final float dotSize = (4 * density);
    public final float dotSpacing = (10 * density);

    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public final Paint paint = new Paint();
    public int selectedColor = 0xDE000000;
    public int normalColor = 0x33000000;

    public Indicator() {
        // A circle of radius dotSize/2 stroked with width dotSize is covered from its centre out
        // to dotSize, so each dot shows as a filled disc.
        paint.setStrokeWidth(dotSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public Indicator(int selectedColor, int normalColor) {
        paint.setStrokeWidth(dotSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        this.selectedColor = selectedColor;
        this.normalColor = normalColor;

    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom inset; the dots are drawn into that space.
        outRect.bottom = bottomOffset;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDrawOver(c, parent, state);

        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = dotSize * itemCount;
        // max keeps the spacing at zero for an empty list; for 3 items with 4 dp dots this is 2
        // gaps of 10 dp, so the row is 12 + 20 = 32 dp wide.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - bottomOffset / 2F;

        paint.setColor(normalColor);
        float itemWidth = dotSize + dotSpacing;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the dot for every item
            c.drawCircle(start, indicatorPosY, dotSize / 2, paint);
            start += itemWidth;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();

        // With nothing laid out there is no active item, so only the normal dots stay drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);

        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        int right = activeChild.getRight();

        float float_width = (float) width;
        // Fraction of the active item scrolled past the left edge: left -100 and width 200 give
        // 0.5.
        float float_left = (float) -1 * left;
        float float_percent = float_left / float_width;
        float percent = interpolator.getInterpolation(float_percent);

        paint.setColor(selectedColor);

        //active item not scrolled
        if (percent == 0F) {
            // The highlight sits exactly on the active item's slot.
            start = indicatorStartX + (itemWidth * activePosition);
            c.drawCircle(start, indicatorPosY, dotSize / 2, paint);
        }
        //active item partly scrolled
        else {
            // These locals shadow the fields and scale one slot's width by the scroll fraction.
            float dotSize = this.dotSize * percent;
            float dotSpacing = this.dotSpacing * percent;

            start = indicatorStartX + (itemWidth * activePosition);
            // This moves the dot by itemWidth × percent; at percent 0.5 it sits halfway between
            // the active slot and the next one, while it keeps the full dot radius.
            start += (dotSize + dotSpacing);
            c.drawCircle(start, indicatorPosY, this.dotSize / 2, paint);
        }
    }
}
