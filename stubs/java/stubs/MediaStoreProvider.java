/* Stand-in for the device's media store (the host's part); see stubs/README.md. */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.net.URLConnection;

/**
 * The media store's files table over the files under a folder given to index(): _data, title (the
 * name without extension), mime_type, date_added, date_modified, _size. Queries and updates run on
 * that table with the selection and arguments they are given. Register it with Robolectric as
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").index(folder).
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                + " date_added INTEGER, date_modified INTEGER, _size INTEGER)");
        return true;
    }

    public MediaStoreProvider index(File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                index(file);
                continue;
            }
            String name = file.getName();
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
            values.put("mime_type", URLConnection.guessContentTypeFromName(name));
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("_size", file.length());
            database.insert("files", null, values);
        }
        return this;
    }

    /**
     * The uri is ignored, so every media store uri reads this one files table, unlike the platform
     * provider, which picks its table by uri.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("files", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserting throws here, unlike the platform media store, which adds a row and returns its
     * uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The app does not insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not delete");
    }

    @Override
    public void shutdown() {
        database.close();
    }
}
