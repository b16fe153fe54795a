package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellania.documentmanger.Document_Manager;

/**
 * Applies the sort option picked in the Document_Manager dialog.
 */
public class DocumentSortListener implements DialogInterface.OnClickListener {
    public final Document_Manager owner;

    public DocumentSortListener(Document_Manager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.sortPosition = which;
        SharedPreferences.Editor editor = this.owner.preferences.edit();
        editor.putInt("sortPostion", which);
        // commit() writes synchronously, so the choice is saved before the list is re-sorted.
        editor.commit();
        // which is the index of the chosen item and is used directly as the sort option.
        this.owner.sortFiles(this.owner.sortPosition);
        this.owner.adapter.a_5.a();
        dialog.dismiss();
    }
}
