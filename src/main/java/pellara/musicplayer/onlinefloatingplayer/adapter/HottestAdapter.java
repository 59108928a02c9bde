/*
 * Shows a RecyclerView list of HomePlaylist rows, each with a thumbnail from Firebase Storage and
 * the titles of its first three tracks fetched through YService. The constructor builds the
 * Retrofit client and the storage reference once. onBindViewHolder hands the item at a position to
 * HotItemViewHolder.bindData, which loads the image and calls loadPlaylistTitle. Requests run on
 * the io scheduler and write the titles back on the main thread. The pending Disposable is kept as
 * the first TextView's tag so that a recycled row can cancel it, and clicks pass the data item to
 * the IHotItemListener.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistItemModule;
import pellara.musicplayer.onlinefloatingplayer.module.VideoModule;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YService;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YUtils;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HottestAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder compares these values to choose between the head layout and the item
     * layout.
     */
    private static final int HEAD_VIEW_TYPE = 22;
    private static final int HOT_ITEM_VIEW_TYPE = 33;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private IHotItemListener mHotItemListener;
    private List<T> mDataList;
    private String mHeadTitle;
    FirebaseStorage mFirebaseStorage;
    /**
     * Root reference of the default storage bucket, which bindData resolves each thumbnail path
     * against.
     */
    StorageReference mStorageReference;

    Retrofit retrofit;
    /**
     * Retrofit-created implementation of YService, shared by the title requests of every row.
     */
    YService mYService;

    public HottestAdapter(Context context, RecyclerView recyclerView, List<T> dataList, String headTitle,
                          IHotItemListener hotItemListener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mDataList = dataList;
        mHeadTitle = headTitle;
        mHotItemListener = hotItemListener;
        mFirebaseStorage = FirebaseStorage.getInstance();
        mStorageReference = mFirebaseStorage.getReference();
        // Gson parses the JSON responses, and the RxJava2 adapter makes YService calls return
        // Observables, which loadPlaylistTitle chains with flatMap and map.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(NetConfig.url("https://www.googleapis.com/youtube/v3/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        mYService = retrofit.create(YService.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any viewType other than HEAD_VIEW_TYPE, including HOT_ITEM_VIEW_TYPE, gets the item
        // layout.
        if (viewType == HEAD_VIEW_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_head, parent, false);
            holder = new HotHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_list, parent, false);
            holder = new HotItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Head holders have nothing to bind per position, because their title is set once in their
        // constructor.
        if (holder instanceof HottestAdapter.HotItemViewHolder) {
            ((HotItemViewHolder) holder).bindData(mDataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per data item; the count includes no extra head row.
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as an item row, so onCreateViewHolder inflates item_hot_list
        // for every row.
        return HOT_ITEM_VIEW_TYPE;
    }

    /**
     * Fills the three TextViews with the first three track titles. With a playlist id it fetches
     * up to 3 playlist items and then their videos. Otherwise it looks up the first three ids of
     * getVideoListId. A recycled row drops its earlier request and titles first.
     */
    private void loadPlaylistTitle(TextView one, TextView two, TextView three,
                                   HomePlaylist homePlaylist) {
        // The tag holds the Disposable from the last subscribe made for this view. Disposing it
        // stops a late response from writing another playlist's titles into this reused row.
        if (one.getTag() instanceof Disposable) {
            ((Disposable) one.getTag()).dispose();
        }
        one.setText("");
        two.setText("");
        three.setText("");
        if (homePlaylist.getPlaylistId() != null) {
            // The request runs on Schedulers.io. flatMap then turns the returned playlist items
            // into video ids and issues a second listVideo call, so the titles come from the video
            // details.
            mYService.listPlaylistItem("playlistItems", YConfig.getPlaylistItemOptionMap(homePlaylist.getPlaylistId(), null, 3))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<PlaylistItemModule, ObservableSource<VideoModule>>() {
                        @Override
                        public ObservableSource<VideoModule> apply(PlaylistItemModule playlistItemModule) throws Exception {
                            List<String> videoIdList = YUtils.convertToVideoIdList(playlistItemModule);
                            return mYService.listVideo("videos", YConfig.getVideoOptionMap(videoIdList));
                        }
                    })
                    .map(new Function<VideoModule, List<MusicBean>>() {
                        @Override
                        public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                            return YUtils.convertToVideoList(videoModule);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MusicBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Called during subscribe on the binding thread, so the tag is in
                            // place before any result arrives and the next bind of this row can
                            // dispose this request.
                            one.setTag(d);
                        }

                        @Override
                        public void onNext(List<MusicBean> list) {
                            try {
                                // setTextTitle reads indexes 0 to 2, so fewer than three results
                                // throw here and the views stay empty.
                                setTextTitle(one, two, three, list);
                            } catch (Exception e) { }
                        }

                        // A failed request leaves the views with the empty text set above.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // At most the first three ids are looked up.
            List<String> videoIds = homePlaylist.getVideoListId();
            // With 5 ids, subList(0, 3) sends ids 0 to 2. With 2 ids, subList(0, 2) sends both. An
            // empty list sends an empty sublist.
            mYService.listVideo("videos", YConfig.getVideoOptionMap(videoIds.subList(0, Math.min(3, videoIds.size()))))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<VideoModule, List<MusicBean>>() {
                        @Override
                        public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                            return YUtils.convertToVideoList(videoModule);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MusicBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            one.setTag(d);
                        }

                        @Override
                        public void onNext(List<MusicBean> list) {
                            try {
                                // With only two ids sent, setTextTitle throws on index 2 and the
                                // titles stay blank.
                                setTextTitle(one, two, three, list);
                            } catch (Exception e) { }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // Keeps the part of each title after the first "-" and before any "(" or "["
    private void setTextTitle(TextView one, TextView two, TextView three, List<MusicBean> list) {
        // Worked example: for "Artist - Song (Official Video)", first is 7 and second is 14.
        // substring(8, 14) therefore yields " Song ", with both spaces kept.
        String tempText[] = new String[3];
        tempText[0] = list.get(0).getTitle();
        tempText[1] = list.get(1).getTitle();
        tempText[2] = list.get(2).getTitle();
        for (int i = 0; i < 3; i++) {
            try {
                String tempOne = tempText[i];
                // With no "-", first is -1, so first + 1 is 0 and the cut starts at the beginning
                // of the title.
                int first = tempOne.indexOf("-");
                int second = tempOne.indexOf("(");
                int third = tempOne.indexOf("[");
                // "(" is checked before "[", so a title with both is cut at "(", even when "["
                // comes earlier.
                if (second != -1) {
                    tempText[i] = tempOne.substring(first + 1, second);
                } else  if (third != -1){
                    tempText[i] = tempOne.substring(first + 1, third);
                } else {
                    tempText[i] = tempOne.substring(first + 1);
                }
            } catch (Exception e) {
                // A title where "(" or "[" comes before the first "-" makes substring throw. That
                // title keeps its full text.
                continue;
            }
        }

        // Each line gets its rank as a prefix; with the example above this shows "1  Song ".
        one.setText("1 " + tempText[0]);
        two.setText("2 " + tempText[1]);
        three.setText("3 " + tempText[2]);
    }

    /**
     * Header row showing mHeadTitle; the text is set once when the holder is created, not on each
     * bind.
     */
    public class HotHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_hot_head)
        TextView mTextView;

        public HotHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTextView.setText(mHeadTitle);
        }

    }

    /**
     * Item row with a thumbnail and three title lines.
     */
    public class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hottest_img)
        ImageView mImageView;

        @BindView(R.id.tv_hottest_title_one)
        TextView mTextViewOne;

        @BindView(R.id.tv_hottest_title_two)
        TextView mTextViewTwo;

        @BindView(R.id.tv_hottest_title_three)
        TextView mTextViewThree;

        /**
         * Position from the last bindData; onHotItemClick uses it to pick the item from mDataList.
         */
        int position;

        public HotItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(T data, int pos) {
            position = pos;
            // Only HomePlaylist items are drawn; for any other T the views are not touched.
            if (data instanceof HomePlaylist) {
                HomePlaylist homePlaylist = (HomePlaylist) data;
                // The thumbnail file name is appended to the storage folder path, and ImageUtil
                // loads the image from that reference into the row.
                StorageReference imageRef = mStorageReference.child("music/utunes_image/" + homePlaylist.getThumbnail());
                ImageUtil.loadImage(mContext, imageRef, mImageView);
                loadPlaylistTitle(mTextViewOne, mTextViewTwo, mTextViewThree, homePlaylist);
            }
        }

        @OnClick(R.id.ll_hot_item_click)
        void onHotItemClick() {
            // Passes the item at the position stored by the last bind, not a freshly queried
            // adapter position.
            mHotItemListener.onItemClick(mDataList.get(position));

        }

    }
}
