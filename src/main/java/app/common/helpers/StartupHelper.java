/*
 * Work starts in the constructor: the address and preferences are read on the calling thread, then
 * a new thread downloads the whole body, parses it as JSON and saves four keys. The card refresh
 * is posted back to the UI thread only after the save completes.
 */
package app.common.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pellania.documentmanger.MainActivity;
import com.pellania.documentmanger.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the startup data in the background, saves the recommended apps and the update fields,
 * then refreshes the recommended-apps card. Offline or on any error the saved data stays as it was.
 */
public class StartupHelper {
    public StartupHelper(final MainActivity activity) {
        final String address = activity.getString(R.string.startup_url);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        new Thread(() -> {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the stream to its end in 8 KB chunks and closes it even on failure; the
                // whole body is held in memory before parsing.
                try (InputStream in = new URL(address).openStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONObject data = new JSONObject(body.toString("UTF-8"));
                // All four values are read while the edit is being built and commit comes last, so
                // a missing or mistyped key throws before anything is written and the old saved
                // data stays whole. commit writes synchronously, so the refresh below already sees
                // the new values.
                prefs.edit()
                        .putString("moreapps", data.getJSONArray("moreapps").toString())
                        .putInt("latest_version", data.getInt("latest_version"))
                        .putInt("update_type", data.getInt("update_type"))
                        .putString("update_message", data.getString("update_message"))
                        .commit();
                // Views may be touched only on the UI thread, hence the hand-off; the static
                // MainActivity::loadMoreApps serves as the Runnable.
                activity.runOnUiThread(MainActivity::loadMoreApps);
            } catch (Exception e) {
                // Any failure here, whether network, parsing or a missing key, is only logged.
                Log.w("StartupHelper", "Startup data not fetched", e);
            }
        }).start();
    }
}
