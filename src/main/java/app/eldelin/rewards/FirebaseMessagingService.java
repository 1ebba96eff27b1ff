/*
 * Turns push messages into system notifications. onMessageReceived copies each expected key from
 * the message data into a JSON payload, using "" for any key that is absent, and can also log an
 * analytics event once or every time. It passes the payload as a string to showNotification, which
 * parses it again, fills the {name} and {wallet} placeholders and picks icons. It then posts a
 * text notification itself, or hands the message to GenerateCustomNotification_Async when an image
 * is given. The public fields hold the state of the message being handled, and each
 * showNotification call overwrites them. onNewToken only stores the new token in preferences.
 */
package app.eldelin.rewards;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.async.GenerateCustomNotification_Async;
import app.eldelin.rewards.model.UserProfileDetails;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * The same id is used to create the channel and to tag each notification on Android O and
     * later.
     */
    public static final String CHANNEL_ID = "REWARDS_CHANNEL";
    /**
     * Holds the text shown in the collapsed notification, which is the description cut to 250
     * characters.
     */
    public String imageUrl = "", notificationText = "";
    public String description = "";
    public String title = "";
    public String type = "";
    // "1" or other
    public String forceClickValue = "";
    // true or false
    public boolean forceClickEnabled;
    /**
     * Rebuilt for each message in onMessageReceived before it is handed to showNotification.
     */
    public JSONObject payload;
    /**
     * Starts at 123. When "Notification_Id" is absent, the JSONException skips the assignment, so
     * the previous value is kept.
     */
    public int notificationId = 123;
    public Notification notification = null;

    /**
     * message must be a JSON object string that has the keys read below. A missing key ends
     * processing in a catch block and no notification is posted.
     */
    public void showNotification(Context context, String message) {
        try {
            // Text that does not parse as JSON is caught by the outer handler, and nothing is
            // shown.
            final JSONObject messageObject = new JSONObject(message);
            final Intent resultIntent = new Intent(context, frist_Screen.class);
            // The raw JSON goes along as the "bundle" extra, so the opened screen can read the
            // whole payload.
            resultIntent.putExtra("bundle", message);
            // Opening from a notification starts a new task and clears any task already open for
            // the app.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pintent;
            try {
                // getString throws JSONException when the key is missing, which skips straight to
                // setting pintent to null.
                messageObject.getString("Notification_Id");
                // A blank id gets a random id from 0 to 499, and "42" becomes 42. A non-numeric id
                // throws NumberFormatException, which only the outer catch handles, so nothing is
                // shown.
                if (messageObject.getString("Notification_Id").trim().length() > 0) {
                    notificationId = (Integer.parseInt(messageObject.getString("Notification_Id")));
                } else {
                    notificationId = new Random().nextInt(500);
                }
                // The notification id is also the request code, so each id gets its own
                // PendingIntent. FLAG_CANCEL_CURRENT replaces an older one that has the same code.
                pintent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } catch (JSONException e1) {
                e1.printStackTrace();
                pintent = null;
            }

            try {
                // These five keys are read with getString, so each must exist. The payload from
                // onMessageReceived always contains them, even if only as empty strings.
                imageUrl = messageObject.getString("image").trim();

                title = messageObject.getString("title").trim();

                description = messageObject.getString("description").trim();
                type = messageObject.getString("type").trim();
                forceClickValue = messageObject.getString("isForceClick").trim();
                // An empty title falls back to the app name.
                if (title.trim().length() == 0) {
                    title = context.getString(R.string.app_name);
                }

                // The pattern must match the whole string, so only exactly "1" turns force click
                // on; "01" or " 1" would not, though the value was already trimmed.
                if (forceClickValue.matches("1")) {
                    forceClickEnabled = true;
                } else {
                    forceClickEnabled = false;
                }

                // The stored profile JSON is parsed each time. When no profile parses, the name
                // placeholder becomes empty.
                String userDetailsJson = SharePreference.getInstance().getString("UserDetails");
                UserProfileDetails userDetails = new Gson().fromJson(userDetailsJson, UserProfileDetails.class);

                // "Hi {name}" becomes "Hi " plus the stored first name, or just "Hi " when there
                // is no profile.
                if (title.contains("{name}")) {
                    title = title.replace("{name}", userDetails == null ? "" : userDetails.getFirstName());
                }
                if (description.contains("{name}")) {
                    description = description.replace("{name}", userDetails == null ? "" : userDetails.getFirstName());
                }
                // {wallet} is filled with the current earning-points string from preferences.
                if (title.contains("{wallet}")) {
                    title = title.replace("{wallet}", SharePreference.getInstance().getEarningPoints());
                }
                if (description.contains("{wallet}")) {
                    description = description.replace("{wallet}", SharePreference.getInstance().getEarningPoints());
                }

                // An image of "0" or "" means a plain notification is built here; any other value
                // goes to the async custom builder.
                if (imageUrl.trim().equalsIgnoreCase("0") || imageUrl.trim().equalsIgnoreCase("")) {

                    // The collapsed text is cut to 250 characters, so a 300-character description
                    // shows its first 250. The full text still appears through BigTextStyle.
                    if (description.trim().length() > 250) {
                        notificationText = description.substring(0, 250);
                    } else {
                        notificationText = description;
                    }

                    // These defaults stay in use when "icon" is empty or matches none of the names
                    // below.
                    Bitmap largeIconValue = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                    int icon_notification = R.drawable.app_icon;
                    int smallIcon = R.drawable.ic_stat_name;


                    // Each known icon name swaps in the same drawable for the small and large
                    // icons. Because "icon" is read with getString, a missing key jumps to the
                    // JSONException catch.
                    if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("fire")) {
                        icon_notification = R.drawable.ic_chingari;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_chingari;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("playtime")) {
                        icon_notification = R.drawable.ic_playtime;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_playtime;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("upi")) {
                        icon_notification = R.drawable.upi;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.upi;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("code")) {
                        icon_notification = R.drawable.ic_redeem_code;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_redeem_code;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("whatsapp")) {
                        icon_notification = R.drawable.whatsapp;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.whatsapp;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("success")) {
                        icon_notification = R.drawable.ic_success_payment;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_success_payment;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("free")) {
                        icon_notification = R.drawable.ic_free;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_free;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("fast_withdraw")) {
                        icon_notification = R.drawable.ic_fast_withdraw;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_fast_withdraw;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("instant_withdraw")) {
                        icon_notification = R.drawable.ic_instant_withdraw;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_instant_withdraw;
                    } else if (!GeneralUtilityFunctions.isNullOrEmpty(messageObject.getString("icon")) && messageObject.getString("icon").equals("loot_now")) {
                        icon_notification = R.drawable.ic_loot_now;
                        largeIconValue = BitmapFactory.decodeResource(context.getResources(), icon_notification);
                        smallIcon = R.drawable.ic_loot_now;
                    }


                    NotificationManager mNotificationManager;
                    // Looked up through the application context, so the call does not depend on
                    // the context passed in.
                    mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

                    // On Android O and later, sound, lights and vibration belong to the channel;
                    // on older versions they are set on each notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Rewards", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setShowBadge(true);

                        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                        notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});


                        // Creating a channel whose id already exists keeps the user's settings for
                        // sound and importance, so changes to these values do not reach existing
                        // installs.
                        mNotificationManager.createNotificationChannel(notificationChannel);
                        // Auto-cancel and ongoing both follow forceClickEnabled. With "1", the
                        // notification cannot be swiped away and goes away when tapped; otherwise
                        // it can be swiped and stays after a tap.
                        Notification.Builder builder = new Notification.Builder(getApplicationContext()).setSmallIcon(smallIcon).setContentText(notificationText).setContentIntent(pintent).setAutoCancel(forceClickEnabled).setOngoing(forceClickEnabled).setLargeIcon(largeIconValue).setBadgeIconType(Notification.BADGE_ICON_LARGE).setChannelId(CHANNEL_ID);
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        builder.setStyle(new Notification.BigTextStyle().bigText(description));
                        builder.setContentTitle(title);
                        notification = builder.build();

                    } else {
                        // On older versions, high priority, a four-step vibration pattern and red
                        // lights flashing 3000 ms on and 3000 ms off are set on the notification
                        // itself.
                        Notification.Builder builder = new Notification.Builder(getApplicationContext()).setSmallIcon(smallIcon).setContentText(notificationText).setContentIntent(pintent).setAutoCancel(forceClickEnabled).setOngoing(forceClickEnabled).setLargeIcon(largeIconValue).setVibrate(new long[]{1000, 1000, 1000, 1000}).setLights(0xffff0000, 3000, 3000).setPriority(Notification.PRIORITY_HIGH);
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        builder.setStyle(new Notification.BigTextStyle().bigText(description));
                        builder.setContentTitle(title);

                        notification = builder.build();
                    }
                    if (mNotificationManager != null) {
                        // Posting with an id that is already shown replaces that notification
                        // instead of adding a second one.
                        mNotificationManager.notify(notificationId, notification);
                    }
                } else {
                    // Image notifications get the raw message string as well, so the builder can
                    // pass the full payload on.
                    new GenerateCustomNotification_Async(context, type, title, description, imageUrl, forceClickEnabled, message).execute();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            // Catches everything the inner handlers do not, including NumberFormatException from
            // the id and failures while building, so a bad message never reaches the caller.
            e.printStackTrace();
        }
    }





    @Override
    public void onNewToken(String token) {
        SharePreference.getInstance().putString("FCMregId", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map is wrapped as JSON only to test for the "custom" key.
        JSONObject custom = new JSONObject(remoteMessage.getData());
        // Messages whose data has a "custom" key are not shown by this method.
        if(!custom.has("custom")) {
            // A message with no data values posts nothing.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                String description = data.get("description");
                String title = data.get("title");
                String image = data.get("image");
                String screenNo = data.get("screenNo");
                String matchId = data.get("matchId");
                String icon = data.get("icon");
                String isAutoclear = data.get("isAutoclear");
                String type = data.get("type");
                String url = data.get("url");
                String offerId = data.get("offerId");
                String taskId = data.get("taskId");
                String btnName = data.get("btnName");
                String btnColor = data.get("btnColor");
                String points = data.get("points");
                String isForceClick = data.get("isForceClick");
                String notificationId = data.get("Notification_Id");
                String isTriggerFirebaseEvent = data.get("isTriggerFirebaseEvent");
                String isTriggerFirebaseEventEverytime = data.get("isTriggerFirebaseEventEverytime");
                String eventName = data.get("eventName");
                //analytics
                if (!GeneralUtilityFunctions.isNullOrEmpty(isTriggerFirebaseEvent) && isTriggerFirebaseEvent.equals("1") && ((!GeneralUtilityFunctions.isNullOrEmpty(isTriggerFirebaseEventEverytime) && isTriggerFirebaseEventEverytime.equals("1")) || !PreferenceHelper.getBoolean(eventName))) {
                    GeneralUtilityFunctions.logFeatureEvent(ApplicationManager.instance, eventName, eventName);
                    SharePreference.getInstance().putBoolean(eventName, true);
                }
                try {
                    // Each absent key becomes "", so the getString calls in showNotification find
                    // every key. An empty "Notification_Id" then leads to a random id.
                    payload = new JSONObject();
                    if (image != null) {
                        payload.put("image", image);
                    } else {
                        payload.put("image", "");
                    }
                    if (icon != null) {
                        payload.put("icon", icon);
                    } else {
                        payload.put("icon", "");
                    }
                    if (points != null) {
                        payload.put("points", points);
                    } else {
                        payload.put("points", "");
                    }
                    if (btnName != null) {
                        payload.put("btnName", btnName);
                    } else {
                        payload.put("btnName", "");
                    }
                    if (btnColor != null) {
                        payload.put("btnColor", btnColor);
                    } else {
                        payload.put("btnColor", "");
                    }
                    if (isAutoclear != null) {
                        payload.put("isAutoclear", isAutoclear);
                    } else {
                        payload.put("isAutoclear", "");
                    }
                    if (type != null) {
                        payload.put("type", type);
                    } else {
                        payload.put("type", "");
                    }
                    if (taskId != null) {
                        payload.put("taskId", taskId);
                    } else {
                        payload.put("taskId", "");
                    }
                    if (btnName != null) {
                        payload.put("btnName", btnName);
                    } else {
                        payload.put("btnName", "");
                    }
                    if (isForceClick != null) {
                        payload.put("isForceClick", isForceClick);
                    } else {
                        payload.put("isForceClick", "");
                    }
                    if (offerId != null) {
                        payload.put("offerId", offerId);
                    } else {
                        payload.put("offerId", "");
                    }
                    if (title != null) {
                        payload.put("title", title);
                    } else {
                        payload.put("title", "");
                    }
                    if (matchId != null) {
                        payload.put("matchId", matchId);
                    } else {
                        payload.put("matchId", "");
                    }
                    if (url != null) {
                        payload.put("url", url);
                    } else {
                        payload.put("url", "");
                    }
                    if (screenNo != null) {
                        payload.put("screenNo", screenNo);
                    } else {
                        payload.put("screenNo", "");
                    }
                    if (description != null) {
                        payload.put("description", description);
                    } else {
                        payload.put("description", "");
                    }
                    if (notificationId != null) {
                        payload.put("Notification_Id", notificationId);
                    } else {
                        payload.put("Notification_Id", "");
                    }

                    // The payload goes out as a string because showNotification parses it again
                    // and also attaches the same text to the launch intent.
                    showNotification(getBaseContext(), payload.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
