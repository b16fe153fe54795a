/*
 * Tests for the document list screen, each reached through a MainActivity tile. open() seeds six
 * files with distinct sizes and modification days, indexes them into the media store and clicks a
 * tile, so each test starts from a known list. That list is newest-first and filtered by category,
 * sort, search or spinner. Later steps drive the visible rows, dialogs and the static action mode,
 * then check three things: the rows shown, the files on disk and the intents started. Ad views and
 * lifecycle forwarding are checked last.
 */
package com.pellania.documentmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.pellania.viewers.PDF_Viewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DocumentManagerTest extends AppTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used as a modification-time step so every
     * seeded file has a different date.
     */
    static final int DAY = 86_400_000;

    /** report.pdf (oldest, 300 B), Notes.txt, memo.docx, sheet.xlsx, slides.pptx, Zeta.PDF (newest, 100 B). */
    Document_Manager open(int tile) throws Exception {
        file("report.pdf", 300, DAY);
        file("Notes.txt", 200, 2L * DAY);
        file("memo.docx", 50, 3L * DAY);
        file("sheet.xlsx", 60, 4L * DAY);
        file("slides.pptx", 70, 5L * DAY);
        file("Zeta.PDF", 100, 6L * DAY);
        // Indexing runs after all files exist so the media store sees every one before the
        // activity queries it.
        indexMedia();
        MainActivity main = startMain();
        main.findViewById(tile).performClick();
        // The returned activity is the one the tile started, so its intent carries the category
        // chosen by the tile.
        return startedBy(main, Document_Manager.class);
    }

    /**
     * Reads the name text of every adapter row in order, so assertions see the order and filtering
     * actually displayed rather than the backing data.
     */
    static List<String> names(Document_Manager list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            names.add(((TextView) row(list.recyclerView, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsExistingDocumentsOfTheCategory() throws Exception {
        // gone.pdf is indexed and then deleted, so the media store still lists it; the expected
        // names show the screen drops entries whose file no longer exists.
        file("gone.pdf", 10, DAY);
        indexMedia();
        new File(folder, "gone.pdf").delete();
        Document_Manager list = open(R.id.llPDF);
        // A progress dialog is expected to have been shown during loading and dismissed once the
        // list is filled.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        // Only the two PDFs appear, matched regardless of extension case, newest first: Zeta.PDF
        // (day 6) before report.pdf (day 1).
        assertEquals(List.of("Zeta.PDF", "report.pdf"), names(list));
        View row = row(list.recyclerView, 1);
        assertEquals("300 B", ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
        assertEquals(list.dateFormat.format(new java.util.Date(DAY)), ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tvPath).getVisibility());
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    @Test
    public void showsTheEmptyMessageWhenNothingIsFound() {
        // No files are seeded, so the "all" category loads empty.
        indexMedia();
        MainActivity main = startMain();
        main.findViewById(R.id.llAll).performClick();
        Document_Manager list = startedBy(main, Document_Manager.class);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        search.setQuery("a", false);
        // A search over an empty list keeps the empty message instead of showing an empty
        // recycler.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void spinnerShowsEachDocumentKind() throws Exception {
        Document_Manager list = open(R.id.llAll);
        Spinner spinner = list.findViewById(R.id.mySpinner);
        // Index 0 is never checked in the loop; positions 1 to 5 are PDF, DOC, TXT, XLS and PPT,
        // each matching extensions case-insensitively.
        String[] expected = {"6", "Zeta.PDF report.pdf", "memo.docx", "Notes.txt", "sheet.xlsx", "slides.pptx"};
        assertEquals(6, spinner.getCount());
        assertEquals(6, list.adapter.getItemCount());
        for (int i = 1; i < expected.length; i++) {
            spinner.setSelection(i);
            // The spinner selection is applied through a posted callback, so the looper must run
            // before the rows are read.
            idle();
            assertEquals(expected[i], String.join(" ", names(list)));
        }
    }

    @Test
    public void sortChoiceIsAppliedSavedAndReapplied() throws Exception {
        Document_Manager list = open(R.id.llAll);
        // Orders 0 to 5 are date ascending and descending, size ascending (memo 50 B … report 300
        // B) and descending, and name ascending and descending ignoring case (memo, Notes, report,
        // sheet, slides, Zeta).
        String[] expected = {
                "report.pdf Notes.txt memo.docx sheet.xlsx slides.pptx Zeta.PDF",
                "Zeta.PDF slides.pptx sheet.xlsx memo.docx Notes.txt report.pdf",
                "memo.docx sheet.xlsx slides.pptx Zeta.PDF Notes.txt report.pdf",
                "report.pdf Notes.txt Zeta.PDF slides.pptx sheet.xlsx memo.docx",
                "memo.docx Notes.txt report.pdf sheet.xlsx slides.pptx Zeta.PDF",
                "Zeta.PDF slides.pptx sheet.xlsx report.pdf Notes.txt memo.docx"};
        for (int order = 0; order < expected.length; order++) {
            shadowOf(list).clickMenuItem(R.id.action_sort);
            pick(((AlertDialog) latestDialog()).getListView(), order);
            assertEquals(expected[order], String.join(" ", names(list)));
        }
        // The last choice, 5, is expected under the key spelled "sortPostion".
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("sortPostion", -1));
        ActivityController<Document_Manager> again = Robolectric.buildActivity(Document_Manager.class, list.getIntent()).setup();
        idle();
        // The saved order is checked after a pause and resume of a fresh activity, covering both
        // creation and resume paths.
        again.pause().resume();
        assertEquals(expected[5], String.join(" ", names(again.get())));
    }

    @Test
    public void searchFiltersByNameAndClears() throws Exception {
        Document_Manager list = open(R.id.llAll);
        Menu menu = list.toolbar.getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // Every seeded name contains an e in some case, so all six stay, still newest-first.
        search.setQuery("E", false);
        assertEquals(List.of("Zeta.PDF", "slides.pptx", "sheet.xlsx", "memo.docx", "Notes.txt", "report.pdf"), names(list));
        // The lowercase query matches Zeta.PDF, showing the filter ignores case.
        search.setQuery("zet", false);
        assertEquals(List.of("Zeta.PDF"), names(list));
        search.setQuery("", false);
        assertEquals(6, names(list).size());
    }

    @Test
    public void tapOpensPdfAndTextInTheViewerOthersByType() throws Exception {
        Document_Manager list = open(R.id.llAll);
        // Row 0 is Zeta.PDF, the newest file.
        row(list.recyclerView, 0).performClick();
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals(PDF_Viewer.class.getName(), pdf.getComponent().getClassName());
        assertEquals(new File(folder, "Zeta.PDF").getAbsolutePath(), pdf.getStringExtra("path"));
        assertEquals("pdf", pdf.getStringExtra("docType"));
        // Row 4 is Notes.txt, which also goes to the in-app viewer with docType "txt".
        row(list.recyclerView, 4).performClick();
        assertEquals("txt", shadowOf(list).getNextStartedActivity().getStringExtra("docType"));
        // Rows 1 to 3 are slides.pptx, sheet.xlsx and memo.docx; they open through ACTION_VIEW
        // with a MIME type by extension and a content URI whose authority is the package name.
        String[] types = {"application/vnd.ms-powerpoint", "application/vnd.ms-excel", "application/msword"};
        for (int i = 1; i <= 3; i++) {
            row(list.recyclerView, i).performClick();
            Intent view = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(types[i - 1], view.getType());
            assertEquals("com.pellania.documentmanger", view.getData().getAuthority());
        }
        file("letter.rtf", 10, 7L * DAY);
        indexMedia();
        // A fresh activity is built so the newly indexed letter.rtf (day 7) becomes row 0.
        list = Robolectric.buildActivity(Document_Manager.class, list.getIntent()).setup().get();
        row(list.recyclerView, 0).performClick();
        assertEquals("application/rtf", shadowOf(list).getNextStartedActivity().getType());
        // With activity checking on, starting an intent nothing resolves fails, so the screen is
        // expected to catch it and show a toast.
        shadowOf(app).checkActivities(true);
        // Row 4 is now memo.docx, shifted down one by the new file.
        row(list.recyclerView, 4).performClick();
        assertEquals("No Application available to view this document.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Long-presses a row and picks one item from its menu. Items are 0 open, 1 delete, 2 rename, 3
     * share and 4 details. The long press alone must start no activity. The dialog returned is
     * whatever the chosen item showed.
     */
    Dialog longPress(Document_Manager list, int position, int item) {
        holdAndLift(row(list.recyclerView, position));
        assertNull(shadowOf(list).getNextStartedActivity());
        AlertDialog menu = (AlertDialog) latestDialog();
        pick(menu.getListView(), item);
        return latestDialog();
    }

    @Test
    public void longPressDeletesAfterYes() throws Exception {
        Document_Manager list = open(R.id.llPDF);
        // In the PDF list, position 1 is report.pdf; the negative answer leaves it on disk.
        press(longPress(list, 1, 1), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "report.pdf").exists());
        press(longPress(list, 1, 1), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "report.pdf").exists());
        assertEquals(List.of("Zeta.PDF"), names(list));
    }

    @Test
    public void longPressRenamesFileMediaRowAndListRow() throws Exception {
        Document_Manager list = open(R.id.llPDF);
        Dialog rename = longPress(list, 1, 2);
        EditText name = rename.findViewById(R.id.etRename);
        // The rename box is prefilled with the name without its extension.
        assertEquals("report", name.getText().toString());
        // Whitespace-only input is rejected with a toast rather than renaming.
        name.setText("  ");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("New name required.", ShadowToast.getTextOfLatestToast());
        rename = longPress(list, 1, 2);
        ((EditText) rename.findViewById(R.id.etRename)).setText("summary");
        // Only the base name is typed; the expected result keeps the .pdf extension.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Successfully Renamed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "report.pdf").exists());
        assertTrue(new File(folder, "summary.pdf").exists());
        assertEquals("summary.pdf", names(list).get(1));
        // The media store row for the new path must exist and carry the new title, so renaming
        // updates the index as well as the file.
        try (Cursor media = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                "_data = ?", new String[] {new File(folder, "summary.pdf").getAbsolutePath()}, null)) {
            assertTrue(media.moveToFirst());
            assertEquals("summary", media.getString(media.getColumnIndexOrThrow("title")));
        }
        // taken.pdf is created but not indexed, so the list is unchanged while the name is
        // occupied on disk.
        file("taken.pdf", 5, DAY);
        rename = longPress(list, 1, 2);
        ((EditText) rename.findViewById(R.id.etRename)).setText("taken");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
        // The existing target keeps its 5 bytes, proving the failed rename did not overwrite it.
        assertEquals(5, new File(folder, "taken.pdf").length());
        assertEquals("summary.pdf", names(list).get(1));
    }

    @Test
    public void longPressSharesAndShowsDetails() throws Exception {
        Document_Manager list = open(R.id.llPDF);
        longPress(list, 1, 3);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a content URI, not a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        longPress(list, 1, 0);
        assertEquals("pdf", shadowOf(list).getNextStartedActivity().getStringExtra("docType"));
        longPress(list, 1, 4);
        Dialog details = latestDialog();
        assertEquals("report.pdf", ((TextView) details.findViewById(R.id.tv_dname)).getText().toString());
        assertEquals(new File(folder, "report.pdf").getAbsolutePath(), ((TextView) details.findViewById(R.id.tv_dpath)).getText().toString());
        assertEquals("300 B", ((TextView) details.findViewById(R.id.tv_dsize)).getText().toString());
        assertEquals(list.dateFormat.format(new java.util.Date(DAY)), ((TextView) details.findViewById(R.id.tv_ddate)).getText().toString());
    }

    @Test
    public void multiSelectTogglesSelectsAllSharesAndDeletes() throws Exception {
        Document_Manager list = open(R.id.llAll);
        // Tapping the select icon starts the static action mode with a "selected/total" title.
        row(list.recyclerView, 0).findViewById(R.id.ivSelectIcon).performClick();
        assertEquals("1/6", Document_Manager.actionMode.getTitle().toString());
        assertTrue(row(list.recyclerView, 0).isActivated());
        // While the action mode is active, a row tap toggles selection instead of opening the
        // file.
        row(list.recyclerView, 2).performClick();
        assertEquals("2/6", Document_Manager.actionMode.getTitle().toString());
        row(list.recyclerView, 2).performClick();
        assertFalse(row(list.recyclerView, 2).isActivated());
        Document_Manager.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("6/6", Document_Manager.actionMode.getTitle().toString());
        // Select-all when everything is already selected clears the selection and ends the action
        // mode, leaving the static field null.
        Document_Manager.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(null, Document_Manager.actionMode);
        assertEquals(0, list.adapter.getSelectedCount());

        row(list.recyclerView, 0).findViewById(R.id.ivSelectIcon).performClick();
        row(list.recyclerView, 2).performClick();
        Document_Manager.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Sharing goes through a chooser whose wrapped intent holds one stream per selected file.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The previous action mode ended after sharing, so selection starts again from the icon.
        row(list.recyclerView, 0).findViewById(R.id.ivSelectIcon).performClick();
        row(list.recyclerView, 2).performClick();
        Document_Manager.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The confirmation dialog appears only after the looper runs.
        idle();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "Zeta.PDF").exists());
        assertFalse(new File(folder, "sheet.xlsx").exists());
        // Zeta.PDF (row 0) and sheet.xlsx (row 2) are gone and the remaining rows keep
        // newest-first order.
        assertEquals(List.of("slides.pptx", "memo.docx", "Notes.txt", "report.pdf"), names(list));
    }

    @Test
    public void bannerFollowsTheScreenAndBackShowsTheInterstitial() throws Exception {
        Document_Manager list = open(R.id.llAll);
        // A controller-built activity is used so pause, resume and destroy can be driven directly.
        ActivityController<Document_Manager> controller = Robolectric.buildActivity(Document_Manager.class, list.getIntent()).setup();
        idle();
        list = controller.get();
        assertEquals(list.getString(R.string.Banner_ID), list.adView.adUnitId);
        // The banner is expected as the first child of its container, built with the banner unit
        // id from resources.
        assertEquals(list.adView, list.adContainer.getChildAt(0));
        controller.pause();
        assertTrue(list.adView.paused);
        controller.resume();
        assertFalse(list.adView.paused);
        assertTrue(list.interstitialAd.a.b());
        list.onBackPressed();
        // Back is expected to finish the screen.
        assertTrue(list.isFinishing());
        assertFalse(list.interstitialAd.a.b());
        controller.destroy();
        assertTrue(list.adView.destroyed);
    }
}
