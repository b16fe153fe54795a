/*
 * A comparator chosen by a mode string matched with exact case; each descending mode swaps the
 * arguments of its ascending twin.
 */
package app.files.util;

import app.files.model.FileEntry;

import java.util.Comparator;

/**
 * Orders files by the mode it is made with: DateSort1to2 / DateSort2to1 (oldest / newest first),
 * SizeSort1to2 / SizeSort2to1 (smallest / largest first), NameComparator (A to Z) and NameSortZtoA.
 * Names compare without regard to case.
 */
public class DocumentComparator implements Comparator<FileEntry> {
    public final String mode;

    public DocumentComparator(String mode) {
        this.mode = mode;
    }

    @Override
    public int compare(FileEntry first, FileEntry second) {
        // Unknown modes, including spelling variants, treat every pair as equal; List.sort is
        // stable, so the list keeps its order.
        switch (mode) {
            case "DateSort1to2":
                return first.date.compareTo(second.date);
            case "DateSort2to1":
                return second.date.compareTo(first.date);
            case "SizeSort1to2":
                return first.size.compareTo(second.size);
            case "SizeSort2to1":
                return second.size.compareTo(first.size);
            case "NameComparator":
                // Ignoring case puts "Alpha" before "beta"; a plain compareTo would put every
                // capitalized name first.
                return first.name.compareToIgnoreCase(second.name);
            case "NameSortZtoA":
                return second.name.compareToIgnoreCase(first.name);
            default:
                return 0;
        }
    }
}
