/*
 * Binds each quick task's icon and title into a row and hands taps back to the screen's
 * ClickListener by position. The list reference is kept as given, not copied, so a change made by
 * the caller shows once the caller notifies the adapter.
 */
package app.eldelin.rewards.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.HomeDataItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Quick tasks on the home screen: icon and title per row. Home_Screen removes claimed tasks from
 * items directly and then notifies this adapter.
 */
public class QuickOffer_Adapter extends RecyclerView.Adapter<QuickOffer_Adapter.ViewHolder> {

    public final Activity activity;
    public final List<HomeDataItem> items;
    public final ClickListener clickListener;

    public QuickOffer_Adapter(Activity activity, List<HomeDataItem> items, final ClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(QuickOffer_Adapter.ViewHolder holder, final int position) {
        try {
            // Any exception while binding is dropped, so the row keeps whatever a recycled view
            // showed before.
            Glide.with(activity).load(items.get(position).getIcon()).into(holder.image);
            holder.title.setText(items.get(position).getTitle());
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_quick_task, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.quicktask_img);
            title = view.findViewById(R.id.quicktask_title);
            // The whole row is the click target.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects rows removed and notified
                    // since the row was bound.
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

}
