/*
 * Shows a home screen that counts document files on external storage by category and opens other
 * screens from the category rows, a big-files size entry and the options menu. onCreate wires the
 * views. It then either asks for storage permission or starts ScanFilesTask, and
 * onRequestPermissionsResult starts the same scan once access is granted. ScanFilesTask shares the
 * cursor and the count fields with countFile, which reads the cursor's current row, so countFile
 * only works while the task is walking that cursor. onCreate also runs an update prompt and a
 * native ad request, and fills a recommended-apps grid from JSON kept in shared preferences
 * through loadMoreApps.
 */
package com.pellania.documentmanger;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.r.y;

import app.listeners.AdFailedListener;
import app.listeners.ConfirmExitListener;
import app.listeners.EmptyAdCallback;
import app.listeners.ExitAppListener;
import app.common.listeners.GridItemClickListener;
import app.listeners.NativeAdLoadedListener;
import app.common.helpers.ActionHelper;
import app.common.helpers.AdHelper;
import app.common.helpers.ButtonStyleListener;
import app.common.helpers.FirstNoThanksListener;
import app.common.helpers.MoreApp;
import app.common.helpers.MoreAppsAdapter;
import app.common.helpers.NoThanksListener;
import app.common.helpers.StartupHelper;
import app.common.helpers.UpdateChecker;
import app.common.helpers.UpdateClickListener;
import app.files.model.FileEntry;
import c.e.b.a.a.o;
import c.e.b.a.e.a.d1;
import c.e.b.a.e.a.dc2;
import c.e.b.a.e.a.ee2;
import c.e.b.a.e.a.s9;
import c.e.b.a.e.a.w3;
import c.e.b.a.e.a.wb2;
import c.e.b.a.e.a.xa2;

import com.pellania.extra.ExpandableHeightGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
	public ExpandableHeightGridView gridView;
	public EditText fileSizeEdit;
	public LinearLayout bigFilesLayout;
	/**
	 * Columns fetched for each matching file; of these, this class only reads DATA, in
	 * doInBackground and countFile.
	 */
	public static String[] queryProjection = new String[] {
			MediaStore.Files.FileColumns.TITLE,
			MediaStore.Files.FileColumns.DATA,
			MediaStore.Files.FileColumns.MIME_TYPE,
			MediaStore.Files.FileColumns.DATE_ADDED,
			MediaStore.Files.FileColumns.DATE_MODIFIED,
			MediaStore.Files.FileColumns.SIZE };
	public Toolbar toolbar;
	/**
	 * Static and assigned in onCreate; the big-files click and loadMoreApps read it, so both rely
	 * on onCreate having run first.
	 */
	public static SharedPreferences prefs;
	// ad related stuff
	public AdHelper adHelper;
	public c.e.b.a.a.q.j nativeAd;
	public CardView adCard;
	public LinearLayout adLayout;
	// Action Helper
	public ActionHelper actionHelper = new ActionHelper(this);
	/**
	 * Static so that the static loadMoreApps can refill the list and notify the adapter; these
	 * outlive a single activity instance.
	 */
	public static ArrayList<MoreApp> moreApps = new ArrayList<>();
	public static MoreAppsAdapter moreAppsAdapter;
	public static CardView moreAppsCard;
	public LinearLayout allLayout, pdfLayout, docLayout, txtLayout, xlsLayout,
			pptLayout;
	public TextView allCountText, pdfCountText, docCountText, txtCountText,
			xlsCountText, pptCountText;
	/**
	 * Set by doInBackground and read by countFile on the same background thread; it holds the row
	 * currently being counted.
	 */
	public Cursor cursor;
	// Variables for count
	public int allCount = 0, pdfCount = 0, docCount = 0, txtCount = 0, xlsCount = 0,
			pptCount = 0;
	public ArrayList<FileEntry> scannedFiles = new ArrayList<>();
	/**
	 * Every extension the scan matches, in uppercase with the leading dot. The array also serves
	 * as the selection arguments, one per ? in the clause doInBackground builds, so the clause
	 * count and this array's length and order must match.
	 */
	public String[] pdfExtensions = {".PDF", ".TXT", ".DOC", ".DOCX", ".ODT", ".RTF",
			".XPS", ".XLS", ".XLSX", ".CSV", ".ODS", ".XLR", ".PPT", ".PPTX",
			".PPSX", ".PPS", ".ODP" };
	/**
	 * Lowercase lookup tables for countFile; .pdf and .txt are tested separately, so they appear
	 * only in pdfExtensions.
	 */
	public String[] docExtensions = { ".doc", ".docx", ".odt", ".rtf", ".xps" };
	public String[] xlsExtensions = { ".ods", ".xls", ".xlsx", ".csv", ".xlr" };
	public String[] pptExtensions = { ".ppt", ".pptx", ".pps", ".ppsx", ".odp" };
	/**
	 * Fixed-size list views over the arrays above, used only for contains lookups.
	 */
	public List<String> docExtensionList = Arrays.asList(docExtensions);
	public List<String> xlsExtensionList = Arrays.asList(xlsExtensions);
	public List<String> pptExtensionList = Arrays.asList(pptExtensions);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// To show the proper shadow for Toolbar
		getSupportActionBar().setElevation(5.0F);
		// Navigation bar color on Lollipop and later
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(Color.parseColor("#EEEEEE"));
		}
		// Linear layout on click
		allLayout = (LinearLayout) findViewById(R.id.llAll);
		pdfLayout = (LinearLayout) findViewById(R.id.llPDF);
		docLayout = (LinearLayout) findViewById(R.id.llDOC);
		txtLayout = (LinearLayout) findViewById(R.id.llTXT);
		xlsLayout = (LinearLayout) findViewById(R.id.llXLS);
		pptLayout = (LinearLayout) findViewById(R.id.llPPT);
		// Text value
		allCountText = (TextView) findViewById(R.id.tvAllDoc);
		pdfCountText = (TextView) findViewById(R.id.tvPDF);
		docCountText = (TextView) findViewById(R.id.tvDOC);
		txtCountText = (TextView) findViewById(R.id.tvTXT);
		xlsCountText = (TextView) findViewById(R.id.tvXLS);
		pptCountText = (TextView) findViewById(R.id.tvPPT);
		bigFilesLayout = (LinearLayout) findViewById(R.id.llBigFiles);
		fileSizeEdit = (EditText) findViewById(R.id.etSize);
		// Each category row opens Document_Manager with its index under "spinerPos": 0 all, 1 PDF,
		// 2 DOC, 3 TXT, 4 XLS, 5 PPT.
		allLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 0));
			}
		});
		pdfLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 1));
			}
		});
		docLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 2));
			}
		});
		txtLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 3));
			}
		});
		xlsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 4));
			}
		});
		pptLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.this.startActivity(new Intent(MainActivity.this,
						Document_Manager.class).putExtra("spinerPos", 5));
			}
		});
		bigFilesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input gets its own toast; prefs is read only inside the click, after
				// onCreate has assigned it.
				String fileSize = fileSizeEdit.getText().toString().trim();
				if (fileSize.length() > 0) {
					try {
						// Parsed once just to validate: "12a", or a value past Integer.MAX_VALUE
						// such as 3000000000, throws and shows the valid-size toast.
						Integer.parseInt(fileSize);
					} catch (NumberFormatException e) {
						Toast.makeText(MainActivity.this,
								"Please enter a valid file size", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// Zero or negative sizes are rejected. For "50", 50 is stored under "filesize"
					// and Big_Files starts; commit writes the value before startActivity runs.
					if (Integer.parseInt(fileSize) > 0) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("filesize", Integer.parseInt(fileSize));
						editor.commit();
						startActivity(new Intent(MainActivity.this,
								Big_Files.class));
					} else
						Toast.makeText(MainActivity.this,
								"Please enter file size greater than 0",
								Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(MainActivity.this,
							"Please enter file size", Toast.LENGTH_LONG)
							.show();
			}
		});
		// Check permission for 6.0+
		if (!(ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			// Request code 200 is matched in onRequestPermissionsResult; until that grant arrives,
			// no scan runs.
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					200);
		} else {
			ScanFilesTask scanFilesTask = new ScanFilesTask();
			try {
				// The pool executor lets the scan run in parallel with other tasks. Plain execute
				// is the fallback on older releases or if executeOnExecutor throws. The argument
				// passed to execute is ignored by doInBackground.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					scanFilesTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					scanFilesTask.execute(MainActivity.this);
			} catch (Exception e) {
				scanFilesTask.execute(MainActivity.this);
			}

		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to 50 when no size has been saved yet.
		int size = prefs.getInt("filesize", 50);
		fileSizeEdit.setText(String.valueOf(size));

		gridView = (ExpandableHeightGridView) findViewById(R.id.GridView1);
		gridView.setExpanded(true);
		moreAppsCard = (CardView) findViewById(R.id.recomCardView);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The list is stored as JSON text; a length of 2 or less, such as "" or "[]", holds no
		// entries, so the card is hidden.
		if (prefs.getString("moreapps", "").length() <= 2)
			moreAppsCard.setVisibility(View.GONE);
		else
			moreAppsCard.setVisibility(View.VISIBLE);

		// The instance is not kept; only its constructor runs.
		new StartupHelper(this);
		UpdateChecker checker = new UpdateChecker(this);
		// For updateType 0, the dialog cannot be cancelled, and its Update button gets no listener
		// here; ButtonStyleListener receives the dialog when it is shown.
		if (checker.updateType == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(checker.activity);
			builder.setTitle(checker.activity.getResources().getString(R.string.app_name));
			builder.setMessage(checker.message).setCancelable(false)
					.setPositiveButton("Update", null)
					.setNegativeButton("No, thanks", new FirstNoThanksListener(checker));
			AlertDialog dialog = builder.create();
			dialog.setOnShowListener(new ButtonStyleListener(checker));
			dialog.show();
		} else {
			// Otherwise the prompt appears only when currentVersion is below latestVersion and the
			// stored "date" differs from today's dd-MM-yyyy string. Today's date is stored after
			// showing, so a second launch the same day skips the prompt.
			String lastShownDate = checker.prefs.getString("date", "");
			// Show the update dialog at most once a day
			if (checker.currentVersion < checker.latestVersion
					&& !lastShownDate.equals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(checker.activity);
				builder.setTitle(checker.activity.getResources().getString(R.string.app_name));
				builder.setMessage(checker.message).setCancelable(false)
						.setPositiveButton("Update", new UpdateClickListener(checker))
						.setNegativeButton("No, thanks", new NoThanksListener(checker));
				builder.create().show();
				SharedPreferences.Editor editor = checker.prefs.edit();
				editor.putString("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
				editor.commit();
			}
		}

		// moreAppsAdapter is assigned only on the next line, so on a first launch the notify step
		// in loadMoreApps lands in its catch; the new adapter then receives the already filled
		// list.
		loadMoreApps();
		moreAppsAdapter = new MoreAppsAdapter(this, moreApps);
		gridView.setAdapter(moreAppsAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		ee2.b().a(this, null, new EmptyAdCallback(this));
		ee2 adsSettings = ee2.b();
		y.b(adsSettings.a != null,
				"MobileAds.initialize() must be called prior to setting app muted state.");
		// Each ad setup call that can throw RemoteException has its own try, so a failure in one
		// does not stop the following steps.
		try {
			adsSettings.a.e(true);
		} catch (RemoteException e) {
			y.c("Unable to set app mute state.", e);
		}
		adCard = (CardView) findViewById(R.id.adCardView);
		adLayout = (LinearLayout) findViewById(R.id.llAdvertise);

		// Only the card is hidden when offline; the ad request below is still built and sent.
		if (!isOnline(this))
			adCard.setVisibility(View.GONE);

		adHelper = new AdHelper();
		// The ad unit id comes from resources; the loaded-ad and failure listeners both get this
		// activity.
		String nativeAdUnitId = getResources().getString(R.string.Native_Large_ID);
		y.a((Object) this, (Object) "context cannot be null");
		dc2 builder = wb2.j.b.a(this, nativeAdUnitId, new s9());
		NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
		try {
			builder.a(new w3(nativeAdLoadedListener));
		} catch (RemoteException e) {
			y.d("Failed to add google native ad listener", e);
		}
		o.a_2 videoOptionsBuilder = new o.a_2();
		videoOptionsBuilder.a = true;
		o videoOptions = new o(videoOptionsBuilder, null);
		c.e.b.a.a.q.c_2.a_2 nativeAdOptionsBuilder = new c.e.b.a.a.q.c_2.a_2();
		nativeAdOptionsBuilder.e = videoOptions;
		c.e.b.a.a.q.c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
		try {
			builder.a(new d1(nativeAdOptions));
		} catch (RemoteException e) {
			y.d("Failed to specify native ad options", e);
		}
		AdFailedListener adFailedListener = new AdFailedListener(this);
		try {
			builder.b(new xa2(adFailedListener));
		} catch (RemoteException e) {
			y.d("Failed to set AdListener.", e);
		}
		c.e.b.a.a.c_2 adLoader = null;
		try {
			adLoader = new c.e.b.a.a.c_2(this, builder.K0());
		} catch (RemoteException e) {
			y.c("Failed to build AdLoader.", e);
		}
		adLoader.a(new c.e.b.a.a.d.a_2().a());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other id falls through to the superclass.
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(this, Settings.class));
			return true;
		case R.id.action_moreapps:
			actionHelper.openMoreApps();
			return true;
		case R.id.action_share:
			actionHelper.shareApp();
			return true;
		case R.id.action_feedback:
			actionHelper.sendFeedback();
			return true;
		case R.id.action_rate: {
			// Builds a store listing link for this app's package and pins the intent to the store
			// app's package.
			String packageName = actionHelper.context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
					+ packageName));
			intent.setPackage("com.android.vending");
			actionHelper.context.startActivity(intent);
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int _requestCode,
			String[] permissions, int[] _grantResults) {
		// Other request codes are ignored, as is an empty grant array, which the system delivers
		// when the request is interrupted.
		if (_requestCode != 200 || _grantResults.length <= 0)
			return;
		// The scan only starts once storage access is granted.
		if (_grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			ScanFilesTask scanFilesTask = new ScanFilesTask();
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					scanFilesTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					scanFilesTask.execute(MainActivity.this);
			} catch (Exception e) {
				scanFilesTask.execute(MainActivity.this);
			}

			return;
		} else {
			// Below M there is no runtime prompt to repeat, so nothing more is done.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				return;
			// True when the user denied but can still be asked. Allow re-requests with the same
			// code 200, so this method runs again with the new result.
			if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							MainActivity.this
									.requestPermissions(
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											200);
							return;
						}
					}
				};
				androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
						this);
				// set dialog message
				alertDialogBuilder
						.setTitle("Permission Required")
						.setMessage(
								"Permission is required to access this app. please allow it.")
						.setPositiveButton("Allow", clickListener)
						.setNegativeButton("Cancel",
								new ExitAppListener(this));
				androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				// When the rationale check is false, the system will not show the prompt again.
				// The user is sent to the app's store page, and the activity finishes whether or
				// not that page opened.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String appPackageName = getPackageName(); // package
																		// name
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							Toast.makeText(MainActivity.this,
									"No Activity found to handle this Intent",
									Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				};
				androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
						this);
				// set dialog message
				alertDialogBuilder
						.setTitle("Permission Required")
						.setMessage(
								"Permission is required to access this app. please re-install it & allow permission.")
						.setPositiveButton("Re-install", listener)
						.setNegativeButton("Cancel",
								new ConfirmExitListener(this));
				androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread; doInBackground queries and counts off
	 * it, and the totals reach the TextViews only after it returns.
	 */
	public class ScanFilesTask extends AsyncTask<Object, Object, Object> {
		@Override
		public Object doInBackground(Object... params) {
			// One clause per extension, joined with OR. For ".PDF", length-1 is 3, so substr
			// starts at LENGTH(_data)-3 and, being 1-based, takes the last four characters. For
			// example, "/s/a.pdf" (8 chars) starts at 5, giving ".pdf", which uppercases to ".PDF"
			// and matches its argument.
			String selection = "";
			for (int i = 0; i < pdfExtensions.length; i++) {
				if (i == 0)
					selection += "UPPER(substr(" + MediaStore.Files.FileColumns.DATA
							+ ",LENGTH(" + MediaStore.Files.FileColumns.DATA + ") - "
							+ (pdfExtensions[i].length() - 1) + ",LENGTH("
							+ MediaStore.Files.FileColumns.DATA + "))) = ?";
				else
					selection = selection + " OR UPPER(substr("
							+ MediaStore.Files.FileColumns.DATA
							+ ",LENGTH("
							+ MediaStore.Files.FileColumns.DATA + ") - "
							+ (pdfExtensions[i].length() - 1) + ",LENGTH("
							+ MediaStore.Files.FileColumns.DATA + "))) = ?";
			}
			// Rows come newest first by DATE_ADDED; the order does not affect the totals.
			cursor = getContentResolver().query(
					MediaStore.Files.getContentUri("external"), queryProjection,
					selection, pdfExtensions, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
			
			while (cursor.moveToNext()) {
				String filePath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
				File new_dir = new File(filePath.toString());
				// Index rows whose file no longer exists on disk are skipped, so only present
				// files are counted.
				if (new_dir.exists()) {
					countFile();
				}
			}
			cursor.close();
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			scannedFiles.clear();
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Each total is shown as its label followed by a grey count in parentheses, for
			// example PDF (12).
			allCountText.setText(Html
					.fromHtml("ALL <font color='#BFBFBF'>(" + allCount
							+ ")</font>"));
			pdfCountText.setText(Html
					.fromHtml("PDF <font color='#BFBFBF'>(" + pdfCount
							+ ")</font>"));
			txtCountText.setText(Html
					.fromHtml("TXT <font color='#BFBFBF'>(" + txtCount
							+ ")</font>"));
			docCountText.setText(Html
					.fromHtml("DOC <font color='#BFBFBF'>(" + docCount
							+ ")</font>"));
			xlsCountText.setText(Html
					.fromHtml("XLS <font color='#BFBFBF'>(" + xlsCount
							+ ")</font>"));
			pptCountText.setText(Html
					.fromHtml("PPT <font color='#BFBFBF'>(" + pptCount
							+ ")</font>"));

		}
	}

	/**
	 * True only when an active network exists and reports itself connected; getActiveNetworkInfo
	 * returns null when there is none.
	 */
	public boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Reads DATA from the cursor's current row, so it must be called while doInBackground has the
	 * cursor positioned. The query only matches paths ending in a dotted extension, so lastIndexOf
	 * always finds a dot. For example, "x/Report.Docx" gives ".Docx", which lowercases to ".docx",
	 * so docCount is incremented. Each of the 17 matched extensions falls into exactly one
	 * category, so allCount equals the sum of the five.
	 */
	public final void countFile() {
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
		String extention = path.substring(path.lastIndexOf("."), path.length());
		if (extention.toLowerCase().equals(".pdf"))
			pdfCount++;
		else if (extention.toLowerCase().equals(".txt"))
			txtCount++;
		else if (docExtensionList.contains(extention.toLowerCase()))
			docCount++;
		else if (xlsExtensionList.contains(extention.toLowerCase()))
			xlsCount++;
		else if (pptExtensionList.contains(extention.toLowerCase()))
			pptCount++;

		// All files Count
		allCount++;
	}

	/**
	 * Any missing key ("id", "my_id", "app_name", "app_icon", "package_name") or bad JSON throws
	 * and stops parsing at that entry. Entries already added are kept but not sorted. An empty
	 * stored string fails to parse and leaves the list empty.
	 */
	public static void loadMoreApps() {
		moreApps.clear();
		String response = prefs.getString("moreapps", "");
		try {
			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				MoreApp model = new MoreApp();
				// "id" is read but not stored
				obj.getInt("id");
				model.myId = obj.getInt("my_id");
				model.appName = obj.getString("app_name");
				model.appIcon = obj.getString("app_icon");
				model.packageName = obj.getString("package_name");
				moreApps.add(model);
			}
			// Ordering comes from MoreApp's own comparison.
			Collections.sort(moreApps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The card is only ever made visible here, never hidden. The catch covers moreAppsCard or
		// moreAppsAdapter not yet being set.
		try {
			if (moreApps.size() > 0)
				moreAppsCard.setVisibility(View.VISIBLE);
			moreAppsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
}
