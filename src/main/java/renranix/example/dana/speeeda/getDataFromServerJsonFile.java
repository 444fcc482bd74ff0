/*
 * Runs a background thread that POSTs a fixed form body to a server, reads the whole reply as a
 * JSON array of posts, and for each post whose numeric "id" is above the "lastid" preference in
 * "tempfile" notifies the user. It notifies only when the "val" preference in "newsnotification"
 * is "1". A notification stores that id as the new "lastid", plays a sound and posts an alert that
 * opens ShowPost with the post's "link". Callers construct it with a Context and then call
 * runThread. Configuration supplies the preference reads and writes, and URL, network or JSON
 * errors are logged under the tag "out" and end the run.
 */
package renranix.example.dana.speeeda;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getDataFromServerJsonFile {
    /**
     * Only its application context is used, for preferences, the notification, the intent and the
     * sound.
     */
    Context  context ;
    public getDataFromServerJsonFile(Context _context){
        context = _context;
    }
    /**
     * Created in runThread on the calling thread, so that thread must have a Looper, since
     * Handler() throws without one.
     */
    Handler handler;
    Thread start ;
    /**
     * Each call makes a new Handler and a new thread; the network work must stay off the main
     * thread, where Android rejects network I/O.
     */
    public void runThread() {
        handler = new Handler();
        //Creating new thread
        start = new Thread(new Runnable() {
            @Override
            public void run() {
                //running handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                try {

                    String data = "data";
                    URL url = new URL("https://news.example/wp-admin/notlist.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // getOutputStream needs doOutput set to true first, or it throws a
                    // ProtocolException.
                    conn.setDoOutput(true);
                    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                    wr.write(data);
                    wr.flush();

                    // Getting the input stream completes the request and waits for the reply;
                    // lines are joined without their line breaks into one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;
                    String hold = "";
                    while ((line = reader.readLine()) != null)
                    {
                        hold = hold+line;
                    }
                    wr.close();
                    reader.close();
                    conn.disconnect();

                    // The reply must be a top-level JSON array; anything else throws a
                    // JSONException, which is caught and logged below.
                    JSONArray jsonArray = new JSONArray(hold);
                    for(int x = 0 ; x<jsonArray.length() ; x++){
                        JSONObject obj = jsonArray.getJSONObject(x);
                        Log.d("out", obj.getString("title"));

                        // Read again on every pass, so an id saved for an earlier element raises
                        // the bar for later ones: with stored 4 and ids 5, 7, 6, the posts 5 and 7
                        // notify and 6 is skipped because 6 < 7.
                        String lastid =Configuration.readFormPrefernce(context.getApplicationContext(),"lastid", "None","tempfile");

                        String id = obj.getString("id");
                        obj.getString("img");
                        Integer _lastID = Integer.parseInt(lastid);
                        Integer _id = Integer.parseInt(id);
                       if(_lastID < _id){

                            // The default "1" means notifications are on unless the setting screen
                            // has stored "0".
                            String _Notification = Configuration.readFormPrefernce(context.getApplicationContext(), "val", "1", "newsnotification");

                            if (_Notification.equals("1")) {

                            // The new id is stored before the notification is built, so the same
                            // post is not announced again on a later run.
                            Configuration.saveToprefernce(context.getApplicationContext(),"lastid",id,"tempfile");



                            @SuppressWarnings("deprecation")
                            NotificationCompat.Builder notify = new NotificationCompat.Builder(context.getApplicationContext());
                            notify.setSmallIcon(R.drawable.logoapp);
                            notify.setContentTitle("\u0628\u0627\u0628\u0647\u200c\u062a\u06cc \u062a\u0627\u0632\u0647\u200c");
                            notify.setContentText(obj.getString("title"));


                            Intent notificationIntent =  new  Intent(context.getApplicationContext(), ShowPost.class);
                            notificationIntent.putExtra("link",obj.getString("link"));
                            TaskStackBuilder stackBulidir = TaskStackBuilder.create(context.getApplicationContext());
                            stackBulidir.addParentStack(ShowPost.class);
                            stackBulidir.addNextIntent(notificationIntent);
                            // With request code 0 and FLAG_UPDATE_CURRENT, each new PendingIntent
                            // replaces the extras of the previous one, so the tap opens the newest
                            // post's link.
                            PendingIntent pendeingIntent = stackBulidir.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                            notify.setContentIntent(pendeingIntent);
                                NotificationManager nm =   (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                // The player releases itself in onCompletion once the sound has
                                // finished.
                                MediaPlayer player = MediaPlayer.create(context.getApplicationContext(),R.raw.sound);
                                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                player.start();
                            // The fixed id 1 makes each notification replace the previous one, so
                            // when several posts are new only the last one stays visible.
                            nm.notify(1,notify.build());


                            Log.d("loop", "stopThread");

                        }}}

                } catch (final MalformedURLException e) {
                    // String.valueOf turns a null message into the text "null" instead of failing
                    // the log call.
                    Log.d("out", String.valueOf(e.getMessage()));
                } catch (final IOException e) {
                    Log.d("out", String.valueOf(e.getMessage()));
                } catch (final JSONException e) {
                    Log.d("out", String.valueOf(e.getMessage()));
                }

            }
        });
        start.start();
    }
}
