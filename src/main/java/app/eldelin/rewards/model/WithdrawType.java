/*
 * Gson maps one withdraw option from a reply into four String fields, and screens read them back
 * through getters only.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawType {

    /**
     * The option's type arrives as text, and a missing key leaves it null.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Only "1" opens the option's sub-list.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;

    public String getIcon() {
        return icon;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
