/*
 * Shows ranked artists in a RecyclerView, each with title, view count, current rank, an icon for
 * rank movement and a thumbnail. A tapped artist is passed to ListItemListener. The adapter is
 * also a SectionIndexer for fast scrolling: getSections builds first-letter sections and records
 * where each starts, and getPositionForSection reads those records, so getSections must run first.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ListItemListener;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    private Context mContext;
    private List<ArtistBean> mDataList;

    private ListItemListener mItemListener;
    /**
     * Points to the same list as mDataList; sections are computed from it.
     */
    private List<ArtistBean> mDataArray;
    /**
     * Filled by getSections, and null until that has been called.
     */
    private ArrayList<Integer> mSectionPositions;

    public ArtistAdapter(Context context, List<ArtistBean> dataList, int layoutResource, ListItemListener listener) {
        mContext = context;
        mDataList = dataList;
        mDataArray = dataList;
        mItemListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.music_item_artist, parent, false);
        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArtistBean musicBean = mDataList.get(position);
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindView(musicBean, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public Object[] getSections() {
        // Sections keep first-seen order and are not sorted. Letters are uppercased before
        // comparing, so titles adele, Alan, Bono give sections A and B at positions 0 and 2. An
        // empty list yields an empty array.
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        for (int i = 0, size = mDataArray.size(); i < size; i++) {
            String section = String.valueOf(mDataArray.get(i).getTitle().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int i) {
        // i indexes the array getSections last returned. An index past its end throws from the
        // list.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTitle, mViewCount, mRank;
        ArtistBean artist;
        ImageView mCover, mRankView;

        public ItemHolder(@NonNull final View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mViewCount = itemView.findViewById(R.id.view_count);
            mRank = itemView.findViewById(R.id.rank);
            mCover = itemView.findViewById(R.id.image);
            mRankView = itemView.findViewById(R.id.rank_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click is ignored until a bean has been bound, or when no listener was
                    // given.
                    if (null != artist && artist instanceof ArtistBean) {
                        if (mItemListener != null) mItemListener.onClick(artist);
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        void bindView(ArtistBean musicBean, int position) {
            artist = musicBean;
            if (musicBean instanceof ArtistBean) {
                mTitle.setText(musicBean.getTitle());
                mViewCount.setText(musicBean.getViewCount() + " views");
                String image = musicBean.getThumbnail();
                // Both rank strings must parse as integers, and change is current minus previous.
                // Current 7 and previous 2 give 5, so the blue icon shows. Current 3 and previous
                // 5 give -2, so the red icon shows, as it also does for equal ranks. If either
                // rank is null, the check icon shows instead.
                if (musicBean.getCurrentRanks() != null && musicBean.getPreviousRanks() != null) {
                    int change = Integer.parseInt(musicBean.getCurrentRanks())
                            - Integer.parseInt(musicBean.getPreviousRanks());
                    if (change > 0) {
                        mRankView.setImageResource(R.drawable.ic_radio_box_blank_blue);
                    } else {
                        mRankView.setImageResource(R.drawable.ic_radio_box_blank_red);
                    }
                } else {
                    mRankView.setImageResource(R.drawable.ic_check_white);
                }
                mRank.setText(musicBean.getCurrentRanks());
                // A null or empty thumbnail skips the image load.
                if (!TextUtils.isEmpty(image)) {
                    ImageUtil.loadArtistImage(mContext, image, mCover);
                }
            }
        }
    }
}
