/*
 * Screen for writing feedback, or for raising and viewing a support ticket about a withdrawal.
 * onCreate reads the launch extras: a withdrawId shows the transaction row and wires the close
 * button, and a ticketId as well marks the screen as showing an existing ticket and requests its
 * details. populateFeedback then fills the image, reply and query from the loaded ticket. The
 * listener classes in this package read the public fields directly, so the view lookups in
 * onCreate must be done before any click.
 */
package app.eldelin.rewards.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.async.GetTicketDetails_Async;
import app.eldelin.rewards.model.HelpQAModel;
import app.eldelin.rewards.model.UserProfileDetails;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valmenex.WindowInsetsListener;
import com.valmenex.PreferenceHelper;

public class Feddback_Screen extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * True only when the intent has both withdrawId and ticketId; it makes the image area open the
     * stored image instead of the picker.
     */
    public boolean hasTicket = false;
    public LinearLayout imageLayout;
    /**
     * replyLayout, replyText and closeTickeetButton are looked up only when the intent has a
     * withdrawId, and stay null otherwise.
     */
    public LinearLayout replyLayout;
    public TextView replyText;
    public AppCompatButton closeTickeetButton;
    /**
     * Set by populateFeedback; FeedbackQueryWatcher and FeedbackImageListener read it.
     */
    public HelpQAModel feedbackModel;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. A picked image stores its file path and shows a preview, while
     * cancelling leaves imagePath as it was.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> imagePicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        Feddback_Screen screen = Feddback_Screen.this;
        if (uri == null) {
            Toast.makeText(screen, "No image Selected", Toast.LENGTH_SHORT).show();
        } else {
            screen.imagePath = GeneralUtilityFunctions.getFilePathFromUri(screen, uri);
            Glide.with(screen.getApplicationContext()).load(uri).into(screen.imageView);
            screen.imageLabel.setText("Image Is Uploaded");
        }
    });
    /**
     * File path of the picked image, passed to FeedBack_Async when a ticket is closed; null until
     * an image is picked.
     */
    public String imagePath;
    public EditText feedbackInput;
    public UserProfileDetails userProfile;
    public AppCompatButton submitButton;
    public TextView imageLabel;
    public ImageView imageView;

    public final void populateFeedback(HelpQAModel model) {
        try {
            feedbackModel = model;

            // An image attached to the ticket is shown as a 90sdp square, center-cropped with 5sdp
            // rounded corners, and a tap on it opens the image through FeedbackImageListener.
            if (!GeneralUtilityFunctions.isNullOrEmpty(feedbackModel.getImage())) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLabel.setText("Click to View Image");

                ((RequestBuilder) Glide.with(this)
                        .load(feedbackModel.getImage())
                        .override(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp)))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._5sdp))))
                        .into(imageView);
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            if (!GeneralUtilityFunctions.isNullOrEmpty(feedbackModel.getReply())) {
                replyLayout.setVisibility(View.VISIBLE);
                replyText.setText(feedbackModel.getReply());
            } else {
                replyLayout.setVisibility(View.GONE);
            }

            // The watcher is attached before the query is filled in, so setText runs
            // afterTextChanged once with equal texts, which leaves Submit disabled.
            feedbackInput.addTextChangedListener(new FeedbackQueryWatcher(this));

            feedbackInput.setText(feedbackModel.getQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(1));

        userProfile = (UserProfileDetails) PreferenceHelper.getObject("UserDetails", new Gson(), UserProfileDetails.class);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));

        feedbackInput = findViewById(R.id.etFeedback);
        imageView = findViewById(R.id.ivImage);
        imageLabel = findViewById(R.id.tvImage);

        feedbackInput.setVerticalScrollBarEnabled(true);
        feedbackInput.setScroller(new Scroller(this));

        LinearLayout infoLayout = findViewById(R.id.layoutTransaction);
        if (getIntent().getExtras() != null) {
            // A withdrawId marks a withdrawal ticket: the screen shows its transaction id and asks
            // for ticket details in the hint.
            if (getIntent().getExtras().containsKey("withdrawId")) {
                infoLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtTxn)).setText(getIntent().getExtras().getString("transactionId"));
                feedbackInput.setHint("Please enter your ticket details here*");

                hasTicket = getIntent().getExtras().containsKey("ticketId");

                replyLayout = findViewById(R.id.layoutReply);
                replyText = findViewById(R.id.tvReply);
                closeTickeetButton = findViewById(R.id.btnCloseTicket);
                closeTickeetButton.setOnClickListener(new CloseTicketListener(this));
            }
        }

        submitButton = findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new FeedbackSubmitListener(this));

        findViewById(R.id.ivBack).setOnClickListener(new FeedbackBackListener(this));

        imageLayout = findViewById(R.id.layoutImage);

        imageLayout.setOnClickListener(new FeedbackImageListener(this));

        // hasTicket can only be true inside the withdrawId branch, so closeTickeetButton has
        // already been looked up by this point.
        if (hasTicket) {
            new GetTicketDetails_Async(this, getIntent().getExtras().getString("ticketId"));
            closeTickeetButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 200 opens the image-only system picker once the permission result returns,
        // whatever the grant results are.
        if (requestCode == 200) {
            PickVisualMediaRequest pickMedia = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            imagePicker.launch(pickMedia);
        }
    }

    /**
     * Both back listeners route through here, so back behaviour can be changed in one place.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
