/*
 * Looks only at the text after the last slash and then after its last dot, lower-cases it, and
 * returns the first row of EXTENSIONS whose space-separated list holds it.
 */
package app.files.util;

import java.util.Arrays;
import java.util.Locale;

/**
 * Tells a file's kind from its extension, in the upper-case words the screens compare with.
 */
public class FileTypes {
    public static final String[][] EXTENSIONS = {
            {"APK", "apk"},
            {"AUDIO", "mp3 wav ogg m4a aac flac amr mid midi wma opus"},
            {"VIDEO", "mp4 mkv avi 3gp mov webm flv wmv m4v mpg mpeg"},
            {"IMAGE", "jpg jpeg png gif bmp webp heic"},
            {"TEXT", "txt"},
            {"PDF", "pdf"},
            {"DOC", "doc docx odt rtf xps"},
            {"PPT", "ppt pptx pps ppsx odp"},
            {"EXCEL", "xls xlsx csv ods xlr"},
            {"ZIP", "zip rar 7z tar gz"},
            {"DB", "db sqlite"},
            {"XML", "xml"},
            {"CERTIFICATE", "cer crt pem der p12 pfx"},
            {"FONT", "ttf otf woff"}
    };

    public static String getFileType(String path) {
        // Cutting at the last slash first keeps a dot in a folder name from counting:
        // "/a.pdf/readme" gives "readme", which has no dot, so UNKNOWN.
        String name = path.substring(path.lastIndexOf("/") + 1);
        if (name.lastIndexOf(".") < 0) {
            return "UNKNOWN";
        }
        // Only the part after the last dot counts, so "archive.tar.gz" gives "gz" and ZIP.
        // Locale.ROOT makes lower-casing the same in every device language. A name ending in a dot
        // gives an empty extension, which matches nothing.
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        for (String[] type : EXTENSIONS) {
            // Each extension appears in only one row, so the row order never changes the answer.
            if (Arrays.asList(type[1].split(" ")).contains(extension)) {
                return type[0];
            }
        }
        return "UNKNOWN";
    }
}
