/*
 * Dialog button handler for the Big_Files screen that dismisses the dialog without cancelling it,
 * so no OnCancelListener runs.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Big_Files;

public class BigFilesCloseListener implements DialogInterface.OnClickListener {
    public BigFilesCloseListener(Big_Files files) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
