/*
 * Shows the signed-in user's account page, or a sign-in prompt for guests, and routes taps to the
 * other screens of the app. onCreate loads the cached "HomeData" model once into homeData, binds
 * the views and their click handlers, and then uses the "ISLOGIN" flag and two server flags in
 * homeData to choose which rows are visible. When the user is logged in it creates a
 * GetProfile_Async with this activity. setData takes a UserProfileModel and fills the email, name
 * and profile photo. Glide loads the photo and hides the progress bar once the load ends.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.GetProfile_Async;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.UserProfileDetails;
import app.eldelin.rewards.model.UserProfileModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.PreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class myDetails_Screen extends AppCompatActivity {
    public CircleImageView profilePic;
    public TextView nameText;
    public TextView emailText;
    public RelativeLayout walletLayout,referLayout,photoLayout,taskLayout;
    public LinearLayout loginLayout;
    public LinearLayout logoutLayout,deleteAccountLayout;
    public View viewLine;
    public LinearLayout termsLayout;
    public CardView mainCardView;
    public ProgressBar progressBar;
    /**
     * Profile details from the last setData call, kept so the screen holds the same object it drew
     * from; null until setData runs.
     */
    public UserProfileDetails userDetails;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Cached home response, read once in onCreate and then used for the delete-account and
     * offer-row flags; it is not reloaded while the screen stays open.
     */
    public MainResponseModel homeData;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mydtails_screen);
        // Portrait is fixed for this screen, so a rotation does not rebuild it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(16));
        // Reads the stored object through PreferenceHelper with a new Gson instance; the privacy
        // and terms handlers below instead parse the raw "HomeData" string from SharePreference at
        // tap time.
        homeData = (MainResponseModel) PreferenceHelper.getObject("HomeData",new Gson(),MainResponseModel.class);

        loginLayout = findViewById(R.id.layoutLogin);
        profilePic = findViewById(R.id.ivProfilePic);
        nameText = findViewById(R.id.tvName);
        taskLayout = findViewById(R.id.task_layout);
        referLayout = findViewById(R.id.refer_layout);
        photoLayout = findViewById(R.id.photo_layout);
        emailText = findViewById(R.id.tvEmail);
        mainCardView = findViewById(R.id.main_cardview);
        viewLine = findViewById(R.id.viewline);
        progressBar = findViewById(R.id.probr);
        termsLayout = findViewById(R.id.layoutTearmsandcondition);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored JSON is parsed again on each tap, so the URL always matches the latest saved
        // data. Any exception during the parse or the lookup is caught and printed, and the tap
        // then opens nothing.
        findViewById(R.id.layoutprivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(myDetails_Screen.this, Webshow_Screen.class);
                   MainResponseModel resModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    intent.putExtra("URL", resModel.getPrivacyPolicy());
                   intent.putExtra("Title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Works like the privacy row, but passes the terms URL and the terms title to
        // Webshow_Screen.
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(myDetails_Screen.this, Webshow_Screen.class);
                    MainResponseModel resModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    intent.putExtra("URL", resModel.getTermsConditionUrl());
                    intent.putExtra("Title", getResources().getString(R.string.app_terms));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.layoutFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(myDetails_Screen.this, Feddback_Screen.class).putExtra("title","Contact us"));
            }
        });
        walletLayout = findViewById(R.id.layoutWallet);
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(myDetails_Screen.this, WalletDetails_Screen.class));
            }
        });
        referLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(myDetails_Screen.this, Invite_Screen.class));
            }
        });
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(myDetails_Screen.this, OfferList_Screen.class));
            }
        });
        loginLayout = findViewById(R.id.layoutLogin);
        loginLayout.setOnClickListener(v -> {
            try {
                startActivity(new Intent(myDetails_Screen.this, Singin_Screen.class));
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        logoutLayout = findViewById(R.id.layoutLogout);
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                   // Logout is handed off to GeneralUtilityFunctions.showBannerPopup; this screen
                   // clears no login state itself.
                   GeneralUtilityFunctions.showBannerPopup(myDetails_Screen.this, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        deleteAccountLayout = findViewById(R.id.layoutDeleteAccount);
        deleteAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletion is likewise handed to a popup helper; this screen only exposes the
                    // row.
                    GeneralUtilityFunctions.showDeleteAccountPopup(myDetails_Screen.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        View view2 = findViewById(R.id.view2);
        // Login state picks one of two layouts. The logged-in branch shows the card, email, wallet
        // and logout and hides login. The guest branch reverses this and puts a placeholder avatar
        // and a sign-in label in place of the profile.
        if(PreferenceHelper.getBoolean("ISLOGIN")){
            mainCardView.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            walletLayout.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            // The delete row is shown only when the flag is exactly "1" (case-sensitive equals).
            // This branch never hides it, so for other values it keeps the visibility the layout
            // gives it.
            if(!GeneralUtilityFunctions.isNullOrEmpty(homeData.getIsShowAccountDeleteOption())
                    && homeData.getIsShowAccountDeleteOption().equals("1")){
                deleteAccountLayout.setVisibility(View.VISIBLE);
            }
        }else {
            mainCardView.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            profilePic.setImageResource(R.drawable.ic_avatar);
            nameText.setText("Log in/Sign in");
            walletLayout.setVisibility(View.GONE);
            emailText.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            deleteAccountLayout.setVisibility(View.GONE);
            // New params replace whatever params the photo layout had before, so only wrap-content
            // sizing and vertical centring remain for guests.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
// add rule for center vertical
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
// set layout params to the photo layout
            photoLayout.setLayoutParams(layoutParams);

        }
        // The offer flag is compared without regard to case. "1" shows the task row and its
        // divider line; null, empty, "0" or any other value hides both.
        if(GeneralUtilityFunctions.isNullOrEmpty(homeData.getOfferIconVisibility())
                || !homeData.getOfferIconVisibility().equalsIgnoreCase("1")){
            taskLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else {
            taskLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name label acts as a sign-in link only for guests. Once logged in, a tap
                // does nothing, because the label then shows the user's name.
                if(!PreferenceHelper.getBoolean("ISLOGIN")) {
                   startActivity(new Intent(myDetails_Screen.this, Singin_Screen.class));
                }
            }
        });
        if(SharePreference.getInstance().getBoolean("ISLOGIN")) {
           new GetProfile_Async(this);
        }

    }
    /**
     * Stores the model's user details and draws them. Any exception while setting the texts or
     * starting the image load is caught and logged under "catch", so a partly filled screen is
     * possible.
     */
    public final void setData(UserProfileModel res){
        userDetails = res.getUserDetails();
        Log.e("setData_p", "setData: enter");
        try {
            emailText.setText(userDetails.getEmailId());
            // Java string concatenation writes a null part as "null". For example, first name
            // "Ann" with a null last name would show "Ann null", so a null last name is left out.
            nameText.setText(userDetails.getFirstName() + (userDetails.getLastName() == null ? "" : " " + userDetails.getLastName()));
            // With no image URL no request is made, so the placeholder and the progress bar stay
            // as they were.
            if (userDetails.getProfileImage() != null)
                ((RequestBuilder) Glide.with(myDetails_Screen.this).load(userDetails.getProfileImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual. The
                                // progress bar is hidden here as well as on
                                // success.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide place the drawable into profilePic
                                // itself. This callback only hides the progress bar.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .override(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._60sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._60sdp)))
                        .into(profilePic);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("catch", "setData: "+e.getMessage() );
        }
    }
}
