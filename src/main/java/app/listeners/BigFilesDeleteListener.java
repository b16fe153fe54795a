/*
 * Deletes files picked on the Big_Files screen when the dialog button is clicked, either every
 * index in positions or the single position. Each path is deleted from disk and removed from
 * allFiles, filteredFiles and the adapter. The multi-select branch also resets the adapter's
 * selection and ends the static actionMode. Both branches then dismiss the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Big_Files;

import java.io.File;
import java.util.List;

public class BigFilesDeleteListener implements DialogInterface.OnClickListener {
    public final Big_Files files;
    public final Boolean selectAll;
    /**
     * Integer indexes into filteredFiles, read only when selectAll is true.
     */
    public final List positions;
    /**
     * Index into filteredFiles, read only when selectAll is false.
     */
    public final int position;

    public BigFilesDeleteListener(Big_Files files, Boolean selectAll, List positions, int position) {
        this.files = files;
        this.selectAll = selectAll;
        this.positions = positions;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path;
        int j;
        // selectAll is unboxed from Boolean here, so it must not be null.
        if (selectAll) {
            // Goes from last to first and reads each path from filteredFiles before the second
            // loop removes anything, so every index still points at its original entry.
            for (j = this.positions.size() - 1; j >= 0; j--) {
                path = (this.files.filteredFiles.get(((Integer) this.positions.get(j)).intValue())).path;
                File f = new File(path);
                // The boolean result of delete is not used, so the lists below are updated either
                // way.
                if (f.exists()) {
                    f.delete();
                }
                // Matched by path, because positions index filteredFiles and not allFiles.
                for (int i = 0; i < this.files.allFiles.size(); i++) {
                    if (this.files.allFiles.get(i).path.equals(path)) {
                        this.files.allFiles.remove(i);
                    }
                }
                this.files.fileAdapter.removeItem(path);
            }
            // Takes entries out of adapter.files by int index, in the same last-to-first order as
            // the first loop.
            for (j = this.positions.size() - 1; j >= 0; j--) {
                this.files.fileAdapter.files.remove(((Integer) this.positions.get(j)).intValue());
                this.files.fileAdapter.selectedItems.clear();
                this.files.fileAdapter.totalSize = 0L;
                this.files.filteredFiles.remove(this.positions.get(j));
            }
            this.files.fileAdapter.notifyDataSetChanged();
            // actionMode is static, so finishing it and setting it to null ends selection mode for
            // every Big_Files instance.
            Big_Files.actionMode.finish();
            Big_Files.actionMode = null;
        } else {
            path = (this.files.filteredFiles.get(this.position)).path;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            for (j = 0; j < this.files.allFiles.size(); j++) {
                if (this.files.allFiles.get(j).path.equals(path)) {
                    this.files.allFiles.remove(j);
                }
            }
            for (j = 0; j < this.files.filteredFiles.size(); j++) {
                if (this.files.filteredFiles.get(j).path.equals(path)) {
                    this.files.filteredFiles.remove(j);
                }
            }
            this.files.fileAdapter.removeItem(path);
            this.files.fileAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
