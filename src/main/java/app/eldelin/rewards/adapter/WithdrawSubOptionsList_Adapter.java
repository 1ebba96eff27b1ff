/*
 * Binds a list of withdrawal options into RecyclerView rows and reports taps on a row through
 * ClickListener. onCreateViewHolder inflates one row layout, and SavedHolder looks up its views
 * once. onBindViewHolder then reads the WithdrawList at the position and fills in the icon, texts
 * and colours. An icon ending in .json plays as a Lottie animation, and any other non-empty icon
 * is fetched by Glide as a bitmap, with a progress bar shown until that load ends. The list,
 * context and listener are fixed at construction, and the row count follows the size of the given
 * list.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WithdrawList;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The item list is a raw List, so every element is cast to WithdrawList when bound. An element of
 * another type throws ClassCastException, which the catch in onBindViewHolder only logs.
 */
public class WithdrawSubOptionsList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This holds the screen passed to the constructor. Glide.with(context) ties each image request
     * to that activity's lifecycle.
     */
    public final Context context;
    public final List withdrawList;
    public final ClickListener listener;


    /**
     * The list is kept by the reference given here, so changes to it appear in rows only after the
     * adapter is notified of them.
     */
    public WithdrawSubOptionsList_Adapter(ArrayList withdrawList, WithdrawsubList_Screen withdrawsubList_screen, ClickListener listener) {
        this.context = withdrawsubList_screen;
        this.withdrawList = withdrawList;
        this.listener = listener;

        MainResponseModel mainResponseModel = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so that the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_sub_options_list, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            getItemViewType(position);
            // The cast holds because onCreateViewHolder creates only SavedHolder rows.
            final SavedHolder holder1 = (SavedHolder) holder;

            // A null or empty icon hides both image views and the progress bar, so nothing of the
            // previous row stays.
            if (!GeneralUtilityFunctions.isNullOrEmpty(((WithdrawList) this.withdrawList.get(position)).getIcon())) {

                // The file extension picks the renderer. An icon such as ".../coin.json" goes to
                // the Lottie branch, and ".../coin.png" goes to Glide.
                if (!((WithdrawList) this.withdrawList.get(position)).getIcon().endsWith(".json")) {
                    holder1.banner.setVisibility(View.VISIBLE);
                    holder1.lottieView.setVisibility(View.GONE);
                    // The progress bar shows while Glide loads and is hidden by whichever listener
                    // callback below runs.
                    holder1.progressBar.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap()
                            .load(((WithdrawList) withdrawList.get(position)).getIcon())
                            .override(holder1.banner.getWidth(), holder1.banner.getHeight())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                                    // Returning false lets Glide handle the failure itself. The
                                    // progress bar is hidden on this path too.
                                    holder1.progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    holder1.progressBar.setVisibility(View.GONE);

                                    return false;
                                }
                            }).into(holder1.banner);

                } else {
                    // The banner is hidden so that a bitmap from a recycled row does not stay
                    // visible beside the animation.
                    holder1.banner.setVisibility(View.GONE);
                    holder1.lottieView.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(holder1.lottieView, ((WithdrawList) this.withdrawList.get(position)).getIcon());
                    // A repeat count of -1 loops the animation without end.
                    holder1.lottieView.setRepeatCount(-1);
                    holder1.progressBar.setVisibility(View.GONE);

                }
            }
            else {
                holder1.banner.setVisibility(View.GONE);
                holder1.lottieView.setVisibility(View.GONE);
                holder1.progressBar.setVisibility(View.GONE);
            }

            // Texts are set on every bind because rows are reused, so a row would otherwise keep
            // the values of an earlier position.
            holder1.points.setText(((WithdrawList) this.withdrawList.get(position)).getMinPoint());
            holder1.amount.setText(((WithdrawList) this.withdrawList.get(position)).getAmount());
            holder1.description.setText(((WithdrawList) this.withdrawList.get(position)).getDescription());

            // The card takes bgColor when it is non-empty; otherwise it gets the card's default
            // white.
            if (((WithdrawList) withdrawList.get(position)).getBgColor() != null && ((WithdrawList) withdrawList.get(position)).getBgColor().length() > 0)
                holder1.cardView.setCardBackgroundColor(Color.parseColor(((WithdrawList) withdrawList.get(position)).getBgColor()));
            else
                holder1.cardView.setCardBackgroundColor(Color.WHITE);

            // The redeem area is tinted from btncolor. Color.parseColor accepts forms such as
            // "#FFC107" or "#80FFC107" and throws on a null or malformed string; the catch below
            // then leaves the row as bound up to this point.
            holder1.redeemLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(((WithdrawList) withdrawList.get(position)).getBtncolor())));

        } catch (Exception e) {
            // Any failure while binding is only logged. Views set before the throw keep their new
            // values, and the rest keep what the recycled row showed before.
            e.printStackTrace();
        }
    }


    /**
     * This receives the position of a tapped row, and the screen supplies its implementation to
     * the constructor.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list at the time of the call.
        return this.withdrawList.size();
    }

    /**
     * The holder finds each view once per inflated row, so binding does not search the hierarchy
     * again, and it makes the whole row clickable.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView points;
        public final TextView amount;
        public final ProgressBar progressBar;
        public final ImageView banner;
        public final CardView cardView;
        public final LottieAnimationView lottieView;
        public final LinearLayout redeemLayout;
        public final TextView description;

        public SavedHolder(View view) {
            super(view);
            points = view.findViewById(R.id.tvPoints);
            amount = view.findViewById(R.id.tvAmount);
            progressBar = view.findViewById(R.id.progressBar);
            banner = view.findViewById(R.id.ivBanner);
            cardView = view.findViewById(R.id.reddem_CardView);
            lottieView = view.findViewById(R.id.ivLottieView);
            redeemLayout = view.findViewById(R.id.redeem_layout);
            description = view.findViewById(R.id.tvDescription);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position as currently laid out, which can differ from
            // the adapter position while list updates are still pending.
            listener.onItemClick(getLayoutPosition());
        }


    }
}
