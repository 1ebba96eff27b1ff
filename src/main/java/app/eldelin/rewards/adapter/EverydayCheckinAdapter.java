/*
 * Shows a row of daily check-in cells, each in one of three states: claimable, locked or
 * collected. The state comes from the cell's day number compared against the adapter's currentDay
 * and status. currentDay, status and forceVisible are public and mutable, so a caller can change
 * them and rebind to move the states along. Taps report the tapped row's layout position to the
 * ClickListener given at construction.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.DaliyBonus_Screen;
import app.eldelin.rewards.model.EverydayBonusItem;

import java.util.ArrayList;
import java.util.List;

public class EverydayCheckinAdapter extends RecyclerView.Adapter {


    public final List<EverydayBonusItem> items;
    public final Context context;
    /**
     * When true, no cell takes the claimable branch, so the next day falls through to the
     * locked-or-open rules.
     */
    public boolean forceVisible=false;
    /**
     * Days whose id is at most currentDay are shown as collected. A status of 1 keeps the
     * following day from being offered as claimable.
     */
    public int currentDay,status;
    public final ClickListener clickListener;

    public EverydayCheckinAdapter(ArrayList<EverydayBonusItem> list, DaliyBonus_Screen daliyBonus_screen, int current_day, int status, ClickListener clickListener) {
        this.items = list;
        this.context = daliyBonus_screen;
        this.currentDay = current_day;
        this.status = status;
        this.clickListener=clickListener;

    }

    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LinearLayout contentLayout, successLayout, lockLayout;
        public final TextView pointsText, dayText, dayText1, dayText2;
        public SavedHolder(@NonNull View view) {
            super(view);
            this.pointsText = view.findViewById(R.id.tvPoints);
            this.dayText = view.findViewById(R.id.tvDay);
            this.dayText1 = view.findViewById(R.id.tvDay1);
            this.dayText2 = view.findViewById(R.id.tvDay2);
            this.contentLayout = view.findViewById(R.id.layoutContent);
            LinearLayout coinLayout = view.findViewById(R.id.icCoin);
            this.successLayout = view.findViewById(R.id.layoutsuccess);
            this.lockLayout = view.findViewById(R.id.layoutlock);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Layout position is the index as currently drawn, which can differ from the adapter
            // position while updates are pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    // Create a new view for a recycler view item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_everyday_checkin, parent, false);
        return new SavedHolder(itemView);
    }

    // Replace the content in the views
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            savedHolder.dayText.setText("Day " + items.get(position).getDay_id());
            savedHolder.dayText1.setText("Day " + items.get(position).getDay_id());
            savedHolder.dayText2.setText("Day " + items.get(position).getDay_id());
            savedHolder.pointsText.setText(items.get(position).getDay_points());

            // Claimable cell: the day right after currentDay, or the first cell when nothing is
            // collected yet. This applies only when status is not 1 and forceVisible is off. With
            // currentDay 3 and status 0, day 4 is claimable.
            if ((Integer.parseInt(items.get(position).getDay_id()) == (currentDay + 1) || (currentDay == 0 && position == 0)) && status != 1 && !forceVisible && context instanceof DaliyBonus_Screen) {
                savedHolder.lockLayout.setVisibility(View.GONE);
                savedHolder.contentLayout.setVisibility(View.VISIBLE);
                savedHolder.successLayout.setVisibility(View.GONE);
            } else {
                // Otherwise the first cell and any already-reached day show their content, and
                // later days are locked. With currentDay 3 and status 1, day 4 is locked.
                if (Integer.parseInt(items.get(position).getDay_id()) <= currentDay || position == 0) {
                    savedHolder.lockLayout.setVisibility(View.GONE);
                    savedHolder.contentLayout.setVisibility(View.VISIBLE);
                    savedHolder.successLayout.setVisibility(View.GONE);
                } else {
                    savedHolder.lockLayout.setVisibility(View.VISIBLE);
                    savedHolder.contentLayout.setVisibility(View.GONE);
                    savedHolder.successLayout.setVisibility(View.GONE);
                }



            }
            // Runs last so the collected state overrides both earlier branches. With currentDay 3,
            // days 1 to 3 show success whatever their position.
            if (Integer.parseInt(items.get(position).getDay_id()) <= currentDay) {
                savedHolder.successLayout.setVisibility(View.VISIBLE);
                savedHolder.contentLayout.setVisibility(View.GONE);
                savedHolder.lockLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A day id or points value that fails to parse lands here and leaves the cell in its
            // recycled state.
            e.printStackTrace();
        }

    }

    // Return the size of your data set (invoke by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int pos);
    }
}
