/*
 * Boot-time receiver that launches the main screen in a new task.
 */
package renranix.example.dana.speeeda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts MainAppLocation when the device has booted. The manifest declares it disabled; the
 * settings screen enables it while auto start is on.
 */
public class yourActivityRunOnStartup extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks the action, so any other broadcast delivered here does nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent start = new Intent(context, MainAppLocation.class);
            // Starting an activity from a receiver's context needs a new task; without this flag
            // startActivity throws.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
