/*
 * Takes the trimmed text in nameInput as the new base name and keeps the extension from
 * originalName. Empty input only shows a toast and does not dismiss the dialog. Otherwise the disk
 * rename happens first, and a failure stops with its own toast. On success the media store row is
 * rewritten, the FileEntry at index gets its new path and name, the adapter redraws and the dialog
 * closes.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import app.files.model.FileEntry;

import com.pellania.documentmanger.Document_Manager;

import java.io.File;

/**
 * Renames a file from the Document_Manager dialog and updates the media store and
 * filteredDocuments to match.
 */
public class DocumentRenameListener implements DialogInterface.OnClickListener {
    public final Document_Manager owner;
    public final EditText nameInput;
    public final String filePath;
    /**
     * Full name with extension. It must contain a dot, because the extension is cut from its last
     * dot and lastIndexOf gives -1 without one.
     */
    public final String originalName;
    /**
     * Title the media store row must still carry for the update to match it.
     */
    public final String oldTitle;
    /**
     * Position in filteredDocuments of the entry to rewrite.
     */
    public final int index;

    public DocumentRenameListener(Document_Manager owner, EditText nameInput, String filePath, String originalName, String oldTitle, int index) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.filePath = filePath;
        this.originalName = originalName;
        this.oldTitle = oldTitle;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String message;
        if (this.nameInput.getText().toString().trim().equals("")) {
            message = "New name required.";
        } else {
            File sourceFile = new File(this.filePath);
            // Example: input " draft " with originalName "a.b.docx" gives parent + "/draft.docx",
            // since only the text from the last dot is kept.
            File renamedFile = new File(sourceFile.getParent() + "/" + this.nameInput.getText().toString().trim() + this.originalName.substring(this.originalName.lastIndexOf("."), this.originalName.length()));
            // A file of the new name is not replaced, and a failed rename changes nothing else.
            if (!renamedFile.equals(sourceFile) && renamedFile.exists() || !sourceFile.renameTo(renamedFile)) {
                // The early return skips the final toast and leaves the dialog open.
                Toast.makeText(this.owner, "Rename failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Point the media store record at the renamed file
            ContentValues values = new ContentValues();
            values.put("_data", renamedFile.toString());
            values.put("title", this.nameInput.getText().toString().trim());
            // The row is matched by both the old path and oldTitle. The returned count is not
            // checked, so the list is updated even if no row matched.
            this.owner.getContentResolver().update(MediaStore.Files.getContentUri("external"), values, "_data = ? AND title = ?", new String[]{this.filePath, this.oldTitle});
            FileEntry fileEntry = this.owner.filteredDocuments.get(this.index);
            // Built with the same expression as renamedFile, so the entry's path matches the file
            // on disk.
            fileEntry.path = sourceFile.getParent() + "/" + this.nameInput.getText().toString().trim() + this.originalName.substring(this.originalName.lastIndexOf("."), this.originalName.length());
            fileEntry.name = this.nameInput.getText().toString().trim() + this.originalName.substring(this.originalName.lastIndexOf("."), this.originalName.length());
            this.owner.filteredDocuments.set(this.index, fileEntry);
            this.owner.adapter.notifyDataSetChanged();
            dialog.dismiss();
            message = "Successfully Renamed";
        }
        Toast.makeText(this.owner, message, Toast.LENGTH_SHORT).show();
    }
}
