/*
 * Runs each start request through getDataFromServerJsonFile.runThread. IntentService handles
 * queued requests one at a time and stops the service after the last one returns.
 */
package renranix.example.dana.speeeda;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started by MainAppLocation. Runs the new-post check on this service's own thread, which has
 * the Looper that getDataFromServerJsonFile's Handler needs.
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new getDataFromServerJsonFile(this).runThread();
    }
}
