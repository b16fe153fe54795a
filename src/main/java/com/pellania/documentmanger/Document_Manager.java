/*
 * Lists document files found through MediaStore and lets the user filter them by type with a
 * spinner, sort them with a stored choice, search them, and open, delete, rename, share or inspect
 * each one, or pick several through an action mode. onCreate reads the sort order from preferences
 * and the filter index from the launching intent, then starts LoadDocumentsTask, which scans on a
 * worker thread into allDocuments. Its onPostExecute calls applyFilter to copy the matching
 * entries into filteredDocuments and sort them, then builds the DocumentAdapter. Item positions
 * from the adapter, menus and selection all index filteredDocuments, and the static actionMode
 * decides whether a click opens a document or toggles its selection. The adapter stays null until
 * a load finds at least one document, so calls that touch it are wrapped in try blocks.
 */
package com.pellania.documentmanger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.adapter.DocumentAdapter;
import app.files.adapter.IconSpinnerAdapter;
import app.files.util.DocumentComparator;
import app.listeners.DocumentCancelListener;
import app.listeners.DocumentCloseListener;
import app.listeners.DocumentDeleteListener;
import app.listeners.DocumentFinisher;
import app.listeners.DocumentRefresher;
import app.listeners.DocumentRenameListener;
import app.listeners.DocumentSortListener;
import app.files.model.FileEntry;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.r.y;

import c.e.b.a.a.d;
import c.e.b.a.a.i;

import com.pellania.viewers.PDF_Viewer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Document_Manager extends AppCompatActivity{
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SharedPreferences prefs;
    public ActionModeCallback actionCallback;
    public c.e.b.a.a.f adView;
    public Toolbar toolbar;
    public DocumentAdapter adapter;
    /**
     * Used only by showDetails: abbreviated month, day, year, then a 12-hour time with an AM/PM
     * marker.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
    
    /**
     * sortOrder indexes sortOptions and the branches of sortDocuments, 0 to 5, and defaults to 1,
     * which is date descending. filterPosition indexes tabNames and tabIcons and the branches of
     * applyFilter, 0 to 5, where 0 shows everything.
     */
    public int sortOrder = 1,filterPosition = 0;
    /**
     * The label order must match sortDocuments: 0 date ascending, 1 date descending, 2 size
     * ascending, 3 size descending, 4 name A to Z, 5 name Z to A.
     */
    public CharSequence[] sortOptions = {"Date wise asc","Date wise desc","Size wise asc (1, 2, 3)","Size wise desc (3, 2, 1)","Name wise asc (A, B, C)","Name wise desc (C, B, A)"};
    /**
     * Parallel to tabIcons, and the index order must match applyFilter: 0 all, 1 pdf, 2 doc, 3
     * txt, 4 excel, 5 ppt.
     */
    public String[] tabNames = {"All Documents","PDF Files","Doc Files","Text Files","Excel Files","PPT Files"};
    public int[] tabIcons = {R.drawable.ic_all,R.drawable.ic_pdf,R.drawable.ic_word,R.drawable.ic_text,R.drawable.ic_excell,R.drawable.ic_ppt};
    /**
     * scanDocuments reads DATA as the file path and as the source of the extension, and TITLE as
     * the base of the display name, and the query sorts on DATE_ADDED.
     */
    public static String[] queryColumns = {
        MediaStore.Files.FileColumns.TITLE,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.SIZE};
    /**
     * allDocuments holds every scanned entry, while filteredDocuments holds the subset for the
     * current spinner type in the current sort order.
     */
    public ArrayList<FileEntry> allDocuments = new ArrayList<>();
    public ArrayList<FileEntry> filteredDocuments = new ArrayList<>();
    public TextView  emptyView ;
    /**
     * Static, so it is shared by every instance of the activity. It is non-null only while
     * multi-select is active, and toggleSelection and onDestroyActionMode set it back to null.
     */
    public static ActionMode actionMode;
    public Cursor mediaCursor;
    /**
     * Upper-case because the query compares the upper-cased end of each path against these. Each
     * entry is bound to one "?" in the selection that scanDocuments builds, so the loop there
     * keeps the argument count equal to the placeholder count, 17 here.
     */
    public String[] fileExtensions = new String[]{".PDF",".TXT",".DOC",".DOCX",".ODT",".RTF",".XPS",".XLS",".XLSX",".CSV",".ODS",".XLR",".PPT",".PPTX",".PPSX",".PPS",".ODP"};
    /**
     * Lower-case, because scanDocuments looks up extn.toLowerCase() in the lists below.
     */
    public String[] wordExtensions = new String[]{".doc",".docx",".odt",".rtf",".xps"};
    public String[] excelExtensions = new String[]{".ods",".xls",".xlsx",".csv",".xlr"};
    public String[] pptExtensions = new String[]{".ppt",".pptx",".pps",".ppsx",".odp"};
    public List<String> wordExtensionList = Arrays.asList(wordExtensions);
    public List<String> excelExtensionList = Arrays.asList(excelExtensions);
    public List<String> pptExtensionList = Arrays.asList(pptExtensions);
    /**
     * Flips the select-all action between marking every row and clearing the selection.
     * onDestroyActionMode resets it to false.
     */
    public boolean allSelected = false;
    public i interstitialAd;

    /**
     * When the check on interstitialAd.a returns true, the back press goes to interstitialAd.a.c()
     * and the activity is not closed here; otherwise the default back handling runs.
     * interstitialAd must already be assigned, which onCreate does.
     */
    @Override
        public void onBackPressed() {
            if(interstitialAd.a.b()) {
                interstitialAd.a.c();
            }else{
               super.onBackPressed();
            }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_manager);

      // Adding Toolbar to the activity
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(5.0F);
		
	// Change the color of navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#EEEEEE"));
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to 1, date descending, when nothing is stored under this key.
        sortOrder = prefs.getInt("sortPostion", 1);
        
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing "spinerPos" key gives 0, the "All Documents" filter.
        filterPosition = getIntent().getExtras().getInt("spinerPos");

        emptyView = (TextView) findViewById(R.id.tvNoDataFound);
        recyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);

        // Fixed size lets RecyclerView skip measuring again when only the items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        actionCallback = new ActionModeCallback();

	// Spinner Click listener
        Spinner mySpinner = (Spinner)findViewById(R.id.mySpinner);
        // Choosing a type stores its index and rebuilds the list. The spinner also reports its
        // first selection on layout, which can come before loading finishes, while allDocuments is
        // empty and adapter is null; the try inside applyFilter absorbs that.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                filterPosition = arg2;
                applyFilter(Document_Manager.this);
           }

           @Override
           public void onNothingSelected(AdapterView<?> arg0) {
           }
      });
      // The adapter is set before setSelection so that the index passed there refers to an
      // existing entry.
      mySpinner.setAdapter(new IconSpinnerAdapter(getApplicationContext(), tabIcons, tabNames));
      mySpinner.setSelection(filterPosition);
      // Uses the thread pool rather than AsyncTask's default serial executor, so the scan does not
      // wait behind other tasks.
      new LoadDocumentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
      // post queues the DocumentRefresher on the UI thread, so it runs after the container is
      // attached.
      adContainer.post(new DocumentRefresher(Document_Manager.this));
      // interstitialAd is built with this activity, given the Interstitial_ID string, handed the
      // built request, and then given a DocumentFinisher bound to this activity, in that order.
      interstitialAd = new i(Document_Manager.this);
      interstitialAd.a(getResources().getString(R.string.Interstitial_ID));

      d adRequest = new d.a_2().a();
      interstitialAd.a.a(adRequest.a);
      interstitialAd.a(new DocumentFinisher(Document_Manager.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_big_files, menu);

        // The search action's view is the support SearchView declared for action_search in
        // menu_big_files.
        MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
		
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
             // Each time the search field opens, allFiles is refilled from the adapter's current
             // files.
             // With no documents the adapter is null, and the exception is swallowed.
             try {
                 adapter.allfiles.clear();
                 adapter.allfiles.addAll(adapter.files);
             } catch (Exception e) {
             }
            }
        });
		
        // Filter the list as the query changes
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both submit and every keystroke filter through the adapter. Before a load has
            // produced an adapter, the exception is swallowed and the list stays as it is.
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    adapter.filter(query);
                } catch (Exception e) {
                    
                } return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    adapter.filter(query);
                } catch (Exception e) {
                    
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.action_sort:
				
			// Get Sorted postion
                sortOrder = prefs.getInt("sortPostion", 1);
				
			// Sort dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Sort By");
                // The checked item is sortOrder, an index into sortOptions. DocumentSortListener
                // receives this activity to act on the pick.
                builder.setSingleChoiceItems(sortOptions, sortOrder, new DocumentSortListener(this));
                builder.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the settings and sort items as handled. Any other id goes to the
        // superclass.
        return true;
    }

    @Override
    public void onResume() {
        // Re-sorts with the in-memory sortOrder, which is not read again from preferences here,
        // and refreshes the list. On the first resume adapter is still null, and the exception
        // from notifyDataSetChanged is swallowed after the sort has run.
        super.onResume();
        try {
            sortDocuments(sortOrder);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {}
        // adView exists only after createBannerAd has run, so before that this step is skipped.
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Builds a view in adContainer sized to the screen width in density-independent pixels, then
     * sends it a request.
     */
    public final void createBannerAd() {
        adView = new c.e.b.a.a.f(this);
        adView.setAdUnitId(getResources().getString(R.string.Banner_ID));
        // Clearing first keeps a single view in the container if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 1080 px at density 3.0 gives 360, and that width
        // goes with this activity to c.e.b.a.a.e.a, whose result becomes the view's size.
        int adWidth = (int) (widthPixels / density);

        c.e.b.a.a.e adSize = c.e.b.a.a.e.a(this, adWidth);

        adView.setAdSize(adSize);

	//  request the new Banner Ad.
        adView.a(new d.a_2().a());
    }

    /**
     * Queries external MediaStore files whose path ends in one of fileExtensions, keeps only rows
     * whose file still exists on disk, and turns each into a typed FileEntry with an icon.
     */
    public final ArrayList<FileEntry> scanDocuments() {
        String selections = "";
        // Match the end of the file path against every known extension
        for (int i = 0; i < fileExtensions.length; i++) {
            // SQLite substr is 1-based, so starting at LENGTH minus (extension length minus 1)
            // takes the last characters matching the extension's length. For ".PDF", length 4, on
            // "/d/a.pdf", length 8, it starts at 5 and yields ".pdf", which is upper-cased and
            // compared to the bound ".PDF". The first pass starts fresh, and later passes join
            // their clause with OR.
            selections = (i == 0 ? "" : selections + " OR ") + "UPPER(substr(" + MediaStore.Files.FileColumns.DATA + ",LENGTH(" + MediaStore.Files.FileColumns.DATA + ") - " + (fileExtensions[i].length() - 1) + ",LENGTH(" + MediaStore.Files.FileColumns.DATA + "))) = ?";
        }
        ArrayList<FileEntry> files = new ArrayList<>();
        // Rows come newest-added first, but applyFilter sorts again by the chosen order before
        // anything is shown.
        mediaCursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), queryColumns, selections, fileExtensions, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        while (mediaCursor.moveToNext()) {
            String filePath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            File file = new File(filePath.toString());
            // MediaStore can list files already removed from disk, and those rows are dropped
            // here.
            if (file.exists()) {
                String path = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                // Takes everything from the last dot with its original case, such as ".PDF". Every
                // row matched an extension ending, so the path has a dot.
                String extn = path.substring(path.lastIndexOf("."), path.length());
                FileEntry fileInfo = new FileEntry();
                // Every entry of fileExtensions, lower-cased, falls into exactly one of these five
                // branches, so every kept row gets a type and icon. The type strings "pdf", "txt",
                // "doc", "excell" and "ppt" must match those tested in applyFilter and
                // openDocument. ".rtf" and ".xps" count as "doc", and ".csv" counts as "excell".
                if (extn.toLowerCase().equals(".pdf") ){
                    fileInfo.type = "pdf";
                    fileInfo.icon = getResources().getDrawable(R.drawable.ic_pdf);
                
                } else if (extn.toLowerCase().equals(".txt") ){
                    fileInfo.type = "txt";
                    fileInfo.icon = getResources().getDrawable(R.drawable.ic_text);
                
                } else if (wordExtensionList.contains(extn.toLowerCase())) {
                    fileInfo.type = "doc";
                    fileInfo.icon = getResources().getDrawable(R.drawable.ic_word);
                
                } else if (excelExtensionList.contains(extn.toLowerCase())) {
                    fileInfo.type = "excell";
                    fileInfo.icon = getResources().getDrawable(R.drawable.ic_excell);
                    
                } else if (pptExtensionList.contains(extn.toLowerCase())) {
                    fileInfo.type = "ppt";
                    fileInfo.icon = getResources().getDrawable(R.drawable.ic_ppt);   
                }
                // The display name is the MediaStore title plus the extension as found in the
                // path, for example "report" and ".PDF" give "report.PDF".
                fileInfo.name = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)) + extn;
                fileInfo.path = filePath;
                // Size and date come from the file on disk, not from the MediaStore SIZE or
                // DATE_MODIFIED columns.
                fileInfo.size = file.length();
                fileInfo.date = new Date(file.lastModified());
                Boolean selected = false;
                files.add(fileInfo);
            }
        }
        // The cursor is held in a field but closed here before returning.
        mediaCursor.close();
        return files;
    }

    /**
     * Rebuilds filteredDocuments from allDocuments for filterPosition by a case-insensitive match
     * on type, then sorts. A filterPosition outside 0 to 5 leaves the list empty.
     */
    public static void applyFilter(Document_Manager activity) {
        activity.filteredDocuments.clear();
        if (activity.filterPosition == 0) {
            activity.filteredDocuments.addAll(activity.allDocuments);
        } else if (activity.filterPosition == 1) { //pdf files
            for (int i = 0; i < activity.allDocuments.size(); i++) {
                if ("pdf".equalsIgnoreCase(activity.allDocuments.get(i).type)) {
                    activity.filteredDocuments.add(activity.allDocuments.get(i));
                }
            }
        } else if (activity.filterPosition == 2) { //doc file
            for (int i = 0; i < activity.allDocuments.size(); i++) {
                if ("doc".equalsIgnoreCase(activity.allDocuments.get(i).type)) {
                    activity.filteredDocuments.add(activity.allDocuments.get(i));
                }
            }
        } else if (activity.filterPosition == 3) { // txt file
            for (int i = 0; i < activity.allDocuments.size(); i++) {
                if ("txt".equalsIgnoreCase(activity.allDocuments.get(i).type)) {
                    activity.filteredDocuments.add(activity.allDocuments.get(i));
                }
            }
        } else if (activity.filterPosition == 4) { // excel files
            for (int i = 0; i < activity.allDocuments.size(); i++) {
                if ("excell".equalsIgnoreCase(activity.allDocuments.get(i).type)) {
                    activity.filteredDocuments.add(activity.allDocuments.get(i));
                }
            }
     	} else if (activity.filterPosition == 5) { // ppt files
            for (int i = 0; i < activity.allDocuments.size(); i++) {
                if ("ppt".equalsIgnoreCase(activity.allDocuments.get(i).type)) {
                    activity.filteredDocuments.add(activity.allDocuments.get(i));
                }
            }
        } 
        // Sorting happens before the adapter is notified, so the rows are drawn in the chosen
        // order. When adapter is null, the exception from the notify call is swallowed.
        activity.sortDocuments(activity.sortOrder);
        try {
            activity.adapter.notifyDataSetChanged();
            activity.adapter.resetList();
        } catch (Exception e) {}
    }

    /**
     * Copies filteredDocuments into an array, sorts it with a DocumentComparator chosen by
     * sortOrder, and writes it back in place. A sortOrder outside 0 to 5 leaves the order
     * unchanged. Arrays.sort on objects is stable, so equal keys keep their previous order, which
     * is DATE_ADDED descending after a scan.
     */
    public void sortDocuments(int sortOrder) {
        FileEntry[] documents = new FileEntry[filteredDocuments.size()];
        try {
            for (int i = 0; i < filteredDocuments.size(); i++) {
                documents[i] = filteredDocuments.get(i);
            }
        } catch (Exception e) {}
        if (sortOrder == 0) {
            // The key strings are passed to DocumentComparator exactly as written and pick its
            // comparison.
            DocumentComparator dateComparator1 = new DocumentComparator("DateSort1to2");
            Arrays.sort(documents, dateComparator1);
        } else if (sortOrder == 1) {
            DocumentComparator dateComparator2 = new DocumentComparator("DateSort2to1");
            Arrays.sort(documents, dateComparator2);
        } else if (sortOrder == 2) {
            DocumentComparator sizeComparator1 = new DocumentComparator("SizeSort1to2");
            Arrays.sort(documents, sizeComparator1);
        } else if (sortOrder == 3) {
            DocumentComparator sizeComparator2 = new DocumentComparator("SizeSort2to1");
            Arrays.sort(documents, sizeComparator2);
        } else if (sortOrder == 4) {
            DocumentComparator nameComparator = new DocumentComparator("NameComparator");
            Arrays.sort(documents, nameComparator);
        } else if (sortOrder == 5) {
            DocumentComparator nameComparator = new DocumentComparator("NameSortZtoA");
            Arrays.sort(documents, nameComparator);
        } 
        // Refilling the same list object rather than replacing it keeps every holder of
        // filteredDocuments pointing at the sorted contents.
        filteredDocuments.clear();
        for (int i = 0; i < documents.length; i++) {
            filteredDocuments.add(documents[i]);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, and only when createBannerAd has created adView.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Same guard as onDestroy, and the adView call runs before super.onPause.
        if (adView != null) {
            adView.b();
        }

        super.onPause();
    }

    /**
     * Shows the R.array.longClickArray choices for one row of filteredDocuments. The click handler
     * matches the chosen entry by its text, so the labels must read exactly "Open", "Delete",
     * "Rename", "Share" or "Details"; any other label does nothing. position is read against
     * filteredDocuments at click time.
     */
    public final void showLongClickMenu(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(filteredDocuments.get(position).name);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                String[] longClickArray = getResources().getStringArray(R.array.longClickArray);

                if (longClickArray[item].equals("Open")) {
                    openDocument(filteredDocuments.get(position).name, filteredDocuments.get(position).path,
						 filteredDocuments.get(position).type);
                }
				
                if (longClickArray[item].equals("Delete")) {
                    // false marks a single-item delete, so the listener gets this position rather
                    // than the adapter's selection.
                    confirmDelete(Document_Manager.this, false, position);
                }
               
                if (longClickArray[item].equals("Rename")) {
                    String filePath = filteredDocuments.get(position).path;
                    String fileName = filteredDocuments.get(position).name;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Document_Manager.this);
                    builder1.setTitle("Rename");
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_rename, null);
                    final EditText etRename = (EditText) dialogView.findViewById(R.id.etRename);
                    // Strips the extension from the last dot, so "report.PDF" pre-fills "report".
                    // Names built by scanDocuments always contain a dot.
                    String fileNameOnly = fileName.substring(0, fileName.lastIndexOf("."));
                    etRename.setText(fileNameOnly);
                    // Use the inflated layout as the dialog's content
                    builder1.setView(dialogView);
                    // The listener gets the original path, the full name and the stripped name, so
                    // it can rebuild the new name and update the entry at position.
                    DocumentRenameListener renameListener = new DocumentRenameListener(Document_Manager.this, etRename, filePath, fileName, fileNameOnly, position);
                    builder1.setPositiveButton("DONE", renameListener);
                    DocumentCancelListener cancelListener = new DocumentCancelListener(Document_Manager.this);
                    builder1.setNegativeButton("Cancel", cancelListener);
                    builder1.show();
                }
				
                if (longClickArray[item].equals("Share")) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("application/*");
                        share.putExtra(Intent.EXTRA_EMAIL, "");
                        share.putExtra(Intent.EXTRA_SUBJECT, filteredDocuments.get(position).name);
                        File Document = new File(filteredDocuments.get(position).path);
                        // FileProvider needs a provider declared with the package name as its
                        // authority, and getUriForFile throws when the path is not covered by its
                        // configured paths. The catch below turns any failure into the toast.
                        Uri DocumentPath = FileProvider.getUriForFile(Document_Manager.this, getApplicationContext().getPackageName(), Document);
                        share.putExtra(Intent.EXTRA_STREAM, DocumentPath);
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    } catch (Exception e) {
                        Toast.makeText(Document_Manager.this, "Unable to share this document.", Toast.LENGTH_LONG).show();
                    }
                }
                if (longClickArray[item].equals("Details")) {
                    // showDetails finds the entry again by path, not by position.
                    showDetails(filteredDocuments.get(position).path);
                }
            }
        };
        builder.setItems(getResources().getTextArray(R.array.longClickArray), onClickListener);
        builder.show();
    }

    /**
     * Static forwarders let the listener classes and LoadDocumentsTask reach these instance
     * methods through an activity reference.
     */
    public static void createBannerAdFor(Document_Manager activity) {
        activity.createBannerAd();
    }

    public static void showLongClickMenuFor(Document_Manager activity, int position) {
        activity.showLongClickMenu(position);
    }

    public static ArrayList<FileEntry> scanDocumentsFor(Document_Manager activity) {
        return activity.scanDocuments();
    }

    /**
     * Does nothing if the file is missing from disk. pdf and txt files open in PDF_Viewer with the
     * path and a docType extra; the other types go to an external app through a content URI with
     * read permission.
     */
    public final void openDocument(String documentName, String documentPath, String documentType) {
        File Document = new File(documentPath);
        if (Document.exists()) {
            Uri path = FileProvider.getUriForFile(Document_Manager.this, getApplicationContext().getPackageName(), Document);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (documentType.equalsIgnoreCase("pdf")) {
                Intent intent = new Intent(this, PDF_Viewer.class)
                    .putExtra("path", documentPath).putExtra("docType", "pdf");
                startActivity(intent);
                } else if (documentName.endsWith(".rtf")) {
                pdfIntent.setDataAndType(path, "application/rtf");
                // When no installed app handles the type, the user sees a toast instead of a
                // crash.
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view this document.",
                        Toast.LENGTH_LONG).show();
                }
                } else if (documentType.equalsIgnoreCase("doc")) {
                    pdfIntent.setDataAndType(path, "application/msword");
                try {
                        startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view this document.",
                        Toast.LENGTH_LONG).show();
                }
                } else if (documentType.equalsIgnoreCase("excell")) {
                    pdfIntent.setDataAndType(path , "application/vnd.ms-excel");
                try {
                        startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view this document.",
                        Toast.LENGTH_LONG).show();
                }
                } else if (documentType.equalsIgnoreCase("ppt")) {
                    pdfIntent.setDataAndType(path, "application/vnd.ms-powerpoint");
                try {
                        startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view this document.",
                        Toast.LENGTH_LONG).show();
                }
                }else if (documentType.equalsIgnoreCase("txt")) {
                    Intent txtviewer = new Intent(this, PDF_Viewer.class).putExtra("path", documentPath).putExtra("docType", "txt");
                    startActivity(txtviewer);
                } else {
                    return;
                }
            }
    }

    /**
     * Asks for confirmation before DocumentDeleteListener deletes. The selected positions are read
     * when the dialog is built, and the listener receives both them and position; from the action
     * mode position is 0, so fromActionMode tells the listener which one to use.
     */
    public static void confirmDelete(Document_Manager activity, Boolean fromActionMode, int position) {
        List<Integer> selectedPositions = activity.adapter.getSelectedPositions();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete this?");
        DocumentDeleteListener deleteListener = new DocumentDeleteListener(activity, fromActionMode, selectedPositions, position);
        builder.setPositiveButton("Yes", deleteListener);
        DocumentCloseListener closeListener = new DocumentCloseListener(activity);
        builder.setNegativeButton("No", closeListener);
        builder.show();
    }

    /**
     * The first toggle starts the action mode. Each call flips the row's entry in selectedItems,
     * redraws that row, and either ends the mode when nothing is left selected or sets the title
     * to selected over total, for example 2 of 15 rows gives "2/15".
     */
    public static void toggleSelection(Document_Manager activity, int position) {
        if (actionMode == null) {
            actionMode = activity.startSupportActionMode(activity.actionCallback);
        }
        DocumentAdapter selectionAdapter = activity.adapter;
        if (selectionAdapter.selectedItems.get(position, false)) {
            selectionAdapter.selectedItems.delete(position);
        } else {
            selectionAdapter.selectedItems.put(position, true);
        }
        selectionAdapter.notifyItemChanged(position);
        int count = activity.adapter.getSelectedCount();

        if (count == 0) {
            // finish() triggers onDestroyActionMode, which also clears the selection and nulls
            // actionMode.
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(count + "/" + activity.filteredDocuments.size());
            actionMode.invalidate();
        }
    }

    /**
     * Fills a title-less dialog from the entry whose path matches. When several match, the last
     * one's values remain; with no match the dialog shows the layout's own text.
     */
    public final void showDetails(String path) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details);
        final TextView tvName = (TextView) dialog.findViewById(R.id.tv_dname);
        final TextView tvName1 = (TextView) dialog.findViewById(R.id.tvName1);
        final TextView tvpath = (TextView) dialog.findViewById(R.id.tv_dpath);
        final TextView tvdate = (TextView) dialog.findViewById(R.id.tv_ddate);
        final TextView tvsize = (TextView) dialog.findViewById(R.id.tv_dsize);
        for (int i = 0; i < filteredDocuments.size(); i++) {
            if (filteredDocuments.get(i).path.equals(path)) {
                try {
                    String Aname = filteredDocuments.get(i).name.toString();
                    tvName.setText(Aname);
                    tvName1.setText(Aname);
                    tvpath.setText(filteredDocuments.get(i).path.toString());
                    tvdate.setText(dateFormat.format(filteredDocuments.get(i).date));
                    // The size's long value goes through y.a, and the result is shown as the size
                    // text.
                    tvsize.setText(y.a(filteredDocuments.get(i).size.longValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dialog.show();
    }

    /**
     * onPreExecute clears allDocuments and shows a non-cancelable progress dialog on the UI
     * thread. doInBackground replaces allDocuments with a fresh scan off the UI thread.
     * onPostExecute then dismisses the dialog and either shows the empty view or filters and
     * builds the adapter.
     */
    public class LoadDocumentsTask extends AsyncTask<Object, Object, Object> {
        public ProgressDialog progressDialog;

        @Override
        public Object doInBackground(Object... params) {
            // The field is reassigned to a new list rather than filled, and it is read again on
            // the UI thread only in onPostExecute.
            allDocuments = scanDocumentsFor(Document_Manager.this);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            // With no documents, no adapter is created, so adapter stays null and the search and
            // sort paths fall into their catch blocks.
            if (allDocuments.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Runs before the adapter exists, so the first notify in applyFilter is swallowed,
                // and the new adapter is built from the already filtered and sorted list.
                applyFilter(Document_Manager.this);
                adapter = new DocumentAdapter(Document_Manager.this, filteredDocuments, prefs, new DocumentAdapter.DocumentListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Outside multi-select a click opens the document; inside it, the click
                        // toggles that row.
                        if (actionMode == null) {
                            openDocument(filteredDocuments.get(position).name, filteredDocuments.get(position).path,
							filteredDocuments.get(position).type);
                        } else {
                            Document_Manager.toggleSelection(Document_Manager.this, position);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            allDocuments.clear();
            progressDialog = new ProgressDialog(Document_Manager.this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Drives the multi-select bar: delete, select-all toggle and share act on the adapter's
     * selectedItems and indexes into filteredDocuments.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Position 0 is a placeholder here, because true tells DocumentDeleteListener
                    // to use the selected positions.
                    Document_Manager.confirmDelete(Document_Manager.this, true, 0);
                    return true;
                case R.id.action_select_all:
                    if (allSelected == false) {
                        // Marks every adapter index from 0 to getItemCount() minus 1, then shows
                        // the count over the list size, for example "15/15".
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            adapter.selectedItems.put(i, true);
                        }
                        adapter.notifyDataSetChanged();
                        int count = adapter.getSelectedCount();
                        actionMode.setTitle(count + "/" + filteredDocuments.size());
                        actionMode.invalidate();
                        allSelected = true;
                        return true;
                    } else {
                        // A second press clears everything and ends the mode instead of leaving it
                        // open with nothing selected.
                        adapter.clearSelection();
                        allSelected = false;
                        actionMode.finish();
                        actionMode = null;
                        return true;
                    }
                case R.id.action_share:
                    List<Integer> selectedPositions = Document_Manager.this.adapter.getSelectedPositions();
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("*/*");
                    ArrayList<Uri> files = new ArrayList<>();
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        File file = new File(Document_Manager.this.filteredDocuments.get(selectedPositions.get(i)).path);
                        // Each selected file gets a FileProvider content URI under the
                        // package-name authority, and the URIs are sent together as one
                        // EXTRA_STREAM list with read permission.
                        Uri uri = FileProvider.getUriForFile(Document_Manager.this, getPackageName(), file);
                        files.add(uri);
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    // Ending the mode runs onDestroyActionMode, which clears the selection after
                    // the share has started.
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false reports the menu as unchanged, so the invalidate calls after title updates
            // leave the items as created.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets the selection, the select-all toggle and the static field, so a later item
            // click opens a document instead of toggling.
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            allSelected = false;
            actionMode = null;
        }
    }
}
