/*
 * Binds a list of BottomGrid items into cells inflated from home_bottom_grid, each showing one
 * picture taken from the item's image string. The string picks the view: text containing ".json"
 * goes to the Lottie view, ".gif" goes to the GIF ImageView through Glide, anything else goes to
 * the plain ImageView through Glide, and a null string hides all three. A progress bar is made
 * visible at the start of each bind and is hidden by the chosen loader's callback. Taps on a cell
 * pass the holder's layout position to the ClickListener given to the constructor.
 */
package app.eldelin.rewards.adapter;

import android.animation.Animator;
import android.app.Activity;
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
import app.eldelin.rewards.model.BottomGrid;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class HomeBottomSheet_adapter extends RecyclerView.Adapter{
    /**
     * Used as the lifecycle scope for every Glide load, so those requests are tied to this
     * activity.
     */
    public final Activity activity;
    /**
     * The caller's list reference is stored as given, so rows change only when the caller edits
     * this list and notifies the adapter.
     */
    public final List<BottomGrid> bottomGrids;
    public final ClickListener clickListener;
    /**
     * Receives the layout position of the tapped cell, not the BottomGrid item itself, so the
     * receiver must look the item up in its own list.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }
    public HomeBottomSheet_adapter(Activity activity,List<BottomGrid> bottomGrids, ClickListener clickListener) {
        this.activity = activity;
        this.bottomGrids = bottomGrids;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bottom_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder holder1 = (HomeBottomSheet_adapter.MyViewHolder) holder;
        // The spinner is shown again on every bind because holders are reused. It is hidden only
        // by the callbacks below, once the chosen loader starts or delivers an image, or at once
        // when there is no image.
        holder1.progressBar.setVisibility(View.VISIBLE);
        if (bottomGrids.get(position).getImage()!=null){
            // This is a substring test, not a suffix test, so "anim.json?v=2" also takes the
            // Lottie path; it runs before the ".gif" test, so a string containing both goes to
            // Lottie.
            if (bottomGrids.get(position).getImage().contains(".json")){
                holder1.gifView.setVisibility(View.GONE);
                holder1.image.setVisibility(View.GONE);
                holder1.lottieView.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(holder1.lottieView,bottomGrids.get(position).getImage());
                holder1.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // A reused holder would otherwise keep the listeners added by earlier binds, and
                // each bind would add one more.
                holder1.lottieView.removeAllAnimatorListeners();
                holder1.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (holder1.progressBar!=null){
                            holder1.progressBar.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }else {
                if (bottomGrids.get(position).getImage().contains(".gif")){
                    holder1.gifView.setVisibility(View.VISIBLE);
                    holder1.lottieView.setVisibility(View.GONE);
                    holder1.image.setVisibility(View.GONE);
                    Glide.with(activity).load(bottomGrids.get(position).getImage())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure itself, and
                                    // the spinner stays visible because only onResourceReady hides
                                    // it.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (holder1.progressBar!=null){
                                        holder1.progressBar.setVisibility(View.GONE);
                                    }
                                    // Returning false lets Glide still put the drawable into
                                    // gifView; returning true would leave the view empty.
                                    return false;
                                }
                            }).into(holder1.gifView);
                }else {
                    // The default branch: any non-null string without ".json" or ".gif", for
                    // example a ".png" or ".jpg" address.
                    holder1.gifView.setVisibility(View.GONE);
                    holder1.lottieView.setVisibility(View.GONE);
                    holder1.image.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(bottomGrids.get(position).getImage())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (holder1.progressBar!=null){
                                        holder1.progressBar.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            }).into(holder1.image);
                }

            }
        }
        else {
            holder1.progressBar.setVisibility(View.GONE);
            // All three views are hidden so a recycled holder shows nothing left over from the row
            // it showed before.
            holder1.image.setVisibility(View.GONE);
            holder1.gifView.setVisibility(View.GONE);
            holder1.lottieView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return bottomGrids.size();
    }

    /**
     * The holder has three picture views, and each bind makes at most one of them visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image , gifView;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;
        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivBanner);
            progressBar = (ProgressBar) view.findViewById(R.id.probr);
            lottieView = (LottieAnimationView) view.findViewById(R.id.ivLottieView);
            gifView = (ImageView) view.findViewById(R.id.ivGIF);
            LinearLayout cardParent = (LinearLayout) view.findViewById(R.id.layoutContent);
            LinearLayout cardContent = (LinearLayout) view.findViewById(R.id.cardContent);
            // The listener is set on the root view, so the whole cell is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition can briefly differ from the adapter position while an update to
            // the list is still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
