/*
 * One line of an offer's steps or terms list, held as the string under "steps".
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferFootSteps {

    @SerializedName("steps")
    @Expose
    private String steps;

    public String getSteps() {
        return steps;
    }
}
