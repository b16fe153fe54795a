/*
 * Supplies spinner rows that pair a drawable resource with a text label from two parallel arrays
 * at the same index.
 */
package app.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellania.documentmanger.R;

public class IconSpinnerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public int[] imageIds;
    public String[] labels;

    public IconSpinnerAdapter(Context context, int[] imageIds, String[] labels){
        this.imageIds = imageIds;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from imageIds alone, so labels must be at least as long, or getView
        // throws ArrayIndexOutOfBoundsException.
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers use the selected position to index the arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused; with a null parent
        // the layout's root params are dropped. BaseAdapter's default getDropDownView calls this
        // too.
        convertView = inflater.inflate(R.layout.spinner_custom_layout,null);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        imageView.setImageResource(imageIds[position]);
        textView.setText(labels[position]);
        return convertView;
    }
}
