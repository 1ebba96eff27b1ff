package app.eldelin.rewards.model;

/**
 * The profile fields (emailId, firstName, lastName, mobileNumber, profileImage) are ApiRequestData's.
 * ApiRequestData is Serializable, so UserProfileModel can be written with Java serialization.
 */
public class UserProfileDetails extends ApiRequestData {
}
