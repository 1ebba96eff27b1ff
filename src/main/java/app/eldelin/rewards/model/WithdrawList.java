/*
 * Gson fills this model with one withdraw choice from a server reply: its texts, icon, colours,
 * the input hint and pattern, and the minimum points and amount. Every value is a String, and
 * every field is read-only through its getter.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * The hint, together with regxPatten, describes the text a user types for this choice.
     */
    @SerializedName("hintName")
    @Expose
    private String hintName;
    /**
     * Pattern the typed withdraw input must match.
     */
    @SerializedName("regxPatten")
    @Expose
    private String regxPatten;
    /**
     * minPoint and amount come as strings, so a caller must parse them before comparing them with
     * a balance. A missing key leaves the field null.
     */
    @SerializedName("minPoint")
    @Expose
    private String minPoint;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Both colours come as text exactly as the reply sends them, and they are passed on without
     * being parsed here.
     */
    @SerializedName("bgColor")
    @Expose
    private String bgColor;
    @SerializedName("btncolor")
    @Expose
    private String btncolor;

    public String getAmount() {
        return amount;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBtncolor() {
        return btncolor;
    }

    public String getDescription() {
        return description;
    }

    public String getHintName() {
        return hintName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getMinPoint() {
        return minPoint;
    }

    public String getRegxPatten() {
        return regxPatten;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
