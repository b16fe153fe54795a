/*
 * Tests for the home screen, covering six areas: per-kind document counts in the tile labels, the
 * storage-permission flow, and the tile and menu intents. It also covers the big-files size field,
 * the "more apps" list and update prompts read from preferences or a startup JSON, and the native
 * ad. Each test seeds files, preferences or a local HTTP server before startMain(). It then checks
 * labels, dialogs, toasts, started intents and saved preferences.
 */
package com.pellania.documentmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Joins the six tile labels with spaces in a fixed order: all, PDF, DOC, TXT, XLS, PPT.
     */
    static String counts(MainActivity main) {
        int[] labels = {R.id.tvAllDoc, R.id.tvPDF, R.id.tvDOC, R.id.tvTXT, R.id.tvXLS, R.id.tvPPT};
        StringBuilder shown = new StringBuilder();
        for (int label : labels) {
            shown.append(((TextView) main.findViewById(label)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void countsExistingDocumentsByKind() throws Exception {
        file("a.pdf", 10, 1000);
        file("B.PDF", 10, 1000);
        file("c.Docx", 10, 1000);
        file("d.txt", 10, 1000);
        // The png is indexed but belongs to no kind, and gone.pdf is deleted after indexing;
        // neither is counted, so ALL is 4, not 6.
        file("e.png", 10, 1000);
        file("gone.pdf", 10, 1000);
        indexMedia();
        new java.io.File(folder, "gone.pdf").delete();
        MainActivity main = startMain();
        idle();
        assertEquals("ALL (4) PDF (2) DOC (1) TXT (1) XLS (0) PPT (0)", counts(main));
        // With no stored app list, the recommendation card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.recomCardView).getVisibility());
    }

    @Test
    public void countsSpreadsheetAndSlideKinds() throws Exception {
        // Expected grouping: csv, XLSX and ods as XLS (3); odp and PPS as PPT (2); rtf and xps as
        // DOC (2); extensions match in any case.
        for (String name : new String[] {"a.csv", "b.XLSX", "c.ods", "d.odp", "e.PPS", "f.rtf", "g.xps"}) {
            file(name, 10, 1000);
        }
        indexMedia();
        MainActivity main = startMain();
        idle();
        assertEquals("ALL (7) PDF (0) DOC (2) TXT (0) XLS (3) PPT (2)", counts(main));
    }

    @Test
    public void asksForStorageAndCountsOnceGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file("a.pdf", 10, 1000);
        indexMedia();
        MainActivity main = startMain();
        idle();
        // Request code 200 is the one this screen uses for storage; the same code is passed back
        // in every simulated result.
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        // Before permission is granted, the label stays bare, without a count.
        assertEquals("ALL", ((TextView) main.findViewById(R.id.tvAllDoc)).getText().toString());
        main.onRequestPermissionsResult(200, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("ALL (1) PDF (1) DOC (0) TXT (0) XLS (0) PPT (0)", counts(main));
    }

    @Test
    public void deniedWithRationaleAsksAgainOrCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = startMain();
        deny(main);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("please allow it"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(main.isFinishing());
        deny(main);
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedForGoodOffersTheStorePage() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        deny(main);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "com.pellania.documentmanger", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        MainActivity other = startMain();
        deny(other);
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    /**
     * Simulates the user denying storage for request 200 and runs the looper so the resulting
     * dialog is shown.
     */
    static void deny(MainActivity main) {
        main.onRequestPermissionsResult(200, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
    }

    @Test
    public void tilesOpenTheirCategory() {
        MainActivity main = startMain();
        int[] tiles = {R.id.llAll, R.id.llPDF, R.id.llDOC, R.id.llTXT, R.id.llXLS, R.id.llPPT};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(Document_Manager.class.getName(), started.getComponent().getClassName());
            // Each tile passes its index as "spinerPos", matching the spinner positions the
            // document list uses.
            assertEquals(i, started.getIntExtra("spinerPos", -1));
        }
    }

    @Test
    public void bigFilesSizeIsCheckedSavedAndShownAgain() {
        MainActivity main = startMain();
        TextView size = main.findViewById(R.id.etSize);
        // 50 is the value shown when nothing is saved under "filesize".
        assertEquals("50", size.getText().toString());
        size.setText(" ");
        main.findViewById(R.id.llBigFiles).performClick();
        assertEquals("Please enter file size", ShadowToast.getTextOfLatestToast());
        size.setText("0");
        main.findViewById(R.id.llBigFiles).performClick();
        assertEquals("Please enter file size greater than 0", ShadowToast.getTextOfLatestToast());
        // Neither rejected input starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        size.setText("7");
        main.findViewById(R.id.llBigFiles).performClick();
        assertEquals(Big_Files.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("filesize", 0));
        // A new activity reads the saved size back into the field.
        assertEquals("7", ((TextView) startMain().findViewById(R.id.etSize)).getText().toString());
    }

    @Test
    public void menuStartsItsIntents() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_moreapps);
        Intent moreApps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(main.getString(R.string.developer_url), moreApps.getDataString());
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + "com.pellania.documentmanger", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        Intent feedback = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + main.getString(R.string.feedback_email), feedback.getDataString());
        shadowOf(main).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(STORE + "com.pellania.documentmanger", rate.getDataString());
        // Rating targets the store app package, while the share text uses the same store page
        // address.
        assertEquals("com.android.vending", rate.getPackage());
    }

    /**
     * Builds one app entry whose icon address points at the local test server on port 8765, the
     * same port the startup test serves from.
     */
    static String app(int id, int myId, String name) {
        return "{\"id\":" + id + ",\"my_id\":" + myId + ",\"app_name\":\"" + name
                + "\",\"app_icon\":\"http://127.0.0.1:8765/" + name + ".png\",\"package_name\":\"com.example." + name + "\"}";
    }

    @Test
    public void startupDataIsFetchedSavedAndShownInOrder() throws Exception {
        String json = "{\"moreapps\":[" + app(1, 2, "Second") + "," + app(2, 1, "First") + "],"
                + "\"latest_version\":1,\"update_type\":1,\"update_message\":\"New\"}";
        // Binds a real HTTP server on the loopback address to serve the startup JSON the screen is
        // expected to fetch.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/startup.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startMain();
            // Polls up to 200 times at 25 ms (about 5 s), running the looper each time so posted
            // callbacks can store the fetched list in the static moreApps.
            for (int i = 0; i < 200 && MainActivity.moreApps.size() < 2; i++) {
                Thread.sleep(25);
                idle();
            }
        } finally {
            // Stopped in finally so the port is freed even if waiting fails.
            server.stop(0);
        }
        // A second activity shows the list from what the first fetch saved.
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.recomCardView).getVisibility());
        GridView grid = main.findViewById(R.id.GridView1);
        View first = grid.getAdapter().getView(0, null, grid);
        // "First" was listed second in the response but has my_id 1, and it is expected first.
        assertEquals("First", ((TextView) first.findViewById(R.id.tvAppName)).getText().toString());
        grid.performItemClick(first, 0, 0);
        assertEquals(STORE + "com.example.First", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void malformedAppKeepsTheOnesBeforeIt() {
        // The third entry lacks the other fields; the two before it must still load, in stored
        // order, so Five stays first.
        setPref("moreapps", "[" + app(1, 5, "Five") + "," + app(2, 4, "Four") + ",{\"id\":3}]");
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.recomCardView).getVisibility());
        assertEquals(2, main.gridView.getAdapter().getCount());
        assertEquals("Five", MainActivity.moreApps.get(0).appName);
    }

    @Test
    public void requiredUpdateCannotBeSkipped() {
        // update_type 0 marks the update as required.
        setPref("update_type", 0);
        setPref("update_message", "Please update");
        MainActivity main = startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(STORE + "com.pellania.documentmanger", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Positive opens the store but the required dialog stays open; only negative leaves, by
        // finishing.
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateShowsOnceADay() {
        startMain();
        // With no stored latest_version, no prompt appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        setPref("latest_version", 2);
        MainActivity main = startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "com.pellania.documentmanger", shadowOf(main).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        // Once shown, the optional prompt is skipped on the same day.
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An old stored value under "date" makes the prompt due again.
        setPref("date", "01-01-2000");
        startMain();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdShownOnlineHiddenOffline() {
        MainActivity main = startMain();
        idle();
        UnifiedNativeAdView ad = (UnifiedNativeAdView) main.adLayout.getChildAt(0);
        // The headline is expected to carry the native ad unit id string, which identifies which
        // unit was loaded.
        assertEquals(main.getString(R.string.Native_Large_ID), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, main.adCard.getVisibility());

        // Clearing the active network makes the next activity see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = startMain();
        idle();
        assertEquals(View.GONE, offline.adCard.getVisibility());
        assertEquals(0, offline.adLayout.getChildCount());
    }
}
