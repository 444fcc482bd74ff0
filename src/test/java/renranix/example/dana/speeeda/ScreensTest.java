/*
 * Robolectric tests for the about, contact and post screens. Each checks what the screen shows and
 * that up navigation leads to MainAppLocation.
 */
package renranix.example.dana.speeeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void assertUpGoesToTheMainScreen(Activity activity) {
        // clickMenuItem returns what onOptionsItemSelected returned, so true means the home item
        // was handled; the parent name is read from the manifest.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainAppLocation.class.getName(), NavUtils.getParentActivityName(activity));
    }

    @Test
    public void aboutUsShowsItsTextInTheAppFont() {
        aboutus activity = Robolectric.buildActivity(aboutus.class).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.textView);

        assertTrue(text.getText().toString().contains("Tech Eye"));
        // Any typeface other than the default shows that a custom font was applied.
        assertTrue(text.getTypeface() != Typeface.DEFAULT);
        assertUpGoesToTheMainScreen(activity);
    }

    @Test
    public void contactShowsThePortalAddress() {
        contact activity = Robolectric.buildActivity(contact.class).setup().get();

        assertEquals("http://newsportal.example",
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertUpGoesToTheMainScreen(activity);
    }

    @Test
    public void showPostShowsTheLinkedPage() {
        // The intent carries only the link; buildActivity fills in the ShowPost component.
        Intent tap = new Intent().putExtra("link", "http://newsportal.example/post-7");
        ShowPost activity = Robolectric.buildActivity(ShowPost.class, tap).setup().get();

        assertEquals("http://newsportal.example/post-7", shadowOf(activity.webView).getLastLoadedUrl());
        // Only the declared parent is checked here, since ShowPost handles no menu items.
        assertEquals(MainAppLocation.class.getName(), NavUtils.getParentActivityName(activity));
    }
}
