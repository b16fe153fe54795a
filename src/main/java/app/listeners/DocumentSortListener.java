/*
 * Applies the sort picked in a list dialog. which, the clicked item's index, becomes sortOrder, is
 * saved under the same key BigFilesSortListener uses, and re-sorts Document_Manager before the
 * list is redrawn.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellania.documentmanger.Document_Manager;

public class DocumentSortListener implements DialogInterface.OnClickListener {
    public final Document_Manager owner;

    public DocumentSortListener(Document_Manager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.sortOrder = which;
        SharedPreferences.Editor editor = this.owner.prefs.edit();
        editor.putInt("sortPostion", which);
        // commit writes synchronously, so the choice is saved before sorting.
        editor.commit();
        this.owner.sortDocuments(this.owner.sortOrder);
        this.owner.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
