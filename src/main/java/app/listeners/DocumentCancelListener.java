/*
 * Dialog button handler for Document_Manager that cancels the dialog, which runs any
 * OnCancelListener before dismissing it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Document_Manager;

public class DocumentCancelListener implements DialogInterface.OnClickListener {
    public DocumentCancelListener(Document_Manager owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
