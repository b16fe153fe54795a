/*
 * Dialog button handler that finishes MainActivity. It ignores which, so any button it is attached
 * to closes the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.MainActivity;

public class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public ConfirmExitListener(MainActivity activity) {
        this.activity = activity;
    }
}
