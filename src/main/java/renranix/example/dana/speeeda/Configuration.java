/*
 * Static helpers that store and read strings under a key in a named private SharedPreferences
 * file. Each call opens the file by the name passed last. The write helpers use apply(), so the
 * disk write is queued, while later reads in the same process see the new value at once.
 */
package renranix.example.dana.speeeda;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuration {
    public static void saveToprefernce(Context context,String prefernceName,String prefernceValue,String PREF_NAME_FILE)
    {
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_NAME_FILE, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(prefernceName, prefernceValue);
        editor.apply();
    }
    /**
     * Returns the stored string for the key, or the third argument when the key is absent. That
     * argument is only a fallback and is never written.
     */
    public static String readFormPrefernce(Context context,String prefernceName,String prefernceValue,String PREF_NAME_FILE)
    {
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_NAME_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(prefernceName, prefernceValue);
    }
    public static void CreateFileLoguser(Context context,String prefernceName,String prefernceValue,String PREF_NAME_FILE)
    {
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_NAME_FILE, android.content.Context.MODE_PRIVATE);
        // Writes only when the key is missing, so an earlier value is kept: a stored "lastid" of
        // "5" is not reset to "0".
        if(!sharedPreferences.contains(prefernceName)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(prefernceName, prefernceValue);
            editor.apply();
        }
    }
}
