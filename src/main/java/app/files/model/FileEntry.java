/*
 * Plain holder filled by the screens; size and date are boxed objects that DocumentComparator
 * compares with compareTo, so the field a sort mode uses must be set.
 */
package app.files.model;

import android.graphics.drawable.Drawable;

import java.util.Date;

/**
 * One file as the lists show it: its name with extension, full path, kind, icon, size in bytes and
 * last-modified date.
 */
public class FileEntry {
    public String name;
    public String path;
    public String type;
    public Drawable icon;
    public Long size;
    public Date date;
}
