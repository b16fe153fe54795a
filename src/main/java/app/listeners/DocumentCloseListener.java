/*
 * Dialog button handler for Document_Manager that dismisses the dialog without cancelling it, so
 * no OnCancelListener is run.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Document_Manager;

public class DocumentCloseListener implements DialogInterface.OnClickListener {
    public DocumentCloseListener(Document_Manager owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
