/*
 * An Activity whose autoUpdate only constructs a Configuration and ignores its context.
 */
package renranix.example.dana.speeeda;

import android.app.Activity;
import android.content.Context;

public class setUpConfig extends Activity{
    public setUpConfig(){}

    public  void autoUpdate(Context _context){
        new Configuration();
    }

}
