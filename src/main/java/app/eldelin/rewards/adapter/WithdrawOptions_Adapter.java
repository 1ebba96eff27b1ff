/*
 * Binds the withdraw types into rows of a title and an icon, and hands taps back by layout
 * position. The icon URL picks the view: empty hides both views, a ".json" URL plays a Lottie
 * animation that repeats forever, and anything else is loaded by Glide into the ImageView. The
 * list passed in is kept as given, so what the rows show follows that list.
 */
package app.eldelin.rewards.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.WithdrawList_Screen;
import app.eldelin.rewards.model.WithdrawType;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the withdrawal types: icon (a bitmap or a Lottie animation) and title. A tap reports the
 * row's layout position to ClickListener; the screen decides whether the type is active.
 */
public class WithdrawOptions_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used here only as the Glide context for icon loads.
     */
    public final WithdrawList_Screen screen;
    public final List<WithdrawType> withdrawTypes;
    public final ClickListener listener;

    public WithdrawOptions_Adapter(ArrayList<WithdrawType> withdrawTypes, WithdrawList_Screen screen, ClickListener listener) {
        this.screen = screen;
        this.withdrawTypes = withdrawTypes;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_options, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Every holder comes from onCreateViewHolder, which only builds SavedHolder, so this
            // cast holds.
            SavedHolder savedHolder = (SavedHolder) holder;
            savedHolder.title.setText(withdrawTypes.get(position).getTitle());

            // Icons ending in ".json" are Lottie animations; any other icon is loaded as an image.
            String icon = withdrawTypes.get(position).getIcon();
            // Both views are hidden for an empty icon, so a reused row does not keep the previous
            // type's icon.
            if (GeneralUtilityFunctions.isNullOrEmpty(icon)) {
                savedHolder.icon.setVisibility(View.GONE);
                savedHolder.lottieView.setVisibility(View.GONE);
            } else if (icon.endsWith(".json")) {
                savedHolder.icon.setVisibility(View.GONE);
                savedHolder.lottieView.setVisibility(View.VISIBLE);
                GeneralUtilityFunctions.loadLottieFromUrl(savedHolder.lottieView, icon);
                savedHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                savedHolder.icon.setVisibility(View.VISIBLE);
                savedHolder.lottieView.setVisibility(View.GONE);
                Glide.with(screen).load(icon).into(savedHolder.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return withdrawTypes.size();
    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        public final ImageView icon;
        public final LottieAnimationView lottieView;

        public SavedHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            icon = view.findViewById(R.id.ivIcon);
            lottieView = view.findViewById(R.id.ivLottieView);

            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the row's place in the last layout pass, which matches the row
            // on screen when it was tapped.
            listener.onItemClick(getLayoutPosition());
        }
    }
}
