/*
 * Lists social-media entries, each an IconListItem with an icon URL, title and blink flag, as
 * tappable rows in a RecyclerView. onCreateViewHolder inflates a row, and the ViewHolder caches
 * its views and forwards taps to the ClickListener with the row's layout position.
 * onBindViewHolder chooses a looping Lottie animation or a Glide image depending on whether the
 * URL contains ".json". It then sets the title and starts or stops a fading blink animation.
 */
package app.eldelin.rewards.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.activity.PromoCode_Screen;
import app.eldelin.rewards.model.IconListItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.intuit.sdp.R;

import java.util.List;

public class PromoSocialMediaList_Adapter extends RecyclerView.Adapter<PromoSocialMediaList_Adapter.ViewHolder> {
    /**
     * Raw list: each element is cast to IconListItem on every access in onBindViewHolder.
     */
    public final List items;
    public final Activity activity;
    public final ClickListener clickListener;


    /**
     * The screen serves as the Activity for Glide requests and for resource lookups.
     */
    public PromoSocialMediaList_Adapter(PromoCode_Screen activity, List items, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Shown first on every bind because holders are reused. The Lottie branch and a finished
        // Glide load hide it again.
        viewHolder.progressBar.setVisibility(View.VISIBLE);

        // A null or empty icon hides both image views, so only the title shows.
        if (!GeneralUtilityFunctions.isNullOrEmpty(((IconListItem) items.get(i)).getIcon())) {
            // Substring test: any URL containing ".json", for example "x.json?v=1", is treated as
            // a Lottie animation.
            if (((IconListItem) items.get(i)).getIcon().contains(".json")) {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.lottieIcon.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(viewHolder.lottieIcon, ((IconListItem) items.get(i)).getIcon());
                viewHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {

                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.lottieIcon.setVisibility(View.GONE);

                // Decodes at _50sdp square, converted to pixels, rather than at the source size.
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(activity)
                                .load(((IconListItem) items.get(i)).getIcon())
                                .override(activity.getResources().getDimensionPixelSize
                                        (R.dimen._50sdp), activity.getResources()
                                        .getDimensionPixelSize(R.dimen._50sdp));


                // Returning false keeps Glide's normal handling. Only a successful load hides the
                // spinner, so after a failure it stays visible.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource,
                                                   final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.icon);

            }
        }
        else {
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.lottieIcon.setVisibility(View.GONE);
        }


        final String titleTxt = ((IconListItem) items.get(i)).getTitle();
        viewHolder.titleText.setText(titleTxt);


        // Clearing first stops a blink started for a previous item in this recycled row, before
        // deciding whether this item blinks.
        viewHolder.itemView.clearAnimation();
        // Only the string "1" makes the row blink. Null or any other value leaves it still.
        if (((IconListItem) items.get(i)).getIsBlink() != null) {
            if (((IconListItem) items.get(i)).getIsBlink().equals("1")) {
                // Fades between 30% and full opacity. With REVERSE and INFINITE repeats each
                // dim-to-bright leg takes 500 ms, so a full pulse lasts 1000 ms, after a 20 ms
                // start delay.
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(500); //You can manage the time of the blink with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                viewHolder.itemView.startAnimation(anim);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so RecyclerView attaches the
        // row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(app.eldelin.rewards.R.layout.item_giveaway_social_media_icons, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleText;
        public final LottieAnimationView lottieIcon;
        public final ImageView icon;

        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            lottieIcon = view.findViewById(app.eldelin.rewards.R.id.ivLottie);
            icon = view.findViewById(app.eldelin.rewards.R.id.ivIcon);
            progressBar = view.findViewById(app.eldelin.rewards.R.id.probr);
            titleText = view.findViewById(app.eldelin.rewards.R.id.txtTitleStory);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // getLayoutPosition reports where the row currently appears, which can differ from the
            // adapter position while updates are pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
