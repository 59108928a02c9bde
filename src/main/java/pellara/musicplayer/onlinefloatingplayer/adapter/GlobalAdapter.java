/*
 * Shows a header row followed by one row per item of a generic list in a RecyclerView. Position 0
 * uses view type 22 and the item_hot_head layout, which shows mHeadTitle. Every later position
 * uses type 33 and the item_hot_recommend layout, mapped to data index position − 1. Item rows
 * bind only HomePlaylist entries, loading covers from Firebase Storage. Taps go to
 * IHotItemListener with the item at the holder's stored index. The constructor also builds a
 * Retrofit client with Gson conversion and RxJava2 call adapters.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YService;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GlobalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    StorageReference mStorageReference;
    FirebaseStorage mFirebaseStorage;
    Retrofit retrofit;
    private RecyclerView mRecyclerView;
    private List<T> mDataList;
    private Context mContext;
    private String mHeadTitle;
    private IHotItemListener mHotItemListener;

    /**
     * homeDatas is kept by reference and must not be null, because getItemCount and binding read
     * it directly.
     */
    public GlobalAdapter(Context ctx, RecyclerView recyclerView, List<T> homeDatas, String headTitle,IHotItemListener hotItemListener) {
        mContext = ctx;
        mRecyclerView = recyclerView;
        mDataList = homeDatas;
        mHeadTitle = headTitle;
        mHotItemListener = hotItemListener;

        mFirebaseStorage =  FirebaseStorage.getInstance();
        mStorageReference = mFirebaseStorage.getReference();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(NetConfig.url("https://www.googleapis.com/youtube/v3/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();

        YService youtubeService = retrofit.create(YService.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // Type 22 comes only from position 0 in getItemViewType; every other type is treated as an
        // item row.
        if(viewType == 22){
            v = LayoutInflater.from(mContext).inflate(R.layout.item_hot_head,parent,false);
            holder = new HotHeadViewHolder(v);
        }else{
            v =LayoutInflater.from(mContext).inflate(R.layout.item_hot_recommend,parent,false);
            holder = new HotItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding; item positions shift back past it, so position 3 binds
        // mDataList.get(2).
        if (holder instanceof GlobalAdapter.HotItemViewHolder) {
            ((HotItemViewHolder) holder).bindData(mDataList.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 items give 6 rows.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 22;
        } else {
            return 33;
        }
    }


    // 头
    public class HotHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView mTextView;


        /**
         * The title is set once at creation, so a later change to mHeadTitle does not appear on an
         * existing header holder.
         */
        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTextView.setText(mHeadTitle);
        }
    }

    // 热门音乐
    public class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView mImageView;
        @BindView(R.id.item_title)
        TextView mTextTitle;
        int position;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the data index, already shifted past the header, for use by onItemClick; entries
         * that are not HomePlaylist leave the views as they were.
         */
        private void bindData(T t, int position) {
            this.position = position;
            if (t instanceof HomePlaylist) {
                HomePlaylist homePlaylist = (HomePlaylist) t;
                // Unlike the other adapters, the thumbnail is used here as-is, with no "http"
                // check and no .webp rename.
                StorageReference imageRef = mStorageReference.child("music/utunes_image/" + homePlaylist.getThumbnail());
                ImageUtil.loadImage(mContext, imageRef, mImageView);
                mTextTitle.setText(homePlaylist.getTitle());

            }
        }

        @OnClick(R.id.item_layout)
        void onItemClick() {
            // position is the data index, so no header offset is subtracted again here.
            mHotItemListener.onItemClick(mDataList.get(position));
        }

    }

}
