/*
 * Settings screen with three checkboxes backed by Configuration preferences: "autostart" and
 * "autoupdate" in "config", and "val" in "newsnotification". onCreate first sets each box from its
 * stored value and only then attaches the listeners. Each listener saves the new state. The
 * autostart listener also enables or disables the yourActivityRunOnStartup component. The
 * notification box's "val" is the flag getDataFromServerJsonFile checks before it posts any
 * notification. The toolbar's up arrow returns to the parent activity.
 */
package renranix.example.dana.speeeda;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

public class setting extends AppCompatActivity implements DialogInterface.OnClickListener {

    CheckBox autoStartApp;
    CheckBox autoUpdateNotification;
    ImageView conactinfo;
    CheckBox Notification;

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so the up arrow appears
        // and later reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        autoStartApp = (CheckBox) findViewById(R.id.checkBox);
        autoUpdateNotification = (CheckBox) findViewById(R.id.checkBox3);
        Notification = (CheckBox) findViewById(R.id.checkBox4);

        // The default "." matches neither "ON" nor "OF", so with nothing stored the box keeps the
        // state the layout gives it.
        String _autoStart = Configuration.readFormPrefernce(getApplicationContext(), "autostart", ".", "config");

        if (_autoStart.equals("ON")) {
            autoStartApp.setChecked(true);
        }
        if (_autoStart.equals("OF")) {
            autoStartApp.setChecked(false);

        }

        // The same key, file and default "1" as the fetch code, so both agree that notifications
        // are on until "0" is saved.
        String _Notification = Configuration.readFormPrefernce(getApplicationContext(), "val", "1", "newsnotification");

        if (_Notification.equals("1")) {
            Notification.setChecked(true);
        }
        if (_Notification.equals("0")) {
            Notification.setChecked(false);

        }
        // Only an explicit "ON" checks the box; with the default "OF" the layout's state stands.
        if (Configuration.readFormPrefernce(getApplicationContext(), "autoupdate", "OF", "config").equals("ON")) {
            autoUpdateNotification.setChecked(true);
        }

        // Attached after the initial setChecked calls, so loading the saved state triggers no
        // toast, save or component change.
        autoStartApp.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (autoStartApp.isChecked()) {
                    Toast.makeText(getApplicationContext(), "\u062f\u0647\u200c\u0633\u062a\u067e\u06cc\u0643\u0631\u062f\u0646\u06cc \u062e\u0648\u062f\u0643\u0627\u0631\u0627\u0646\u0647\u200c \u0686\u0627\u0644\u0627\u0643 \u0643\u0631\u0627", Toast.LENGTH_SHORT).show();
                    Configuration.saveToprefernce(getApplicationContext(), "autostart", "ON", "config");
                    // The value is read back just after being saved as "ON", and the component
                    // follows what is read: "ON" enables the startup component, anything else
                    // disables it.
                    String _autoStart = Configuration.readFormPrefernce(getApplicationContext(), "autostart", "ON", "config");
                    if (_autoStart.equals("ON")) {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        ComponentName componentName = new ComponentName(setting.this, yourActivityRunOnStartup.class);
                        // DONT_KILL_APP keeps the app's process alive while the component's
                        // enabled state changes.
                        pm.setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


                    } else {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        ComponentName componentName = new ComponentName(setting.this, yourActivityRunOnStartup.class);
                        pm.setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "\u062f\u0647\u200c\u0633\u062a\u067e\u06cc\u0643\u0631\u062f\u0646\u06cc \u062e\u0648\u062f\u0643\u0627\u0631\u0627\u0646\u0647\u200c \u0646\u0627\u0686\u0627\u0644\u0627\u0643 \u0643\u0631\u0627", Toast.LENGTH_SHORT).show();

                    Configuration.saveToprefernce(getApplicationContext(), "autostart", "OF", "config");
                    // Same read-back pattern after saving "OF": once "OF" is read, the else branch
                    // disables the startup component.
                    String _autoStart = Configuration.readFormPrefernce(getApplicationContext(), "autostart", "ON", "config");
                    if (_autoStart.equals("ON")) {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        ComponentName componentName = new ComponentName(setting.this, yourActivityRunOnStartup.class);
                        pm.setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


                    } else {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        ComponentName componentName = new ComponentName(setting.this, yourActivityRunOnStartup.class);
                        pm.setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    }


                }

            }
        });

        autoUpdateNotification.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before the branch, so unchecking also stores "OF" even though only the
                // checked path shows anything.
                Configuration.saveToprefernce(getApplicationContext(), "autoupdate", isChecked ? "ON" : "OF", "config");
                if (autoUpdateNotification.isChecked()) {
                    Toast.makeText(getApplicationContext(), "TEst", Toast.LENGTH_SHORT).show();

                    // On checking, the installed versionName is shown; NameNotFoundException can
                    // only occur if the app's own package is not found, and then it is just
                    // printed.
                    String currentVersion = null;
                    try {
                        currentVersion = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;

                        Toast.makeText(getApplicationContext(), currentVersion, Toast.LENGTH_SHORT).show();


                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Writes "1" or "0" to the "val" preference, which the fetch thread reads before it posts
        // each new notification.
        Notification.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Notification.isChecked()) {
                    Toast.makeText(getApplicationContext(), "\u0626\u0627\u06af\u0627\u062f\u0627\u0631\u0643\u0631\u062f\u0646\u0647\u200c\u0648\u0647\u200c \u0644\u0647\u200c \u0628\u0627\u0628\u0647\u200c \u062a\u06cc \u0646\u0648\u06cc \u0686\u0627\u0644\u0627\u0643\u0631\u0627", Toast.LENGTH_SHORT).show();
                    Configuration.saveToprefernce(getApplicationContext(), "val", "1", "newsnotification");
                } else {
                    Toast.makeText(getApplicationContext(), "\u0626\u0627\u06af\u0627\u062f\u0627\u0631\u0643\u0631\u062f\u0646\u0647\u200c\u0648\u0647\u200c \u0644\u0647\u200c \u0628\u0627\u0628\u0647\u200c \u062a\u06cc \u0646\u0648\u06cc \u0646\u0627 \u0686\u0627\u0644\u0627\u0643\u0631\u0627", Toast.LENGTH_SHORT).show();
                    Configuration.saveToprefernce(getApplicationContext(), "val", "0", "newsnotification");
                }
            }
        });

    }



    /**
     * Left empty; the class only declares this DialogInterface callback and shows no dialog here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Returning true consumes the up-arrow press after navigating to the parent activity.
            case android.R.id.home:
                // This goes to the parent activity declared in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
