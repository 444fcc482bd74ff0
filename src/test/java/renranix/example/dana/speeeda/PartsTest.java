/*
 * Tests the list adapter's row view and the Configuration helpers that read and write named
 * preference stores.
 */
package renranix.example.dana.speeeda;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listRowsShowTheirTitles() {
        CustomAdapter adapter = new CustomAdapter(context, new String[] {"first", "second"});

        // Asks for the row at position 1 with no view to reuse, under a throwaway FrameLayout
        // parent.
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.textView1);
        assertEquals("second", row.getText().toString());
    }

    @Test
    public void preferencesSaveReadAndCreateOnlyWhenMissing() {
        // Nothing is stored under val yet, so the read returns its default "1".
        assertEquals("1", Configuration.readFormPrefernce(context, "val", "1", "newsnotification"));

        Configuration.CreateFileLoguser(context, "lastid", "0", "tempfile");
        assertEquals("0", Configuration.readFormPrefernce(context, "lastid", "None", "tempfile"));
        Configuration.saveToprefernce(context, "lastid", "12", "tempfile");
        // CreateFileLoguser writes only when the key is missing: the first call stored 0, and
        // after 12 is saved this second call leaves 12 in place.
        Configuration.CreateFileLoguser(context, "lastid", "0", "tempfile");
        assertEquals("12", Configuration.readFormPrefernce(context, "lastid", "None", "tempfile"));
    }
}
