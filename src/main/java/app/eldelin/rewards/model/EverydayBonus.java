/*
 * Holds the daily-bonus reply that Gson fills from JSON: the list of per-day entries, which day
 * was last claimed, whether today is claimed, and a note. Only the two claim fields have setters,
 * so claim state is the only part a caller can change after parsing.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EverydayBonus {

    @SerializedName("data")
    @Expose
    private List<EverydayBonusItem> data;
    /**
     * lastClaimedDay and isTodayClaimed are parsed as ints by the screen.
     */
    @SerializedName("lastClaimedDay")
    @Expose
    private String lastClaimedDay;
    @SerializedName("isTodayClaimed")
    @Expose
    private String isTodayClaimed;
    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    public List<EverydayBonusItem> getData() {
        return data;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getIsTodayClaimed() {
        return isTodayClaimed;
    }

    public String getLastClaimedDay() {
        return lastClaimedDay;
    }

    /**
     * Keep the value a decimal integer string such as "1", because the screen parses it as an int.
     */
    public void setIsTodayClaimed(String isTodayClaimed) {
        this.isTodayClaimed = isTodayClaimed;
    }

    public void setLastClaimedDay(String lastClaimedDay) {
        this.lastClaimedDay = lastClaimedDay;
    }
}
