/*
 * List adapter that shows each string of the title array in textView1 of an inflated ustomized
 * row. The same array goes to the ArrayAdapter base, which supplies the item count and so bounds
 * the positions passed to getView.
 */
package renranix.example.dana.speeeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class CustomAdapter extends ArrayAdapter<String>{

    String titleArray[];
    Context context;

    String descriptionArray[];

    CustomAdapter(Context c,String title[]){
        super(c, R.layout.ustomized, R.id.textView1,title);

        this.context=c;
        this.titleArray=title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, because convertView is not used.
        View row=layoutInflater.inflate(R.layout.ustomized,parent,false);
        TextView titleview=(TextView) row.findViewById(R.id.textView1);




        titleview.setText(titleArray[position]);

        return row;
    }
}
