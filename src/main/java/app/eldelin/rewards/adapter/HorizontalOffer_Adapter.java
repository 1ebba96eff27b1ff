/*
 * Binds OfferListDataItem rows into horizontal offer cards inflated from item_horizontal_tasks.
 * Each bind sets the icon (Lottie for strings containing ".json", otherwise a Glide load sized to
 * 54sdp square) and adds a pulsing border when isNewLable is "1". It also sets the title and shows
 * a points badge whose background and text colours come from the item. Taps on the card root or
 * its inner frame report the layout position to the ClickListener. The constructor accepts only an
 * OfferList_Screen, which is stored as a plain Context.
 */
package app.eldelin.rewards.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.activity.OfferList_Screen;
import app.eldelin.rewards.model.OfferListDataItem;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.intuit.sdp.R;

import java.util.ArrayList;

public class HorizontalOffer_Adapter extends RecyclerView.Adapter {

    /**
     * This context is used for Glide, for dimension lookups and for drawables, and it comes from
     * the OfferList_Screen passed to the constructor.
     */
    public final Context context;
    public final ArrayList<OfferListDataItem> items ;
    public final ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Only an OfferList_Screen can create this adapter, although the adapter then uses it only as
     * a Context.
     */
    public HorizontalOffer_Adapter(OfferList_Screen activity, ArrayList<OfferListDataItem> items, ClickListener clickListener) {
        this.context = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(app.eldelin.rewards.R.layout.item_horizontal_tasks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        // The whole bind runs inside one try. Any exception, such as a
        // colour string Color.parseColor rejects, is printed, and the rest of that row's bind is
        // skipped.
        try{
            // Load Icon Image
            if(items.get(position).getIcon()!=null){
                if (items.get(position).getIcon().contains(".json")){
                    holder.iconView.setVisibility(View.GONE);
                    holder.lottieView.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(holder.lottieView,items.get(position).getIcon());
                    holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    // On the Lottie path the spinner is hidden at once rather than on a callback,
                    // so it does not wait for the animation to load.
                    holder.progressBar.setVisibility(View.GONE);
                }else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.lottieView.setVisibility(View.GONE);
                    Glide.with(context).load(items.get(position).getIcon())
                            .override(context.getResources().getDimensionPixelSize(R.dimen._54sdp),context.getResources().getDimensionPixelSize(R.dimen._54sdp))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false keeps Glide's default failure handling, and
                                    // the spinner stays visible because only onResourceReady hides
                                    // it.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(holder.iconView);
                }
            }
            else {
                // The progress bar is not touched here, so it keeps whatever visibility this
                // holder last had.
                holder.iconView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.GONE);
            }
            // Blinking border for new offers
            if(items.get(position).getIsNewLable()!=null && items.get(position).getIsNewLable().equals("1")){
                holder.contentLayout.setBackground(context.getDrawable(app.eldelin.rewards.R.drawable.border));
                // Alpha runs from 0.3 to 1.0 in 400 ms and then back again because of REVERSE, so
                // one full pulse takes 800 ms, repeating until cleared.
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(400);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                holder.contentLayout.startAnimation(animation);
            }else {
                // Clearing the background and the animation stops a recycled card from still
                // pulsing for an offer that is not new.
                holder.contentLayout.setBackground(null);
                holder.contentLayout.clearAnimation();
            }

            // Set Task Title
            if(items.get(position).getTitle()!=null){
                holder.titleView.setText(items.get(position).getTitle());
                // Selecting the title is what lets a marquee-ellipsized TextView scroll; without
                // it a long title stays cut off.
                holder.titleView.setSelected(true);
            }
            else holder.titleView.setText("");

            // Set Points and background
            if(items.get(position).getPoints()==null || items.get(position).getPoints().matches("0")){
                holder.pointsLayout.setVisibility(View.GONE);
            }else {
                holder.pointsLayout.setVisibility(View.VISIBLE);
                String points = items.get(position).getPoints();

                // points cannot be null here, because the check above already sent null to the
                // hidden branch.
                if(points!=null){
                    holder.pointsView.setText(items.get(position).getPoints());
                }
                // With a null or empty colour, the badge background is not set, so it keeps what
                // this holder had from its last bind.
                if(items.get(position).getBtnColor()!=null && items.get(position).getBtnColor().length()>0){
                    Drawable myDrawable = ContextCompat.getDrawable(context, app.eldelin.rewards.R.drawable.btn_curv);
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse,
                    // and the outer catch then skips the rest of this bind; SRC_IN paints the
                    // colour over only the drawable's opaque shape.
                    myDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(items
                            .get(position).getBtnColor()) , PorterDuff.Mode.SRC_IN));
                    holder.pointsLayout.setBackground(myDrawable);
                }
                // As with the background, a missing colour leaves the text colour from the
                // holder's previous bind.
                if(items.get(position).getBtnTextColor()!=null && items.get(position).getBtnTextColor().length()>0){
                    holder.pointsView.setTextColor(Color.parseColor(items
                            .get(position).getBtnTextColor()));
                }
            }

        }catch (Exception e){
            // Only the stack trace is printed, and views not yet set for this row keep their
            // values from earlier binds.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items==null?0:items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Declare member variables
        public final LinearLayout  pointsLayout , contentLayout;
        public final TextView titleView, pointsView;
        public final ImageView iconView;
        public final LottieAnimationView lottieView;
        public final ProgressBar progressBar;
        public ViewHolder(View view) {
            super(view);
            // Initialize member variables
            LinearLayout parentLayout = (LinearLayout) itemView.findViewById(app.eldelin.rewards.R.id.layoutParent);
            FrameLayout mainLayout = (FrameLayout) itemView.findViewById(app.eldelin.rewards.R.id.layoutMain);
            // The inner frame gets the same listener as the root, so taps on it still reach
            // onClick even if it takes touch events for itself.
            mainLayout.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(app.eldelin.rewards.R.id.tvTitle);
            iconView = (ImageView) itemView.findViewById(app.eldelin.rewards.R.id.ivIcon);
            lottieView = (LottieAnimationView) itemView.findViewById(app.eldelin.rewards.R.id.ivLottie);
            pointsView = (TextView) itemView.findViewById(app.eldelin.rewards.R.id.tvPoints);
            progressBar = (ProgressBar) itemView.findViewById(app.eldelin.rewards.R.id.probr);
            pointsLayout = (LinearLayout) itemView.findViewById(app.eldelin.rewards.R.id.layoutPoints);
            contentLayout = (LinearLayout) itemView.findViewById(app.eldelin.rewards.R.id.layoutContent);
            LinearLayout parentBorderLayout = (LinearLayout) itemView.findViewById(app.eldelin.rewards.R.id.layoutParentBorder);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition can briefly differ from the adapter position while an update is
            // still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
