/*
 * Fills a list of referred users from WalletListRow items, showing each person's name, the settled
 * amount with a " Points" suffix, and the entry date formatted by GeneralUtilityFunctions. Rows
 * are inflated from item_referred_user_list_history using the context passed to the constructor.
 * Each bind is wrapped in a try block, so a failing row logs a stack trace instead of crashing the
 * list.
 */
package app.eldelin.rewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.intuit.sdp.R;
import com.valmenex.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteUsersListHistory_Adapter extends RecyclerView.Adapter {
    public final List<WalletListRow> items;

    public final Context context;

    /**
     * The list and context are stored as given, and the context is later used to inflate every
     * row.
     */
    public InviteUsersListHistory_Adapter(ArrayList<WalletListRow> items, FragmentActivity context) {
        RequestOptions options = new RequestOptions();
        this.items=items;
        this.context=context;
        options = options.transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen._5sdp)));
        MainResponseModel mainResponseObj = (MainResponseModel) PreferenceHelper.getObject("HomeData", new Gson(), MainResponseModel.class);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed in must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SavedHolder savedHolder=(SavedHolder)holder;
        try {
            // A space is added only when both parts are present: first "A" with last "B" gives "A
            // B", first null with last "B" gives "B", and both empty give "".
            String name = "";
            if(items.get(position).getFirstName()!=null && items.get(position).getFirstName().length()>0){
                name = items.get(position).getFirstName();
            }
            if(items.get(position).getLastName()!=null && items.get(position).getLastName().length()>0){
                if(name.length()>0){
                    name += " "+items.get(position).getLastName();
                }else {
                    name = items.get(position).getLastName();
                }
            }
            savedHolder.nameView.setText(name);

            if(items.get(position).getSettleAmount()!=null){
                // The amount is shown as given plus a suffix, so "120" becomes "120 Points".
                savedHolder.amountView.setText(items.get(position).getSettleAmount()+" Points");
            }
            else savedHolder.amountView.setText("");

            if(items.get(position).getEntryDate()!=null){
                savedHolder.dateView.setText(GeneralUtilityFunctions.formatDateTime(
                        items.get(position).getEntryDate()));
            }
            else savedHolder.dateView.setText("");
        }catch (Exception e){
            // If something above throws, the fields not yet set keep the text from this holder's
            // previous row.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the constructor's context rather than the parent's, with the parent
        // passed only for layout parameters and not attached.
        View view = LayoutInflater.from(context).inflate(app.eldelin.rewards.R.layout.item_referred_user_list_history,parent,false);
        return new SavedHolder(view);
    }

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView nameView,amountView,dateView;
        public SavedHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(app.eldelin.rewards.R.id.txtTitle);
            amountView = (TextView) itemView.findViewById(app.eldelin.rewards.R.id.txtSettleAmt);
            dateView = (TextView) itemView.findViewById(app.eldelin.rewards.R.id.txtDate);

        }
    }
}
