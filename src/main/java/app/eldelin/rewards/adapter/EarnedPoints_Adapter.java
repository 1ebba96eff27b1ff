/*
 * Binds points-history rows into cards inflated from item_earned_points_history, with a string
 * view type from the caller deciding which fields each row reads and how the card is laid out.
 * Type "11" takes the icon and title from their own fields. Types "11" and "19" leave the settle
 * amount alone. Any type other than exactly "0" hides the wallet-balance block and switches to a
 * bordered card with margins. Each bind loads the icon with Glide or Lottie depending on its URL.
 * It then tints and signs the points by the row's type, and makes the label singular or plural
 * from the parsed count.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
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
import com.google.gson.Gson;
import com.intuit.sdp.R;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class EarnedPoints_Adapter extends RecyclerView.Adapter {
    /**
     * String mode compared in onBindViewHolder. It is separate from RecyclerView's int viewType,
     * which onCreateViewHolder ignores because every row uses the same layout.
     */
    public final String viewType;
    public final Context context;
    /**
     * Held by reference, so getItemCount reads the caller's list live and changes show once the
     * caller notifies the adapter.
     */
    public final List<WalletListRow> walletRows;

    public EarnedPoints_Adapter(ArrayList<WalletListRow> list, Context context, String type) {

        RequestOptions option = new RequestOptions();
        this.walletRows = list;
        this.context = context;
        this.viewType = type;
        option = option.transform(new CenterCrop(),
                new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen._5sdp)));

        MainResponseModel mainResponse = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

    }

    /**
     * Looks up each child view once per inflated item, so every later bind of a recycled card
     * reuses these references instead of searching the tree again.
     */
    public class SavedHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final LottieAnimationView lottieView;
        public final TextView title, points, settleAmount, date, pointsLabel, couponCode;
        public final LinearLayout pointLayout, couponCodeLayout, subTitleLayout, mainLayout;
        public final ProgressBar progressBar;
        public final RelativeLayout walletBalanceLayout;
        public SavedHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(app.eldelin.rewards.R.id.ivIcon);
            this.title = view.findViewById(app.eldelin.rewards.R.id.txtTitle);
            this.lottieView = view.findViewById(app.eldelin.rewards.R.id.ivLottieView);
            this.points = view.findViewById(app.eldelin.rewards.R.id.txtPoint);
            this.pointsLabel = view.findViewById(app.eldelin.rewards.R.id.lblPoints);
            this.pointLayout = view.findViewById(app.eldelin.rewards.R.id.lPoint);
            this.settleAmount = view.findViewById(app.eldelin.rewards.R.id.txtSettleAmt);
            this.date = view.findViewById(app.eldelin.rewards.R.id.txtDate);
            this.progressBar = view.findViewById(app.eldelin.rewards.R.id.probr);
            this.walletBalanceLayout = view.findViewById(app.eldelin.rewards.R.id.layoutWalletBalance);
            this.mainLayout = view.findViewById(app.eldelin.rewards.R.id.main_layout);
            this.subTitleLayout = view.findViewById(app.eldelin.rewards.R.id.layoutSubTitle);
            TextView lblSubTitle = view.findViewById(app.eldelin.rewards.R.id.lblSubTitle);
            TextView txtSubTitle = view.findViewById(app.eldelin.rewards.R.id.txtSubTitle);
            this.couponCode = view.findViewById(app.eldelin.rewards.R.id.txtCoupenCode);
            this.couponCodeLayout = view.findViewById(app.eldelin.rewards.R.id.layoutcoupancode);


        }
    }

    // Creates a new view for a recycler view item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still lets the XML root's layout params be built for it.
        View itemView = LayoutInflater.from(context).inflate(app.eldelin.rewards.R.layout.item_earned_points_history, parent, false);
        return new SavedHolder(itemView);
    }

    // Replaces the content in the views
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns SavedHolder instances.
        SavedHolder realHold = (SavedHolder) holder;
        // The whole bind sits in one try. A bad number or missing view prints a stack trace, and
        // the card keeps whatever the earlier steps and its previous row had set.
        try {
            // Type "11" rows carry their picture in getIcone, and all other types use getImage.
            String icon = viewType.equals("11") ? walletRows.get(position).getIcone() : walletRows.get(position).getImage();
            // A null icon skips every icon step, so a recycled card keeps the icon and visibility
            // of the row it last showed.
            if (icon != null) {
                // Any URL containing ".json" is treated as a Lottie animation and anything else as
                // an image for Glide. Only the matching view is made visible.
                if (!icon.contains(".json")) {
                    realHold.icon.setVisibility(View.VISIBLE);
                    realHold.lottieView.setVisibility(View.GONE);
                    // The listener hides the progress bar on both success and failure. Returning
                    // false lets Glide go on to set the drawable or its error handling on the
                    // target.
                    Glide.with(context).load(icon).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            realHold.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, Target<Drawable> target, boolean isFirstResource) {
                            realHold.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(realHold.icon);
                } else {
                    realHold.icon.setVisibility(View.GONE);
                    realHold.lottieView.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(realHold.lottieView, icon);
                    realHold.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    // For Lottie the progress bar is hidden straight away rather than when the
                    // animation finishes loading.
                    realHold.progressBar.setVisibility(View.GONE);
                }
            }
            // Campaign name is used only for type "11". If it is null the row falls back to
            // getTitle, and if that is null too the recycled title text stays.
            if (viewType.equals("11") && walletRows.get(position).getCampaignName() != null) {
                realHold.title.setText(walletRows.get(position).getCampaignName());
            } else if (walletRows.get(position).getTitle() != null) {
                realHold.title.setText(walletRows.get(position).getTitle());
            }
            if (!viewType.equals("19") && !viewType.equals("11") && walletRows.get(position).getSettleAmount() != null) {
                realHold.settleAmount.setText(walletRows.get(position).getSettleAmount());
            }
            // matches("0") is a whole-string regex match, so only the exact string "0" keeps the
            // wallet-balance block. For example, "10" and "00" both take this branch.
            if (!viewType.matches("0")) {
                realHold.walletBalanceLayout.setVisibility(View.GONE);
                realHold.mainLayout.setBackgroundResource(app.eldelin.rewards.R.drawable.border_2);
                // Fresh params on each bind give 10sdp left, right and bottom margins and a 5sdp
                // top margin, replacing whatever the layout file set.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin1 = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
                int margin2 = context.getResources().getDimensionPixelSize(R.dimen._5sdp);

                layoutParams.setMargins(margin1, margin2, margin1, context.getResources().getDimensionPixelSize(R.dimen._10sdp)); // Set the  margin 
                realHold.mainLayout.setLayoutParams(layoutParams);
            }
            if (viewType.equals("19")) {
                realHold.subTitleLayout.setVisibility(View.GONE);
            } else {
                realHold.subTitleLayout.setVisibility(View.GONE);
            }

            // Coupon block is shown only when a code exists and is hidden otherwise, so a recycled
            // card never keeps an old code.
            if (walletRows.get(position).getCouponCode() != null) {
                realHold.couponCodeLayout.setVisibility(View.VISIBLE);
                realHold.couponCode.setText(walletRows.get(position).getCouponCode());
            } else {
                realHold.couponCodeLayout.setVisibility(View.GONE);
            }
            // Type exactly "1" gives a green tint and any other non-null type a red one. A null
            // type leaves the tint from the card's previous row.
            if (walletRows.get(position).getType() != null) {
                if (walletRows.get(position).getType().matches("1")) {
                    realHold.pointLayout.setBackgroundTintList(ColorStateList.valueOf(context.getColor(app.eldelin.rewards.R.color.greenlayout)));
                } else {
                    realHold.pointLayout.setBackgroundTintList(ColorStateList.valueOf(context.getColor(app.eldelin.rewards.R.color.redlayout)));
                }
            }
            if (walletRows.get(position).getEntryDate() != null) {
                realHold.date.setText(GeneralUtilityFunctions.formatDateTime(walletRows.get(position).getEntryDate()));
            }
            // Points come from the first non-null of scratch-card points, winning points and plain
            // points, in that order. Only plain points can get a minus sign.
            if (walletRows.get(position).getScratchCardPoints() != null) {

                realHold.points.setText("+" + walletRows.get(position).getScratchCardPoints());
                // The label is singular unless the parsed count exceeds 1. "0" and "1" give
                // "Point" and "25" gives "Points". Non-numeric text throws into the catch after
                // the "+" text is already set.
                realHold.pointsLabel.setText(Integer.parseInt(walletRows.get(position).getScratchCardPoints()) > 1 ? "Points" : "Point");

            } else if (walletRows.get(position).getWinningPoints() != null) {
                realHold.points.setText("+" + walletRows.get(position).getWinningPoints());
                realHold.pointsLabel.setText(Integer.parseInt(walletRows.get(position).getWinningPoints()) > 1 ? "Points" : "Point");

            } else if (walletRows.get(position).getPoints() != null) {
                // Type "1" means a credit shown with "+", any other type a debit shown with "-". A
                // missing type is shown as a credit.
                if (walletRows.get(position).getType() != null) {
                    if (walletRows.get(position).getType().matches("1")) {
                        realHold.points.setText("+" + walletRows.get(position).getPoints());

                    } else {
                        realHold.points.setText("-" + walletRows.get(position).getPoints());
                    }
                } else {
                    realHold.points.setText("+" + walletRows.get(position).getPoints());

                }
                realHold.pointsLabel.setText(Integer.parseInt(walletRows.get(position).getPoints()) > 1 ? "Points" : "Point");

            } else {

                // When no points field is present the card shows "0" with the plural label.
                realHold.points.setText("0");
                realHold.pointsLabel.setText("Points");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Uses the live list size, so rows added to the caller's list are counted on the next
        // layout pass.
        return walletRows.size();
    }
}
