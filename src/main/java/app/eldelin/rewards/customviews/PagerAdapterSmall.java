/*
 * Binds a list of HomeSliderItem entries to small slider pages inflated from item_small_slider.
 * Each page shows a Lottie animation when the image string contains ".json", and otherwise a
 * picture loaded by Glide. A progress bar is visible until the branch has started or finished its
 * load. A click passes the adapter position to onItemClickListener, if one is set. Unlike
 * PagerAdapter, this adapter needs an Activity as its context, and it prints binding failures
 * without logging them.
 */
package app.eldelin.rewards.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.model.HomeSliderItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.intuit.sdp.R;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterSmall extends RecyclerView.Adapter<PagerAdapterSmall.ViewHolder> {

    /**
     * Elements are cast to HomeSliderItem on bind; the list is the one the caller passed, held by
     * reference.
     */
    public final List items;
    public final Context context;
    /**
     * Assigned directly, as RecyclerViewPagerSmall.setOnItemClickListener does; while it is null,
     * clicks do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public PagerAdapterSmall(Context context, ArrayList items){
       this.items = items;
       this.context = context;

        // The context must be an Activity for this cast, or the constructor throws a
        // ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // R here is the sdp library's resource class, so app resources below use their full
        // package name.
        int paddingSmall = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
        int paddingMedium = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
        int paddingLarge = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
        int calcMaxWidth = context.getResources().getDimensionPixelSize(R.dimen._20sdp);

    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(app.eldelin.rewards.R.layout.item_small_slider, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // The bar shows until one of the branches below hides it.
            holder.progressBar.setVisibility(View.VISIBLE);

            //whether image or animation
            boolean isLottie = ((HomeSliderItem) items.get(position)).getImage().contains(".json");

            // Both visibilities are reset on each bind so a recycled holder shows only the current
            // kind of content.
            if(isLottie){
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(holder.lottieView,((HomeSliderItem) items.get(position)).getImage());
                holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // The bar is hidden as soon as the load call returns, not on completion of the
                // animation load.
                holder.progressBar.setVisibility(View.GONE);
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);

                // All disk caching is on, and both listener callbacks hide the progress bar so it
                // never stays visible after a request ends.
                Glide.with(context)
                        .load(((HomeSliderItem) items.get(position)).getImage())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its own failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide set the drawable on imageView.
                                return false;
                            }
                        })
                        .into(holder.imageView);
            }
        } catch (Exception e) {
            // A bad element or failed cast ends here, and the page is left blank.
            e.printStackTrace();
            // A recycled holder shows nothing of its earlier item.
            Glide.with(context).clear(holder.imageView);
            holder.lottieView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onViewAttachedToWindow(ViewHolder holder) {
        int currentPosition = holder.getAdapterPosition();

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public final int getItemCount() {
        // Page count is the list size, so the list must be non-null.
        return items.size();
    }

    /**
     * As an inner class it sees the adapter's current onItemClickListener, so a listener set later
     * still applies to existing holders.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout cardMain = itemView.findViewById(app.eldelin.rewards.R.id.cardMain);
            imageView = itemView.findViewById(app.eldelin.rewards.R.id.imgBanner);
            progressBar = itemView.findViewById(app.eldelin.rewards.R.id.probrLoder);
            lottieView = itemView.findViewById(app.eldelin.rewards.R.id.ivLottie);

            //handling clicks on images
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // This may be NO_POSITION (-1) when the holder is no longer bound to an
                        // item.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped page.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
