/*
 * Holds a response's status and encrypt strings, which Gson fills from the JSON keys named in each
 * @SerializedName.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.SerializedName;

public class ApiResultModel {

    @SerializedName("status")
    private String status;

    /**
     * Stored exactly as received; no decoding takes place in this class.
     */
    @SerializedName("encrypt")
    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }

    public String getStatus() {
        return status;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
