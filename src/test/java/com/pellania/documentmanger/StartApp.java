/*
 * Grants storage permission, fills the media provider from the folder property, and launches
 * whichever activity the manifest names as the launcher. It then pumps the main looper until the
 * first count label gains a parenthesis, and prints all six labels.
 */
package com.pellania.documentmanger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MediaStoreProvider;

/**
 * Starts the app under Robolectric as Android does, over the media store stand-in indexing the
 * folder given as -Dfolder=..., and prints the main screen's counts. Run by the README's start
 * command only (surefire's default run does not pick it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider takes the media authority, so the app's media store queries reach this
        // table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").index(new File(System.getProperty("folder")));
        // The activity is read from the manifest's launch intent rather than named, so this starts
        // what the launcher itself would open.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        int[] labels = {R.id.tvAllDoc, R.id.tvPDF, R.id.tvDOC, R.id.tvTXT, R.id.tvXLS, R.id.tvPPT};
        // The count runs in the background; its result reaches the labels through the main looper.
        for (int i = 0; i < 100 && !((TextView) main.findViewById(labels[0])).getText().toString().contains("("); i++) {
            // The loop polls at most 100 times with 50 ms between polls, about five seconds. After
            // that the labels are printed whatever they hold.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int label : labels) {
            System.out.println(((TextView) main.findViewById(label)).getText());
        }
    }
}
