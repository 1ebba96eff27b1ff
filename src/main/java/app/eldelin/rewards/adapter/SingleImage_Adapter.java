/*
 * Renders the home single-slider banners and reports taps by adapter position. Each bind picks
 * Lottie or Glide from the image URL and sets both views' visibility, because holders are reused
 * between items. The progress bar is shown on every bind; a Lottie banner hides it at once, and a
 * Glide banner hides it only when the drawable is ready.
 */
package app.eldelin.rewards.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.HomeDataItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Home "singleslider" section: one full-width banner per item. Images containing ".json" play in
 * the Lottie view; anything else loads into the ImageView through Glide.
 */
public class SingleImage_Adapter extends RecyclerView.Adapter<SingleImage_Adapter.ViewHolder> {

    public final Activity activity;
    public final List<HomeDataItem> items;
    public final ClickListener clickListener;

    public SingleImage_Adapter(Activity activity, List<HomeDataItem> items, ClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_single_slider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Set on every bind because recycled holders may still have it hidden.
            holder.progressBar.setVisibility(View.VISIBLE);
            // contains, not endsWith: a URL with ".json" anywhere in it goes to the Lottie view. A
            // null image throws here and the catch leaves the row as it was.
            if (items.get(position).getImage().contains(".json")) {
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(holder.lottieView, items.get(position).getImage());
                holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // For Lottie the bar is hidden straight away, without waiting for the animation to
                // load.
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                Glide.with(activity).load(items.get(position).getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself; the
                                // progress bar is not hidden on this path, so it stays visible
                                // over a failed banner.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Hiding the bar here marks the first drawable for this bind as
                                // ready.
                                holder.progressBar.setVisibility(View.GONE);
                                // false lets Glide go on and set the drawable into imageView.
                                return false;
                            }
                        }).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgBanner);
            progressBar = itemView.findViewById(R.id.probrLoder);
            lottieView = itemView.findViewById(R.id.ivLottie);

            // The whole row is the click target.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
