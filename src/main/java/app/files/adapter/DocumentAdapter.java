/*
 * Lists document FileEntry rows in a RecyclerView with name, date, size, the entry's own icon and,
 * if bool_fullpath is set, the parent folder. files is the caller's list, which is shown and
 * rewritten by filter; allfiles is a copy that filter searches and that resetList and removeItem
 * change. Selected positions sit in selectedItems and set each row's activated state. Icon taps
 * and long presses call static Document_Manager methods with the clicked view's context, and plain
 * taps go to DocumentListener.
 */
package app.files.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.pellania.documentmanger.Document_Manager;
import com.pellania.documentmanger.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public SharedPreferences prefs;
	public DocumentListener listener;
	@SuppressLint("SimpleDateFormat")
	public DateFormat putdate = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
	public SparseBooleanArray selectedItems;
	public ArrayList<FileEntry> files,allfiles;
	
	/**
	 * The context parameter is not stored; the click handlers get their screen from the clicked
	 * view instead.
	 */
	public DocumentAdapter(
			Context context,
			ArrayList<FileEntry> allfiles, SharedPreferences prefs, DocumentListener listener) {
		this.files = allfiles;
		selectedItems = new SparseBooleanArray();
		this.prefs = prefs;
		this.listener = listener;
		// The copy is made before any filtering, so filter still has every entry after it clears
		// files.
		this.allfiles = new ArrayList<FileEntry>();
		this.allfiles.addAll(files);

	}
	
	/**
	 * Only allfiles changes here, so the shown row disappears only when a later filter call
	 * rebuilds files.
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
			View mView = LayoutInflater
					.from(parent.getContext())
					.inflate(
							R.layout.doc_manager_list
							, parent, false);
			return new DocumentViewHolder(mView);
	}
	
	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder, int position) {
		DocumentViewHolder mHolder = (DocumentViewHolder) holder;
		FileEntry mCurFileItem = files.get(position);
		mHolder.name.setText(mCurFileItem.name);
		mHolder.date.setText(putdate.format(mCurFileItem.date));
		mHolder.size.setText(y.a(mCurFileItem.size.longValue()));
		// The icon comes straight from the entry with no Glide load, so there are no thumbnails or
		// placeholders in this list.
		mHolder.icon.setImageDrawable(mCurFileItem.icon);
		// Trims to the folder by cutting after the last slash: /docs/work/plan.pdf shows
		// /docs/work/. With no slash the text is empty.
		if (prefs.getBoolean("bool_fullpath", false)) {
			mHolder.path.setVisibility(RecyclerView.VISIBLE);
			String path = mCurFileItem.path;
			path = path.substring(0, path.lastIndexOf("/") + 1);
			mHolder.path.setText(path);
		}else {mHolder.path.setVisibility(RecyclerView.GONE);}

		// Set on every bind, including to false, because recycled rows would otherwise keep an
		// earlier highlight.
		mHolder.mainlayout.setActivated( selectedItems.get(position, false) );


		mHolder.selectionicon.setActivated( selectedItems.get(position, false));
	}
	
	/**
	 * There is no running size here, so clearing only empties the map and rebinds all rows.
	 */
	public void clearSelection(){
		selectedItems.clear();
		notifyDataSetChanged();
	}
	
	public int getSelectedCount(){
		return selectedItems.size();
	}
	
	/**
	 * Keys are returned in ascending order, the order SparseBooleanArray stores them.
	 */
	public List<Integer> getSelectedPositions(){
		List<Integer> mList= new ArrayList<Integer>(selectedItems.size());
		for (int i = 0; i < selectedItems.size(); i++) {
			mList.add(selectedItems.keyAt(i));
		}
		return mList;
	}
	
	
	@Override
	public int getItemCount() {
		return files.size();
	}

	/**
	 * Matches the lowercased query as a substring of each lowercased name in the default locale;
	 * an empty query copies all of allfiles back. The caller's list changes with files, and every
	 * row is rebound.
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
	 * After this call, later filters search only the entries shown now.
	 */
	public void resetList(){
		allfiles.clear();
		allfiles.addAll(files);
	}
	public class DocumentViewHolder extends RecyclerView.ViewHolder{
		public ImageView selectionicon,icon;
		public LinearLayout mainlayout;
		public TextView name,size,date,path;
		public DocumentViewHolder(View mContainerView) {
			super(mContainerView);
			name = mContainerView.findViewById(R.id.tvName);
			path = mContainerView.findViewById(R.id.tvPath);
			size = mContainerView.findViewById(R.id.tvSize);
			date = mContainerView.findViewById(R.id.tvDate);
			icon = mContainerView.findViewById(R.id.ivIcon);
			selectionicon = mContainerView.findViewById(R.id.ivSelectIcon);
			mainlayout = mContainerView.findViewById(R.id.llMain);

			// the listener is always the Document_Manager screen's item listener
			selectionicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked view's context must be a Document_Manager, or the cast throws
					// ClassCastException.
					Document_Manager.toggleSelection((Document_Manager) v.getContext(), getAdapterPosition());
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
					Document_Manager.showLongClickMenuFor((Document_Manager) v.getContext(), getAdapterPosition());
					// Consumed, so lifting the finger does not also click the row.
					return true;
				}
			});
		}
	}
	
	/**
	 * Implemented by the host screen to receive plain row taps.
	 */
	public interface DocumentListener{
		void onItemClick(int position);
	}

}
