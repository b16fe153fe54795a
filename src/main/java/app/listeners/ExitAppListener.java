/*
 * Finishes MainActivity when its dialog button is clicked, whatever which holds. It behaves the
 * same as ConfirmExitListener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.MainActivity;

public class ExitAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }
}
