package app.eldelin.rewards.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.HomeSliderItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-width slider: a horizontal RecyclerView that snaps one page at a time, with dot indicators
 * and optional auto scroll. Fill items, then call refresh.
 */
public class RecyclerViewPager extends RecyclerView {

    public int currentPosition = 0;
    public Timer autoScrollTimer;
    public final ArrayList<HomeSliderItem> items = new ArrayList<>();
    public boolean autoScroll = false;
    public int autoScrollInterval = 2000;

    public RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);

        //getting xml attributes
        int activeColor = typedArray.getColor(R.styleable.RecyclerViewPager_svp_colorActiveIndicator, 0xDE000000);
        int inactiveColor = typedArray.getColor(R.styleable.RecyclerViewPager_svp_colorInactiveIndicator, 0x33000000);
        autoScroll = typedArray.getBoolean(R.styleable.RecyclerViewPager_svp_runAuto, false);
        autoScrollInterval = typedArray.getInt(R.styleable.RecyclerViewPager_svp_timeMillis, 2000);
        typedArray.recycle();

        // An empty adapter from the start, so the indicator always has one to count.
        setAdapter(new PagerAdapter(context, items));
        addItemDecoration(new Indicator(activeColor, inactiveColor));
    }

    /**
     * Call after filling items, because the adapter shares this list. A running auto scroll is
     * stopped and started again.
     */
    public void refresh() {
        try {
            PagerAdapter pagerAdapter = new PagerAdapter(getContext(), items);
            setAdapter(pagerAdapter);
            currentPosition = 0;

            //slider auto scroll
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
                autoScrollTimer = null;
            }
            if (autoScroll) {
                autoScrollTimer = new Timer(true);
                autoScrollTimer.schedule(new AutoScroller(), autoScrollInterval, autoScrollInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    /**
     * Runs on the Timer's thread; the scroll itself is posted to the UI thread.
     */
    private class AutoScroller extends TimerTask {
        @Override
        public void run() {
            post(() -> {
                try {
                    if (currentPosition + 1 >= getAdapter().getItemCount()) {
                        //back to starting point
                        currentPosition = 0;
                    } else {
                        currentPosition++;
                    }
                    smoothScrollToPosition(currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void setOnItemClickListener(PagerAdapter.OnItemClickListener listener) {
        // Works only after refresh; before that the adapter is null and the listener is dropped.
        try {
            ((PagerAdapter) getAdapter()).onItemClickListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
