/*
 * Maps the reply that lists withdrawal methods: the status and message envelope with userToken and
 * tigerInApp, the WithdrawType entries under the JSON key "type", and a slider of HomeSliderItem.
 * Gson leaves either list null when its key is missing.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemOptionsResponseModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userToken")
    @Expose
    private String userToken;
    @SerializedName("tigerInApp")
    @Expose
    private String tigerInApp;
    @SerializedName("type")
    @Expose
    private List<WithdrawType> type;
    @SerializedName("homeSlider")
    @Expose
    private List<HomeSliderItem> homeSlider;

    public List<HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public List<WithdrawType> getType() {
        return type;
    }

    public String getUserToken() {
        return userToken;
    }
}
