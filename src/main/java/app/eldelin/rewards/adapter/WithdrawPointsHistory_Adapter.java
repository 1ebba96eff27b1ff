/*
 * Binds a list of withdrawal history rows into cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout, and SavedHolder looks up its views once and wires the see-details,
 * raise-ticket and copy-code taps to the caller's ClickListener. onBindViewHolder casts each list
 * entry to WalletListRow and drives the card from its fields: icon source, transaction id, mobile
 * number and withdraw type, dates, points, delivery status and coupon code, mostly by switching
 * whole sub-layouts between VISIBLE and GONE. All image loads share one RequestOptions built in
 * the constructor, and an exception while binding a row is logged rather than thrown.
 */
package app.eldelin.rewards.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import app.eldelin.rewards.R;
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
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a raw List, so each bind casts items.get(position) to WalletListRow; an entry of
 * another type throws ClassCastException, which the bind's catch logs.
 */
public class WithdrawPointsHistory_Adapter extends RecyclerView.Adapter {
    /**
     * Used as the Context for inflating cards, starting Glide loads and resolving drawables,
     * colors and dimensions.
     */
    public final Activity activity;
    /**
     * Holds the caller's list itself, as assigned in the constructor; getItemCount reads its size
     * on each call.
     */
    public final List items;
    /**
     * Receives taps from every card; the holder passes the row's adapter position so the caller
     * can index into the same list.
     */
    public final ClickListener clickListener;
    /**
     * Center-crop then rounded corners of the _5sdp dimension, applied to every non-Lottie icon
     * load.
     */
    public final RequestOptions requestOptions;

    /**
     * Builds the shared image options before any bind, since onBindViewHolder applies
     * requestOptions on every Glide load.
     */
    public WithdrawPointsHistory_Adapter(ArrayList items, Activity activity, ClickListener clickListener) {
        RequestOptions requestOptions = new RequestOptions();
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        // The transforms run in the given order: cropping first fills the ImageView's bounds, then
        // the corners are rounded on the cropped bitmap.
        requestOptions.transform(new CenterCrop(), new RoundedCorners(activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._5sdp)));
        this.requestOptions = requestOptions;
        MainResponseModel homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
    }

    /**
     * Sets every part of a card from the row at position. Example: withdraw_type "10", a non-empty
     * mobile number and raised ticket id "0" show the UPI layout and scan buttons with the label
     * "Raise a Ticket".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SavedHolder.
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            // A null icon hides the image, the animation and the spinner together; a non-null one
            // picks a loader from its text.
            if (((WalletListRow) items.get(position)).getIcon() !=null) {
                // An icon string containing ".json" is treated as a Lottie animation: the
                // ImageView is hidden, the animation is loaded from the URL and looped forever,
                // and the spinner is hidden at once rather than after the load.
                if (((WalletListRow) items.get(position)).getIcon().contains(".json")) {
                    savedHolder.icon.setVisibility(View.GONE);
                    savedHolder.lottieView.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(savedHolder.lottieView, ((WalletListRow) items.get(position)).getIcon());
                    savedHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    savedHolder.progressBar.setVisibility(View.GONE);

                } else {
                    savedHolder.icon.setVisibility(View.VISIBLE);
                    savedHolder.lottieView.setVisibility(View.GONE);
                    // Other icons go through Glide with the shared crop-and-round options; the
                    // listener hides the spinner when the load ends, whether it failed or
                    // succeeded.
                    Glide.with(activity).load(((WalletListRow) items.get(position)).getIcon())
                            .apply(requestOptions)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    savedHolder.progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide carry on with its default failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    savedHolder.progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide put the drawable into the
                                    // ImageView itself.
                                    return false;
                                }
                            })
                            .into(savedHolder.icon);
                }
            } else {
                savedHolder.progressBar.setVisibility(View.GONE);
                savedHolder.icon.setVisibility(View.GONE);
                savedHolder.lottieView.setVisibility(View.GONE);
            }

            if (((WalletListRow) items.get(position)).getTitle() != null) {
                savedHolder.title.setText(((WalletListRow) items.get(position)).getTitle());
                // Selecting the TextView is what lets a marquee-style ellipsized title scroll.
                savedHolder.title.setSelected(true);
            }


            // The transaction row is shown only for a non-empty txnID; null and "" both hide it.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getTxnID())) {

                savedHolder.layoutTransaction.setVisibility(View.VISIBLE);
                savedHolder.txnId.setText(((WalletListRow) items.get(position)).getTxnID());

            } else {
                savedHolder.layoutTransaction.setVisibility(View.GONE);
            }
            // UPI details and scan buttons appear only when the mobile number is non-empty and
            // withdraw_type is exactly "10". Because of the short-circuit, withdraw_type is read
            // here only when the mobile number is non-empty.
            if (
                    GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getMobileNo()) ||
                            !((WalletListRow) items.get(position)).getWithdraw_type().equals("10")
            ) {

                savedHolder.layoutUpi.setVisibility(View.GONE);
                savedHolder.layoutScanButtons.setVisibility(View.GONE);
            } else {
                savedHolder.layoutUpi.setVisibility(View.VISIBLE);
                savedHolder.layoutScanButtons.setVisibility(View.VISIBLE);

                // An empty, null or "0" raised ticket id gives "Raise a Ticket"; any other id, for
                // example "57", gives "Check Ticket Status". Taps on this view are reported
                // through onRaiseTicketClick either way.
                if (GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getRaisedTicketId())
                        || ((WalletListRow) items.get(position)).getRaisedTicketId().equals("0")) {

                    savedHolder.raiseTicket.setText("Raise a Ticket");
                } else {
                    savedHolder.raiseTicket.setText("Check Ticket Status");
                }

                savedHolder.upi.setText(((WalletListRow) items.get(position)).getMobileNo());
            }

            // This condition is the exact negation of the one above, so it leaves the UPI layout
            // and scan buttons as that block set them and writes the same mobile number again.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getMobileNo()) &&
                    ((WalletListRow) items.get(position)).getWithdraw_type().equals("10")) {
                savedHolder.layoutUpi.setVisibility(View.VISIBLE);
                savedHolder.layoutScanButtons.setVisibility(View.VISIBLE);
                savedHolder.upi.setText(((WalletListRow) items.get(position)).getMobileNo());
            } else {
                savedHolder.layoutScanButtons.setVisibility(View.GONE);
                savedHolder.layoutUpi.setVisibility(View.GONE);
            }

            // The entry date is passed through formatDateTime and shown only when non-empty.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getEntryDate())) {
                savedHolder.date.setText(GeneralUtilityFunctions.formatDateTime(((WalletListRow) items.get(position)).getEntryDate()));
                savedHolder.date.setSelected(true);
            }


            // Picks between the two status panels. With no delivery date and no txnID,
            // withdraw_type "10" gets showTransaction and any other type gets onlyStatus; a row
            // with either field set gets showTransaction. Example: deliveryDate "", txnID null and
            // withdraw_type "5" show onlyStatus.
            if (GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getDeliveryDate()) &&
                    GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getTxnID())) {
                if (((WalletListRow) items.get(position)).getWithdraw_type().equals("10")) {
                    savedHolder.showTransaction.setVisibility(View.VISIBLE);
                    savedHolder.onlyStatus.setVisibility(View.GONE);
                } else {
                    savedHolder.showTransaction.setVisibility(View.GONE);
                    savedHolder.onlyStatus.setVisibility(View.VISIBLE);
                }
            } else {
                savedHolder.showTransaction.setVisibility(View.VISIBLE);
                savedHolder.onlyStatus.setVisibility(View.GONE);
            }

            // The delivery date row appears only for a non-empty date, formatted like the entry
            // date.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getDeliveryDate())) {
                savedHolder.layoutDeliveryDate.setVisibility(View.VISIBLE);
                savedHolder.deliveryDate.setText(GeneralUtilityFunctions.formatDateTime(((WalletListRow) items.get(position)).getDeliveryDate()));
            } else {
                savedHolder.layoutDeliveryDate.setVisibility(View.GONE);
            }

            // Points are shown as the raw string the row holds, with no number formatting.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getPoints())) {
                savedHolder.point.setText(((WalletListRow) items.get(position)).getPoints());
            }

            // Both status pairs get the same image, label and color, so whichever panel the step
            // above made visible shows the same status.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getIsDeliverd())) {
                // Padding is cleared first because only the success icon adds _2sdp padding;
                // without this, a recycled view from a success row would keep that inset for
                // pending, refund or cancel.
                savedHolder.statusIcon.setPadding(0, 0, 0, 0);
                savedHolder.statusIcon1.setPadding(0, 0, 0, 0);
                // matches() takes a regular expression, and a single digit matches only a string
                // equal to it, so "1", "0", "2" and "3" act as exact codes for success, pending,
                // refund and cancel; "10" matches none of them.
                if (((WalletListRow) items.get(position)).getIsDeliverd().matches("1")) {

                    savedHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_success_payment));
                    savedHolder.statusIcon.setPadding(activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp));
                    savedHolder.statusText.setText("Success");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.green));

                    savedHolder.statusIcon1.setImageDrawable(activity.getDrawable(R.drawable.ic_success_payment));
                    savedHolder.statusIcon1.setPadding(activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp),
                            activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp));
                    savedHolder.statusText1.setText("Success");
                    savedHolder.statusText1.setTextColor(activity.getColor(R.color.green));
                } else if (((WalletListRow) items.get(position)).getIsDeliverd().matches("0")) {
                    savedHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_pending));
                    savedHolder.statusText.setText("Pending");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.orange_yellow));

                    savedHolder.statusIcon1.setImageDrawable(activity.getDrawable(R.drawable.ic_pending));
                    savedHolder.statusText1.setText("Pending");
                    savedHolder.statusText1.setTextColor(activity.getColor(R.color.orange_yellow));
                } else if (((WalletListRow) items.get(position)).getIsDeliverd().matches("2")) {
                    savedHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_revert_payment));
                    savedHolder.statusText.setText("Refund");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.red));
                    savedHolder.statusIcon1.setImageDrawable(activity.getDrawable(R.drawable.ic_revert_payment));
                    savedHolder.statusText1.setText("Refund");
                    savedHolder.statusText1.setTextColor(activity.getColor(R.color.red));
                } else if (((WalletListRow) items.get(position)).getIsDeliverd().matches("3")) {
                    savedHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_cancel));
                    savedHolder.statusText.setText("Cancel");
                    savedHolder.statusText.setTextColor(activity.getColor(R.color.red));
                    savedHolder.statusIcon1.setImageDrawable(activity.getDrawable(R.drawable.ic_cancel));
                    savedHolder.statusText1.setText("Cancel");
                    savedHolder.statusText1.setTextColor(activity.getColor(R.color.red));
                }
            }

            // The coupon row is shown only for a non-empty coupon code; taps on its copy control
            // go to onCopyCodeClick.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WalletListRow) items.get(position)).getCouponeCode()
            )) {
                savedHolder.layoutCoupon.setVisibility(View.VISIBLE);
                savedHolder.couponText.setText(((WalletListRow) items.get(position)).getCouponeCode());
            } else {
                savedHolder.layoutCoupon.setVisibility(View.GONE);
            }

            // The arrow listener is set again on every bind, replacing the previous one. It
            // toggles the details layout from its current visibility: GONE becomes VISIBLE with
            // the up arrow, anything else becomes GONE with the down arrow.
            savedHolder.downArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (savedHolder.seeDetailsLayout.getVisibility() == View.GONE) {
                        savedHolder.downArrow.setImageResource(R.drawable.up_arrow);
                        savedHolder.seeDetailsLayout.setVisibility(View.VISIBLE);
                        Log.e("reddempoint", "onClick: if " );
                    } else {
                        savedHolder.downArrow.setImageResource(R.drawable.down_arrow);
                        savedHolder.seeDetailsLayout.setVisibility(View.GONE);
                        Log.e("reddempoint", "onClick: else " );
                    }

                }
            });

        } catch (Exception e) {
            // Any exception in the steps above stops the rest of this row's binding and is only
            // logged, so the views not yet reached keep their earlier state.
            e.printStackTrace();

            Log.e("reddempointhis_catch", "onBindViewHolder: "+e.getMessage() );
        }


    }

    /**
     * viewType is ignored and every card uses the same layout, inflated with attachToRoot false
     * because RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_redeem_points_history, parent, false);
        return new SavedHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks from a card. The positional ones get getAdapterPosition() at tap time, which is
     * RecyclerView.NO_POSITION (-1) while the adapter has changes not yet laid out; onItemClick
     * carries no position.
     */
    public interface ClickListener {
        void onItemClick();

        /**
         * Called when the copy-code layout of a card is tapped.
         */
        void onCopyCodeClick(int position);

        /**
         * Called when the ticket label is tapped, whichever of its two texts it shows.
         */
        void onRaiseTicketClick(int position);

        /**
         * Called when the see-details text is tapped; this is separate from the arrow, which only
         * expands or collapses the card locally.
         */
        void onSeeDetailsClick(int position);
    }

    /**
     * Holds one card's views, looked up once when the card is inflated and reused each time the
     * card is rebound to another row.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView upi;
        public final LinearLayout layoutUpi;
        public final TextView txnId;
        public final TextView couponText;
        public final LinearLayout layoutTransaction;
        public final TextView point;
        public final ProgressBar progressBar;
        public final ImageView icon;
        public final TextView date;
        public final TextView deliveryDate;
        /**
         * statusIcon and statusText form one status pair and statusIcon1 and statusText1 the
         * other; each bind writes both pairs alike.
         */
        public final ImageView statusIcon;
        public final TextView statusText;
        public final ImageView statusIcon1;
        public final ImageView downArrow;
        public final TextView statusText1;
        public final TextView title;
        public final LinearLayout layoutDeliveryDate;
        public final LinearLayout onlyStatus;
        public final LinearLayout showTransaction;
        public final LottieAnimationView lottieView;
        public final LinearLayout layoutCoupon;
        /**
         * Expanded or collapsed by the arrow listener set in onBindViewHolder.
         */
        public final RelativeLayout seeDetailsLayout;
public  final LinearLayout layoutScanButtons;
public final TextView raiseTicket;
        /**
         * Listeners are attached here once per card, so each reads the adapter position at tap
         * time instead of capturing a position from a bind.
         */
        public SavedHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.txtTitle);
            lottieView = itemView.findViewById(R.id.ivLottieView);
            showTransaction = itemView.findViewById(R.id.show_trasid);
            point = itemView.findViewById(R.id.txtPoint);
            date = itemView.findViewById(R.id.txtDate);
            progressBar = itemView.findViewById(R.id.probr);
            onlyStatus = itemView.findViewById(R.id.only_status);
            layoutTransaction = itemView.findViewById(R.id.layoutTransaction);
            txnId = itemView.findViewById(R.id.txtTxn);
            layoutUpi = itemView.findViewById(R.id.layoutUpi);
            upi = itemView.findViewById(R.id.txtUpi);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            statusIcon1 = itemView.findViewById(R.id.ivStatus1);
            statusText1 = itemView.findViewById(R.id.txtStatus1);
            statusText = itemView.findViewById(R.id.txtStatus);
            layoutDeliveryDate = itemView.findViewById(R.id.layoutDeliveryDate);
            deliveryDate = itemView.findViewById(R.id.txtDeliveryDate);
            raiseTicket = itemView.findViewById(R.id.tvRaiseATicket);
            layoutScanButtons = itemView.findViewById(R.id.layoutScanDetailsButtons);
            // seeDetails and copyCodeLayout are needed only to attach listeners, so they stay
            // locals rather than fields.
            TextView seeDetails = itemView.findViewById(R.id.tvSeeDetails);
            downArrow = itemView.findViewById(R.id.ivDownArrow);
            LinearLayout lPoint = itemView.findViewById(R.id.lPoint);
            seeDetailsLayout = itemView.findViewById(R.id.seeDetails_layout);
            layoutCoupon = itemView.findViewById(R.id.layoutCouponCode);
            couponText = itemView.findViewById(R.id.txtCoupon);
            LinearLayout copyCodeLayout = itemView.findViewById(R.id.layoutCopyCode);

            seeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is evaluated at tap time, so the callback gets the
                    // card's current row.
                    clickListener.onSeeDetailsClick(getAdapterPosition());
                }
            });


            raiseTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRaiseTicketClick(getAdapterPosition());
                }
            });

            copyCodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCopyCodeClick(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            getLayoutPosition();
            clickListener.onItemClick();
        }
    }
}
