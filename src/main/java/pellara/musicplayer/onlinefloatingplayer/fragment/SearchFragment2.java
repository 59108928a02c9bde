/*
 * Runs a search screen: an auto-complete text box above a child container that holds either the
 * history page (SearchMain) or a results page (SearchResult). Typing sends the text to a
 * suggestion endpoint, and the answer fills the drop-down only while the history page is visible.
 * Pressing the keyboard search action, picking a suggestion or tapping a history entry all go
 * through startSearch, which saves the key and puts a new results page in the container. Clearing
 * the text brings the history page back. The isHistoryKeyClick flag stops suggestion requests for
 * text set from code until showMainPage resets it.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.util.Constants;
import pellara.musicplayer.onlinefloatingplayer.util.SearchUtil;
import pellara.musicplayer.onlinefloatingplayer.util.Utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Implements the history listener so that a SearchMain child can pass a tapped key up to this
 * fragment.
 */
public class SearchFragment2 extends BaseFragment implements SearchMain.OnMainHistoryListener {
	Unbinder unbinder;

	@BindView(R.id.iv_back) ImageView mIvBack;
	@BindView(R.id.search_edit) AutoCompleteTextView mSearchEdit;
	@BindView(R.id.btn_text_clean) ImageButton mBtnTextClean;


	/**
	 * Key passed in through newInstance and read back in onCreate; it stays null when no arguments
	 * were set.
	 */
	String intent_key;

	private static final String ARG_SEARCH_KEY = "search_key";
	/**
	 * The key is put in the arguments rather than a field, so it survives recreation and onCreate
	 * can read it back.
	 */
	public static SearchFragment2 newInstance(String intentStr) {
		Bundle bundle = new Bundle();
		bundle.putString(ARG_SEARCH_KEY, intentStr);
		SearchFragment2 searchFragment =  new SearchFragment2();
		searchFragment.setArguments(bundle);
		return searchFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			intent_key = getArguments().getString(ARG_SEARCH_KEY);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search2, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Setting empty text fires onTextChanged, which hides this button and shows the history
		// page.
		mBtnTextClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEdit.setText("");
			}
		});
		// The text listeners and the history page are set up before the preset key is applied, so
		// setText on that key already reaches the watcher and mMainFragment is known.
		initSearchEdit();
		initView();
		// A preset key is searched at once, unless the fragment is being restored. The flag is set
		// before setText so that onTextChanged does not ask for suggestions for it.
		if (savedInstanceState == null && !TextUtils.isEmpty(intent_key)) {
			isHistoryKeyClick = true;
			mSearchEdit.setText(intent_key);
			mSearchEdit.setSelection(intent_key.length());
			startSearch(intent_key);
		}
		return view;
	}

	@Override
	public void fetchData() {

	}

	//容器为空时添加搜索主页面
	private void initView() {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		// The main page is added only when the container is empty, so a child restored after
		// recreation is kept, and a restored main page is the one that gets suggestions.
		if (fragment == null) {
			mMainFragment = SearchMain.newInstance();
			fm.beginTransaction().add(R.id.fragment_container, mMainFragment)
					.commit();
		} else if (fragment instanceof SearchMain) {
			mMainFragment = (SearchMain) fragment;
		}
	}

	/**
	 * Set to true when text is put in from code, either a history tap or the preset key, and
	 * cleared only in showMainPage; until then onTextChanged sends no suggestion requests, even
	 * for further typing.
	 */
	boolean isHistoryKeyClick = false;
	private void initSearchEdit() {
		// The suggestion drop-down spans the full screen width.
		mSearchEdit.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		// Half of the gap between the action bar height and 35dp; for example, a 168px action bar
		// at density 3 gives (168 - 105) / 2 = 31px, and a gap of zero or less leaves the default
		// offset.
		int offset = (getActionBarHeight() - convertToPx(35)) / 2;
		if (offset > 0) {
			mSearchEdit.setDropDownVerticalOffset(offset);
		}

		mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a suggestion also fills the box, but isPerformingCompletion is true
				// during that fill, so no new request is made for it.
				String key = parent.getAdapter().getItem(position).toString();
				startSearch(key);
			}
		});
		//软键盘“搜索”事件
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			//actionId is the specified IME action that was excuted,
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
				// Only the search action is consumed; returning false leaves other actions to
				// their default handling.
				boolean isEnd = actionId == EditorInfo.IME_ACTION_SEARCH;
				if (isEnd) {
					//开始点击搜索后，在选择字体会出现
					if (mSearchEdit.isPopupShowing()) {
						mSearchEdit.dismissDropDown();
					}
					// The text is searched exactly as typed, with no trimming.
					String key = v.getText().toString();
					startSearch(key);
					return true;
				}
				return false;
			}
		});
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				try {
					// Empty text hides the clear button and swaps the history page back in.
					if (TextUtils.isEmpty(s)) {
						mBtnTextClean.setVisibility(View.INVISIBLE);
						showMainPage();
					} else {
						mBtnTextClean.setVisibility(View.VISIBLE);
					}

					// No request is made while a chosen suggestion is being filled in, or while
					// the text came from a history key.
					if (!mSearchEdit.isPerformingCompletion() && !isHistoryKeyClick) {
						showAutoTextResult(s.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * ButterKnife handler for the clear button; the empty text then brings back the history page
	 * through onTextChanged.
	 */
	@OnClick(R.id.btn_text_clean)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_text_clean:
				mSearchEdit.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Called by SearchMain. The flag is set before setText so that the watcher does not request
	 * suggestions, and the cursor is moved to the end of the key.
	 */
	@Override
	public void onHistoryKeyClick(String keyWord) {
		isHistoryKeyClick = true;
		mSearchEdit.setText(keyWord);
		mSearchEdit.setSelection(keyWord.length());
		startSearch(keyWord);
	}

	/**
	 * If the fragment is detached, getActivity() returns null; the catch absorbs the resulting
	 * exception.
	 */
	private void hideSoftKeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Every search path ends here: an interstitial may be shown, then the keyboard is hidden, the
	 * key is saved to history and a results page replaces the container content.
	 */
	private void startSearch(String key) {
		if (AdUtils.INSTANCE.getRandomBoolean(100)) {
			MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
		}
		hideSoftKeyboard();
		DBHelper.saveSearchRecord(key);
		showResultPage(key);
	}

	/**
	 * A new SearchResult is made for each search, and the transaction is not added to the back
	 * stack.
	 */
	private void showResultPage(String key) {
		FragmentManager fm = getChildFragmentManager();
		mSearchResult = SearchResult.newInstance(key);
		fm.beginTransaction().replace(R.id.fragment_container, mSearchResult).commit();
	}

	/**
	 * Returns early when the fragment is not resumed, because commit() after the state is saved
	 * throws. It also returns early when the history page is already visible, which leaves the
	 * flag as it is.
	 */
	private void showMainPage() {
		if (!isResumed()) {
			return;
		}
		if (mMainFragment != null && mMainFragment.isVisible()) {
			return;
		}
		// Resetting the flag here lets typing request suggestions again once the history page is
		// back.
		isHistoryKeyClick = false;
		FragmentManager fm = getChildFragmentManager();
		mMainFragment = SearchMain.newInstance();
		fm.beginTransaction().replace(R.id.fragment_container, mMainFragment).commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * The history page most recently added or found; suggestions are shown only while it is
	 * visible.
	 */
	SearchMain mMainFragment;

	/**
	 * An empty adapter is installed at once so that stale suggestions disappear, then the request
	 * is sent and the parsed list replaces the adapter on the UI thread.
	 */
	private void showAutoTextResult(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		String[] mSearchArray = {};
		ArrayAdapter mSearchAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, mSearchArray);
		mSearchEdit.setAdapter(mSearchAdapter);
		mSearchAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(key)) {
			// The key is URL-encoded, so "lo fi" is sent as "lo%20fi".
			Utils.sendOkHttpRequest(Constants.SEARCH_SUGGEST + Uri.encode(key) + "&jsonp=window.google.ac.h", new Callback() {
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// This callback may run off the main thread, so the adapter is swapped inside
					// runOnUiThread.
					final String[] mSearchArray = SearchUtil.getSearchResultList(response.body().string()).toArray(new String[0]);
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Answers that arrive after the fragment is hidden, or after a
								// results page has replaced the history page, are dropped.
								if (!isVisible()) {
									return;
								}

								try {
									if (mMainFragment != null && mMainFragment.isVisible()) {
										ArrayAdapter mSearchAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, mSearchArray);
										mSearchEdit.setAdapter(mSearchAdapter);
										mSearchAdapter.notifyDataSetChanged();

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}
				}

				// A failed request is ignored, and the drop-down stays empty.
				@Override
				public void onFailure(Call call, IOException e) {

				}
			});

		}
	}

	/**
	 * The back arrow finishes the host activity, but only while this fragment is visible.
	 */
	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		if (isVisible()) {
			getActivity().finish();
		}
	}

	/**
	 * Converts dp to pixels, rounded to nearest; for example, 35dp at density 2.75 gives 96.25 +
	 * 0.5, which is cast down to 96.
	 */
	public int convertToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reads actionBarSize from the current theme, falling back to 0 when the theme lacks it, and
	 * recycles the TypedArray after use.
	 */
	public int getActionBarHeight() {
		Context context = getContext();
		TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		int height = (int) actionbarSizeTypedArray.getDimension(0, 0);
		actionbarSizeTypedArray.recycle();
		return height;
	}

	SearchResult mSearchResult;

	/**
	 * The first back press with text in the box only clears it, which shows the history page; the
	 * next press goes to the base handling.
	 */
	@Override
	public boolean onBackPressed() {
		//点击返回时，editText有值时，先清除editText的内容
		String query = mSearchEdit.getEditableText().toString();
		if (!TextUtils.isEmpty(query)) {
			mSearchEdit.setText("");
			return true;
		} else
			return super.onBackPressed();
	}
}
