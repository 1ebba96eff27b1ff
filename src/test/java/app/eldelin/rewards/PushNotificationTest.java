/*
 * Drives the app's FirebaseMessagingService with data messages and reads back what the shadowed
 * NotificationManager holds. The tests cover the channel, the icons, the custom layouts for each
 * type, the notification id rules, the tap path from splash to home to the offer screen, and the
 * token carried in a later request. Every test shares app and manager, and each one builds a fresh
 * service for each message.
 */
package app.eldelin.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.async.GenerateCustomNotification_Async;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.Constants;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

public class PushNotificationTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Firebase hands a data message to the app's service. */
    private void deliver(String... keysAndValues) {
        // Keys and values alternate, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        RemoteMessage.Builder message = new RemoteMessage.Builder("x");
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private View inflate(RemoteViews views) {
        // The RemoteViews are applied onto a throwaway parent so their texts, images and
        // backgrounds can be read as real views.
        return views.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Bitmap bitmap(int drawable) {
        // The decoded bitmap is compared with sameAs against the notification's large icon.
        return BitmapFactory.decodeResource(app.getResources(), drawable);
    }

    @Test
    public void aDataMessageShowsItsNotificationOnTheRewardsChannel() {
        // Notification_Id 7 becomes the notification id. The icon name "playtime" selects
        // ic_playtime as both the small and the large icon.
        deliver("title", "Bonus", "description", "Claim your points", "icon", "playtime", "Notification_Id", "7");
        Notification n = shadowOf(manager).getNotification(7);
        assertEquals("Bonus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Claim your points", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_playtime, n.getSmallIcon().getResId());
        assertTrue(bitmap(R.drawable.ic_playtime).sameAs(((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap()));
        assertEquals(Notification.BADGE_ICON_LARGE, n.getBadgeIconType());
        // The channel is looked up through the notification's own channel id, which proves it was
        // created on the manager.
        NotificationChannel channel = manager.getNotificationChannel(n.getChannelId());
        assertEquals("REWARDS_CHANNEL", channel.getId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void aMessageWithAnImageShowsTheTaskLayoutWithTheFetchedImage() {
        // Type 5 is the task layout. The colour comes without '#' and is expected back opaque, so
        // FF5722 becomes 0xFFFF5722.
        deliver("title", "Install Ludo", "description", "Play 3 games", "image", Constants.getAppUrl() + "img/ludo.png",
                "type", "5", "points", "+50", "btnName", "Get", "btnColor", "FF5722", "icon", "", "Notification_Id", "8");
        // The image is fetched over the network before posting, so the test waits for the
        // notification to appear.
        AppHost.waitUntil(() -> shadowOf(manager).getNotification(8) != null);
        Notification n = shadowOf(manager).getNotification(8);
        assertEquals("REWARDS_CHANNEL", n.getChannelId());
        View task = inflate(n.bigContentView);
        assertEquals("Install Ludo", text(task, R.id.txtNotiTitleBig));
        assertEquals("+50", text(task, R.id.txtPoint));
        assertEquals("Get", text(task, R.id.txtInstall));
        assertEquals(0xFFFF5722, ((ColorDrawable) task.findViewById(R.id.txtInstall).getBackground()).getColor());
        assertNotNull(((ImageView) task.findViewById(R.id.ivNotiImageBig)).getDrawable());
    }

    @Test
    public void tappingTheNotificationOpensTheSplashAndHomeFollowsItsScreenCode() {
        // A signed-in user makes the splash hand off to Home_Screen instead of sign-in.
        AppHost.signIn("tap@example.com");
        deliver("title", "New task", "description", "Earn more", "screenNo", "12", "taskId", "T7", "Notification_Id", "9");
        // The saved intent is the intent a tap on the notification would launch.
        Intent tap = shadowOf(shadowOf(manager).getNotification(9).contentIntent).getSavedIntent();
        // Activities started during sign-in are cleared so the next one read is the splash's
        // hand-off.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The tap starts a fresh process, whose double-tap guard has never fired.
        GeneralUtilityFunctions.lastClickTime = 0;
        frist_Screen splash = Robolectric.buildActivity(frist_Screen.class, tap).setup().get();
        // The handler is set only once the splash has its home reply, and idling five seconds then
        // runs its delayed hand-off.
        AppHost.waitUntil(() -> splash.handler != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Home_Screen.class.getName(), home.getComponent().getClassName());
        // Home reads screen code 12 and taskId T7 from the forwarded intent and opens
        // OfferInformation_Screen with that task id.
        Robolectric.buildActivity(Home_Screen.class, home).setup();
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfferInformation_Screen.class.getName(), offer.getComponent().getClassName());
        assertEquals("T7", offer.getStringExtra("taskId"));
    }

    @Test
    public void aNewTokenIsSentWithTheNextRequest() throws Exception {
        List<String> logins = new ArrayList<>();
        Retrofit host = APIConnection.retrofit;
        // The interceptor records every request whose path ends in that segment and passes all
        // requests on unchanged.
        APIConnection.retrofit = host.newBuilder().client(((OkHttpClient) host.callFactory()).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("GHSDHBJSDFFG")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                // The body is the form field "details=", so the prefix is cut off and the rest
                // URL-decoded to get the encrypted text.
                logins.add(URLDecoder.decode(body.readUtf8().substring("details=".length()), "UTF-8"));
            }
            return chain.proceed(chain.request());
        }).build()).build();
        // The original Retrofit is put back even if sign-in fails, so later tests use the shared
        // client.
        try {
            // The token is received before sign-in, so the first recorded request must already
            // carry it.
            Robolectric.setupService(FirebaseMessagingService.class).onNewToken("fcm-token-1");
            AppHost.signIn("token@example.com");
        } finally {
            APIConnection.retrofit = host;
        }
        // The decrypted text is trimmed before JSON parsing, and the token must appear under that
        // key.
        JSONObject login = new JSONObject(new String(new AESCipher().decrypt(logins.get(0))).trim());
        assertEquals("fcm-token-1", login.getString("NFCM6RG1"));
    }

    @Test
    public void eachTypeGetsItsLayoutsAndOtherTypesPostNothing() {
        // Every post uses Notification_Id 20, so each type replaces the last. The empty points and
        // button fields test the layouts' own defaults.
        String payload = "{\"icon\":\"\",\"Notification_Id\":\"20\",\"points\":\"\",\"btnName\":\"\",\"btnColor\":\"\"}";
        // Rows are indexed by type - 1 as {collapsed, expanded}, and 0 means no view. For example,
        // type 4 reads layouts[3], which is only_image collapsed and btm_big expanded. Row 0 is
        // not checked, because type 1 uses BigPictureStyle.
        int[][] layouts = {
                {0, 0},
                {R.layout.notification_top, R.layout.notification_top_big},
                {R.layout.notification_top, R.layout.notification_btm_big},
                {R.layout.notification_only_image, R.layout.notification_btm_big},
                {R.layout.notification_task, R.layout.notification_task},
                {R.layout.notification_top, 0}};
        Bitmap image = bitmap(R.drawable.app_icon);
        for (int type = 1; type <= 6; type++) {
            // onPostExecute is called directly with a ready bitmap, which skips the background
            // image fetch.
            new GenerateCustomNotification_Async(app, String.valueOf(type), "T", "D", "u", false, payload).onPostExecute(image);
            Notification n = shadowOf(manager).getNotification(20);
            if (type == 1) {
                assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
                continue;
            }
            assertEquals("type " + type, layouts[type - 1][0], n.contentView.getLayoutId());
            assertEquals("type " + type, layouts[type - 1][1], n.bigContentView == null ? 0 : n.bigContentView.getLayoutId());
            View collapsed = inflate(n.contentView);
            // Type 4's image-only layout holds the picture in ivSmallImage, while the other types
            // use ivNotiImageBig.
            assertNotNull(((ImageView) collapsed.findViewById(type == 4 ? R.id.ivSmallImage : R.id.ivNotiImageBig)).getDrawable());
            if (n.bigContentView != null) assertEquals("T", text(inflate(n.bigContentView), R.id.txtNotiTitleBig));
            // The task layout keeps its own point and button text when the message has none.
            if (type == 5) assertEquals("Earn Points", text(collapsed, R.id.txtPoint));
        }
        // Clearing first means a size of 0 proves that type 7 posted nothing itself.
        manager.cancelAll();
        new GenerateCustomNotification_Async(app, "7", "T", "D", "u", false, payload).onPostExecute(image);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theMessageIdNamesTheNotificationAndABlankIdIsDrawn() {
        // Two messages with the same id leave one notification, which carries the second message's
        // title.
        deliver("title", "One", "description", "a", "Notification_Id", "42");
        deliver("title", "Two", "description", "b", "Notification_Id", "42");
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Two", shadowOf(manager).getNotification(42).extras.getString(Notification.EXTRA_TITLE));
        manager.cancelAll();
        // With no id in the message, the scan below finds exactly one notification, so its id was
        // drawn from 0 to 499.
        deliver("title", "Three", "description", "c");
        int drawn = 0;
        for (int id = 0; id < 500; id++) if (shadowOf(manager).getNotification(id) != null) drawn++;
        assertEquals("a blank id is drawn from 0..499", 1, drawn);
    }

    @Test
    public void theIconKeyPicksTheIconsAndAnyOtherNameKeepsTheAppIcons() {
        // The name "upi" selects its own drawable, while an unknown name falls back to
        // ic_stat_name as the small icon and app_icon as the large one.
        deliver("title", "a", "description", "a", "icon", "upi", "Notification_Id", "1");
        deliver("title", "b", "description", "b", "icon", "unknown", "Notification_Id", "2");
        assertEquals(R.drawable.upi, shadowOf(manager).getNotification(1).getSmallIcon().getResId());
        Notification other = shadowOf(manager).getNotification(2);
        assertEquals(R.drawable.ic_stat_name, other.getSmallIcon().getResId());
        assertTrue(bitmap(R.drawable.app_icon).sameAs(((BitmapDrawable) other.getLargeIcon().loadDrawable(app)).getBitmap()));
    }

    @Test
    public void aMessageWithACustomKeyShowsNothing() {
        // A message with a "custom" key posts no notification at all.
        deliver("title", "a", "description", "a", "custom", "1", "Notification_Id", "3");
        assertEquals(0, shadowOf(manager).size());
    }
}
