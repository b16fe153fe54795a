/*
 * Feeds a RecyclerView with FileEntry rows that show name, date, size, an icon loaded through
 * Glide and, when the bool_fullpath preference is on, the containing folder. The shown list,
 * files, is the list object the caller passed in, and filter clears and refills it. allfiles is a
 * private copy that filter searches; resetList copies the shown list back into it, and removeItem
 * edits only it. Selection lives in selectedItems, keyed by adapter position, and is shown through
 * each row's activated state. Icon taps and long presses go to static Big_Files methods, and plain
 * taps go to the BigFilesListener.
 */
package app.files.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.files.model.FileEntry;

import b.r.y;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.pellania.documentmanger.Big_Files;
import com.pellania.documentmanger.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BigFilesAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * One formatter is shared by every row; it uses a 12-hour clock with an AM/PM marker and the
	 * default locale's month names.
	 */
	@SuppressLint(value = {"SimpleDateFormat"})
			public DateFormat putdate = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
	public Context context;
	public SharedPreferences prefs;
	public BigFilesListener listener;
	public SparseBooleanArray selectedItems;
	/**
	 * Only clearSelection writes this in the adapter, setting it to zero; getTotalSize returns
	 * whatever was last stored, which is separate from calculateTotalSize's sum.
	 */
	public long totalSize=0;
	public ArrayList<FileEntry> files,allfiles;
	
	public BigFilesAdapter(
			Context context,
			ArrayList<FileEntry> allfiles, SharedPreferences prefs, BigFilesListener mListner) {
		this.files = allfiles;
		this.context = context;
		selectedItems = new SparseBooleanArray();
		this.prefs = prefs;
		listener = mListner;
		// The copy is taken before any filtering, so the first filter call has the full set to
		// draw from even though it clears files.
		this.allfiles = new ArrayList<FileEntry>();
		this.allfiles.addAll(files);
	}
	
	/**
	 * Removes entries with a matching path from allfiles only; files and the RecyclerView are not
	 * touched, so the row stays on screen until filter refills files from allfiles.
	 */
	public void removeItem(String path) {
		for (int i = 0; i < allfiles.size(); i++) {
			
			if (allfiles.get(i).path
							   .equals(path)) {
				allfiles.remove(i);
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent is still passed
		// so big_files_list's layout params are applied.
		View mView = LayoutInflater
				.from(parent.getContext())
				.inflate(
						R.layout.big_files_list,
						parent, false);
		return new BigFileViewHolder(mView);
	}
	
	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder, int position) {
		BigFileViewHolder mHolder = (BigFileViewHolder) holder;
		FileEntry mCurFileItem = files.get(position);
		mHolder.name.setText(mCurFileItem.name);
		mHolder.date.setText(putdate.format(mCurFileItem.date));
		mHolder.size.setText(y.a(mCurFileItem.size.longValue()));
		mHolder.icon.setImageDrawable(mCurFileItem.icon);

		// Cutting after the last slash keeps only the folder: /storage/Movies/clip.mp4 becomes
		// /storage/Movies/. A path with no slash gives an empty string, since lastIndexOf returns
		// -1 and the end index becomes 0.
		if (prefs.getBoolean("bool_fullpath", false)) {
			mHolder.path.setVisibility(RecyclerView.VISIBLE);
			String path = mCurFileItem.path;
			path = path.substring(0, path.lastIndexOf("/") + 1);
			mHolder.path.setText(path);
		} else {mHolder.path.setVisibility(RecyclerView.GONE);}


		// Views are recycled, so both the row and its icon are set on every bind, false when the
		// position has no entry; otherwise a reused view would keep an earlier row's highlight.
		mHolder.mainlayout.setActivated( selectedItems.get(position, false) );
		mHolder.selectionicon.setActivated( selectedItems.get(position, false) );

		RequestBuilder<Drawable> mDrawable;
		// A fresh options object on each bind means one row's placeholder cannot carry over to
		// another; ic_unknown is the image shown if loading fails.
		RequestOptions mReqOption = new RequestOptions();
		mReqOption.error(R.drawable.ic_unknown);

		final String type = mCurFileItem.type;
		// Images and videos are loaded from the file path so Glide can render a thumbnail, with a
		// placeholder chosen by type while it loads.
		if (type.equals("VIDEO") || type.equals("IMAGE")) {
			if (type.equals("VIDEO")) {
				mReqOption.placeholder(R.drawable.ic_video);
			} else if (type.equals("IMAGE")) {
				mReqOption.placeholder(R.drawable.ic_image);
			}
			mDrawable = Glide.with(context)
						   .load(mCurFileItem.path);
		} else {
			// Other types get only a type-based placeholder; a type string not matched in this
			// chain leaves no placeholder set.
			if (type.equals("APK")) {
				mReqOption.placeholder(R.drawable.ic_apk);
			} else if (type.equals("AUDIO")) {
				mReqOption.placeholder(R.drawable.ic_audio);
			} else if (type.equals("TEXT")) {
				mReqOption.placeholder(R.drawable.ic_text);
			} else if (type.equals("PDF")) {
				mReqOption.placeholder(R.drawable.ic_pdf);
			} else if (type.equals("DOC")) {
				mReqOption.placeholder(R.drawable.ic_word);
			} else if (type.equals("PPT")) {
				mReqOption.placeholder(R.drawable.ic_ppt);
			} else if (type.equals("EXCEL")) {
				mReqOption.placeholder(R.drawable.ic_excell);
			} else if (type.equals("ZIP")) {
				mReqOption.placeholder(R.drawable.ic_zip);
			} else if (type.equals("DB")) {
				mReqOption.placeholder(R.drawable.ic_dbfile);
			} else if (type.equals("XML")) {
				mReqOption.placeholder(R.drawable.ic_xml);
			} else if (type.equals("UNKNOWN")) {
				mReqOption.placeholder(R.drawable.ic_unknown);
			}

			// load the entry's own drawable as the model
			Drawable mPlaceHolder = mCurFileItem.icon;
			// Sending even the entry's own Drawable through Glide replaces the image set directly
			// above, and into() on the same ImageView replaces any thumbnail request still pending
			// from a recycled image row.
			mDrawable = Glide.with(context)
							   .load(mPlaceHolder);
		}
		mDrawable.apply(mReqOption)
				 .into(mHolder.icon);

	}
	
	
	@Override
	public int getItemCount() {
		return files.size();
	}

	
	/**
	 * Makes allfiles match what is shown now, so later filter calls search only these entries.
	 */
	public void resetList(){
		allfiles.clear();
		allfiles.addAll(files);
	}

	/**
	 * Case-insensitive substring match on name in the default locale: "rep" keeps Report.pdf and
	 * PREP.doc. An empty query restores every entry from allfiles. Because files is the caller's
	 * list, the caller sees the filtered result too, and notifyDataSetChanged rebinds all rows.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		files.clear();
		if (charText.length() == 0) {
			files.addAll(allfiles);
		}
		else
		{
			for(FileEntry file : allfiles)
			{
				if(file.name.toLowerCase(Locale.getDefault()).contains(charText))
				{
					files.add(file);
				}
			}
		}
		notifyDataSetChanged();
	}

	
	/**
	 * Looks up the row's views once and wires its handlers. Each handler reads
	 * getAdapterPosition() at click time, so it gets the row's current position, or NO_POSITION
	 * (-1) when the row is not laid out.
	 */
	public class BigFileViewHolder extends RecyclerView.ViewHolder{
		public ImageView selectionicon;
		public LinearLayout mainlayout ;
		public ImageView icon;
		public TextView name,size,date,path;
		
		public BigFileViewHolder(View mContainerView) {
			super(mContainerView);
			name = mContainerView.findViewById(R.id.tvName);
			path = mContainerView.findViewById(R.id.tvPath);
			size = mContainerView.findViewById(R.id.tvSize);
			date = mContainerView.findViewById(R.id.tvDate);
			icon = mContainerView.findViewById(R.id.ivIcon);
			selectionicon = mContainerView.findViewById(R.id.ivSelectIcon);
			mainlayout = mContainerView.findViewById(R.id.llMain);

			// the listener is always the Big_Files screen's item listener
			selectionicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The adapter's stored context must be a Big_Files instance, or this cast
					// throws ClassCastException.
					Big_Files.toggleSelection((Big_Files) context, getAdapterPosition());
				}
			});

			mainlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onItemClick(getAdapterPosition());
				}
			});

			mainlayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Big_Files.showLongClickMenuFor((Big_Files) context, getAdapterPosition());
					// Consumed, so lifting the finger does not also click the row.
					return true;
				}
			});


		}
	}

	
	/**
	 * Sums only the shown list, so the result follows the current filter; for example, entries of
	 * 100, 250 and 650 bytes give 1000. Each boxed size is unwrapped with longValue, so a null
	 * size throws.
	 */
	public long calculateTotalSize(){
		long total = 0;
		for(int i=0;i<files.size();i++)
		{
			FileEntry temp = files.get(i);
			total+=temp.size.longValue();
		}
		return total;
	}

	/**
	 * Rebinds every row so that all highlights clear, then zeroes the stored total.
	 */
	public void clearSelection(){
		selectedItems.clear();
		notifyDataSetChanged();
		this.totalSize=0;

	}

	public int getSelectedCount(){
		return selectedItems.size();
	}
	
	public long getTotalSize(){
		return this.totalSize;
	}
	
	/**
	 * Keys come back in ascending position order because SparseBooleanArray keeps them sorted.
	 */
	public List<Integer> getSelectedPositions(){
		List<Integer> mList= new ArrayList<Integer>(selectedItems.size());
		for (int i = 0; i < selectedItems.size(); i++) {
			mList.add(selectedItems.keyAt(i));
		}
		return mList;
	}


	public interface BigFilesListener{
		void onItemClick(int position);
	}
	
}
