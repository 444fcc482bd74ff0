/*
 * Robolectric tests of the main screen. launch builds MainAppLocation through start-up and drains
 * the main looper, and each test then checks one behaviour: the start-up state, connectivity
 * switching, drawer targets, or the drawer opening by itself. Robolectric clears shared
 * preferences between tests but not within one.
 */
package renranix.example.dana.speeeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAppLocationTest {

    /**
     * setup runs create, start, resume and the visible steps; idling the main looper then runs
     * whatever those steps posted, so the asserts see the settled screen.
     */
    private MainAppLocation launch() {
        MainAppLocation activity = Robolectric.buildActivity(MainAppLocation.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startsTheMainScreen() {
        MainAppLocation activity = launch();

        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertNotNull(activity.getSupportActionBar());
        // The start-up load has no trailing slash and the reconnect load has one, so the two
        // asserts tell the loads apart.
        assertEquals("http://newsportal.example", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        // Start-up seeds the last seen post id as "0" in the tempfile store; without it, the
        // "None" default would come back.
        assertEquals("0", Configuration.readFormPrefernce(activity, "lastid", "None", "tempfile"));
        assertTrue(activity.pollingThread.isAlive());
    }

    @Test
    public void showsThePortalOnlyWhileConnected() {
        MainAppLocation activity = launch();
        View loading = activity.findViewById(R.id.imageView6);

        activity.sendBroadcast(connectivity(NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals("http://newsportal.example/", shadowOf(activity.webView).getLastLoadedUrl());

        activity.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0628\u06c6 \u0633\u0648\u0648\u062f"));
    }

    /**
     * Builds an available Wi-Fi NetworkInfo in the given state under "networkInfo", the key
     * ConnectivityManager.EXTRA_NETWORK_INFO stands for.
     */
    private static Intent connectivity(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0,
                true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() {
        MainAppLocation activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity removes the intent it returns, so each assert sees only the
        // intent from the click just before it.
        activity.findViewById(R.id.imageView).performClick();
        assertEquals(contact.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageView4).performClick();
        assertEquals(setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageView13).performClick();
        assertEquals(aboutus.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Parallel arrays: clicking links[i] must give an ACTION_VIEW intent for hosts[i].
        int[] links = {R.id.imageView7, R.id.imageView15, R.id.imageView14, R.id.imageView16, R.id.imageView17};
        String[] hosts = {"www.facebook.com", "www.youtube.com", "twitter.com", "www.instagram.com", "telegram.me"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }

        // These two items start nothing; the null also proves that no earlier intent was left in
        // the queue.
        activity.findViewById(R.id.imageView2).performClick();
        activity.findViewById(R.id.imageView3).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void drawerOpensByItselfUntilTheUserHasOpenedIt() {
        MainAppLocation activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // On a first launch the drawer opens without the user.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        tapToggle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        tapToggle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Opening the drawer by hand stores "true" under user_learned_drawer in testpref.
        assertEquals("true", activity.getSharedPreferences("testpref", Context.MODE_PRIVATE).getString("user_learned_drawer", null));

        // A second launch in the same test keeps that preference, so its drawer stays closed.
        DrawerLayout next = (DrawerLayout) launch().findViewById(R.id.drawer_layout);
        assertFalse(next.isDrawerOpen(GravityCompat.START));
    }

    // Taps the toolbar's drawer toggle, then lets the display draw the frames of the slide.
    private static void tapToggle(MainAppLocation activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.app_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child of the toolbar, which is where the drawer toggle
            // sits.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        View decor = activity.getWindow().getDecorView();
        // DrawerLayout moves its slide forward only while it is drawn, so the decor view is drawn
        // onto an off-screen bitmap of its size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms move the clock 960 ms, long enough for the slide to settle so that
        // isDrawerOpen reports the final state.
        for (int frame = 0; frame < 60; frame++) {
            decor.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
