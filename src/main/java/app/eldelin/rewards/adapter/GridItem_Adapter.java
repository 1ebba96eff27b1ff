/*
 * Fills a grid of home-screen tiles from a list of items, showing each item's full-image URL in
 * one of three views. URLs containing ".json" play as a Lottie animation, ".gif" URLs go to a GIF
 * view, and anything else loads as a plain image. Only the chosen view is made visible. A progress
 * bar is hidden once the animation starts or an image finishes loading. Taps pass the holder's
 * adapter position to the ClickListener given at construction.
 */
package app.eldelin.rewards.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.HomeDataListItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class GridItem_Adapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<HomeDataListItem> items;
    public final ClickListener clickListener;

    public GridItem_Adapter(Context context, List<HomeDataListItem> list, ClickListener clickListener) {
        this.context = context;
        this.items = list;
        this.clickListener = clickListener;
    }

    /**
     * Each holder wires its click listener once when created, so rebinding to another item needs
     * no new listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView banner;
        public final ImageView gifView;
        public final ProgressBar progressBar;

        public final LottieAnimationView lottieView;
        public ViewHolder(@NonNull View view) {
            super(view);


            this.banner = view.findViewById(R.id.ivBanner);
            this.progressBar = view.findViewById(R.id.probr);
            this.lottieView = view.findViewById(R.id.ivLottieView);
            this.gifView=view.findViewById(R.id.ivGIF);

            LinearLayout layoutContent = view.findViewById(R.id.layoutContent);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed, and the callback receives it unchanged.
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    // Creates a new view for a recycler view item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_home_grid_item, parent, false);
        return new ViewHolder(itemView);
    }

    // Replaces the content in the views
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception during binding is caught and dropped without logging, leaving the tile as
        // the recycled view had it.
        try {


            // A null URL skips all three branches, so a recycled tile keeps the previous item's
            // picture and visibility.
            if (items.get(position).getFullImage() != null) {

                // ".json" is tested before ".gif", so a URL containing both is played as a Lottie
                // animation.
                if (items.get(position).getFullImage().contains(".json")) {
                    viewHolder.lottieView.setVisibility(View.VISIBLE);
                    viewHolder.banner.setVisibility(View.GONE);
                    viewHolder.gifView.setVisibility(View.GONE);


                    GeneralUtilityFunctions.loadLottieFromUrl(viewHolder.lottieView, items.get(position).getFullImage());
                    viewHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    // Holders are reused across items, so old listeners are cleared first.
                    // Otherwise each rebind would stack another listener on the same view.
                    viewHolder.lottieView.removeAllAnimatorListeners();
                    viewHolder.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animator) {
                            // The null check lets the layout omit the progress bar without this
                            // callback throwing.
                            if (viewHolder.progressBar != null) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animator) {

                        }
                    });

                } else if (items.get(position).getFullImage().contains(".gif")) {
                    viewHolder.lottieView.setVisibility(View.GONE);
                    viewHolder.banner.setVisibility(View.GONE);
                    viewHolder.gifView.setVisibility(View.VISIBLE);


                    // Only a successful load hides the progress bar; after a failure it stays as
                    // it was. Returning false lets Glide set the drawable itself.
                    Glide.with(context).load(items.get(position).getFullImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            if (viewHolder.progressBar != null) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }

                            return false;
                        }
                    }).into(viewHolder.gifView);

                } else {
                    viewHolder.lottieView.setVisibility(View.GONE);
                    viewHolder.gifView.setVisibility(View.GONE);
                    viewHolder.banner.setVisibility(View.VISIBLE);

                    // Same path as the GIF branch but into the banner view. Here too only success
                    // hides the progress bar.
                    Glide.with(context).load(items.get(position).getFullImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            if (viewHolder.progressBar != null) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    }).into(viewHolder.banner);

                }

            }

        } catch (Exception e) {
        }
    }

    // Returns the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list is reported as zero items instead of throwing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public interface ClickListener {
        void onItemClick(int pos);
    }
}
