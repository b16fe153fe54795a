/*
 * Loads the preference screen from R.xml.settings; PreferenceActivity stores changes in the
 * default shared preferences, where the other screens read them.
 */
package com.pellania.documentmanger;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the "Show full path" switch, saved as "bool_fullpath" in the default shared
 * preferences that the lists read.
 */
public class Settings extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
