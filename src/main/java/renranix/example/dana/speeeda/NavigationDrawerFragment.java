/*
 * Navigation drawer fragment: it wires click handlers onto the drawer's image buttons and attaches
 * an ActionBarDrawerToggle to the host's DrawerLayout and toolbar. Because the fragment is
 * declared in the host layout, its onCreate runs during setContentView. That loads the
 * learned-drawer flag and the restore flag before the host calls setUp. setUp opens the drawer
 * automatically on fresh launches until the user has opened it once. The flag is kept as the
 * string "true" or "false" in the testpref file through the static helpers.
 */
package renranix.example.dana.speeeda;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener{
public final static String KEY_USER_LEARNED_DRAWER="user_learned_drawer";
    ImageView proja;
    ImageView contact;
    ImageView program;
    ImageView seting;
   ImageView darbarayema;
  ImageView twitter;
    ImageView insta;
  ImageView telegram;
 ImageView youtube;
   ImageView fb;
    private ActionBarDrawerToggle mDrawerToogle;
    private DrawerLayout mDrawerLayout;
    private boolean mUserLearnedDrawer,mSaveFromInstatnseState;
    String[] menus;
    TextView textView;
    ListView listView;
    private View container;
    public  static  final String PREF_NAME_FILE="testpref";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The flag is stored as a string. Any stored value other than "true" (case ignored), or a
       // missing key, parses to false.
       mUserLearnedDrawer=Boolean.parseBoolean(readFormPrefernce(getActivity(),KEY_USER_LEARNED_DRAWER,"false"));
        // A non-null bundle means the fragment is being recreated, for example after rotation.
        // This stops setUp from opening the drawer again.
        if(savedInstanceState!=null){
            mSaveFromInstatnseState=true;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View layout=inflater.inflate(R.layout.fragment_navigation_drawer,container,false);



        // Every image shares this fragment as its listener, and onClick tells them apart by view
        // id.
        proja=(ImageView)layout.findViewById(R.id.imageView2);
        proja.setOnClickListener(this);
       program=(ImageView)layout.findViewById(R.id.imageView3);
        program.setOnClickListener(this);
        darbarayema=(ImageView)layout.findViewById(R.id.imageView13);
        darbarayema.setOnClickListener(this);
        contact=(ImageView)layout.findViewById(R.id.imageView);
        contact.setOnClickListener(this);
       seting=(ImageView)layout.findViewById(R.id.imageView4);
        seting.setOnClickListener(this);
        fb=(ImageView)layout.findViewById(R.id.imageView7);
        fb.setOnClickListener(this);
        youtube=(ImageView)layout.findViewById(R.id.imageView15);
        youtube.setOnClickListener(this);
        twitter=(ImageView)layout.findViewById(R.id.imageView14);
        twitter.setOnClickListener(this);
        insta=(ImageView)layout.findViewById(R.id.imageView16);
        insta.setOnClickListener(this);
        telegram=(ImageView)layout.findViewById(R.id.imageView17);
        telegram.setOnClickListener(this);



        return layout;
    }
    public void setUp(int FragmentID,DrawerLayout drawerLayout,Toolbar toolbar){
        mDrawerLayout=drawerLayout;
        // The drawer panel is found in the activity by id because openDrawer needs that view.
        container=getActivity().findViewById(FragmentID);
        mDrawerToogle=new ActionBarDrawerToggle(getActivity(),drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

              // The first manual open saves "true", so later launches skip the automatic open.
              if(!mUserLearnedDrawer){
                  mUserLearnedDrawer=true;
                  saveToprefernce(getActivity(),KEY_USER_LEARNED_DRAWER,""+mUserLearnedDrawer);
              }
                // Invalidating the options menu lets it be rebuilt for the drawer's open or closed
                // state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();

            }
        };

        // Example: on a first launch with no saved state the drawer opens. After the user has
        // opened it, or when the fragment is restored, it stays closed.
        if (!mUserLearnedDrawer && !mSaveFromInstatnseState) {
            mDrawerLayout.openDrawer(container);
        }
        // With the toggle as the listener, the toolbar icon follows the drawer's slide and open
        // state.
        mDrawerLayout.setDrawerListener(mDrawerToogle);
        // syncState is posted so it runs after the DrawerLayout has restored its state, keeping
        // the icon consistent with it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToogle.syncState();
            }
        });
    }
    /**
     * Writes to testpref, which is separate from the files Configuration is given, so the two do
     * not share keys.
     */
    public static void saveToprefernce(Context context,String prefernceName,String value){

        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_NAME_FILE, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(prefernceName,value);
        editor.apply();

    }
    public static String readFormPrefernce(Context context,String prefernceName,String defultValue){
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_NAME_FILE,android.content.Context.MODE_PRIVATE);
        String value=sharedPreferences.getString(prefernceName,defultValue);
        return value;
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, but the ids differ, so one click starts at most one
        // activity.
        if(v.getId()==R.id.imageView)
        {
            startActivity(new Intent(getActivity().getApplicationContext(),contact.class));
        }
        if(v.getId()==R.id.imageView4)
        {
            startActivity(new Intent(getActivity().getApplicationContext(),setting.class));
        }
        if(v.getId()==R.id.imageView13)
        {
            startActivity(new Intent(getActivity().getApplicationContext(),aboutus.class));
        }
        if(v.getId()==R.id.imageView7)
        {
           // The social-media buttons open their external pages with ACTION_VIEW, leaving the
           // choice of app that handles the link to the system.
           Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleorg/?fref=ts"));
            startActivity(myIntent);
        }
        if(v.getId()==R.id.imageView15)
        {
            Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/samplechannel"));
            startActivity(myIntent);
        }
        if(v.getId()==R.id.imageView14)
        {
            Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleOrg"));
            startActivity(myIntent);
        }
        if(v.getId()==R.id.imageView16)
        {
            Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample.org/"));
            startActivity(myIntent);
        }
        if(v.getId()==R.id.imageView17)
        {
            Intent myIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/sampleorg"));
            startActivity(myIntent);
        }

    }
}
