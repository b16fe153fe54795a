package app.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import app.files.model.FileEntry;

import com.pellania.documentmanger.Big_Files;

import java.io.File;

/**
 * Renames a file from the Big_Files dialog and updates the media store and filteredFiles to match.
 */
public class RenameFileListener implements DialogInterface.OnClickListener {
    public final Big_Files files;
    public final EditText nameInput;
    public final String filePath;
    public final String originalName;
    public final String oldTitle;
    public final int index;

    public RenameFileListener(Big_Files files, EditText nameInput, String filePath, String originalName, String oldTitle, int index) {
        this.files = files;
        this.nameInput = nameInput;
        this.filePath = filePath;
        this.originalName = originalName;
        this.oldTitle = oldTitle;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String message;
        // Blank or whitespace-only input keeps the dialog open and only shows the toast.
        if (this.nameInput.getText().toString().trim().equals("")) {
            message = "New name required.";
        } else {
            File sourceFile = new File(this.filePath);
            // Keeps the extension after the last dot of originalName: input " notes " with
            // "report.v2.pdf" gives parent + "/notes.pdf". originalName is oldTitle and then its
            // extension, so a name with no dot keeps none.
            File renamedFile = new File(sourceFile.getParent() + "/" + this.nameInput.getText().toString().trim() + this.originalName.substring(this.oldTitle.length()));
            // A file of the new name is not replaced, and a failed rename changes nothing else.
            if (!renamedFile.equals(sourceFile) && renamedFile.exists() || !sourceFile.renameTo(renamedFile)) {
                Toast.makeText(this.files, "Rename failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Point the media store record at the renamed file
            ContentValues values = new ContentValues();
            values.put("_data", renamedFile.toString());
            values.put("title", this.nameInput.getText().toString().trim());
            // Only rows matching both the old path and oldTitle are updated; if none match,
            // nothing changes.
            this.files.getContentResolver().update(MediaStore.Files.getContentUri("external"), values, "_data = ? AND title = ?", new String[]{this.filePath, this.oldTitle});
            FileEntry fileEntry = this.files.filteredFiles.get(this.index);
            // The entry at index takes the same path and name as the renamed file on disk.
            fileEntry.path = sourceFile.getParent() + "/" + this.nameInput.getText().toString().trim() + this.originalName.substring(this.oldTitle.length());
            fileEntry.name = this.nameInput.getText().toString().trim() + this.originalName.substring(this.oldTitle.length());
            this.files.filteredFiles.set(this.index, fileEntry);
            this.files.fileAdapter.notifyDataSetChanged();
            dialog.dismiss();
            message = "Successfully Renamed";
        }
        Toast.makeText(this.files, message, Toast.LENGTH_SHORT).show();
    }
}
