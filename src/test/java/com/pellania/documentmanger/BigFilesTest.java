/*
 * Drives the large-files screen, opened through the main screen's button with a 1 MB threshold,
 * and checks its listing, kind filter, sorting, search, taps, long-press menu, multi-selection and
 * ads. Most tests use open(), whose eight qualifying files differ in kind, size and date, so each
 * order and filter yields a distinct, predictable list.
 */
package com.pellania.documentmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.pellania.viewers.PDF_Viewer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BigFilesTest extends AppTest {
    /**
     * 1048576 bytes; the int product fits, and anything multiplied by it becomes long, so 3 * 1024
     * * MB reaches about 3 GB without overflow.
     */
    static final long MB = 1024 * 1024;

    /** Files of 1 MB and more, each kind once, largest first: 1 MB is the size asked for. */
    Big_Files open() throws Exception {
        // Sizes fall from 7 MB while dates rise, so largest-first order is also oldest-first.
        file("archive.zip", 7 * MB, 1000);
        file("movie.mp4", 6 * MB, 2000);
        file("book.pdf", 5 * MB, 3000);
        file("photo.jpg", 4 * MB, 4000);
        file("song.mp3", 3 * MB, 5000);
        // One byte over 2 MB. notes.txt at exactly 1 MB checks that the threshold is inclusive,
        // and small.pdf, one byte short, checks exclusion.
        file("data.db", 2 * MB + 1, 6000);
        file("notes.txt", MB, 7000);
        file("small.pdf", MB - 1, 8000);
        // app.apk is a copy of target/resources.ap_; the expected order puts its size between
        // data.db's and song.mp3's.
        Files.copy(new File("target/resources.ap_").toPath(), new File(folder, "app.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
        new File(folder, "app.apk").setLastModified(9000);
        return show();
    }

    /** Big_Files as the main screen's button opens it for 1 MB and more. */
    Big_Files show() {
        // Indexes whatever the test has created so far, before the main screen starts.
        indexMedia();
        MainActivity main = startMain();
        ((TextView) main.findViewById(R.id.etSize)).setText("1");
        // Typing "1" into the size field before pressing the button sets the 1 MB threshold the
        // list uses.
        main.findViewById(R.id.llBigFiles).performClick();
        return startedBy(main, Big_Files.class);
    }

    static List<String> names(Big_Files list) {
        List<String> names = new ArrayList<>();
        // Reads names from laid-out rows, so it checks what is displayed, not just the adapter's
        // data.
        for (int i = 0; i < list.fileAdapter.getItemCount(); i++) {
            names.add(((TextView) row(list.recyclerView, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsFilesAtOrOverTheSavedSize() throws Exception {
        // With the full-path preference on, each row's path line shows the folder with a trailing
        // slash.
        setPref("bool_fullpath", true);
        Big_Files list = open();
        assertEquals(List.of("archive.zip", "movie.mp4", "book.pdf", "photo.jpg", "song.mp3", "app.apk", "data.db", "notes.txt"), names(list));
        View row = row(list.recyclerView, 7);
        // Row 7 is notes.txt, exactly 1 MB, shown with two decimals.
        assertEquals("1.00 MB", ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
        assertEquals(folder.getAbsolutePath() + "/", ((TextView) row.findViewById(R.id.tvPath)).getText().toString());
        // Index 5 is app.apk in largest-first order, so this checks that an icon is set for the
        // package entry.
        assertNotNull(list.filteredFiles.get(5).icon);
    }

    @Test
    public void listsADamagedApkAndAFileOver2GbWithoutADotAndRenamesIt() throws Exception {
        // A 1 MB file of zeros named .apk, unreadable as a package, yet still listed with an icon.
        file("broken.apk", MB, 1000);
        // 3072 MB, beyond the int range, and with no dot in its name.
        file("disk", 3 * 1024 * MB, 2000);
        Big_Files list = show();
        assertEquals(List.of("disk", "broken.apk"), names(list));
        assertEquals("3.00 GB", ((TextView) row(list.recyclerView, 0).findViewById(R.id.tvSize)).getText().toString());
        // 3072 MB plus broken.apk's 1 MB; a sum kept in an int would wrap.
        assertEquals(3073 * MB, list.totalSize);
        assertNotNull(list.filteredFiles.get(1).icon);
        // Long-presses row 0 and picks menu item 2, rename; with no dot the whole name is offered,
        // and the new name gets no extension.
        Dialog rename = longPress(list, 0, 2);
        assertEquals("disk", ((EditText) rename.findViewById(R.id.etRename)).getText().toString());
        ((EditText) rename.findViewById(R.id.etRename)).setText("drive");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "drive").exists());
        assertEquals("drive", names(list).get(0));
    }

    @Test
    public void searchOpensOnAnEmptyList() {
        Big_Files list = show();
        // With nothing to list, the empty-state view shows; opening search and typing must still
        // work and keep the list hidden.
        assertEquals(View.VISIBLE, list.noDataView.getVisibility());
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        search.setQuery("a", false);
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }

    @Test
    public void spinnerShowsEachFileKind() throws Exception {
        Big_Files list = open();
        Spinner spinner = list.findViewById(R.id.mySpinner);
        // Index 0 shows every file and is skipped; the entries run video, audio, image, documents
        // (pdf and text together), packages, archives. data.db matches no kind, so it appears only
        // under index 0.
        String[] expected = {"", "movie.mp4", "song.mp3", "photo.jpg", "book.pdf notes.txt", "app.apk", "archive.zip"};
        assertEquals(7, spinner.getCount());
        for (int i = 1; i < expected.length; i++) {
            spinner.setSelection(i);
            idle();
            assertEquals(expected[i], String.join(" ", names(list)));
        }
        for (app.files.model.FileEntry file : list.allFiles) {
            if (file.name.equals("book.pdf")) {
                // Changing the stored type to "Pdf" drops book.pdf from the document filter,
                // showing that the filter compares each entry's stored type string exactly.
                file.type = "Pdf";
            }
        }
        // Selecting the current position again fires no selection event, so the test passes
        // through 0 to make the filter run anew.
        spinner.setSelection(0);
        idle();
        spinner.setSelection(4);
        idle();
        assertEquals(List.of("notes.txt"), names(list));
        // totalSize follows the filtered list: only notes.txt's 1 MB remains.
        assertEquals(MB, list.totalSize);
    }

    @Test
    public void sortChoiceIsSavedAndReapplied() throws Exception {
        Big_Files list = open();
        shadowOf(list).clickMenuItem(R.id.action_sort);
        // Item 4 of the sort dialog is name order, A to Z.
        pick(((AlertDialog) latestDialog()).getListView(), 4);
        List<String> byName = List.of("app.apk", "archive.zip", "book.pdf", "data.db", "movie.mp4", "notes.txt", "photo.jpg", "song.mp3");
        assertEquals(byName, names(list));
        // The choice is saved by its position under the "sortPostion" key.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("sortPostion", -1));
        // A new activity built from the same intent, then paused and resumed, must apply the saved
        // order without any dialog.
        ActivityController<Big_Files> again = Robolectric.buildActivity(Big_Files.class, list.getIntent()).setup();
        idle();
        again.pause().resume();
        assertEquals(byName, names(again.get()));
    }

    @Test
    public void searchFiltersByNameAndClears() throws Exception {
        Big_Files list = open();
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // "BO" matching book.pdf shows that the search ignores case; an empty query brings all
        // eight files back.
        search.setQuery("BO", false);
        assertEquals(List.of("book.pdf"), names(list));
        search.setQuery("", false);
        assertEquals(8, names(list).size());
    }

    @Test
    public void tapOpensPdfAndTextInTheViewerOthersByType() throws Exception {
        Big_Files list = open();
        // Row 2 is book.pdf and row 7 is notes.txt; both open in PDF_Viewer, told apart by
        // docType.
        row(list.recyclerView, 2).performClick();
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals(PDF_Viewer.class.getName(), pdf.getComponent().getClassName());
        assertEquals("pdf", pdf.getStringExtra("docType"));
        row(list.recyclerView, 7).performClick();
        assertEquals("txt", shadowOf(list).getNextStartedActivity().getStringExtra("docType"));
        // Expected MIME types for rows 0 to 6 in largest-first order; null skips book.pdf, which
        // opens in the viewer. Each goes out as ACTION_VIEW on a content address under the app's
        // own authority.
        String[] types = {"application/*", "video/*", null, "image/*", "audio/*", "application/vnd.android.package-archive", "application/octet-stream"};
        for (int i = 0; i < types.length; i++) {
            if (types[i] != null) {
                row(list.recyclerView, i).performClick();
                Intent view = shadowOf(list).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(types[i], view.getType());
                assertEquals("com.pellania.documentmanger", view.getData().getAuthority());
            }
        }
        // From here on, an intent no app resolves fails, so tapping movie.mp4 must end in the
        // toast, not a crash.
        shadowOf(app).checkActivities(true);
        row(list.recyclerView, 1).performClick();
        assertEquals("No Application available to view this document.", ShadowToast.getTextOfLatestToast());
    }

    Dialog longPress(Big_Files list, int position, int item) {
        holdAndLift(row(list.recyclerView, position));
        // A long press must not also act as a tap and open the file.
        assertNull(shadowOf(list).getNextStartedActivity());
        pick(((AlertDialog) latestDialog()).getListView(), item);
        return latestDialog();
    }

    @Test
    public void longPressMenuDeletesRenamesSharesAndShowsDetails() throws Exception {
        Big_Files list = open();
        // Item 1 asks for confirmation: the negative button keeps the file, the positive one
        // deletes it, and book.pdf moves up to row 1.
        press(longPress(list, 1, 1), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "movie.mp4").exists());
        press(longPress(list, 1, 1), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "movie.mp4").exists());
        assertEquals("book.pdf", names(list).get(1));

        Dialog rename = longPress(list, 1, 2);
        ((EditText) rename.findViewById(R.id.etRename)).setText("");
        // An empty name is refused with a toast, and nothing changes.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("New name required.", ShadowToast.getTextOfLatestToast());
        rename = longPress(list, 1, 2);
        // The rename field shows the name without its extension, and saving puts the extension
        // back: "novel" gives novel.pdf.
        assertEquals("book", ((EditText) rename.findViewById(R.id.etRename)).getText().toString());
        ((EditText) rename.findViewById(R.id.etRename)).setText("novel");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "novel.pdf").exists());
        assertEquals("novel.pdf", names(list).get(1));
        // The rename also updates the media index: the row titled "novel" now holds the new path.
        try (Cursor media = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                "title = ?", new String[] {"novel"}, null)) {
            assertTrue(media.moveToFirst());
            assertEquals(new File(folder, "novel.pdf").getAbsolutePath(), media.getString(media.getColumnIndexOrThrow("_data")));
        }
        rename = longPress(list, 1, 2);
        ((EditText) rename.findViewById(R.id.etRename)).setText("small");
        // "small" would give small.pdf, which already exists, so the rename fails and that file
        // keeps its MB - 1 bytes.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
        assertEquals(MB - 1, new File(folder, "small.pdf").length());
        assertEquals("novel.pdf", names(list).get(1));

        longPress(list, 1, 3);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing hands the file over as a content address, not a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        Dialog details = longPress(list, 1, 4);
        assertEquals("novel.pdf", ((TextView) details.findViewById(R.id.tvName1)).getText().toString());
        // The details dialog shows the renamed file's name and its 5 MB size.
        assertEquals("5.00 MB", ((TextView) details.findViewById(R.id.tv_dsize)).getText().toString());
    }

    @Test
    public void multiSelectShowsCountAndSizeSharesAndDeletes() throws Exception {
        Big_Files list = open();
        // Every listed file: 7+6+5+4+3 MB, plus 2 MB + 1 byte and 1 MB, make 28 MB + 1 byte;
        // app.apk's length is added and the result formatted like the screen's sizes.
        String shown = String.format("%.2f MB", (28 * MB + 1 + new File(folder, "app.apk").length()) / (double) MB);
        // Tapping the selection icon starts selection; after that, a plain tap on row 2 selects it
        // instead of opening it.
        row(list.recyclerView, 0).findViewById(R.id.ivSelectIcon).performClick();
        row(list.recyclerView, 2).performClick();
        // The title is selected count over listed count; the subtitle is selected size over total
        // size, here 7 MB + 5 MB.
        assertEquals("2/8", Big_Files.actionMode.getTitle().toString());
        assertEquals("12.00 MB/" + shown, Big_Files.actionMode.getSubtitle().toString());
        assertTrue(row(list.recyclerView, 2).isActivated());
        // Tapping a selected row unselects it: 12 MB minus archive.zip's 7 MB leaves 5 MB.
        row(list.recyclerView, 0).performClick();
        assertEquals("5.00 MB/" + shown, Big_Files.actionMode.getSubtitle().toString());
        Big_Files.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("8/8", Big_Files.actionMode.getTitle().toString());
        assertEquals(shown + "/" + shown, Big_Files.actionMode.getSubtitle().toString());
        // Select-all on a fully selected list clears the selection and ends the mode, leaving
        // actionMode null.
        Big_Files.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(null, Big_Files.actionMode);

        row(list.recyclerView, 1).findViewById(R.id.ivSelectIcon).performClick();
        row(list.recyclerView, 3).performClick();
        Big_Files.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The started activity is a chooser; the share intent inside it carries both selected
        // files.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        row(list.recyclerView, 1).findViewById(R.id.ivSelectIcon).performClick();
        row(list.recyclerView, 3).performClick();
        Big_Files.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();
        // Delete asks first; once it is confirmed, both files are gone and the rest keep their
        // order.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "movie.mp4").exists());
        assertFalse(new File(folder, "photo.jpg").exists());
        assertEquals(List.of("archive.zip", "book.pdf", "song.mp3", "app.apk", "data.db", "notes.txt"), names(list));
    }

    @Test
    public void bannerFollowsTheScreenAndBackShowsTheInterstitial() throws Exception {
        // Built with no intent extras, because only the ads are checked.
        ActivityController<Big_Files> controller = Robolectric.buildActivity(Big_Files.class).setup();
        idle();
        Big_Files list = controller.get();
        assertEquals(list.bannerAd, list.adContainer.getChildAt(0));
        controller.pause();
        // The banner follows the activity's pause, resume and destroy, as its paused and destroyed
        // fields record.
        assertTrue(list.bannerAd.paused);
        controller.resume();
        assertFalse(list.bannerAd.paused);
        // Back finishes the screen.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertFalse(list.interstitialAd.a.b());
        controller.destroy();
        assertTrue(list.bannerAd.destroyed);
    }
}
