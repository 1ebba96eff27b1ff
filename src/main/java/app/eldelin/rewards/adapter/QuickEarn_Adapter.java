/*
 * Renders quick-earn tasks, each a HomeDataItem, as colored cards in a RecyclerView.
 * onBindViewHolder loads the icon with Glide, fills title, description and points, and hides the
 * coin area when there are no points. It also tints each card from a four-color palette by
 * position. The palette list is built lazily on the first bind and then shared by every later
 * bind. Taps on the task layout reach the ClickListener with the adapter position.
 */
package app.eldelin.rewards.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.HomeDataItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class QuickEarn_Adapter extends RecyclerView.Adapter<QuickEarn_Adapter.ViewHolder> {

    public final Activity activity;
    public final List items;
    /**
     * Palette of hex color strings, parsed with Color.parseColor. It stays empty until the first
     * bind fills it.
     */
    public final ArrayList colors;
    public final ClickListener clickListener;

    public QuickEarn_Adapter(Activity activity, List items, final ClickListener clickListener) {
        colors = new ArrayList<>();
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(QuickEarn_Adapter.ViewHolder holder, final int i) {
        // Any failure during binding, including a cast error or an unparsable color string, is
        // swallowed, and the row keeps its earlier contents.
        try {
            // The card colour palette only needs to be filled once
            if (colors.isEmpty()) {
                colors.add("#49C7DE");
                colors.add("#65C97E");
                colors.add("#EFC530");
                colors.add("#F28B9D");
            }
            // The progress bar is hidden once Glide delivers the icon. Returning false still lets
            // Glide set the drawable on image.
            Glide.with(activity).load(((HomeDataItem) items.get(i)).getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.image);

            holder.title.setText(((HomeDataItem) items.get(i)).getTitle());
            holder.description.setText(((HomeDataItem) items.get(i)).getDescription());
            holder.points.setText(((HomeDataItem) items.get(i)).getPoints());


            // Hidden only for null or a value equal to the string "0". Every other value shows the
            // coin area.
            if (((HomeDataItem) items.get(i)).getPoints() == null || ((HomeDataItem) items.get(i)).getPoints().equals("0")) {
                holder.coinLayout.setVisibility(View.GONE);
            } else {
                holder.coinLayout.setVisibility(View.VISIBLE);
            }

            // Cycles the palette by position. With four colors, position 5 gives 5 % 4 = 1, the
            // second color, so adjacent cards differ and the pattern repeats every four rows.
            int position = i % colors.size();
            holder.mainCard.setCardBackgroundColor(Color.parseColor((String) colors.get(position)));

        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the activity and attachToRoot false, so RecyclerView attaches the card.
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_fastearningtaskitem, viewGroup,
                false);
        return new ViewHolder(view);
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;
        public final ImageView image;
        public final TextView description;
        public final TextView title;
        public final TextView points;
        public final CardView mainCard;
        public final LinearLayout coinLayout;

        public ViewHolder(View view) {
            super(view);
            RelativeLayout taskLayout = (RelativeLayout) view.findViewById(R.id.fastearningtask);
            coinLayout = (LinearLayout) view.findViewById(R.id.coin);
            image = (ImageView) view.findViewById(R.id.fast_earn_img);
            description = (TextView) view.findViewById(R.id.fast_earn_desc);
            points = (TextView) view.findViewById(R.id.fast_earn_point);
            progressBar = (ProgressBar) view.findViewById(R.id.fast_earning_pg);
            title = (TextView) view.findViewById(R.id.fast_earn_title);
            mainCard = (CardView) view.findViewById(R.id.main_card);
            // Only the task layout is clickable, not the whole item view. The adapter position is
            // read at click time and may be RecyclerView.NO_POSITION (-1) during pending updates.
            taskLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

}
