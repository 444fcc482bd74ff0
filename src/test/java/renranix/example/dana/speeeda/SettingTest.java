/*
 * Tests of the settings screen: the defaults on a fresh install, how each checkbox writes its
 * value into the config or newsnotification stores, how auto start switches the boot receiver on
 * and off, and that a boot broadcast then launches MainAppLocation.
 */
package renranix.example.dana.speeeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names the boot receiver so that its enabled state can be read from the package manager.
     */
    private final ComponentName bootReceiver = new ComponentName(app, yourActivityRunOnStartup.class);

    private static setting launch() {
        return Robolectric.buildActivity(setting.class).setup().get();
    }

    @Test
    public void togglesStoreTheSettingsAndSwitchTheBootReceiver() {
        setting activity = launch();
        CheckBox autoStart = (CheckBox) activity.findViewById(R.id.checkBox);
        CheckBox notification = (CheckBox) activity.findViewById(R.id.checkBox4);
        // With nothing stored, auto start shows off and notifications show on.
        assertFalse(autoStart.isChecked());
        assertTrue(notification.isChecked());

        autoStart.performClick();
        // Checking auto start stores "ON" under autostart and enables the receiver; only the end
        // of the toast text is compared.
        assertEquals("ON", Configuration.readFormPrefernce(app, "autostart", ".", "config"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(bootReceiver));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\u0686\u0627\u0644\u0627\u0643 \u0643\u0631\u0627"));

        autoStart.performClick();
        // Unchecking stores the two-letter "OF", not "OFF", and disables the receiver again.
        assertEquals("OF", Configuration.readFormPrefernce(app, "autostart", ".", "config"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(bootReceiver));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\u0646\u0627\u0686\u0627\u0644\u0627\u0643 \u0643\u0631\u0627"));

        notification.performClick();
        // The notification box writes "0" when cleared and "1" when checked, under val in
        // newsnotification.
        assertEquals("0", Configuration.readFormPrefernce(app, "val", "1", "newsnotification"));
        notification.performClick();
        assertEquals("1", Configuration.readFormPrefernce(app, "val", "1", "newsnotification"));

        activity.findViewById(R.id.checkBox3).performClick();
        // Checking auto update shows a toast reading 1.0 and stores ON under autoupdate.
        assertEquals("1.0", ShadowToast.getTextOfLatestToast());
        assertEquals("ON", Configuration.readFormPrefernce(app, "autoupdate", ".", "config"));

        ScreensTest.assertUpGoesToTheMainScreen(activity);
    }

    @Test
    public void showsTheStoredSettings() {
        // Values saved before launch must show in the boxes when the screen opens.
        Configuration.saveToprefernce(app, "autostart", "ON", "config");
        Configuration.saveToprefernce(app, "val", "0", "newsnotification");
        Configuration.saveToprefernce(app, "autoupdate", "ON", "config");

        setting activity = launch();
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox3)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox4)).isChecked());
    }

    @Test
    public void bootStartsTheAppOnceAutoStartIsOn() throws Exception {
        // Without MATCH_DISABLED_COMPONENTS the lookup would not find a disabled receiver; the
        // manifest starts it disabled.
        assertFalse(app.getPackageManager().getReceiverInfo(bootReceiver,
                PackageManager.MATCH_DISABLED_COMPONENTS).enabled);

        ((CheckBox) launch().findViewById(R.id.checkBox)).performClick();
        // Idling the main looper delivers the broadcast to the receiver, which is now enabled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAppLocation.class.getName(), started.getComponent().getClassName());
        // The receiver must start the activity in a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
