/*
 * Binds a list of OfferListDataItem records into item_task_list rows for a RecyclerView, and each
 * row shows either a full-width banner or a standard card. onBindViewHolder picks the form from
 * the item's isShowBanner value and then fills the matching views. Icons and banners load as
 * Lottie animations when the URL contains ".json" and through Glide otherwise. The standard card
 * also sets the title, description, a label with optional colours and blinking, points and an
 * optional referral line, and it takes colours from two paired palettes chosen by row position.
 * Taps on either form reach the ClickListener with the row's layout position.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.OfferListDataItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.intuit.sdp.R;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class OfferList_Adapter extends RecyclerView.Adapter {

    /**
     * Receives the position of a tapped row from SavedHolder.onClick.
     */
    public final ClickListener clickListener;
    public final Context context;
    /**
     * The constructor stores the caller's list itself, so binding and getItemCount read whatever
     * that list holds when RecyclerView asks.
     */
    public final List offers;
    /**
     * Paired palettes read at the same index: entry i of lightcolor colours the card background,
     * and entry i of darkColor colours the referral text, the get_text view and the share icon.
     */
    public final ArrayList lightcolor = new ArrayList();
    public final ArrayList darkColor = new ArrayList();

    public OfferList_Adapter(ArrayList items, Context context, ClickListener clickListener) {
        this.offers = items;
        this.context = context;
        this.clickListener = clickListener;

        MainResponseModel homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen._5sdp)));
    }

  /**
   * Every step runs inside one try block. If a colour string is one Color.parseColor cannot read,
   * it throws IllegalArgumentException, which is logged under tasklist_catch, and the rest of that
   * row keeps what the recycled view last showed.
   */
  @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final SavedHolder savedHolder = (SavedHolder) holder;
        final List items = offers;
        try {
            lightcolor.add("#49C7DE");
            lightcolor.add("#65C97E");
            lightcolor.add("#EFC530");
            lightcolor.add("#F28B9D");

            darkColor.add("#005868");
            darkColor.add("#1B6800");
            darkColor.add("#683E00");
            darkColor.add("#701F2C");

            // Only the exact string "1" selects the banner form; null, empty or any other value,
            // such as "0", falls to the standard card.
            String cardType = (!GeneralUtilityFunctions.isNullOrEmpty(((OfferListDataItem) items.get(pos)).getIsShowBanner()) && ((OfferListDataItem) items.get(pos)).getIsShowBanner().equals("1")) ? "showbanner" : "none";
            switch (cardType) {
                // default shares the "none" code by falling through, although cardType can only be
                // one of the two strings.
                default: // everything else
                case "none":
                    // Both forms share one holder, so each bind sets the visibility of both
                    // containers to undo whatever a recycled row last showed.
                    savedHolder.fullImageCard.setVisibility(View.GONE);
                    savedHolder.mainLayout.setVisibility(View.VISIBLE);
                    if (((OfferListDataItem) items.get(pos)).getIcon() != null) {
                        // A URL that contains ".json" anywhere, such as ".../coin.json", is played
                        // as a Lottie animation; any other URL goes to Glide as an image.
                        boolean isLottie = ((OfferListDataItem) items.get(pos)).getIcon().contains(".json");
                        ImageView imageView = savedHolder.icon;
                        LottieAnimationView lottieAnimationView = savedHolder.lottie;
                        if (isLottie) {
                            imageView.setVisibility(View.GONE);
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            GeneralUtilityFunctions.loadLottieFromUrl(lottieAnimationView, ((OfferListDataItem) items.get(pos)).getIcon());
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                            // Lottie hides the spinner at once instead of waiting for a load
                            // callback.
                            savedHolder.iconProgress.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            lottieAnimationView.setVisibility(View.GONE);
                            // Glide is asked for an image sized to a 54sdp square, the size of the
                            // icon slot.
                            Glide.with(context).load(((OfferListDataItem) items.get(pos)).getIcon()).override(
                                    context.getResources().getDimensionPixelSize(R.dimen._54sdp),
                                    context.getResources().getDimensionPixelSize(R.dimen._54sdp)
                            ).listener(new RequestListener<Drawable>() {
                                // Returning false in both callbacks leaves Glide its default
                                // handling, so a ready drawable is still placed into imageView
                                // after the spinner is hidden.
                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    savedHolder.iconProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(imageView);
                        }
                    }
                    else {
                        // With no icon URL both icon views are hidden, and iconProgress is left as
                        // it was.
                        savedHolder.icon.setVisibility(View.GONE);
                        savedHolder.lottie.setVisibility(View.GONE);
                    }
                    //if title available
                    if (((OfferListDataItem) items.get(pos)).getTitle() != null) {
                        savedHolder.title.setText(((OfferListDataItem) items.get(pos)).getTitle());
                        // The selected state lets a TextView set to marquee ellipsizing scroll its
                        // text.
                        savedHolder.title.setSelected(true);
                    }
                    else savedHolder.title.setText("");
                    //if description available
                    if (((OfferListDataItem) items.get(pos)).getDescription() != null) {
                        savedHolder.description.setText(((OfferListDataItem) items.get(pos)).getDescription());
                        savedHolder.description.setSelected(true);
                    }
                    else savedHolder.description.setText("");

                    //if label available
                    if (!GeneralUtilityFunctions.isNullOrEmpty(((OfferListDataItem) items.get(pos)).getLabel())) {
                        savedHolder.label.setText(((OfferListDataItem) items.get(pos)).getLabel());
                        savedHolder.label.setVisibility(View.VISIBLE);
                    } else savedHolder.label.setVisibility(View.GONE);
                    // Label colours are set again on every bind, with white text and an app_color
                    // background as fallbacks, so a recycled row does not keep the previous item's
                    // colours.
                    if (((OfferListDataItem) items.get(pos)).getLabelTextColor() != null)
                        savedHolder.label.setTextColor(Color.parseColor(((OfferListDataItem) items.get(pos)).getLabelTextColor()));
                    else
                        savedHolder.label.setTextColor(context.getColor(app.eldelin.rewards.R.color.white));
                    // The background tint needs a non-empty string; null or "" gives app_color.
                    if (((OfferListDataItem) items.get(pos)).getLabelBgColor() != null && ((OfferListDataItem) items.get(pos)).getLabelBgColor().length() > 0)
                        savedHolder.label.getBackground().setTint(Color.parseColor(((OfferListDataItem) items.get(pos)).getLabelBgColor()));
                    else
                        savedHolder.label.getBackground().setTint(context.getColor(app.eldelin.rewards.R.color.app_color));
                    // Blinking fades the label between 30% and full opacity over 500 ms, reverses
                    // without end and starts after a 20 ms offset. Other rows call clearAnimation
                    // so a recycled view stops blinking.
                    if (((OfferListDataItem) items.get(pos)).getIsBlink() != null && ((OfferListDataItem) items.get(pos)).getIsBlink().equals("1")) {
                        Animation mAnimation = new AlphaAnimation(0.3f, 1.0f);
                        mAnimation.setDuration(500);
                        mAnimation.setStartOffset(20);
                        mAnimation.setRepeatMode(Animation.REVERSE);
                        mAnimation.setRepeatCount(Animation.INFINITE);
                        savedHolder.label.startAnimation(mAnimation);
                    } else savedHolder.label.clearAnimation();

                    //if points not zero
                    if (((OfferListDataItem) items.get(pos)).getPoints() == null || ((OfferListDataItem) items.get(pos)).getPoints().matches("0")) savedHolder.pointsLayout.setVisibility(View.GONE);
                    else {
                        // Points are hidden when the value is null or exactly "0"; matches needs
                        // the whole string to equal "0", so "00" or "0.0" is still shown.
                        savedHolder.pointsLayout.setVisibility(View.VISIBLE);
                        //if points available
                        if (((OfferListDataItem) items.get(pos)).getPoints() != null)
                            savedHolder.points.setText(((OfferListDataItem) items.get(pos)).getPoints());
                    }

                    // The palettes repeat every four entries, so the chosen pair depends only on
                    // position modulo four. For example, position 5 gets the second pair: a
                    // #65C97E card with #1B6800 referral colours.
                    int randomIdx = (int) ((double) (pos % lightcolor.size()));

                    savedHolder.taskCard.setCardBackgroundColor(Color.parseColor((String) this.lightcolor.get(randomIdx)));

                    if (!GeneralUtilityFunctions.isNullOrEmpty(((OfferListDataItem) items.get(pos)).getIsShareTask())
                            && ((OfferListDataItem) items.get(pos)).getIsShareTask().equals("1")) {
                        savedHolder.referLayout.setVisibility(View.VISIBLE);
                        // The text is the share points followed by " / Offer Referral", for
                        // example "50 / Offer Referral"; a null value is concatenated as "null".
                        savedHolder.referPoints.setText(((OfferListDataItem) items.get(pos)).getShareTaskPoint() + " / Offer Referral");
                        // These views take the dark colour paired with the card's light colour, so
                        // they stand out against the card.
                        savedHolder.referPoints.setTextColor(Color.parseColor((String) darkColor.get(randomIdx)));
                        savedHolder.getText.setTextColor(Color.parseColor((String) darkColor.get(randomIdx)));
                        savedHolder.shareIcon.setColorFilter(Color.parseColor((String) darkColor.get(randomIdx)));
                    } else {
                        savedHolder.referLayout.setVisibility(View.GONE);
                    }

                    // The tags row is hidden on every standard card.
                    savedHolder.tagsLayout.setVisibility(View.GONE);

                    break;
                case "showbanner":
                    // The banner form shows only fullImageCard and loads displayImage into it.
                    // When displayImage is null, both banner image views keep what the recycled
                    // row last showed.
                    savedHolder.fullImageCard.setVisibility(View.VISIBLE);
                    savedHolder.mainLayout.setVisibility(View.GONE);
                    if (((OfferListDataItem) items.get(pos)).getDisplayImage() != null) {
                        boolean isLottie = ((OfferListDataItem) items.get(pos)).getDisplayImage().contains(".json");
                        ImageView imageView = savedHolder.fullImage;
                        LottieAnimationView lottieAnimationView = savedHolder.fullImageLottie;
                        if (isLottie) {
                            imageView.setVisibility(View.GONE);
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            GeneralUtilityFunctions.loadLottieFromUrl(lottieAnimationView, ((OfferListDataItem) items.get(pos)).getDisplayImage());
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                            savedHolder.fullImageProgress.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            lottieAnimationView.setVisibility(View.GONE);
                            // Unlike the icon, the banner loads without a size override, and only
                            // fullImageProgress is hidden on success.
                            Glide.with(context).load(((OfferListDataItem) items.get(pos)).getDisplayImage()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    savedHolder.fullImageProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(imageView);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tasklist_catch", "onBindViewHolder: " + e.getMessage());
        }
    }

    /**
     * Every row inflates item_task_list whatever the viewType. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(app.eldelin.rewards.R.layout.item_task_list, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The count is read from the shared list directly, so changes to that list appear only
        // after a notify call on this adapter.
        return offers.size();
    }

    /**
     * The host implements this to react to a tap on either form of a row.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the views of both row forms from item_task_list and forwards taps to clickListener.
     */
    public class SavedHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final RelativeLayout fullImageCard;
        public final ProgressBar fullImageProgress;
        public final ImageView fullImage;
        public final LottieAnimationView fullImageLottie;
        public final TextView points;
        public final TextView title;
        public final TextView description;
        public final TextView label;
        public final LinearLayout pointsLayout;
        public final ImageView icon;
        public final LottieAnimationView lottie;
        public final FlexboxLayout tagsLayout;
        public final FrameLayout mainLayout;
        public final ProgressBar iconProgress;
        public final TextView getText;
        public final CardView taskCard;

        public final TextView referPoints;
        public final LinearLayout referLayout;
        public final ImageView shareIcon;

        public SavedHolder(View view) {
            super(view);
            fullImageCard = view.findViewById(app.eldelin.rewards.R.id.cardFullImage);
            fullImageProgress = view.findViewById(app.eldelin.rewards.R.id.progressBarFullImage);
            fullImage = view.findViewById(app.eldelin.rewards.R.id.ivFullImage);
            fullImageLottie = view.findViewById(app.eldelin.rewards.R.id.ivLottieFullImage);
            LinearLayout pointsInnerLayout = view.findViewById(app.eldelin.rewards.R.id.layoutPointsInner);

            points = view.findViewById(app.eldelin.rewards.R.id.tvPoints);
            title = view.findViewById(app.eldelin.rewards.R.id.tvTitle);
            description = view.findViewById(app.eldelin.rewards.R.id.tvDescription);
            label = view.findViewById(app.eldelin.rewards.R.id.tvLabel);
            pointsLayout = view.findViewById(app.eldelin.rewards.R.id.layoutPoints);
            LinearLayout contentLayout = view.findViewById(app.eldelin.rewards.R.id.layoutContent);
            LinearLayout parentLayout = view.findViewById(app.eldelin.rewards.R.id.layoutParent);
            icon = view.findViewById(app.eldelin.rewards.R.id.ivIcon);
            lottie = view.findViewById(app.eldelin.rewards.R.id.ivLottie);
            tagsLayout = view.findViewById(app.eldelin.rewards.R.id.layoutTags);
            mainLayout = view.findViewById(app.eldelin.rewards.R.id.layoutMain);
            iconProgress = view.findViewById(app.eldelin.rewards.R.id.probr);
            getText = view.findViewById(app.eldelin.rewards.R.id.get_text);
            taskCard = view.findViewById(app.eldelin.rewards.R.id.task_cardview);

            referPoints = view.findViewById(app.eldelin.rewards.R.id.tvReferTaskPoints);
            referLayout = view.findViewById(app.eldelin.rewards.R.id.layoutReferTaskPoints);
            shareIcon = view.findViewById(app.eldelin.rewards.R.id.share_imagview);

            // Only the two top containers listen for clicks; one of them is visible in each form,
            // so every row can be tapped.
            mainLayout.setOnClickListener(this);
            fullImageCard.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getLayoutPosition gives the position as currently laid out, which can differ from
            // the adapter position while updates are pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
