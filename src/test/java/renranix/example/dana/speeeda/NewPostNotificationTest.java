/*
 * End-to-end tests of the new-post notification. Each test serves a posts file holding posts 5 and
 * 7 from NewsSite on the loopback address, runs the check through MyIntentService or the main
 * screen, and waits for notification 1 to show a given post. The stored lastid decides which posts
 * are new, and val turns notifying off.
 */
package renranix.example.dana.speeeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.NewsSite;

@RunWith(RobolectricTestRunner.class)
public class NewPostNotificationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private NewsSite site;

    @Before
    public void startTheNewsSite() throws Exception {
        Path posts = folder.newFile("posts.json").toPath();
        Files.writeString(posts, "[" + post(5, "Older post") + "," + post(7, "Newest") + "]");
        // The key store path is relative to the working directory, so the tests must run from the
        // folder that holds stubs.
        site = new NewsSite(posts, Path.of("stubs/news.p12"));
        site.start();
        // ShadowMediaPlayer needs media info for every data source it is given, so the
        // notification sound is registered as a 100 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopTheNewsSite() {
        site.stop();
    }

    private static String post(int id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"img\":\"\","
                + "\"link\":\"http://newsportal.example/?p=" + id + "\"}";
    }

    private void startTheService() {
        // startCommand calls onStartCommand, which makes IntentService queue the intent for its
        // worker thread; 0 is the flags and 1 is the start id.
        Robolectric.buildService(MyIntentService.class, new Intent(app, MyIntentService.class))
                .create().startCommand(0, 1);
    }

    /**
     * Polls notification 1 every 100 ms, at most 100 times. It matches on the content text because
     * a later post can take the same id.
     */
    private Notification awaitNotificationOf(String title) throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100; i++) {
            Notification notification = shadowOf(nm).getNotification(1);
            if (notification != null && title.equals(shadowOf(notification).getContentText().toString())) {
                return notification;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification of " + title);
    }

    private String lastid() {
        return Configuration.readFormPrefernce(app, "lastid", "None", "tempfile");
    }

    @Test
    public void serviceNotifiesTheNewestPost() throws Exception {
        // With lastid 4 both posts are newer; the test expects the newest, 7, to be notified and
        // stored.
        Configuration.saveToprefernce(app, "lastid", "4", "tempfile");
        startTheService();

        Notification notification = awaitNotificationOf("Newest");
        assertEquals("7", lastid());
        // A tap opens a stack of activities: MainAppLocation first, with ShowPost carrying the
        // post's link on top.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainAppLocation.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(ShowPost.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        assertEquals("http://newsportal.example/?p=7", tap[tap.length - 1].getStringExtra("link"));
    }

    @Test
    public void nothingIsNotifiedWhileNotificationsAreOff() throws Exception {
        Configuration.saveToprefernce(app, "lastid", "4", "tempfile");
        Configuration.saveToprefernce(app, "val", "0", "newsnotification");
        startTheService();

        // Waits three seconds, then checks that no notification appeared and that lastid stayed at
        // 4.
        Thread.sleep(3000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals("4", lastid());
    }

    @Test
    public void mainScreenPollsThePortalOnANewInstall() throws Exception {
        Robolectric.buildActivity(MainAppLocation.class).setup();

        // The first of the two posts; the poll waits ten seconds before the next.
        Notification notification = awaitNotificationOf("Older post");
        assertEquals("Older post", shadowOf(notification).getContentTitle().toString());
        assertEquals("5", lastid());
    }
}
