/*
 * Applies the sort picked in a list dialog. which, the index of the clicked item, becomes
 * sortPosition, is saved, and is used to re-sort Big_Files before the list is redrawn.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellania.documentmanger.Big_Files;

public class BigFilesSortListener implements DialogInterface.OnClickListener {
    public final Big_Files files;

    public BigFilesSortListener(Big_Files files) {
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.files.sortPosition = which;
        SharedPreferences.Editor editor = this.files.prefs.edit();
        editor.putInt("sortPostion", which);
        // commit writes synchronously, so the choice is stored before sorting begins.
        editor.commit();
        this.files.sortFiles(this.files.sortPosition);
        this.files.fileAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
