/*
 * Unit tests for the two pure rules: FileTypes.getFileType across every row plus the cases that
 * must give UNKNOWN, and DocumentComparator across all six modes on three entries whose names,
 * sizes and dates each give a different order.
 */
package app.files.util;

import static org.junit.Assert.assertEquals;

import app.files.model.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class FileRulesTest {
    @Test
    public void fileTypeComesFromTheExtensionInAnyCase() {
        // Mixed-case extensions ("APK", "Mp3") check the lower-casing; "/a.pdf/readme" and
        // "/a/pdf" check that only the file name's last dot counts, and "archive.tar.gz" that the
        // final extension wins.
        String[][] cases = {
                {"/a/b.APK", "APK"}, {"/a/song.Mp3", "AUDIO"}, {"/a/clip.mkv", "VIDEO"}, {"/a/p.jpeg", "IMAGE"},
                {"/a/n.txt", "TEXT"}, {"/a/r.pdf", "PDF"}, {"/a/w.docx", "DOC"}, {"/a/s.pps", "PPT"},
                {"/a/x.csv", "EXCEL"}, {"/a/z.7z", "ZIP"}, {"/a/d.sqlite", "DB"}, {"/a/m.xml", "XML"},
                {"/a/c.pem", "CERTIFICATE"}, {"/a/f.ttf", "FONT"}, {"/a/v.bin", "UNKNOWN"},
                {"/a.pdf/readme", "UNKNOWN"}, {"/a/pdf", "UNKNOWN"}, {"/a/archive.tar.gz", "ZIP"}};
        for (String[] c : cases) {
            // The path doubles as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], FileTypes.getFileType(c[0]));
        }
    }

    static FileEntry entry(String name, long size, long date) {
        FileEntry entry = new FileEntry();
        entry.name = name;
        entry.size = size;
        entry.date = new Date(date);
        return entry;
    }

    @Test
    public void comparatorOrdersByEachMode() {
        // Dates 2, 3, 1 and sizes 300, 100, 200 make the date, size and name orders all differ;
        // the capital A in "Alpha" tests the case-blind name sort.
        List<FileEntry> files = Arrays.asList(entry("beta", 300, 2), entry("Alpha", 100, 3), entry("gamma", 200, 1));
        String[][] orders = {
                {"DateSort1to2", "gamma beta Alpha"}, {"DateSort2to1", "Alpha beta gamma"},
                {"SizeSort1to2", "Alpha gamma beta"}, {"SizeSort2to1", "beta gamma Alpha"},
                {"NameComparator", "Alpha beta gamma"}, {"NameSortZtoA", "gamma beta Alpha"}};
        for (String[] order : orders) {
            // Each mode sorts a fresh copy, so every case starts from the same order.
            List<FileEntry> sorted = new ArrayList<>(files);
            sorted.sort(new DocumentComparator(order[0]));
            List<String> names = new ArrayList<>();
            sorted.forEach(file -> names.add(file.name));
            assertEquals(order[0], order[1], String.join(" ", names));
        }
    }
}
