/*
 * Binds a list of HomeSliderItem entries to slider pages for a RecyclerView. Each page shows
 * either a Lottie animation, when the item's image string contains ".json", or a picture that
 * Glide loads into an ImageView. A progress bar is shown while a page binds and hidden when the
 * load succeeds or fails. A click on a page passes its adapter position to onItemClickListener, if
 * one is set. Any exception while binding is printed and logged, and the page is left empty.
 */
package app.eldelin.rewards.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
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

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder> {

    /**
     * The list is raw, and each element is cast to HomeSliderItem on bind; any other element type
     * fails inside the catch in onBindViewHolder.
     */
    public final List items;
    public final Context context;
    /**
     * Set directly by the owner; while it is null, clicks are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public PagerAdapter(Context context, ArrayList items){
       // The caller's list is kept by reference, so later changes to it show in getItemCount and
       // the next bind.
       this.items = items;
       this.context = context;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_image_slider, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Any failure while binding is logged and swallowed, and the holder's views are cleared
        // of the earlier item.
        try {
            // Logs each bind at error level together with the image string.
            Log.e("pageadapter", "onBindViewHolder: "+((HomeSliderItem)items.get(position)).getImage());

            // It is shown first and hidden by each branch below once its load is started or
            // finished.
            holder.progressBar.setVisibility(View.VISIBLE);
            //whether image or animation
            boolean isLottie = ((HomeSliderItem) items.get(position)).getImage().contains(".json");

            // Both views have their visibility set on every bind because a recycled holder may
            // still show the other kind of content.
            if(isLottie){
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(holder.lottieView,((HomeSliderItem) items.get(position)).getImage());
                holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // The bar is hidden right after the call, not when the animation finishes loading.
                holder.progressBar.setVisibility(View.GONE);
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);

                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                // disk, and the listener hides the progress bar on either outcome.
                Glide.with(context)
                        .load(((HomeSliderItem) items.get(position)).getImage())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e("failed", "onLoadFailed: "+e.getMessage());
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its own failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide put the drawable into imageView
                                // itself.
                                return false;
                            }
                        })
                        .into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("pageadaptercatch", "onBindViewHolder: "+e.getMessage());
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
        // The list must not be null, because its size is the page count.
        return items.size();
    }

    /**
     * As an inner class, the click handler reads the adapter's onItemClickListener at click time,
     * so a listener set after the holders exist still works.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgBanner);
            progressBar = itemView.findViewById(R.id.probrLoder);
            lottieView = itemView.findViewById(R.id.ivLottie);

            //handling clicks on images
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder
                        // has lost its binding, and that value is passed on unchanged.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Callback that receives the position of the clicked page.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
