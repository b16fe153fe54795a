/*
 * Deletes documents picked on the Document_Manager screen when the dialog button is clicked,
 * either each index in positions or the one position. Every path is removed from disk,
 * allDocuments, filteredDocuments and the adapter. The multi-select branch also clears the
 * adapter's selection and ends the static actionMode. Either way the dialog is dismissed at the
 * end.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pellania.documentmanger.Document_Manager;

import java.io.File;
import java.util.List;

public class DocumentDeleteListener implements DialogInterface.OnClickListener {
    public final Document_Manager owner;
    public final Boolean selectAll;
    /**
     * Integer indexes into filteredDocuments, used only when selectAll is true.
     */
    public final List positions;
    /**
     * Index into filteredDocuments, used only when selectAll is false.
     */
    public final int position;

    public DocumentDeleteListener(Document_Manager owner, Boolean selectAll, List positions, int position) {
        this.owner = owner;
        this.selectAll = selectAll;
        this.positions = positions;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path;
        int j;
        // Unboxing selectAll means a null Boolean here throws instead of choosing a branch.
        if (selectAll) {
            // Goes from last to first and reads each path from filteredDocuments before the
            // second loop removes anything, so every index still points at its original entry.
            for (j = positions.size() - 1; j >= 0; j--) {
                path = (owner.filteredDocuments.get(((Integer) positions.get(j)).intValue())).path;
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
                // Also drops the path from allDocuments, in line with what is left on disk.
                for (int i = 0; i < owner.allDocuments.size(); i++) {
                    if (owner.allDocuments.get(i).path.equals(path)) {
                        owner.allDocuments.remove(i);
                    }
                }
                owner.adapter.removeItem(path);
            }
            // Removes entries from adapter.files by int index, walking positions from its end like
            // the first loop.
            for (j = positions.size() - 1; j >= 0; j--) {
                owner.adapter.files.remove(((Integer) positions.get(j)).intValue());
                owner.adapter.selectedItems.clear();
                owner.filteredDocuments.remove(positions.get(j));
            }
            owner.adapter.notifyDataSetChanged();
            // actionMode is a static field, so finishing and nulling it here affects every
            // Document_Manager instance.
            Document_Manager.actionMode.finish();
            Document_Manager.actionMode = null;
        } else {
            path = (owner.filteredDocuments.get(position)).path;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // Both lists are searched by path rather than index, since only filteredDocuments is
            // indexed by position.
            for (j = 0; j < owner.allDocuments.size(); j++) {
                if (owner.allDocuments.get(j).path.equals(path)) {
                    owner.allDocuments.remove(j);
                }
            }
            for (j = 0; j < owner.filteredDocuments.size(); j++) {
                if (owner.filteredDocuments.get(j).path.equals(path)) {
                    owner.filteredDocuments.remove(j);
                }
            }
            owner.adapter.removeItem(path);
            owner.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
