/*
 * Downloads an image from a URL off the main thread, then builds and posts a system notification
 * whose layout is chosen by a type code. The constructor stores the notification fields and reads
 * points, button label and button colour out of the JSON payload. doInBackground fetches the image
 * into a Bitmap, and that Bitmap is the only value handed to onPostExecute. onPostExecute then
 * combines it with the payload's icon and Notification_Id keys and the type code to build the
 * notification, posts it, and keeps it in a public field. Any exception while posting is printed
 * and the notification is dropped.
 */
package app.eldelin.rewards.async;

import static app.eldelin.rewards.FirebaseMessagingService.CHANNEL_ID;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/**
 * The String arguments passed to execute are never read; the image address comes only from
 * imageUrl, set in the constructor.
 */
public class GenerateCustomNotification_Async extends AsyncTask<String, Void, Bitmap> {

    public final String title;
    public final String description;
    public final String imageUrl;
    public final String payload;
    public final String notificationType;
    public final Context context;
    /**
     * The same flag is passed to both setAutoCancel and setOngoing for every type, so one value
     * drives both behaviours.
     */
    public final boolean persistent;
    /**
     * Only type 5 reads points, buttonName and buttonColor, and each is null when the payload did
     * not supply it.
     */
    public final String points;
    public final String buttonName;
    public final String buttonColor;

    /**
     * Holds the last notification built in onPostExecute; stays null until one of types 1 to 6 has
     * been built.
     */
    public Notification notification = null;

    public GenerateCustomNotification_Async(Context context, String notificationType, String title, String description,
                                            String imageUrl, boolean persistent, String payload) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.payload = payload;
        this.notificationType = notificationType;
        this.persistent = persistent;
        // Locals collect the parsed values so each final field is assigned exactly once after the
        // try, whether parsing succeeded or not.
        String Points = null;
        String ButtonName = null;
        String ButtonColor = null;
        // Keys are read in this order, and getString throws on a missing key. So a payload with
        // points but no btnName keeps points and leaves both button fields null, and a payload
        // that is not a JSON object leaves all three null. The exception is only printed, so
        // construction does not fail on a bad payload.
        try {
            Points = new JSONObject(payload).getString("points");
            ButtonName = new JSONObject(payload).getString("btnName");
            ButtonColor = new JSONObject(payload).getString("btnColor");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.points = Points;
        this.buttonName = ButtonName;
        this.buttonColor = ButtonColor;
    }

    @Override
    public final Bitmap doInBackground(String... strings) {
        InputStream in = null;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(this.imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // 5 * 60 * 1000 = 300000 ms, a five-minute connect timeout; no read timeout is set
            // here.
            connection.setConnectTimeout(5 * 60 * 1000);
            connection.connect();
            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is disconnected, and the close is guarded
            // separately so a failure there still lets the disconnect run.
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }

        return bitmap;
    }


    @Override
    public final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        try {
            // The payload is parsed again here. An unparseable payload, or one missing the icon or
            // Notification_Id key, throws into the final catch and nothing is posted.
            JSONObject jsonObject = new JSONObject(payload);

            String NotificationType = notificationType;
            String Title = title;
            String Description = description;
            Bitmap bitmapImg1;
            // Defaults are ic_stat_name as the small icon and app_icon as the large icon, kept
            // when icon is empty or matches none of the names below. Only the first matching name
            // applies; for example, icon "upi" sets both icons to the upi drawable.
            int resIcon = R.drawable.ic_stat_name;
            bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

            if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("fire")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chingari);
                resIcon = R.drawable.ic_chingari;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("playtime")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_playtime);
                resIcon = R.drawable.ic_playtime;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("upi")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.upi);
                resIcon = R.drawable.upi;

            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("code")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_redeem_code);
                resIcon = R.drawable.ic_redeem_code;

            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("whatsapp")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.whatsapp);
                resIcon = R.drawable.whatsapp;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("success")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_success_payment);
                resIcon = R.drawable.ic_success_payment;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("free")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_free);
                resIcon = R.drawable.ic_free;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("fast_withdraw")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fast_withdraw);
                resIcon = R.drawable.ic_fast_withdraw;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("instant_withdraw")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_instant_withdraw);
                resIcon = R.drawable.ic_instant_withdraw;
            } else if (!GeneralUtilityFunctions.isNullOrEmpty(jsonObject.getString("icon")) && jsonObject.getString("icon").equals("loot_now")) {
                bitmapImg1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loot_now);
                resIcon = R.drawable.ic_loot_now;
            }
            // Tapping opens frist_Screen with the raw payload string under the bundle extra.
            // CLEAR_TOP with SINGLE_TOP reuses an instance already on the stack instead of
            // starting another one.
            Intent resultIntent = new Intent(context, frist_Screen.class);
            resultIntent.putExtra("bundle", payload);

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int notificationId;
            // getString throws on a missing key instead of returning null, so the else branch is
            // reached only for an empty or blank value. A value of "42" gives id 42; a non-numeric
            // value throws NumberFormatException and the notification is dropped.
            if (new JSONObject(payload).getString("Notification_Id") != null && (new JSONObject(payload).getString("Notification_Id").trim().length() > 0)) {
                notificationId = Integer.parseInt(new JSONObject(payload).getString("Notification_Id"));
            } else {
                // A random id from 0 to 499. Two notifications can draw the same id, and the later
                // one then replaces the earlier.
                notificationId = new Random().nextInt(500);
            }

            // Using the notification id as the request code gives each id its own PendingIntent.
            // With FLAG_UPDATE_CURRENT, a later notification with the same id replaces the payload
            // extra of the earlier intent.
            int requestID = notificationId;


            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestID, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // matches treats the type as a regular expression that must match the whole string, so
            // only exactly "1" takes this branch. A type outside 1 to 6 posts nothing, and a null
            // type throws into the final catch.
            if (NotificationType.matches("1")) {

                // On API 26 and later, each post creates or updates the channel CHANNEL_ID with
                // the current title as its visible name. The channel name therefore follows the
                // latest notification's title.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    // Type 1 is a standard notification whose expanded form is a big picture of
                    // the downloaded image, with the description as its summary.
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContentText(Description)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .setStyle(new Notification.BigPictureStyle()
                                    .bigPicture(bitmap)
                                    .setSummaryText(Description))
                            .build();
                } else {
                    // Before API 26 no channel is used, and this builder sets no content text; the
                    // description appears only as the big picture summary.
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .setStyle(new Notification.BigPictureStyle()
                                    .bigPicture(bitmap)
                                    .setSummaryText(Description))
                            .build();
                }
                // Adds default sound and vibration to the flags. Posting with an id that is
                // already shown replaces that notification.
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            } else if (NotificationType.matches("2")) {

                // Type 2 uses notification_top for the collapsed view with title, description and
                // image, and notification_top_big for the expanded view.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_top);
                contentView.setTextViewText(R.id.txtNotiTitle, Title);
                contentView.setTextViewText(R.id.txtNotiDesc, Description);
                contentView.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);

                RemoteViews contentViewbigview = new RemoteViews(context.getPackageName(), R.layout.notification_top_big);
                contentViewbigview.setTextViewText(R.id.txtNotiTitleBig, Title);
                contentViewbigview.setTextViewText(R.id.txtNotiDescBig, Description);
                contentViewbigview.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);

                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    // On API 26 and later the expanded layout is attached through
                    // setCustomBigContentView, and no large icon is set.
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setCustomBigContentView(contentViewbigview)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .build();
                } else {
                    // Before API 26 only the collapsed custom view is set, with bitmapImg1 as the
                    // large icon; the expanded layout built above is not attached.
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            } else if (NotificationType.matches("3")) {

                // Type 3 shares type 2's collapsed view and differs only in its expanded layout,
                // notification_btm_big.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_top);
                contentView.setTextViewText(R.id.txtNotiTitle, Title);
                contentView.setTextViewText(R.id.txtNotiDesc, Description);
                contentView.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);

                RemoteViews contentViewbigview = new RemoteViews(context.getPackageName(), R.layout.notification_btm_big);
                contentViewbigview.setTextViewText(R.id.txtNotiTitleBig, Title);
                contentViewbigview.setTextViewText(R.id.txtNotiDescBig, Description);
                contentViewbigview.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);

                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setCustomBigContentView(contentViewbigview)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            } else if (NotificationType.matches("4")) {

                // Type 4 shows only the image in the collapsed view through ivSmallImage, with no
                // text. The expanded view reuses notification_btm_big with title, description and
                // image.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_only_image);
                contentView.setImageViewBitmap(R.id.ivSmallImage, bitmap);

                RemoteViews contentViewbigview = new RemoteViews(context.getPackageName(), R.layout.notification_btm_big);
                contentViewbigview.setTextViewText(R.id.txtNotiTitleBig, Title);
                contentViewbigview.setTextViewText(R.id.txtNotiDescBig, Description);
                contentViewbigview.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setCustomBigContentView(contentViewbigview)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            } else if (NotificationType.matches("5")) {

                // Type 5 fills one notification_task view with the values read in the constructor.
                // Each optional value left null or empty keeps the layout's own text or
                // background.
                RemoteViews contentViewbigview = new RemoteViews(context.getPackageName(), R.layout.notification_task);
                contentViewbigview.setTextViewText(R.id.txtNotiTitleBig, Title);
                contentViewbigview.setTextViewText(R.id.txtNotiDescBig, Description);
                if (!GeneralUtilityFunctions.isNullOrEmpty(points)) {
                    contentViewbigview.setTextViewText(R.id.txtPoint, points);
                }
                if (!GeneralUtilityFunctions.isNullOrEmpty(buttonName)) {
                    contentViewbigview.setTextViewText(R.id.txtInstall, buttonName);
                }
                if (!GeneralUtilityFunctions.isNullOrEmpty(buttonColor)) {
                    // The colour arrives without the hash, so "FF8800" becomes "#FF8800". A value
                    // Color.parseColor cannot read throws IllegalArgumentException, and nothing is
                    // posted.
                    contentViewbigview.setInt(R.id.txtInstall, "setBackgroundColor", Color.parseColor("#" + buttonColor));
                }
                contentViewbigview.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);

                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    // The same view object is set as both the collapsed and the expanded content.
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContent(contentViewbigview)
                            .setCustomBigContentView(contentViewbigview)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .build();
                } else {
                    // Before API 26 the task view is the only custom content, with bitmapImg1 as
                    // the large icon.
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setContent(contentViewbigview)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            } else if (NotificationType.matches("6")) {

                // Type 6 has only the collapsed notification_top view and no expanded layout.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_top);
                contentView.setTextViewText(R.id.txtNotiTitle, Title);
                contentView.setTextViewText(R.id.txtNotiDesc, Description);
                contentView.setImageViewBitmap(R.id.ivNotiImageBig, bitmap);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create or update.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Title, NotificationManager.IMPORTANCE_HIGH);

                    channel.setShowBadge(true);

                    notificationManager.createNotificationChannel(channel);
                    notification = (new Notification.Builder(context).setChannelId(CHANNEL_ID)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent))
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(Title)
                            .setContent(contentView)
                            .setSmallIcon(resIcon)
                            .setContentIntent(resultPendingIntent)
                            .setLargeIcon(bitmapImg1)
                            .setAutoCancel(persistent)
                            .setOngoing(persistent)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notificationId, notification);

            }

        } catch (Exception e) {
            // Any failure while building or posting is only printed, and nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }

}
