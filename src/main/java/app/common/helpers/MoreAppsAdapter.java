/*
 * Adapter for the recommended-apps grid over a list it holds by reference: count and items come
 * straight from that list, and each cell shows the app name and an icon Glide fetches from
 * appIcon.
 */
package app.common.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellania.documentmanger.R;

import java.util.ArrayList;

/**
 * Grid cells of the recommended apps: the icon loaded from its address, and the name.
 */
public class MoreAppsAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<MoreApp> apps;

    public MoreAppsAdapter(Context context, ArrayList<MoreApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates a new one otherwise; every
        // cell's text and image are reset below, so no earlier content survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        }
        MoreApp app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(app.appName);
        // Glide loads the icon asynchronously, and loading into a view replaces that view's
        // earlier request, so a recycled cell does not end up with a previous app's icon.
        Glide.with(context).load(app.appIcon).into((ImageView) convertView.findViewById(R.id.ivAppIcon));
        return convertView;
    }
}
