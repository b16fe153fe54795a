/*
 * Base class for the app's Robolectric tests: each test gets a fresh application with storage
 * permission, an empty Documents folder under external storage, and cleared static state, with
 * Glide torn down afterward. The helpers create sized files, index them, set preferences, start
 * activities and drive dialogs, lists and touches, idling the main looper after each action so its
 * results are visible to the next assertion.
 */
package com.pellania.documentmanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.MediaStoreProvider;

/**
 * The device the tests run the app on: storage permission granted, a folder of files under external
 * storage that the media-store stand-in indexes, background tasks run in place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected File folder;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs on the calling thread, so a task's result is ready when the call
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting an intent that no activity resolves is recorded instead of thrown; a test can
        // switch the check on to exercise the app's own fallback.
        shadowOf(app).checkActivities(false);
        folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        // FileProvider keeps the storage roots it saw first; each test has its own storage folder.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // These static fields outlive each activity, so a selection left by one test would
        // otherwise leak into the next.
        Document_Manager.actionMode = null;
        Big_Files.actionMode = null;
    }

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance; tearing it down gives each test a fresh one.
        Glide.tearDown();
    }

    /**
     * setLength gives the file its byte count without writing content, so gigabyte files cost
     * little; the modification time in milliseconds sets the date order.
     */
    protected File file(String name, long bytes, long modified) throws IOException {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        file.setLastModified(modified);
        return file;
    }

    protected MediaStoreProvider indexMedia() {
        // Registers stubs.MediaStoreProvider under the "media" authority and has it index the
        // folder; tests create their files before calling it.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media").index(folder);
    }

    protected void setPref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // Integers and booleans get typed puts and anything else is cast to String; commit writes
        // synchronously, so an activity started afterwards reads the value.
        editor.commit();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted UI work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity startMain() {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that from started last, created and shown as Android would. */
    protected <T extends Activity> T startedBy(Activity from, Class<T> type) {
        // Takes the start intent recorded for the source activity, checks that it targets the
        // expected class, and builds that activity from the same intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog's button, as a tap on it does. */
    protected static void press(Dialog dialog, int which) {
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        // The button is fetched from whichever AlertDialog class built the dialog; idling then
        // lets the dismissal and any posted work finish.
        idle();
    }

    /** Picks an item of a dialog's list, as a tap on it does. */
    protected static void pick(ListView list, int position) {
        // Passes a view made for that row and uses the position as the id, as a tap on the list
        // does.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    protected static void holdAndLift(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper clock past the timeout lets the long-press callback fire while the
        // finger is still down; the extra 100 ms clears the boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The lift keeps the same down time, so the view treats both events as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected static View row(RecyclerView list, int position) {
        idle();
        // Measuring and laying out a 1080 by 5000 area creates view holders for the rows that fit;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
