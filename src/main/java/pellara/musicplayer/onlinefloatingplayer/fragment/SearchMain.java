/*
 * Shows the search history as a list whose first row is a header, using records loaded from
 * DBHelper in reverse of the order returned. Tapping a record, or a tag in the header's flow
 * layout, passes the key to the parent fragment through OnMainHistoryListener. The delete and
 * clear actions remove entries from the database and from the in-memory list together, then
 * refresh the list.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.SearchRecord;
import pellara.musicplayer.onlinefloatingplayer.view.NewFlowLayout;

public class SearchMain extends Fragment {
	/**
	 * Set in onAttach by casting the parent fragment, so the parent must implement the interface
	 * or the cast throws; it stays null with no parent and is reset in onDetach.
	 */
	private OnMainHistoryListener mListener;
	Unbinder unbinder;

	private RecordAdapter mRecordAdapter;

	@BindView(R.id.rv_content) RecyclerView mRvContent;

	/**
	 * Record i is drawn at adapter position i + 1, because position 0 is the header.
	 */
	List<SearchRecord> mSearchRecords;

	public static SearchMain newInstance() {
		return new SearchMain();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_main, container, false);
		unbinder = ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		mSearchRecords = DBHelper.getAllSearchRecords();
		Collections.reverse(mSearchRecords);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecordAdapter = new RecordAdapter();
		mRvContent.setLayoutManager(layoutManager);
		mRvContent.setAdapter(mRecordAdapter);

	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null) {
			mListener = (OnMainHistoryListener) parentFragment;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Position 0 is always the header and positions 1..n are records, so the count is n + 1 and
	 * the header is shown even when the list is empty.
	 */
	private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private int HEADER_TYPE = 1;
		private int NORMAL_TYPE = 2;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == HEADER_TYPE) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_main_head, parent, false);
				return new HeaderViewHolder(view);
			} else {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_main, parent, false);
				return new RecordViewHolder(view);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (position == 0) {
				//如果没有搜索记录，隐藏头布局中的搜索记录布局
				HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
				// With no records, the header's history section is hidden.
				if (mSearchRecords.size() == 0) {
					headerHolder.mHeadHistory.setVisibility(View.GONE);
				} else {
					headerHolder.mHeadHistory.setVisibility(View.VISIBLE);
				}
			} else {
				RecordViewHolder normalHolder = (RecordViewHolder) holder;
				SearchRecord record = mSearchRecords.get(position - 1);
				normalHolder.tv_title.setText(record.getRecord());
			}
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return HEADER_TYPE;
			} else {
				return NORMAL_TYPE;
			}
		}

		@Override
		public int getItemCount() {
			return mSearchRecords.size() + 1;
		}

		class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			RelativeLayout mHeadHistory;
			TextView mClearHistory;
			NewFlowLayout mNewFlowLayout;

			HeaderViewHolder(View view) {
				super(view);

				mHeadHistory = view.findViewById(R.id.head_history);
				mClearHistory = view.findViewById(R.id.tv_clear_history);
				mNewFlowLayout = view.findViewById(R.id.flow_layout);

				// Clicks on the header's clear text are handled by onClick below.
				mClearHistory.setOnClickListener(this);

				// A tapped tag passes its view tag as the key.
				mNewFlowLayout.addTextViewClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onHistoryKeyClick(v.getTag().toString());
					}
				});
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_clear_history:
						// The database rows are deleted first, then the list is emptied, and the
						// refresh leaves only the header row.
						DBHelper.deleteAllSearchRecords();
						mSearchRecords.clear();
						if (mRecordAdapter != null) mRecordAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		}

		class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView tv_title;
			ImageButton btn_delete;

			RecordViewHolder(View view) {
				super(view);
				tv_title = view.findViewById(R.id.tv_title);
				btn_delete = view.findViewById(R.id.btn_delete);
				tv_title.setOnClickListener(this);
				btn_delete.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btn_delete:
						try {
							// Maps the row back to a record index; for example, layout position 3
							// gives index 2. A bad index throws and is caught below.
							int position = getLayoutPosition() - 1;
							DBHelper.deleteSearchRecord(mSearchRecords.get(position).getRecord());
							mSearchRecords.remove(position);

							// The whole list is redrawn, not just the removed row.
							notifyDataSetChanged();

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case R.id.tv_title:
						try {
							// The tapped key is kept in mQueryKey before it is passed to the
							// parent.
							mQueryKey = mSearchRecords.get(getLayoutPosition() - 1).getRecord();
							mListener.onHistoryKeyClick(mQueryKey);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	private String mQueryKey;

	/**
	 * Implemented by SearchFragment2, which runs a search when a history key is tapped.
	 */
	public interface OnMainHistoryListener {
		void onHistoryKeyClick(String keyWord);
	}

}
