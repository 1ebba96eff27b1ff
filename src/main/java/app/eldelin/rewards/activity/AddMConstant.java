package app.eldelin.rewards.activity;

public class AddMConstant {
    // Pref key for the request data saved when sign-in is skipped
    public static final String APIREQUESTDATA = "ApiRequestData";
}
