/*
 * Reads everything once at construction: this app's versionCode from the package manager and the
 * three update fields from default shared preferences, with fallbacks that mean no update. The
 * listeners reach the activity through the public activity field.
 */
package app.common.helpers;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.pellania.documentmanger.MainActivity;

/**
 * What the update dialog needs: this app's version and the latest version, update type (0: the
 * update is required) and message saved from the startup data. Without saved data no dialog shows.
 */
public class UpdateChecker {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    /**
     * Not final, because Java does not allow a final field to be assigned in both the try and the
     * catch.
     */
    public int currentVersion;
    public final int latestVersion;
    public final int updateType;
    public final String message;

    public UpdateChecker(MainActivity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersion = 0;
        }
        // Defaults to the current version, so with nothing saved latest equals current; a current
        // version of 10 gives a latest of 10.
        latestVersion = prefs.getInt("latest_version", currentVersion);
        // Defaults to 1, which marks the update as not required, since 0 means required.
        updateType = prefs.getInt("update_type", 1);
        message = prefs.getString("update_message", "A new version is available.");
    }
}
