/*
 * Main screen: it shows the news site in a right-to-left WebView beside a navigation drawer, and
 * it polls a notify endpoint to raise notifications for new posts. A connectivity receiver keeps
 * the WebView hidden behind a loading image until a CONNECTED broadcast reloads the site and
 * reveals it. onCreate seeds "lastid" in the "tempfile" preferences, and the polling thread raises
 * that value to the highest post id it has notified. The "val" key in "newsnotification" decides
 * whether notifications are shown. installListener registers the receiver and onDestroy
 * unregisters it.
 */
package renranix.example.dana.speeeda;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainAppLocation extends ActionBarActivity{

    WebView webView;
    /**
     * Created in onCreate on the main thread, so it posts to the main looper.
     */
    Handler handler;
    int condition=0;
    Thread pollingThread;
    BroadcastReceiver broadcastReceiver;
    ImageView loading;
    private Toolbar toolbar;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app_location);
        handler=new Handler();

        // setLayoutDirection needs API 17, which the TargetApi annotation on onCreate covers.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        toolbar=(Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FragmentManager mManager=getFragmentManager();
        // The drawer fragment is declared in the layout, so it exists after setContentView. setUp
        // runs after setSupportActionBar so the drawer toggle can attach to the toolbar.
        NavigationDrawerFragment mNavLayout=(NavigationDrawerFragment)mManager.findFragmentById(R.id.fragment_navigation_drawer);
        mNavLayout.setUp(R.id.fragment_navigation_drawer,(DrawerLayout)findViewById(R.id.drawer_layout),toolbar);


 final String url="http://newsportal.example";
        // onReceive runs on the main thread, so it cannot run before onCreate returns. By then
        // loading and webView are assigned.
        installListener();
        loading=(ImageView)findViewById(R.id.imageView6);
        webView=(WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Setting a WebViewClient and returning the default false makes links load inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        // The WebView stays hidden until the receiver reports CONNECTED.
        webView.setVisibility(View.INVISIBLE);

// The first run stores "0", so the polling thread finds a number to parse.
Configuration.CreateFileLoguser(getApplicationContext(), "lastid", "0", "tempfile");
startService(new Intent(this,MyIntentService.class));
        Log.d("did", "done");
        // Polls the server for new posts and shows a notification for each newer one
        pollingThread=new Thread(new Runnable() {

            @Override
            public void run() {
                // Each pass posts a form body, joins the whole response into hold and parses it as
                // a JSON array of objects carrying id, title, link and img.
                while(true) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    String data = "data";
                    BufferedReader reader = null;
                    HttpURLConnection c = null;
                    OutputStreamWriter writer = null;
                    String hold = "";
                    try {
                        Log.d("out", "start Thread");
                        URL url = new URL("http://newsportal.example/browse/notify.php");
                        c = (HttpURLConnection) url.openConnection();
                        c.setRequestMethod("POST");
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        c.setDoOutput(true);

                        Log.d("out", "send connection");
                        writer = new OutputStreamWriter(c.getOutputStream());
                        writer.write(data);
                        writer.flush();

                        Log.d("out", "Write Stream");
                        reader = new BufferedReader(new InputStreamReader(
                                c.getInputStream()));
                        String line = null;
                        // Lines are joined without separators, which is harmless for JSON because
                        // newlines are only whitespace there.
                        while ((line = reader.readLine()) != null) {
                            Log.d("out", URLEncoder.encode(line, "UTF-8"));
                            hold += line;

                        }
                        Log.d("out", "read Stream");
                        writer.close();
                        reader.close();
                        Log.d("out", "close Stream");

                        Log.d("out", hold);
                        JSONArray array = new JSONArray(hold);
                        for (int x = 0; x < array.length(); x++) {
                            JSONObject ob = array.getJSONObject(x);
                            Log.d("out", ob.getString("title"));
                            // lastid is read again for every item, so an id saved earlier in the
                            // same response counts. Example: lastid is 5 and the items are 7 then
                            // 6. Item 7 notifies and saves 7; item 6 is then skipped because 7<6
                            // is false.
                            String lastid = Configuration.readFormPrefernce(getApplicationContext(), "lastid", "None", "tempfile");
                            String id = ob.getString("id");
                            // getString throws JSONException when "img" is absent, which ends this
                            // pass even though the value is unused.
                            ob.getString("img");
                            Integer _lastID = Integer.parseInt(lastid);
                            Integer _id=Integer.parseInt(id);
                            // Ids are compared as integers, so "10" counts as newer than "9".
                            if (_lastID<_id) {

                                // Notifications are on by default: "1" is returned when "val" has
                                // never been set.
                                String _Notification=Configuration.readFormPrefernce(getApplicationContext(),"val","1","newsnotification");
                                Log.d("tt",_Notification);
                            // When notifications are off, lastid is not advanced. Those posts
                            // still count as newer and will notify once the setting returns to
                            // "1".
                            if(_Notification.equals("1")){
                            Log.d("out", lastid);
                            Configuration.saveToprefernce(getApplicationContext(), "lastid", id, "tempfile");

                            NotificationCompat.Builder notify = new NotificationCompat.Builder(getApplicationContext());
                            notify.setSmallIcon(R.drawable.logoapp);
                            notify.setContentTitle(ob.getString("title"));
                            notify.setContentText(ob.getString("title"));
                            Intent notificationIntent = new Intent(getApplicationContext(), ShowPost.class);
                            notificationIntent.putExtra("link", ob.getString("link"));
                            // addParentStack puts ShowPost's declared parent activities under it,
                            // so Back from the opened post returns into the app.
                            TaskStackBuilder stackBulidir = TaskStackBuilder.create(getApplicationContext());
                            stackBulidir.addParentStack(ShowPost.class);
                            stackBulidir.addNextIntent(notificationIntent);

                            // All notifications share request code 0. FLAG_UPDATE_CURRENT replaces
                            // the extras with the newest link, which matches the single
                            // notification kept by id 1.
                            PendingIntent pendeingIntent = stackBulidir.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            notify.setContentIntent(pendeingIntent);
                            NotificationManager nm = (NotificationManager) MainAppLocation.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Each notification plays the sound on a new player, which releases
                            // itself in the completion listener.
                            MediaPlayer mMediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.sound);
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mMediaPlayer.start();
                            // The fixed id 1 makes a newer post replace the shown notification
                            // instead of adding another.
                            nm.notify(1,notify.build());
                        }}
                        // The thread pauses ten seconds after each array item, so three items add
                        // thirty seconds before the sixty-second wait.
                        Thread.sleep(10000);
                        }
                    } catch (MalformedURLException ex) {
                    } catch (IOException ex1) {
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The sixty-second wait runs after every pass, whether it succeeded or hit an
                    // exception.
                    try {
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        Log.d("did", "pass");
       // A thread that was just constructed is never alive, so it is always started here.
       if(!pollingThread.isAlive()){
           pollingThread.start();
          // The "check" key of the "thread" file reads "1" until the first start writes "0".
          String check=Configuration.readFormPrefernce(getApplicationContext(),"check","1","thread");
            Log.d("did", check);
            if(check.equals("1")){
                Log.d("did","fine");
                Configuration.saveToprefernce(getApplicationContext(), "check", "0", "thread");
            }

        }



    }
    private void installListener() {
        // The null check means the receiver is created and registered only once.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle extras = intent.getExtras();
                    // CONNECTIVITY_ACTION broadcasts carry the affected network's NetworkInfo
                    // under the "networkInfo" extra.
                    NetworkInfo info = extras
                            .getParcelable("networkInfo");
                    NetworkInfo.State state = info.getState();
                    Log.d("InternalBroadcastReceiver", info.toString() + " "
                            + state.toString());
                    // CONNECTED reloads the site and swaps the loading image for the WebView. Any
                    // other state shows a short toast and swaps them back.
                    if (state == NetworkInfo.State.CONNECTED) {
                        loading.setVisibility(View.INVISIBLE);
                        String URL="http://newsportal.example/";
                        webView.loadUrl(URL);
                        webView.setVisibility(View.VISIBLE);


                    } else {
                        Toast.makeText(getApplicationContext(),"\u0628\u06c6 \u0633\u0648\u0648\u062f \u0648\u0647\u200c\u0631\u06af\u0631\u062a\u0646 \u0644\u0647\u200c \u0645\u0627\u06b5\u067e\u0647\u200c\u0631\u060c\u062a\u0643\u0627\u06cc\u0647\u200c  \u0645\u06c6\u0628\u0627\u06cc\u0644\u0647\u200c\u0643\u0647\u200c\u062a \u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0633\u062a \u0628\u0643\u0647\u200c \u0628\u0647\u200c \u0626\u06cc\u0646\u062a\u0647\u200c\u0631\u0646\u06ce\u062a",Toast.LENGTH_SHORT).show();
                        webView.setVisibility(View.INVISIBLE);
                        loading.setVisibility(View.VISIBLE);
                    }
                }
            };

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // CONNECTIVITY_ACTION is sticky, so the current state is delivered soon after
            // registration and the site appears without waiting for a network change.
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in installListener.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
