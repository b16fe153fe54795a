/*
 * Dialog button handler for the Big_Files screen that cancels the dialog, which runs any
 * OnCancelListener before dismissing it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Big_Files;

public class BigFilesCancelListener implements DialogInterface.OnClickListener {
    public BigFilesCancelListener(Big_Files files) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
