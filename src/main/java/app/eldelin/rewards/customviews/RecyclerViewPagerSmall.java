/*
 * A horizontal RecyclerView that snaps to one page at a time and shows the HomeSliderItem entries
 * in its own items list through a PagerAdapterSmall. Callers fill items, then call setUpAdapter,
 * which installs the adapter and either schedules auto-scroll on a Timer or drops the timer. Each
 * timer tick moves currentPosition forward, wraps it to 0 after the last item, and posts a smooth
 * scroll to the UI thread. onDetachedFromWindow cancels the timer. setOnItemClickListener only
 * takes effect after setUpAdapter has installed the adapter.
 */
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

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RecyclerView that mimics ViewPager functionality
 */
public class RecyclerViewPagerSmall extends RecyclerView {

    public static final int START_POSITION;

    /**
     * Target of the last auto-scroll; only AutoScroller changes it here, so a manual swipe does
     * not move it.
     */
    public int currentPosition = 0;
    /**
     * A cancelled Timer cannot take new tasks, so setUpAdapter creates a fresh one whenever this
     * is null.
     */
    public Timer autoScrollTimer = new Timer();
    /**
     * Handed to the adapter by reference, so it should be filled before setUpAdapter runs.
     */
    public final ArrayList items = new ArrayList();
    public boolean autoScroll = false;
    /**
     * In milliseconds; it is replaced by svp_timeMillis in the constructor, with 2000 as that
     * attribute's default.
     */
    public int autoScrollInterval = 2000;

    static {
        START_POSITION = 0;
    }

    public RecyclerViewPagerSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the RecyclerViewPager styleable, and the array is recycled once
        // both values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager);

        //type of layout manager this view will be
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //orientation
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        // With clipping off, neighbouring pages can draw into the side padding.
        setClipToPadding(false);

        // The same density-scaled padding from Const is used at the start and the end.
        setPaddingRelative((int) Const.getDensityPadding(getContext()), 0, (int) Const.getDensityPadding(getContext()),0);
        // PagerSnapHelper settles each scroll or fling on a single page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);

        //getting xml attributes
        autoScroll = typedArray.getBoolean(R.styleable.RecyclerViewPager_svp_runAuto,false);
        autoScrollInterval = typedArray.getInt(R.styleable.RecyclerViewPager_svp_timeMillis, 2000);
        typedArray.recycle();
    }

    public final void setUpAdapter(){
        try {
            // Each call builds a new adapter over the same items list.
            PagerAdapterSmall pagerAdapter = new PagerAdapterSmall(getContext(), items);
            setAdapter(pagerAdapter);

            //slider auto scroll
            if(autoScroll){
                if(autoScrollTimer == null){
                    autoScrollTimer = new Timer();
                }
                // The first tick comes one interval after scheduling, then one every interval, for
                // example every 2000 ms.
                autoScrollTimer.schedule(new AutoScroller(),autoScrollInterval,autoScrollInterval);
            }else {
                // Without auto scroll the timer's thread is not needed.
                if(autoScrollTimer != null){
                    autoScrollTimer.cancel();
                }
                // Null makes onDetachedFromWindow skip the timer and lets a later setUpAdapter
                // create a new one.
                autoScrollTimer = null;
            }

            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    LinearLayoutManager layoutManager =
                            ((LinearLayoutManager) RecyclerViewPagerSmall.this.getLayoutManager());
                    int activePosition = layoutManager.findFirstVisibleItemPosition();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the Timer's own thread, not the UI thread.
     * The scroll itself is posted to the UI thread.
     */
    private class AutoScroller extends TimerTask{
        @Override
        public void run() {
            try {
                //code for slider auto scroll

                if(currentPosition + 1 >= getAdapter().getItemCount()){
                    //back to starting point
                    currentPosition =0;
                }else {
                    currentPosition++;
                }

                // post queues the scroll on the view's UI thread, because a RecyclerView must be
                // scrolled from that thread.
                post(() -> smoothScrollToPosition(currentPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer's thread would keep this view and its screen alive after the screen closes.
        if(autoScrollTimer != null){
            // Cancelling stops all further ticks, and the null tells setUpAdapter to build a new
            // timer.
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    public void setOnItemClickListener(PagerAdapterSmall.OnItemClickListener listener){
        // A missing or different adapter throws here, and the exception is only printed.
        try {
            ((PagerAdapterSmall)getAdapter()).onItemClickListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the size of the view's own list, not a count the adapter reports.
     */
    public int getListSize() {
        return items.size();
    }
}
