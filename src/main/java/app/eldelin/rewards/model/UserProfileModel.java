/*
 * Holds the user profile reply: status and message, userToken and tigerInApp, userId, earned
 * points, an ad-fail url, and a UserProfileDetails with the profile fields. With no
 * @SerializedName, Gson matches each JSON key to the field name exactly, so renaming a field
 * changes the key it reads. Setters exist for status, message, token, ad-fail url and details.
 * earningPoint, tigerInApp and userId can only come from parsing.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Java serialization writes a non-null userDetails too, so UserProfileDetails must be Serializable
 * or writing throws NotSerializableException.
 */
public class UserProfileModel implements Serializable {

	@Expose
	private String adFailUrl;
	@Expose
	private String earningPoint;
	@Expose
	private String message;
	@Expose
	private String status;
	@Expose
	private String tigerInApp;
	@Expose
	private UserProfileDetails userDetails;
	@Expose
	private String userId;
	@Expose
	private String userToken;

	public String getAdFailUrl() {
		return adFailUrl;
	}

	public String getEarningPoint() {
		return earningPoint;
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

	public UserProfileDetails getUserDetails() {
		return userDetails;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setAdFailUrl(String adFailUrl) {
		this.adFailUrl = adFailUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserDetails(UserProfileDetails userDetails) {
		this.userDetails = userDetails;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
