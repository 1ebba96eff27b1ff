/*
 * Shows the details of one task, whose id comes in the launching intent, and lets a signed-in user
 * start the task, upload a proof image or share it. onCreate binds the views, hides the content
 * and starts GetTaskInfo_Async with this activity and the task id. populateOfferDetails then fills
 * the sections from an OfferInfoResponseModel, keeps it in offerInfo, wires the action, share and
 * copy-link buttons and reveals the content. The image picker stores selectedImagePath for the
 * upload button. Sharing goes through shareReferOffer and shareTaskImage, which keep the share
 * model in referData and cache share images under the app's files directory.
 */
package app.eldelin.rewards.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.PlainText_Adapter;
import app.eldelin.rewards.async.DownloadShareImage_Async;
import app.eldelin.rewards.async.GetTaskInfo_Async;
import app.eldelin.rewards.async.SaveShareOffer_Async;
import app.eldelin.rewards.async.TaskImageUpload_Async;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.model.OfferInfoResponseModel;
import app.eldelin.rewards.model.ReferResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.DismissAndFinishClickListener;
import com.valmenex.PreferenceHelper;
import com.valmenex.MultiClickListener;

import java.io.File;

/**
 * Most fields are public and are filled once in onCreate or populateOfferDetails; the views they
 * hold stay hidden or empty until populateOfferDetails has run with task details.
 */
public class OfferInformation_Screen extends AppCompatActivity {
    public static final int NO_FLAGS = 0;
    /**
     * taskId and colorHex are read from the "taskId" and "color" intent extras in onCreate; either
     * can be null if the extra was not supplied.
     */
    public String taskId, colorHex;
    public Button CliamBtn, btnUpload;
    public TextView tvTitle, tvReferTaskPoints;
    public CardView task_Detailsshow_cardview, cardUploadImage, cardTaskDisclaimer, cardHowToClaim, cardYoutubeMain, cardReferPoint;

    public ImageView ivSmallIcon, loadSelectImage, ivVideoTutorial;
    /**
     * Set by the picker callback and read by the upload button; it stays null until an image is
     * picked, and the upload button refuses a null or empty path.
     */
    public String selectedImagePath;

    public RelativeLayout layoutButton, layoutNote, layoutYoutubeImage;
    public LinearLayout layoutShareOther, layoutCopyLink, mainLayout, cardWatchTutorial;
    public WebView webTaskStep, webDisclamier;
    public LinearLayout lPickImage, lWatch;
    /**
     * Assigned only when a response with non-null task details arrives, so it is still null while
     * the first request is running.
     */
    public OfferInfoResponseModel offerInfo;
    /**
     * Null until shareReferOffer has been called once; after that the share and copy-link
     * listeners reuse it and change only its type instead of starting a new SaveShareOffer_Async
     * request.
     */
    public ReferResponseModel referData;
    public LottieAnimationView ltSmallIcon;
    public RecyclerView rvFootSteps, rvTnC;
    public TextView txtTitle, txtSubtitle, txtNote, txtFileName, txtTitleUpload, txtPoints;

    /**
     * Time in SystemClock.elapsedRealtime milliseconds of the last accepted "share other" click,
     * used to drop repeat clicks that arrive within one second.
     */
    public long lastClickTime = 0;

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires; registering later, for example inside a
     * click handler, would throw.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    uri -> {
                        // A null uri means the user closed the picker without choosing anything,
                        // so only a toast is shown and any earlier selection is kept.
                        if (uri != null) {
                            // The picker returns a content uri, while TaskImageUpload_Async is
                            // given a file path, so the uri is turned into a path here.
                            selectedImagePath = GeneralUtilityFunctions.getFilePathFromUri(OfferInformation_Screen.this, uri);

                            // The preview is loaded from the uri itself, not from the resolved
                            // path, so it shows what the user chose even if path resolution gave
                            // an unexpected result.
                            Glide.with(getApplicationContext())
                                    .load(uri).into(loadSelectImage);

                            // Only the last path segment is shown to the user; for a path ending
                            // in "/photos/cat.jpg" the label becomes "cat.jpg".
                            File selectedImageFile = new File(selectedImagePath);
                            String selectFileName = selectedImageFile.getName();
                            txtFileName.setText(selectFileName.toString());
                            // The upload button becomes visible only after a successful pick,
                            // which keeps the user from uploading before choosing an image.
                            btnUpload.setVisibility(View.VISIBLE);

                        } else {
                            // No media selected
                            Toast.makeText(OfferInformation_Screen.this, "No image Selected", Toast.LENGTH_SHORT).show();
                        }
                    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_information_screen);

        // Locks the screen to portrait, so a rotation does not recreate the activity and repeat
        // the task request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        // Window insets for the root view are handled by WindowInsetsListener with the argument
        // shown.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(5));
        // Both extras are read before GetTaskInfo_Async is started at the end of this method,
        // which uses taskId.
        taskId = getIntent().getStringExtra("taskId");
        colorHex = getIntent().getStringExtra("color");

        cardTaskDisclaimer = findViewById(R.id.cardTaskDisclaimer);
        cardUploadImage = findViewById(R.id.cardUploadTaskImage);
        cardHowToClaim = findViewById(R.id.cardHowToClaimreward);
        cardYoutubeMain = findViewById(R.id.cardWatchyoutubVideo);
        RelativeLayout layoutTaskBanner = findViewById(R.id.layoutTaskBanner);
        LinearLayout layoutPointss = findViewById(R.id.layoutPointss);
        rvFootSteps = findViewById(R.id.rvFootSteps);
        rvTnC = findViewById(R.id.rvTnC);
        task_Detailsshow_cardview = findViewById(R.id.task_Detailsshow_cardview);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {onBackPressed();});
        layoutYoutubeImage = findViewById(R.id.layoutYoutubeImage);
        CliamBtn = findViewById(R.id.CliamBtn);
        layoutButton = findViewById(R.id.layoutButton);
        mainLayout = findViewById(R.id.lTaskMain);

        tvTitle = findViewById(R.id.tvTitle);
        // setSelected(true) lets a TextView that uses marquee ellipsizing scroll its text; the
        // same is done for txtTitle and txtSubtitle once data arrives.
        tvTitle.setSelected(true);
        cardReferPoint = findViewById(R.id.cardReferTaskpoint);
        tvReferTaskPoints = findViewById(R.id.tvReferTaskPoints);
        layoutShareOther = findViewById(R.id.layoutShareOther);
        layoutCopyLink = findViewById(R.id.layoutCopyLink);
        LinearLayout layoutPointsInner = findViewById(R.id.layoutPointsInner);
        LinearLayout layoutReferTaskPoints = findViewById(R.id.layoutReferTaskPoints);

        txtFileName = findViewById(R.id.txtFileName);
        txtTitleUpload = findViewById(R.id.txtTitleUpload);
        loadSelectImage = findViewById(R.id.loadSelectImage);
        ivSmallIcon = findViewById(R.id.ivSmallIcon);
        btnUpload = findViewById(R.id.btnUpload);
        cardWatchTutorial = findViewById(R.id.relVideoTutorial);
        txtPoints = findViewById(R.id.txtPoints);
        lPickImage = findViewById(R.id.lPickImage);
        lWatch = findViewById(R.id.lWatch);
        txtTitle = findViewById(R.id.txtTitle);
        ivVideoTutorial = findViewById(R.id.ivVideoTutorial);
        txtSubtitle = findViewById(R.id.txtSubtitle);
        layoutNote = findViewById(R.id.layoutNote);
        txtNote = findViewById(R.id.txtNote);
        ImageView ivBanner = findViewById(R.id.ivBanner);
        webTaskStep = findViewById(R.id.webTaskStep);
        webDisclamier = findViewById(R.id.webDisclamier);
        ltSmallIcon = findViewById(R.id.ltSmallIcon);
        LottieAnimationView ivLottieView = findViewById(R.id.ivLottieView);

        // Everything that depends on the response starts hidden; mainLayout uses INVISIBLE so it
        // keeps its space, and populateOfferDetails makes it and the button bar visible again.
        cardUploadImage.setVisibility(View.GONE);
        lPickImage.setVisibility(View.GONE);
        mainLayout.setVisibility(View.INVISIBLE);
        layoutButton.setVisibility(View.GONE);

        // The pick area is only reachable after populateOfferDetails has shown it for a task that
        // allows image upload, so offerInfo is already set when the upload button is used.
        lPickImage.setOnClickListener(v -> {
            // Disabling the view for a short time stops a double tap from opening the picker
            // twice.
            GeneralUtilityFunctions.disableViewTemporarily(this, v);
            // Resets the label before the picker opens, so a cancelled pick leaves the prompt text
            // instead of an earlier file name.
            txtFileName.setText("Click here to select image");

            // ImageOnly limits the system photo picker to images, which matches the image upload
            // the selected file is used for.
            PickVisualMediaRequest vm = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickImageLauncher.launch(vm);
                   }
        );

        // Upload needs a logged-in user and a picked file; without login a login popup is shown,
        // and without a path a toast asks for an image.
        btnUpload.setOnClickListener(v -> {
            if(PreferenceHelper.getBoolean("ISLOGIN")){
                GeneralUtilityFunctions.disableViewTemporarily(OfferInformation_Screen.this, v);
                if(selectedImagePath != null && !selectedImagePath.isEmpty()) {
                    // The upload is given the task id, the task title from offerInfo and the local
                    // file path; offerInfo is set because the pick area only appears after
                    // populateOfferDetails.
                    new TaskImageUpload_Async(OfferInformation_Screen.this, taskId, offerInfo.getTaskDetails().getTitle(), selectedImagePath);
                }else{
                    Toast.makeText(OfferInformation_Screen.this,"Please select image", Toast.LENGTH_SHORT).show();
                }
            }else{
                GeneralUtilityFunctions.showLoginPopup(OfferInformation_Screen.this);
            }
        });


        // Reads the cached home data through PreferenceHelper; the value is not used further in
        // this method.
        MainResponseModel mainResponseModel = (MainResponseModel) PreferenceHelper.getObject("HomeData",
                new Gson(), MainResponseModel.class);
        // Starts loading the task for taskId with this activity; the content stays hidden until
        // populateOfferDetails receives task details.
        new GetTaskInfo_Async(OfferInformation_Screen.this, taskId);


    }
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code the file label is reset and the image picker is opened whatever
        // the grant results are.
        if (requestCode == 74) {
            txtFileName.setText("Click here to select image");
            // Use the PickVisualMedia launcher to launch the pick image functionality
            PickVisualMediaRequest vm = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickImageLauncher.launch(vm);
                   }
    }

    /**
     * Fills the screen from one response; if its task details are null nothing is changed and the
     * content stays hidden as set in onCreate.
     */
    public void populateOfferDetails(OfferInfoResponseModel offerInfoResponseModel) {
        Log.e("offerinfo", "setData: enter");
        if (offerInfoResponseModel.getTaskDetails() != null) {
            offerInfo = offerInfoResponseModel;
            Log.e("offerinfo", "setData: enter if");
            // The home note is HTML rendered in a WebView with JavaScript on; it is shown only
            // when non-empty and any failure is only logged.
            try {       // set home note webview
                if (!GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getHomeNote())) {
                    WebView webView = findViewById(R.id.webNote);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, offerInfoResponseModel.getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The top banner is shown only when the ad object exists and has a non-empty image;
            // errors are caught so a bad banner cannot stop the rest of the screen from loading.
            try {       // set Top Ads banner
                if (offerInfoResponseModel.getTopAds() != null) {
                    if(!GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTopAds().getImage())) {
                        LinearLayout layoutTopAds = findViewById(R.id.layoutTopAds);
                        GeneralUtilityFunctions.showTopAds(this, layoutTopAds, offerInfoResponseModel.getTopAds());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (offerInfoResponseModel.getTaskDetails().getIcon() != null) {        //set task icon
                // An icon url containing ".json" is treated as a Lottie animation and played on a
                // loop in ltSmallIcon; any other url is loaded as a still image into ivSmallIcon,
                // and only one of the two views stays visible.
                if(offerInfoResponseModel.getTaskDetails().getIcon().contains(".json")){
                    ivSmallIcon.setVisibility(View.GONE);
                    ltSmallIcon.setVisibility(View.VISIBLE);
                    GeneralUtilityFunctions.loadLottieFromUrl(ltSmallIcon, offerInfoResponseModel.getTaskDetails().getIcon());
                    ltSmallIcon.setRepeatCount(LottieDrawable.INFINITE);
                }else{
                    ivSmallIcon.setVisibility(View.VISIBLE);
                    ltSmallIcon.setVisibility(View.GONE);
                    Glide.with(getApplicationContext())
                            .load(offerInfoResponseModel.getTaskDetails().getIcon())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object model,
                                                               @Nullable Target<Drawable> target, @Nullable DataSource dataSource,
                                                               boolean isFirstResource) {
                                    // The border background is added only after the icon has
                                    // loaded, so a failed load leaves the view without a border.
                                    ivSmallIcon.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.border));
                                    // Returning false from either Glide callback lets Glide go on
                                    // to set the result or the error drawable on the target.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(ivSmallIcon);
                }
            }

            // The listener keeps the response passed to this call, so the click always uses the
            // model from the latest populateOfferDetails call.
            CliamBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order of checks is login, then network; a logged-out user sees the login
                    // popup even when offline.
                    if(PreferenceHelper.getBoolean("ISLOGIN")){
                        if (GeneralUtilityFunctions.isNetworkAvailable(OfferInformation_Screen.this)) {
                            GeneralUtilityFunctions.logFeatureEvent(OfferInformation_Screen.this,"eldeLin_Task_Details","Action Button Clicked");
                            // The task id is passed twice, together with the screen number, title,
                            // url and images, to the screen-number navigation helper.
                            GeneralUtilityFunctions.navigateByScreenNo(OfferInformation_Screen.this, offerInfoResponseModel.getTaskDetails().getScreenNo(), offerInfoResponseModel.getTaskDetails().getTitle(), offerInfoResponseModel.getTaskDetails().getUrl(), offerInfoResponseModel.getTaskDetails().getId(), offerInfoResponseModel.getTaskDetails().getId(), offerInfoResponseModel.getTaskDetails().getImages());
                        } else {
                            GeneralUtilityFunctions.showToast(OfferInformation_Screen.this, "No internet connection");
                        }
                    }else{
                        GeneralUtilityFunctions.showLoginPopup(OfferInformation_Screen.this);
                    }
                }
            });

            if (offerInfoResponseModel.getTaskDetails().getTitle() != null) {  //set task title
                txtTitle.setText(offerInfoResponseModel.getTaskDetails().getTitle());
                tvTitle.setText(offerInfoResponseModel.getTaskDetails().getTitle());
            }

            if (offerInfoResponseModel.getTaskDetails().getDescription() != null) {  //set task subtitle
                txtSubtitle.setText(offerInfoResponseModel.getTaskDetails().getDescription());
            }
            txtTitle.setSelected(true);
            txtSubtitle.setSelected(true);

            // Only the exact value "0" hides the upload section; any other non-null value shows
            // it, and a null value hides it; matches("0") as a regex is true only for the whole
            // string "0".
            if (offerInfoResponseModel.getTaskDetails().getIsImageUpload() != null) {
                if (offerInfoResponseModel.getTaskDetails().getIsImageUpload().matches("0")) {
                    lPickImage.setVisibility(View.GONE);
                    cardUploadImage.setVisibility(View.GONE);
                } else {
                    lPickImage.setVisibility(View.VISIBLE);
                    cardUploadImage.setVisibility(View.VISIBLE);
                }
            } else {
                lPickImage.setVisibility(View.GONE);
                cardUploadImage.setVisibility(View.GONE);
            }

            // The rupee line is worked out from the task points and the pointValue of the cached
            // "HomeData" JSON, with "₹ " as prefix; any exception, such as a missing cache entry,
            // is only logged and the points text stays set.
            if (offerInfoResponseModel.getTaskDetails().getPoints() != null) {  //set task Points
                try {
                    txtPoints.setText(offerInfoResponseModel.getTaskDetails().getPoints());

                    TextView tvTaskRupees = findViewById(R.id.tvTaskRupees);
                    MainResponseModel mainResponseModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    String yourText =GeneralUtilityFunctions.formatQuotient(offerInfoResponseModel.getTaskDetails().getPoints(),mainResponseModel.getPointValue(), "₹ ");
                    tvTaskRupees.setText(yourText);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (offerInfoResponseModel.getTaskDetails().getImageUploadTitle() != null) {
                txtTitleUpload.setText(offerInfoResponseModel.getTaskDetails().getImageUploadTitle());
            }

            // With a non-empty video link the video card is shown, using the thumbnail layout when
            // a thumbnail url exists and the plain watch layout otherwise; without a link the
            // whole card is hidden.
            if(offerInfoResponseModel.getTaskDetails().getYoutubeLink() != null && !offerInfoResponseModel.getTaskDetails().getYoutubeLink().isEmpty()){
                cardYoutubeMain.setVisibility(View.VISIBLE);
                if(offerInfoResponseModel.getTaskDetails().getYoutubeImage() != null && !offerInfoResponseModel.getTaskDetails().getYoutubeImage().isEmpty()){
                    cardWatchTutorial.setVisibility(View.GONE);
                    layoutYoutubeImage.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(offerInfoResponseModel.getTaskDetails().getYoutubeImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                                    @Nullable Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves error and success handling to Glide, so the
                            // target still receives the image or the error drawable.
                            return false; // important to return false so the error placeholder can be placed

                        }

                        @Override
                        public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object model,
                                                       @Nullable Target<Drawable> target, @Nullable DataSource dataSource,
                                                       boolean isFirstResource) {
                            // everything worked out, so probably nothing to do.
                            return false;
                        }
                    }).into(ivVideoTutorial);
                }else{
                    layoutYoutubeImage.setVisibility(View.GONE);
                    cardWatchTutorial.setVisibility(View.VISIBLE);
                }
            }else{
                cardYoutubeMain.setVisibility(View.GONE);
            }

            // Clicks on the watch area go to MultiClickListener with 0, this activity and the
            // response.
            lWatch.setOnClickListener(new MultiClickListener(0, this, offerInfoResponseModel));



            // The content and button bar are revealed only here, after the sections above have
            // been set, so the user never sees the empty layout.
            mainLayout.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);

            // The share card appears only when the share flag is exactly "1"; otherwise it is
            // hidden and no share listeners are attached.
            if(offerInfoResponseModel.getTaskDetails().getIsShareTask() != null && offerInfoResponseModel.getTaskDetails().getIsShareTask().equals("1")) {
                cardReferPoint.setVisibility(View.VISIBLE);
                tvReferTaskPoints.setText(offerInfoResponseModel.getTaskDetails().getShareTaskPoint());

                // Each share text view keeps its layout text unless the matching field is
                // non-empty.
                if(! GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getShareBtnNote())) {
                    TextView tvShareBtnNote = findViewById(R.id.tvShareBtnNote);
                    tvShareBtnNote.setText(offerInfoResponseModel.getTaskDetails().getShareBtnNote());
                }

                if(! GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getShareNote())) {
                    TextView tvShareNote = findViewById(R.id.tvShareNote);
                    tvShareNote.setText(offerInfoResponseModel.getTaskDetails().getShareNote());
                }

                if(! GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getShareTitle())) {
                    TextView tvShareTitle = findViewById(R.id.tvShareTitle);
                    tvShareTitle.setText(offerInfoResponseModel.getTaskDetails().getShareTitle());
                }

                if(! GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getShareMessage())) {
                    TextView tvTopNote = findViewById(R.id.tvTopNote);
                    tvTopNote.setText(offerInfoResponseModel.getTaskDetails().getShareMessage());
                }

                layoutShareOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a click less than 1000 ms after the last accepted one; for
                        // example, clicks at 5000 and 5600 ms give a gap of 600, so the second is
                        // dropped.
                        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                            return;
                        }
                        // The time is stored before the network and login checks, so even a click
                        // that ends in a toast or popup starts the one-second window.
                        lastClickTime = SystemClock.elapsedRealtime();
                        if (GeneralUtilityFunctions.isNetworkAvailable(OfferInformation_Screen.this)) {
                            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                                // 2 for share other option
                                if(referData == null){
                                    new SaveShareOffer_Async(OfferInformation_Screen.this, taskId, "2");
                                }else{
                                    referData.setType("2");
                                    shareReferOffer(referData);
                                }
                            }else{
                                GeneralUtilityFunctions.showLoginPopup(OfferInformation_Screen.this);
                            }
                        } else {
                            GeneralUtilityFunctions.showToast(OfferInformation_Screen.this, "No internet connection");
                        }
                    }
                });

                layoutCopyLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the share button, but with type "3", which shareReferOffer
                        // handles by copying the share url.
                        if (GeneralUtilityFunctions.isNetworkAvailable(OfferInformation_Screen.this)) {
                            if (PreferenceHelper.getBoolean("ISLOGIN")) {
                                // 3 for share link option
                                if(referData == null){
                                    new SaveShareOffer_Async(OfferInformation_Screen.this, taskId, "3");
                                }else{
                                    referData.setType("3");
                                    shareReferOffer(referData);
                                }
                            }else{
                                GeneralUtilityFunctions.showLoginPopup(OfferInformation_Screen.this);
                            }
                        } else {
                            GeneralUtilityFunctions.showToast(OfferInformation_Screen.this, "No internet connection");
                        }
                    }
                });

            }else{
                cardReferPoint.setVisibility(View.GONE);
            }

            // A non-empty note shows the note row prefixed with "Note: "; otherwise the note row
            // is hidden and the sepNote separator is shown in its place.
            if (offerInfoResponseModel.getTaskDetails().getNote() != null && !offerInfoResponseModel.getTaskDetails().getNote().isEmpty()) {
                layoutNote.setVisibility(View.VISIBLE);
                txtNote.setText("Note: " + offerInfoResponseModel.getTaskDetails().getNote());
            } else {
                findViewById(R.id.sepNote).setVisibility(View.VISIBLE);
                layoutNote.setVisibility(View.GONE);
            }

            // A non-empty step list is shown in a RecyclerView and the step WebView is hidden;
            // otherwise HTML steps are loaded into the WebView, and with neither the how-to card
            // is hidden.
            if (offerInfoResponseModel.getTaskDetails().getFootstep() != null && offerInfoResponseModel.getTaskDetails().getFootstep().size() > 0) {
                rvFootSteps.setLayoutManager(new LinearLayoutManager(OfferInformation_Screen.this));
                rvFootSteps.setAdapter(new PlainText_Adapter(offerInfoResponseModel.getTaskDetails().getFootstep(), OfferInformation_Screen.this));
                rvFootSteps.setVisibility(View.VISIBLE);
                webTaskStep.setVisibility(View.GONE);
            } else {
                if (!GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getStapes())) {
                    // Wrapping the HTML in a black font tag and giving the WebView a transparent
                    // background makes the text dark over the card color.
                    String data = "<font color='black'>" + offerInfoResponseModel.getTaskDetails().getStapes() + "</font>";
                    webTaskStep.loadData(data, "text/html", "UTF-8");
                    webTaskStep.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    cardHowToClaim.setVisibility(View.GONE);
                }
            }

            // Unlike the steps check, any non-null terms list, even an empty one, takes the
            // RecyclerView path; only a null list falls back to the HTML terms or hides the
            // disclaimer card.
            if (offerInfoResponseModel.getTaskDetails().getTncList() != null) {
                rvTnC.setLayoutManager(new LinearLayoutManager(OfferInformation_Screen.this));
                rvTnC.setAdapter(new PlainText_Adapter(offerInfoResponseModel.getTaskDetails().getTncList(), OfferInformation_Screen.this));
                rvTnC.setVisibility(View.VISIBLE);
                webDisclamier.setVisibility(View.GONE);
            } else {
                if (!GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getTnc())) {
                    String data = "<font color='black'>" + offerInfoResponseModel.getTaskDetails().getTnc() + "</font>";
                    webDisclamier.loadData(data, "text/html", "UTF-8");
                    webDisclamier.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    cardTaskDisclaimer.setVisibility(View.GONE);
                }
            }

            // to change btn background color
            String buttonColor = offerInfoResponseModel.getTaskDetails().getBtnColor();
            if (buttonColor != null && buttonColor.length() > 0) {
                // SRC_IN tints the rounded button shape with the server color while keeping its
                // outline; the color string must be in a form Color.parseColor accepts.
                Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.btn_curv);
                backgroundDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(offerInfoResponseModel.getTaskDetails().getBtnColor()), PorterDuff.Mode.SRC_IN));
                CliamBtn.setBackground(backgroundDrawable);
            }
            // Without a button name the label set in the layout is kept.
            if (offerInfoResponseModel.getTaskDetails().getBtnName() != null) {
                CliamBtn.setText(offerInfoResponseModel.getTaskDetails().getBtnName());
            }

            // The same note shown in the note row also opens a full-screen "Important Note!"
            // dialog each time this method runs with a non-empty note.
            if (!GeneralUtilityFunctions.isNullOrEmpty(offerInfoResponseModel.getTaskDetails().getNote())) {
                String newsMsg = offerInfoResponseModel.getTaskDetails().getNote();
                try {
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                    // The translucent background and status flag let the screen show through
                    // around the popup content.
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.setContentView(R.layout.popup_notes);
                    dialog.setCancelable(true);

                    ImageView ivClose = dialog.findViewById(R.id.ivClose);
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvTitle.setText("Important Note!");
                    tvMessage.setText(newsMsg);

                    // The close icon uses DismissAndFinishClickListener with the dialog, false,
                    // this activity and 2.
                    ivClose.setOnClickListener(new DismissAndFinishClickListener(dialog, false, OfferInformation_Screen.this, 2));

                    // Showing a dialog on a finishing activity can throw a window leak error, so
                    // the popup is skipped if the activity is already closing.
                    if (!isFinishing())
                        dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The card color from the intent extra is applied last; an empty or null extra leaves
            // the layout color unchanged.
            if(colorHex != null && !GeneralUtilityFunctions.isNullOrEmpty(colorHex)){
                task_Detailsshow_cardview.setCardBackgroundColor(Color.parseColor(colorHex));
            }



        }


    }
    // for refer and earn share feature
    public void shareReferOffer(ReferResponseModel referResponseModel) {
        // Any exception here, such as a null type, ends in a "Unable to share" toast instead of a
        // crash.
        try {
            // Stores the model first, so later share and copy-link clicks reuse it even if sharing
            // below fails.
            this.referData = referResponseModel;
            if (referData != null) {

                // Type "3" copies the share url to the clipboard as plain text and shows
                // "Copied!"; any other type goes to shareTaskImage, which itself decides between
                // an image and a text-only share.
                if (this.referData.getType().equals("3")) { // share copy link option hit
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied Text", this.referData.getShareUrl());
                        clipboard.setPrimaryClip(clip);
                        GeneralUtilityFunctions.showToast(this, "Copied!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //share with image option hit
                    if (this.referData.getShareImage() != null && !this.referData.getShareImage().isEmpty()) {
                        Log.e("offerinfo", "saveShareTaskOffer: sdif" + this.referData.getShareImage());
                        shareTaskImage();

                    } else {
                        Log.e("offerinfo", "saveShareTaskOffer: sdif null");
                        shareTaskImage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GeneralUtilityFunctions.showToast(this, "Unable to share, please try again");
        }
    }

    // for refer and earn share feature
    public void shareTaskImage() {
        // Needs referData set by shareReferOffer; types "1" and "2" with a non-blank image url
        // share an image file, and every other case shares text only.
        try {
            // Default extension for the cached file, used when the url has no dot in its last
            // segment or its extension is not png, jpg or gif.
            String image = ".png";
            if (referData.getShareImage() != null && referData.getShareImage().trim().length() > 0 && (referData.getType().equals("1") || referData.getType().equals("2"))) {
                // Share images are cached in the app's private files under "images", the folder
                // the FileProvider uri below is built from.
                File dir = new File(getFilesDir(), "images");

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file;
                // Example: an image url ending in "a/b/banner.jpg" with taskId "17" gives
                // imageType ".jpg" and file "banner_17.jpg"; "banner.webp" gives "banner_17.png";
                // "banner" with no dot gives "banner.png" without the task id.
                String[] arr = referData.getShareImage().trim().split("/");
                String imageType = "";
                if (arr[arr.length - 1].contains(".")) {
                    imageType = arr[arr.length - 1].substring(arr[arr.length - 1].lastIndexOf("."));
                    arr[arr.length - 1] = arr[arr.length - 1].substring(0, arr[arr.length - 1].lastIndexOf(".")) + "_" + taskId;
                }

                if (imageType.equals(".png") || imageType.equals(".jpg") || imageType.equals(".gif")) {
                    image = imageType;
                }

                file = new File(dir, arr[arr.length - 1] + image);

                // An image cached by an earlier share is reused directly; otherwise it is
                // downloaded first.
                if (file.exists()) {
                    try {
                        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        // Read permission on the content uri is what lets the receiving app open a
                        // file from this app's private storage.
                        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is the package name plus ".provider"; it must match a
                        // FileProvider declared for this app, or getUriForFile throws and only the
                        // stack trace is logged.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        whatsAppIntent.setType("image/*");
                        if (referData.getShareImage().contains(".gif")){

                            whatsAppIntent.setType("image/gif");

                        }else{
                            whatsAppIntent.setType("image/*");
                        }
                        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        whatsAppIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // Type "1" uses its own message field as given; other types turn the HTML
                        // share message into plain text with Html.fromHtml.
                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, referData.getType().equals("1") ? referData.getShareMessageWhatsApp() : Html.fromHtml(referData.getShareMessage()).toString());

                        // Type "1" is sent straight to one fixed package, and type "2" opens the
                        // system chooser; if that package is not installed the error is only
                        // logged.
                        if (referData.getType().equals("1")) {
                            whatsAppIntent.setPackage("com.whatsapp");
                            startActivity(whatsAppIntent);
                        } else if (referData.getType().equals("2")) {
                            Intent shareIntent = Intent.createChooser(whatsAppIntent, "Share Task");
                            startActivity(shareIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Without a network nothing happens and no message is shown; with one,
                    // DownloadShareImage_Async is given the target file, image url, message and
                    // "3" and is started.
                    if (GeneralUtilityFunctions.isNetworkAvailable(this)) {
                        DownloadShareImage_Async downloadShareImageAsync = new DownloadShareImage_Async(this, file, referData.getShareImage(),
                                referData.getType().equals("1") ? referData.getShareMessageWhatsApp() : Html.fromHtml(referData.getShareMessage()).toString(), "3");
                        downloadShareImageAsync.execute();
                    }
                }
            } else {
                try {
                    // Text-only share: the same message choice as above, typed "text/plain"; type
                    // "1" is limited to the fixed package, but the chooser is opened for every
                    // type.
                    Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                    whatsAppIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    whatsAppIntent.putExtra(Intent.EXTRA_TEXT, referData.getType().equals("1") ? referData.getShareMessageWhatsApp() : Html.fromHtml(referData.getShareMessage()).toString());
                    if (referData.getType().equals("1")) {
                        whatsAppIntent.setPackage("com.whatsapp");
                    }
                    whatsAppIntent.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(whatsAppIntent, "Share Task");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
