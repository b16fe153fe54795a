/*
 * Checks three flows under Robolectric: the settings screen's full-path switch is saved to the
 * default shared preferences and shows each row's folder once the list resumes; the PDF viewer
 * draws each page as its own bitmap; the text viewer shows a UTF-8 file unchanged. Each test
 * writes its files into folder before it opens the list.
 */
package com.pellania.documentmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellania.viewers.PDF_Viewer;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

public class SettingsAndViewerTest extends AppTest {
    /**
     * Runs indexMedia before the main screen starts, so callers write their files before calling
     * this. It then clicks the tile and returns the Document_Manager that the click started.
     */
    Document_Manager open(int tile) {
        indexMedia();
        MainActivity main = startMain();
        main.findViewById(tile).performClick();
        return startedBy(main, Document_Manager.class);
    }

    @Test
    public void fullPathSwitchIsSavedAndTheListFollowsIt() throws Exception {
        file("report.pdf", 10, 1000);
        indexMedia();
        MainActivity main = startMain();
        main.findViewById(R.id.llAll).performClick();
        // Built here rather than through startedBy, so the test keeps the controller and can pause
        // and resume the list around the visit to settings.
        ActivityController<Document_Manager> screen = Robolectric.buildActivity(Document_Manager.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        Document_Manager list = screen.get();
        // The path is hidden before the change, which is what lets the later VISIBLE check show
        // that the switch took effect.
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.tvPath).getVisibility());
        shadowOf(list).clickMenuItem(R.id.action_settings);
        // Paused as it would be when settings covers the list, so the resume below runs the
        // lifecycle that a return from settings runs.
        screen.pause();
        Settings settings = startedBy(list, Settings.class);
        ListView preferences = settings.findViewById(android.R.id.list);
        // Clicking the first preference toggles it; the next check expects that preference to be
        // bool_fullpath, now true where the default is false.
        preferences.performItemClick(preferences.getAdapter().getView(0, null, preferences), 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("bool_fullpath", false));
        screen.resume();
        TextView path = row(list.recyclerView, 0).findViewById(R.id.tvPath);
        assertEquals(View.VISIBLE, path.getVisibility());
        // The row shows the containing folder with a trailing slash, not the file's own path.
        assertEquals(folder.getAbsolutePath() + "/", path.getText().toString());
    }

    /**
     * Native graphics mode makes Robolectric really draw into the bitmaps, which the pixel checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfViewerShowsEachPage() throws Exception {
        // PDFBox for Android must load its resources from a context before any document is built.
        PDFBoxResourceLoader.init(app);
        try (PDDocument document = new PDDocument()) {
            for (int page = 0; page < 2; page++) {
                PDPage pdfPage = new PDPage();
                document.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    // A black square, at the top left on page 1 and at the bottom right on page 2.
                    content.addRect(page == 0 ? 50 : 450, page == 0 ? 650 : 50, 100, 100);
                    // No colour is set, so the fill uses PDF's default of black.
                    content.fill();
                }
            }
            document.save(new File(folder, "two.pdf"));
        }
        Document_Manager list = open(R.id.llPDF);
        row(list.recyclerView, 0).performClick();
        LinearLayout pages = startedBy(list, PDF_Viewer.class).findViewById(R.id.llPages);
        // There is one child besides the two page images, which sit at indices 1 and 2.
        assertEquals(3, pages.getChildCount());
        Bitmap first = ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap();
        Bitmap second = ((BitmapDrawable) ((ImageView) pages.getChildAt(2)).getDrawable()).getBitmap();
        // A new PDPage is US Letter size, 612 by 792 points, so the viewer renders one pixel per
        // point.
        assertEquals(612, first.getWidth());
        assertEquals(792, first.getHeight());
        // PDF y runs up from the bottom, so page 1's square at y 650–750 covers pixel rows 42–142
        // and holds (100, 92). Page 2's square at x 450–550, y 50–150 covers rows 642–742 and
        // holds (500, 692).
        assertEquals(Color.BLACK, first.getPixel(100, 92));
        assertEquals(Color.WHITE, first.getPixel(500, 692));
        assertEquals(Color.WHITE, second.getPixel(100, 92));
        assertEquals(Color.BLACK, second.getPixel(500, 692));
    }

    @Test
    public void textViewerShowsTheWholeText() throws Exception {
        String text = "First line\nSecond line, ünïcode\n";
        // Written as UTF-8, so the exact match below also checks that the accented letters are
        // decoded and that the final newline is kept.
        Files.write(new File(folder, "notes.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        Document_Manager list = open(R.id.llTXT);
        row(list.recyclerView, 0).performClick();
        PDF_Viewer viewer = startedBy(list, PDF_Viewer.class);
        assertEquals(text, ((TextView) viewer.findViewById(R.id.tvText)).getText().toString());
    }
}
