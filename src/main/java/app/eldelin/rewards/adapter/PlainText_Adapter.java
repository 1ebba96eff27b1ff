/*
 * Lists the step texts of an offer's OfferFootSteps in item_simple_text rows. Each row is followed
 * by a separator line except the last, so separators fall only between steps.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.model.OfferFootSteps;

import java.util.List;

public class PlainText_Adapter extends RecyclerView.Adapter {

    public final Context context;
    public final List items;

    /**
     * The offer information screen is kept as the Context used to inflate rows.
     */
    public PlainText_Adapter(List items, OfferInformation_Screen finalPoints) {
        this.items = items;
        this.context = finalPoints;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final SavedHolder savedHolder = (SavedHolder) holder;
        final List aDataList = items;
        try {
            savedHolder.text.setText(((OfferFootSteps) aDataList.get(pos)).getSteps());
            // Only the final row hides its separator. With three steps, position 2 equals size 3
            // minus 1. The else branch shows the separator again when a recycled last row is
            // rebound at another position.
            if (pos == aDataList.size() - 1) {
                savedHolder.separatorLine.setVisibility(View.GONE);
            } else {
                savedHolder.separatorLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure, such as an element that is not an OfferFootSteps, is printed and leaves
            // the row as it was.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SavedHolder(
                LayoutInflater.from(context).inflate(R.layout.item_simple_text, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class SavedHolder extends RecyclerView.ViewHolder {

        public final TextView text;
        public final View separatorLine;

        public SavedHolder(View view) {
            super(view);
            separatorLine = view.findViewById(R.id.sepLine);
            text = view.findViewById(R.id.tvText);
        }
    }
}
