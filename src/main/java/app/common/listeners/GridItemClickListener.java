/*
 * Handles taps on the recommended-apps grid: the tapped position indexes MainActivity.moreApps,
 * and the store page for that entry's packageName opens. The grid must list the apps in the same
 * order as MainActivity.moreApps.
 */
package app.common.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.pellania.documentmanger.MainActivity;
import com.pellania.documentmanger.R;

/**
 * Opens the store page of the recommended app that was tapped.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public GridItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                activity.getString(R.string.store_url) + MainActivity.moreApps.get(position).packageName)));
    }
}
