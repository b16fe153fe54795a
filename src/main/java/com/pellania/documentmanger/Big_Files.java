/*
 * Finds large files through the device media store and lets the user narrow them by category,
 * sort, search, open, rename, share, delete or inspect them. On creation, FileLoadTask loads every
 * file at or above a size threshold from preferences into allFiles in the background. When it
 * finishes, filterFiles copies the chosen category into filteredFiles, sorts it and builds the
 * adapter over that list. A per-file dialog and a contextual action mode for multi-selection both
 * read positions in filteredFiles. The static actionMode field is shared by toggleSelection, the
 * adapter click handler and SelectionCallback, and is set back to null whenever the mode ends.
 */
package com.pellania.documentmanger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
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

import app.files.adapter.BigFilesAdapter;
import app.files.adapter.IconSpinnerAdapter;
import app.files.model.FileEntry;
import app.files.util.DocumentComparator;
import app.files.util.FileTypes;
import app.listeners.BigFilesCancelListener;
import app.listeners.BigFilesCloseListener;
import app.listeners.BigFilesDeleteListener;
import app.listeners.BigFilesFinisher;
import app.listeners.BigFilesRefresher;
import app.listeners.BigFilesSortListener;
import app.listeners.RenameFileListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.r.y;

import c.e.b.a.a.i;

import com.pellania.viewers.PDF_Viewer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * State fields are public, and the helper listeners from app.listeners are each given this
 * activity instance when they are built.
 */
public class Big_Files extends AppCompatActivity {
    /**
     * Used only by showDetails for a file's last-modified time, as abbreviated month, day, year
     * and a 12-hour clock with an AM/PM marker.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
    /**
     * Index into sortOptions and the mode code sortFiles switches on; onCreate overwrites this
     * initial value with the stored preference.
     */
    public int sortPosition = 1;
    /**
     * Order must match the codes 0 to 5 in sortFiles, e.g. index 3 "Size wise desc" selects the
     * "SizeSort2to1" comparator.
     */
    public CharSequence[] sortOptions = {
            "Date wise asc",
            "Date wise desc",
            "Size wise asc (1, 2, 3)",
            "Size wise desc (3, 2, 1)",
            "Name wise asc (A, B, C)",
            "Name wise desc (C, B, A)"
    };
    /**
     * Index here equals categoryIndex, which picks the matching branch in filterFiles, so
     * reordering entries changes which files each label shows.
     */
    public String[] categories = {
            "All Big Files",
            "Video",
            "Audio",
            "Images",
            "Documents",
            "APK",
            "ZIP Files"
    };
    /**
     * Same length and order as categories; the two arrays are handed together to
     * IconSpinnerAdapter.
     */
    public int[] categoryIcons = {R.drawable.big_files,
            R.drawable.ic_video,
            R.drawable.ic_audio,
            R.drawable.ic_image,
            R.drawable.ic_documents,
            R.drawable.ic_apk,
            R.drawable.ic_zip
    };
    /**
     * Every file the load task found; filtering and sorting read it but do not change it.
     */
    public ArrayList<FileEntry> allFiles = new ArrayList<>();
    /**
     * Current category's files in the current sort order; positions from the adapter, the per-file
     * menu and the selection code all index into this list.
     */
    public ArrayList<FileEntry> filteredFiles = new ArrayList<>();
    /**
     * Sum in bytes of the sizes in filteredFiles, recomputed from zero on each filterFiles call.
     */
    public long totalSize;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Toggle state for the select-all action; cleared again in onDestroyActionMode.
     */
    public boolean allSelected = false;
    /**
     * Stays null until FileLoadTask finishes with at least one file, so calls on it before then
     * throw and are swallowed by the surrounding catch blocks.
     */
    public BigFilesAdapter fileAdapter;
    public SharedPreferences prefs;
    public int categoryIndex = 0;
    /**
     * Threshold in megabytes, read from the "filesize" preference with a default of 50.
     */
    public long minFileSizeMb;
    public Toolbar toolbar;

    public i interstitialAd;
    public c.e.b.a.a.f bannerAd;
    /**
     * Holds the banner view; loadBannerAd empties it before adding a new one, so it never holds
     * two.
     */
    public FrameLayout adContainer;

    public RecyclerView recyclerView;
    /**
     * Shown in place of the list when the load finds no files.
     */
    public TextView noDataView;

    /**
     * Created in onCreate and passed each time a selection action mode is started.
     */
    public SelectionCallback selectionCallback;

    /**
     * Rebuilds filteredFiles and totalSize from allFiles for categoryIndex, then sorts and
     * refreshes. For example, with category 2 and entries typed VIDEO 200 MB, AUDIO 60 MB and
     * audio 70 MB, two entries are kept and totalSize is 130 MB in bytes, since equalsIgnoreCase
     * ignores case.
     */
    public static void filterFiles(Big_Files activity) {
        activity.totalSize = 0;
        // File types grouped as documents for category 4; List.contains compares with equals, so
        // here the type must match in exact case.
        String[] extns = {"TEXT", "PDF", "DOC", "PPT", "EXCEL","XML"};
        List<String> listOfExtentions = new ArrayList<String>(extns.length);
        Collections.addAll(listOfExtentions, extns);
        // Cleared first so repeated calls, one per spinner change, do not duplicate entries.
        activity.filteredFiles.clear();
        if (activity.categoryIndex == 0) {

            activity.filteredFiles.addAll(activity.allFiles);
            for (int i = 0; i < activity.allFiles.size(); i++) {
                activity.totalSize += activity.allFiles.get(i).size;
            }
        } else if (activity.categoryIndex == 1) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if ("VIDEO".equalsIgnoreCase(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }
        } else if (activity.categoryIndex == 2) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if ("AUDIO".equalsIgnoreCase(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }
        } else if (activity.categoryIndex == 3) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if ("IMAGE".equalsIgnoreCase(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }

        } else if (activity.categoryIndex == 4) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if (listOfExtentions.contains(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }

        } else if (activity.categoryIndex == 5) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if ("APK".equalsIgnoreCase(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }
        } else if (activity.categoryIndex == 6) {
            for (int i = 0; i < activity.allFiles.size(); i++) {
                if ("ZIP".equalsIgnoreCase(activity.allFiles.get(i).type)) {
                    activity.filteredFiles.add(activity.allFiles.get(i));
                    activity.totalSize += activity.allFiles.get(i).size;
                }
            }

        }
        // Sorting after filtering keeps the newly chosen category in the current sort order.
        activity.sortFiles(activity.sortPosition);
        try {
            activity.fileAdapter.notifyDataSetChanged();
            activity.fileAdapter.resetList();
        } catch (Exception ignored) {
        }
    }

    /**
     * Selected positions are captured when the dialog is built, before the user answers. The
     * action mode passes true and position 0, while the per-file menu passes false and the tapped
     * position; BigFilesDeleteListener receives both.
     */
    public static void confirmDelete(Big_Files mActivity, Boolean isFromAll, int pos) {
        List<Integer> list = mActivity.fileAdapter.getSelectedPositions();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete this?");
        BigFilesDeleteListener listener = new BigFilesDeleteListener(mActivity, isFromAll, list, pos);
        builder.setPositiveButton("Yes", listener);
        BigFilesCloseListener listener1 = new BigFilesCloseListener(mActivity);
        builder.setNegativeButton("No", listener1);
        builder.show();
    }

    /**
     * Starts the action mode on the first toggle, then flips the selection of pos and moves
     * adapter.totalSize by that file's size. Selecting files of 100 MB and 40 MB gives 140 MB;
     * deselecting the first leaves 40 MB. When the count drops to zero the mode is finished and
     * cleared.
     */
    public static void toggleSelection(Big_Files mActivity, int pos) {
        if (actionMode == null) {
            actionMode = mActivity.startSupportActionMode(mActivity.selectionCallback);
        }
        BigFilesAdapter adapter = mActivity.fileAdapter;
        // A missing key reads as unselected, so deleting the key returns the row to its default
        // state.
        if (adapter.selectedItems.get(pos, false)) {
            adapter.selectedItems.delete(pos);
            adapter.totalSize = adapter.totalSize - adapter.files.get(pos).size;
        } else {
            adapter.selectedItems.put(pos, true);
            adapter.totalSize = adapter.totalSize + adapter.files.get(pos).size;
        }
        adapter.notifyItemChanged(pos);
        int count = mActivity.fileAdapter.getSelectedCount();
        if (count == 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            // Title shows selected count over shown files, e.g. "3/12".
            actionMode.setTitle(count + "/" + mActivity.filteredFiles.size());
            // Subtitle puts the selected size beside the figure from calculateTotalSize, separated
            // by a slash.
            actionMode.setSubtitle(y.a(mActivity.fileAdapter.getTotalSize())
                    + "/"
                    + y.a(mActivity.fileAdapter.calculateTotalSize()));
            actionMode.invalidate();
        }
    }

    /**
     * Static wrappers let code holding only an activity reference reach these instance methods;
     * loadFilesFor is how FileLoadTask runs loadFiles.
     */
    public static void loadBannerAdFor(Big_Files mActivity) {
        mActivity.loadBannerAd();
    }

    public static void showLongClickMenuFor(Big_Files mActivity, int pos) {
        mActivity.showLongClickMenu(pos);
    }

    public static void loadFilesFor(Big_Files mActivity) {
        mActivity.loadFiles();
    }

    /**
     * The dialog items come from R.array.longClickArray, and the handler compares the tapped label
     * against literal English words, so the array entries must be exactly "Open", "Delete",
     * "Rename", "Share" and "Details" for those actions to run. The position is captured when the
     * dialog is built.
     */
    public final void showLongClickMenu(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String names = filteredFiles.get(pos).name;
        builder.setTitle(names);
        DialogInterface.OnClickListener lc = (dialog, which) -> {
                    // Read again on each click; the index from the click matches because setItems
                    // shows the same array in the same order.
                    String[] stringArray = getResources().getStringArray(R.array.longClickArray);
                    if (stringArray[which].equals("Open")) {
                        String name = filteredFiles.get(pos).name;
                        openFile(filteredFiles.get(pos).path, filteredFiles.get(pos).type);
                    }
                    if (stringArray[which].equals("Delete")) {
                        // Passes false so the delete listener acts on this one position rather
                        // than on the selection.
                        confirmDelete(this, false, pos);
                    }
                    if (stringArray[which].equals("Rename")) {
                        // The rename dialog shows the name without its extension;
                        // RenameFileListener receives the field, the path, the full name, the stem
                        // and the position.
                        int pos1 = pos;
                        final String path = filteredFiles.get(pos1).path;
                        String name = filteredFiles.get(pos1).name;

                        AlertDialog.Builder renameBuilder = new AlertDialog.Builder(Big_Files.this);
                        renameBuilder.setTitle("Rename");
                        // On this line we are inflating our layout
                        View view = Big_Files.this.getLayoutInflater().inflate(R.layout.dialog_rename, null);
                        EditText newNames = view.findViewById(R.id.etRename);
                        // Drops the extension for editing, e.g. "notes.v2.pdf" gives "notes.v2";
                        // a name with no dot is kept whole.
                        // The full name is passed on separately to RenameFileListener.
                        String oldName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));

                        newNames.setText(oldName);

                        renameBuilder.setView(view);

                        RenameFileListener listener = new RenameFileListener(Big_Files.this, newNames, path, name, oldName, pos1);
                        renameBuilder.setPositiveButton("DONE", listener);
                        BigFilesCancelListener listener1 = new BigFilesCancelListener(Big_Files.this);
                        renameBuilder.setNegativeButton("Cancel", listener1);

                        renameBuilder.show();
                    }
                    // Shares through a FileProvider content URI whose authority is the package
                    // name, and the read grant lets the receiving app open it. Any failure shows
                    // the toast, including the IllegalArgumentException getUriForFile throws for a
                    // path outside the provider's configured roots.
                    if (stringArray[which].equals("Share")) {
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("application/*");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, filteredFiles.get(pos).name);
                            File file = new File(filteredFiles.get(pos).path);
                            Uri fileURI = FileProvider.getUriForFile(Big_Files.this, Big_Files.this.getApplicationContext().getPackageName(), file);
                            emailIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                            emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(emailIntent);

                        } catch (Exception e) {
                            Toast.makeText(Big_Files.this, "Unable to share this file.", Toast.LENGTH_LONG).show();
                        }
                    }


                    if (stringArray[which].equals("Details")) {

                        // The file is looked up again by path inside showDetails.
                        showDetails(filteredFiles.get(pos).path);
                    }

                }
        ;

        builder.setItems(getResources().getTextArray(R.array.longClickArray), lc);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes to interstitialAd's call whenever its check passes; only otherwise
        // does the activity handle back normally.
        if (interstitialAd.a.b())
            interstitialAd.a.c();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views and preferences are set up before the spinner and the load task,
        // which both read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_files);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(5.0F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#EEEEEE"));

        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 3, size descending. The key is spelled as written here, so any code writing
        // this preference must use the same spelling.
        sortPosition = prefs.getInt("sortPostion", 3);
        categoryIndex = 0;
        minFileSizeMb = prefs.getInt("filesize", 50);
        noDataView = findViewById(R.id.tvNoDataFound);
        //prepare and initialize the recyclerview
        recyclerView = findViewById(R.id.myRecyclerView);
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);//specify that all the items in the list are of a fixed size
        //prepare the layout manager, which positions all the items in the list
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        selectionCallback = new SelectionCallback();
        Spinner mySpinner = findViewById(R.id.mySpinner);
        // Each category pick stores the index and refilters, which also re-sorts and refreshes the
        // adapter if it exists.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int j, long arg3) {
                categoryIndex = j;
                filterFiles(Big_Files.this);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        mySpinner.setAdapter(new IconSpinnerAdapter(getApplicationContext(), categoryIcons, categories));
        mySpinner.setSelection(categoryIndex);
        FileLoadTask fileLoadTask = new FileLoadTask();
        // The thread-pool executor runs the task in parallel with other AsyncTasks instead of on
        // the default serial executor.
        fileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        adContainer = findViewById(R.id.ad_view_container);
        // Posting to the container runs BigFilesRefresher later on the main thread, after onCreate
        // has returned.
        adContainer.post(new BigFilesRefresher(this));

        // The object built here is the one onBackPressed consults; BigFilesFinisher, built with
        // this activity, is handed to it.
        interstitialAd = new i(this);
        interstitialAd.a(getResources().getString(R.string.Interstitial_ID));
        interstitialAd.a.a(new c.e.b.a.a.d.a_2().a().a);
        interstitialAd.a(new BigFilesFinisher(this));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_big_files, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Opening search snapshots the adapter's current files into allfiles, giving filter a base
        // to work from; clearing first stops repeated openings from duplicating it.
        searchView.setOnSearchClickListener(view -> {
            try {
                fileAdapter.allfiles.clear();
                fileAdapter.allfiles.addAll(fileAdapter.files);
            } catch (Exception ignored) {
            }
        });
        // Submit and each text change both filter; errors, such as a null adapter before loading
        // ends, are swallowed.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                try {
                    fileAdapter.filter(query);
                } catch (Exception ignored) {
                }
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                try {
                    fileAdapter.filter(newText);
                } catch (Exception ignored) {
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        } else if (id == R.id.action_sort) {
            // The stored preference is read again so the dialog preselects the saved choice;
            // BigFilesSortListener handles the pick.
            sortPosition = prefs.getInt("sortPostion", 3);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Sort By");
            BigFilesSortListener listener1 = new BigFilesSortListener(this);
            builder.setSingleChoiceItems(sortOptions, sortPosition, listener1);
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-sorts with the in-memory sortPosition and refreshes; before the load task
            // finishes the adapter is null and the exception is swallowed.
            sortFiles(sortPosition);
            fileAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
        if (bannerAd != null) bannerAd.c();
    }

    /**
     * Runs on FileLoadTask's background thread. Queries the external MediaStore files table newest
     * first for entries at or above the size threshold, then keeps only paths that are regular
     * files on disk, appending a FileEntry with icon, name, path, size and date for each.
     */
    public final void loadFiles() {
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.SIZE
        };

        // minFileSizeMb is a long, so the byte product is computed in long arithmetic; 50 gives
        // 52,428,800 bytes.
        String selection = MediaStore.Files.FileColumns.SIZE + ">=" + (minFileSizeMb * 1024 * 1024);

        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null,
                "date_added DESC");

        while (cursor.moveToNext()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            String path = cursor.getString(column_index);

            // Size and date are taken from the file on disk, not from the cursor's SIZE or date
            // columns.
            File file = new File(path.toString());
            FileEntry mFiles = new FileEntry();
            // Paths that are no longer regular files are skipped; directories are only logged.
            if (file.isFile()) {
                Drawable drawable;
                String type = FileTypes.getFileType(path);
                mFiles.type = type;
                if (type.equals("APK")) {
                    PackageManager pm = getPackageManager();
                    PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
                    // A damaged archive has no package info and gets the unknown-file icon.
                    if (pi == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_unknown);
                    } else {
                        // Pointing both source directories at the archive lets loadIcon read the
                        // icon from an APK that is not installed.
                        pi.applicationInfo.sourceDir = path;
                        pi.applicationInfo.publicSourceDir = path;
                        drawable = pi.applicationInfo.loadIcon(pm);
                    }
                } else
                    drawable = type.equals("AUDIO") ? getResources().getDrawable(R.drawable.ic_audio) :
                            type.equals("TEXT") ? getResources().getDrawable(R.drawable.ic_text) :
                                    type.equals("PDF") ? getResources().getDrawable(R.drawable.ic_pdf) :
                                            type.equals("DOC") ? getResources().getDrawable(R.drawable.ic_word) :
                                                    type.equals("PPT") ? getResources().getDrawable(R.drawable.ic_ppt) :
                                                            type.equals("EXCEL") ? getResources().getDrawable(R.drawable.ic_excell) :
                                                                    type.equals("ZIP") ? getResources().getDrawable(R.drawable.ic_zip) :
                                                                            type.equals("DB") ? getResources().getDrawable(R.drawable.ic_dbfile) :
                                                                                    type.equals("XML") ? getResources().getDrawable(R.drawable.ic_xml) :
                                                                                            getResources().getDrawable(R.drawable.ic_unknown);

                mFiles.icon = drawable;
                // Name is the text after the last slash, e.g. "/sdcard/Movies/clip.mp4" gives
                // "clip.mp4".
                mFiles.name = path.substring(path.lastIndexOf("/") + 1, path.length());
                mFiles.path = path;
                mFiles.size = file.length();
                mFiles.date = new Date(file.lastModified());
                boolean isChecked = false;
                allFiles.add(mFiles);

            } else if (file.isDirectory()) {
                Log.d(" file is a directory", "");
            }
        }
        cursor.close();

    }

    /**
     * Builds a new banner view, replaces the container's contents with it and sizes it to the
     * screen width in dp. For example, 1080 pixels at density 2.625 gives 411.4, truncated to 411
     * by the cast.
     */
    public final void loadBannerAd() {
        bannerAd = new c.e.b.a.a.f(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        c.e.b.a.a.e adSize = c.e.b.a.a.e.a(this, adWidth);
        bannerAd.setAdSize(adSize);

        c.e.b.a.a.d adRequest = new c.e.b.a.a.d.a_2()

                .a();

        bannerAd.a(adRequest);
    }

    public final void openFile(String path, String type) {
        File fileName = new File(path);
        if (fileName.exists()) {
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String mime;
            if (type.equals("PDF")) {
                startActivity(new Intent(this, PDF_Viewer.class).putExtra("path", path).putExtra("docType", "pdf"));
            } else if (type.equals("TEXT")) {
                startActivity(new Intent(this, PDF_Viewer.class).putExtra("path", path).putExtra("docType", "txt"));
            } else {
                mime = type.equals("APK") ? "application/vnd.android.package-archive" :
                        type.equals("VIDEO") ? "video/*" :
                                type.equals("IMAGE") ? "image/*" :
                                        type.equals("AUDIO") ? "audio/*" :
                                                type.equals("DOC") ? "application/msword" :
                                                        type.equals("PPT") ? "application/vnd.ms-powerpoint" :
                                                                type.equals("EXCEL") ? "application/vnd.ms-excel" :
                                                                        type.equals("ZIP") ? "application/*" :
                                                                                type.equals("DB") ? "application/octet-stream" :
                                                                                        type.equals("CERTIFICATE") ? "application/*" :
                                                                                                type.equals("XML") ? "text/*" :
                                                                                                        type.equals("FONT") ? "application/x-font" :
                                                                                                                "*/*";
                if (type.equals("CERTIFICATE") || type.equals("ZIP")) intent.setDataAndType(uri, "application/*");
                else intent.setDataAndType(uri, mime);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The read grant lets the viewing app open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view this document.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Finds the entry by path in filteredFiles and fills the dialog; both name views get the same
     * text. With no match the dialog shows the layout's defaults, and with duplicate paths the
     * last match wins because the loop does not stop.
     */
    public final void showDetails(String path) {
        Dialog dialog = new Dialog(Big_Files.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details);
        TextView name = dialog.findViewById(R.id.tv_dname);
        TextView name1 = dialog.findViewById(R.id.tvName1);
        TextView path1 = dialog.findViewById(R.id.tv_dpath);
        TextView date = dialog.findViewById(R.id.tv_ddate);
        TextView size = dialog.findViewById(R.id.tv_dsize);
        for (int i = 0; i < filteredFiles.size(); i++) {
            if (filteredFiles.get(i).path.equals(path)) {
                try {
                    String names = filteredFiles.get(i).name.toString();
                    name.setText(names);
                    name1.setText(names);
                    path1.setText(filteredFiles.get(i).path.toString());
                    date.setText(dateFormat.format(filteredFiles.get(i).date));
                    size.setText(y.a(filteredFiles.get(i).size));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        dialog.show();
    }

    /**
     * Copies filteredFiles to an array, sorts it with a DocumentComparator chosen by code, and
     * refills the list in the new order; a code outside 0 to 5 leaves the order unchanged.
     * Arrays.sort on objects is stable, so ties keep their previous relative order.
     */
    public void sortFiles(int code) {
        FileEntry[] mDirContents = new FileEntry[filteredFiles.size()];
        try {
            for (int i = 0; i < filteredFiles.size(); i++) {
                mDirContents[i] = filteredFiles.get(i);
            }
        } catch (Exception ignored) {
        }
        if (code == 0) {
            DocumentComparator documentComparator = new DocumentComparator("DateSort1to2");
            Arrays.sort(mDirContents, documentComparator);
        } else if (code == 1) {
            DocumentComparator documentComparator = new DocumentComparator("DateSort2to1");
            Arrays.sort(mDirContents, documentComparator);
        } else if (code == 2) {
            DocumentComparator documentComparator = new DocumentComparator("SizeSort1to2");
            Arrays.sort(mDirContents, documentComparator);
        } else if (code == 3) {
            DocumentComparator documentComparator = new DocumentComparator("SizeSort2to1");
            Arrays.sort(mDirContents, documentComparator);
        } else if (code == 4) {
            DocumentComparator documentComparator = new DocumentComparator("NameComparator");
            Arrays.sort(mDirContents, documentComparator);
        } else if (code == 5) {
            DocumentComparator documentComparator = new DocumentComparator("NameSortZtoA");
            Arrays.sort(mDirContents, documentComparator);
        }
        // Refilled in place, so every holder of this list object sees the new order.
        filteredFiles.clear();
        for (int i = 0; i < mDirContents.length; i++) {
            filteredFiles.add(mDirContents[i]);
        }
    }

    @Override
    public void onDestroy() {
        // bannerAd exists only after loadBannerAd has run, so the null checks here and in onPause
        // and onResume cover the time before that.
        if (bannerAd != null) bannerAd.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) bannerAd.b();
        super.onPause();
    }

    /**
     * Static, so it is shared by every instance of this activity. It is non-null only while a
     * selection mode is open, and the adapter click handler checks it to choose between opening a
     * file and toggling it.
     */
    public static ActionMode actionMode;

    public class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed during prepare.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // The selected positions themselves are read inside confirmDelete.
                    confirmDelete(Big_Files.this, true, 0);
                    return true;
                case R.id.action_share:
                    // Each selected position maps to a content URI for one multi-file share.
                    // Finishing the mode afterwards runs onDestroyActionMode, which clears the
                    // selection.
                    List<Integer> integerList = fileAdapter.getSelectedPositions();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("*/*");
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int j = 0; j < integerList.size(); j++) {
                        File fileIn = new File(filteredFiles.get(integerList.get(j)).path);
                        Uri u = FileProvider.getUriForFile(Big_Files.this, getPackageName(), fileIn);
                        uris.add(u);
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Send mail..."));
                    mode.finish();
                    return true;
                case R.id.action_select_all:
                    // The first press selects every adapter row; the next clears them all and ends
                    // the mode.
                    if (!allSelected) {
                        BigFilesAdapter adapter = fileAdapter;
                        for (int j = 0; j < adapter.getItemCount(); j++) {
                            adapter.selectedItems.put(j, true);
                        }
                        // The total is rebuilt from the shown files rather than added to, so rows
                        // already selected are not counted twice.
                        adapter.totalSize = 0L;
                        for (int j = 0; j < adapter.files.size(); j++) {
                            adapter.totalSize += adapter.files.get(j).size;
                        }
                        adapter.notifyDataSetChanged();
                        int count = fileAdapter.getSelectedCount();
                        actionMode.setTitle(count + "/" + filteredFiles.size());

                        actionMode.setSubtitle(y.a(fileAdapter.getTotalSize())
                                + "/"
                                + y.a(fileAdapter.calculateTotalSize()));
                        actionMode.invalidate();

                        allSelected = true;
                    } else {
                        fileAdapter.clearSelection();
                        allSelected = false;
                        actionMode.finish();
                        actionMode = null;
                    }

                    return true;
                default:
                    return false;
            }
        }

        /**
         * Runs however the mode ends, resetting the selection, its size, the select-all flag and
         * the static field so the next tap opens a file again.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            BigFilesAdapter adapter = fileAdapter;
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            adapter.totalSize = 0L;
            allSelected = false;
            actionMode = null;
        }
    }

    /**
     * onPreExecute on the main thread clears allFiles and shows a dialog that cannot be dismissed
     * by the user. doInBackground runs loadFiles, and onPostExecute dismisses the dialog and then
     * either shows the empty view or filters, sorts and builds the adapter.
     */
    public class FileLoadTask extends AsyncTask<Object, Object, Object> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared before loading so a rerun does not pile new entries onto old ones.
            allFiles.clear();
            progressDialog = new ProgressDialog(Big_Files.this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object... objects) {
            loadFilesFor(Big_Files.this);
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            // Emptiness is judged on allFiles, so a category with no matches still shows an empty
            // list rather than the no-data view.
            if (allFiles.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                filterFiles(Big_Files.this);
                sortFiles(sortPosition);
                // Taps open the file while no selection mode is active; once one is, taps toggle
                // that row's selection.
                fileAdapter = new BigFilesAdapter(Big_Files.this, filteredFiles, prefs, new BigFilesAdapter.BigFilesListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (Big_Files.actionMode == null) {
                            String name = filteredFiles.get(position).name;
                            openFile(filteredFiles.get(position).path, filteredFiles.get(position).type);
                        } else {
                            toggleSelection(Big_Files.this, position);
                        }
                    }

                });
                recyclerView.setAdapter(fileAdapter);
            }
        }
    }
}
