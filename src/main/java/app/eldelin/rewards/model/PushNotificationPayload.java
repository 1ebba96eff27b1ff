/*
 * Holds the single string that Gson reads from, or writes to, the hyphenated JSON key
 * my-data-item.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.SerializedName;

public class PushNotificationPayload {
    @SerializedName("my-data-item")
    private String mMyDataItem;
    public String getmMyDataItem() {
        return mMyDataItem;
    }
    public void setmMyDataItem(String mMyDataItem) {
        this.mMyDataItem = mMyDataItem;
    }


}
