/*
 * Shows promo-code offers from a list of HomeDataItem entries in a RecyclerView, one inflated row
 * per item. onCreateViewHolder builds a SavedHolder that looks up the row's views once and wires
 * its three click targets to the ClickListener given to the constructor. onBindViewHolder then
 * fills those views for a position. Each row shows a Lottie animation when the chosen image URL
 * contains ".json", and otherwise a Glide-loaded image with a progress bar that hides once the
 * image arrives. The items list is kept by reference, so the caller must notify the adapter after
 * changing it.
 */
package app.eldelin.rewards.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.activity.PromoCode_Screen;
import app.eldelin.rewards.model.HomeDataItem;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.intuit.sdp.R;
import com.valmenex.PreferenceHelper;

import java.util.List;

public class PromoCodeList_Adapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Raw list: each element is cast to HomeDataItem on bind, so any other type throws inside the
     * try and leaves that row partly filled.
     */
    public final List items;
    public final ClickListener clickListener;

    /**
     * Takes the screen as the Context for inflation and Glide, so image requests are tied to that
     * activity's lifecycle.
     */
    public PromoCodeList_Adapter(final PromoCode_Screen promoCode_screen, final List items, final ClickListener clickListener) {
        RequestOptions requestOptions = new RequestOptions();
        this.items = items;
        context = promoCode_screen;
        this.clickListener = clickListener;
        MainResponseModel mainResponseModel = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(promoCode_screen.getResources().getDimensionPixelSize(R.dimen._5sdp));
        RequestOptions transformedOptions = requestOptions.transform(centerCrop, roundedCorners);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
        // passing parent still gives the row its layout params.
        final View inflate = LayoutInflater.from(context).inflate(app.eldelin.rewards.R.layout.item_giveaway_gift_code, parent, false);
        return new SavedHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // The cast holds because onCreateViewHolder returns a SavedHolder for every view type.
        SavedHolder savedHolder = (SavedHolder) holder;
        // Any exception, such as a ClassCastException from a wrong element type, is printed, and
        // the row keeps whatever the recycled views showed before.
        try {
            // A non-empty button name shows the action button with that label and the copy icon.
            // Otherwise the label falls back to Copy Code and the copy icon is hidden.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((HomeDataItem) items.get(position))
                    .getBtnName())) {
                savedHolder.completeButton.setVisibility(View.VISIBLE);
                savedHolder.completeButton.setText(((HomeDataItem) items.get(position))
                        .getBtnName());
                savedHolder.copyCodeImage.setVisibility(View.VISIBLE);

            } else {
                savedHolder.completeButton.setText("Copy Code");
                savedHolder.copyCodeImage.setVisibility(View.GONE);

            }
            // The animated JSON image wins over the icon. With jsonImage empty and icon "a.png",
            // imageUrl becomes "a.png". With both empty it stays null and the image views are not
            // touched.
            String imageUrl = null;

            if (!GeneralUtilityFunctions.isNullOrEmpty(((HomeDataItem) items.get(position))
                    .getJsonImage())) {
                imageUrl = ((HomeDataItem) items.get(position))
                        .getJsonImage();
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(((HomeDataItem) items.get(position))
                    .getIcon())) {
                imageUrl = ((HomeDataItem) items.get(position))
                        .getIcon();
            }

            if (imageUrl != null) {
                // This is a plain substring test, so "anim.json?v=2" also goes to Lottie, while
                // every other URL goes to Glide.
                if (imageUrl.contains(".json")) {
                    savedHolder.iconImage.setVisibility(View.GONE);
                    savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                    // Lottie needs no spinner, so the progress bar is hidden right away, and the
                    // animation is set to loop forever.
                    GeneralUtilityFunctions.loadLottieFromUrl(savedHolder.lottieIcon, imageUrl);
                    savedHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                    savedHolder.progressBar.setVisibility(View.GONE);
                } else {
                    savedHolder.iconImage.setVisibility(View.VISIBLE);
                    savedHolder.lottieIcon.setVisibility(View.GONE);
                    // The spinner stays up until onResourceReady below hides it, and after a
                    // failed load it remains visible.
                    savedHolder.progressBar.setVisibility(View.VISIBLE);

                    // Requests a decode at _56sdp by _56sdp, converted to pixels for this screen
                    // density, instead of the source's full size.
                    RequestBuilder<Drawable> requestBuilder =
                            Glide.with(context)
                                    .load(imageUrl)
                                    .override(context.getResources().getDimensionPixelSize
                                            (R.dimen._56sdp), context.getResources()
                                            .getDimensionPixelSize(R.dimen._56sdp));


                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide carry on with its own
                            // handling and set the drawable or error on iconImage.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource,
                                                       final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                            savedHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(savedHolder.iconImage);


                }
            }

            // Coupon, title and description are set on every bind, so a recycled row does not show
            // a previous item's text.
            savedHolder.couponCodeText.setText(((HomeDataItem) items.get(position))
                    .getCouponCode());
            savedHolder.nameText.setText(((HomeDataItem) items.get(position))
                    .getTitle());
            savedHolder.descriptionText.setText(((HomeDataItem) items.get(position))
                    .getDescription());
            // A TextView must be selected for marquee ellipsizing to scroll, so this lets long
            // titles and descriptions scroll when the layout uses marquee.
            savedHolder.nameText.setSelected(true);
            savedHolder.descriptionText.setSelected(true);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Counts the live list, so the count follows any edits the caller makes to items.
        return items.size();
    }

    /**
     * Callbacks for the hosting screen. onItemClick carries no position, while the copy and action
     * callbacks carry the holder's adapter position.
     */
    public interface ClickListener {
        void onItemClick();
        void onCopyClick(int position);
        void onActionClick(int position);

    }

    /**
     * Looks up each row's views once at creation and keeps them for reuse across binds.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView completeButton;
        public final TextView couponCodeText;
        public final LottieAnimationView lottieIcon;
        public final TextView nameText;
        public final ImageView copyCodeImage;
        public final TextView descriptionText;
        public final ProgressBar progressBar;
        public final ImageView iconImage;

        public SavedHolder(View itemView) {
            super(itemView);
            completeButton = itemView.findViewById(app.eldelin.rewards.R.id.btnCompleteTask);
            couponCodeText = itemView.findViewById(app.eldelin.rewards.R.id.tvCouponCode);
            lottieIcon = itemView.findViewById(app.eldelin.rewards.R.id.ivLottie);
            nameText = itemView.findViewById(app.eldelin.rewards.R.id.tvName);
            copyCodeImage = itemView.findViewById(app.eldelin.rewards.R.id.copycode_img);
            descriptionText = itemView.findViewById(app.eldelin.rewards.R.id.tvDescription);
            iconImage = itemView.findViewById(app.eldelin.rewards.R.id.ivIcon);
            progressBar = itemView.findViewById(app.eldelin.rewards.R.id.probr);
            RelativeLayout containerLayout = itemView.findViewById(app.eldelin.rewards.R.id.layoutIcon);
            itemView.setOnClickListener(this);
            // The adapter position is read at click time, not at bind time, so it follows moves.
            // It can be RecyclerView.NO_POSITION (-1) while an update is pending, and the listener
            // receives that value unchanged.
            copyCodeImage.setOnClickListener(v -> clickListener.onCopyClick(getAdapterPosition()));
            completeButton.setOnClickListener(v -> clickListener.onActionClick(getAdapterPosition()));
        }


        /**
         * A tap anywhere else on the row reports no position to the listener.
         */
        @Override
        public void onClick(final View v) {
            getLayoutPosition();
            clickListener.onItemClick();
        }
    }
}
