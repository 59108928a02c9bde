/*
 * Builds the discover screen from one DiscoverModule as four fixed rows: Genres, Mood, Top World
 * and Top Charts at positions 0 to 3. getItemViewType turns a position into a view type, and
 * onCreateViewHolder turns that type into a section name. ItemHolder picks its inner layout and
 * grid column count from that name, and onBindViewHolder feeds the matching playlist list into the
 * row's FeaturedItemAdapter. HeadHolder opens TopListActivity for Today Hits or the hot charts
 * entry.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.Calendar;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.home.IHomeListener;
import pellara.musicplayer.onlinefloatingplayer.module.DiscoverModule;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.view.GridSpacingItemDecoration;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private IHomeListener mHomeListener;
    private FirebaseStorage storage;
    /**
     * Source of every row's playlists and of the header's lists. It is read again on each bind and
     * each click.
     */
    private DiscoverModule mDiscoverModule;


    public FeaturedAdapter(Context context, DiscoverModule discoverModule, IHomeListener listener) {
        mContext = context;
        mHomeListener = listener;
        storage = FirebaseStorage.getInstance();
        storage.getReference();
        mDiscoverModule = discoverModule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 11 inflates the header, and 14, 16, 15 and 17 name Top World, Mood, Top Charts
        // and Genres. Any other type gets an empty name, which ItemHolder handles with its default
        // layout and 2 columns.
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_header_discover, parent, false);
            return new HeadHolder(view, mContext);
        } else {
            String type_name = "";
            if (viewType == 14) {
                type_name = "Top World";
            } else if (viewType == 16) {
                type_name = "Mood";
            } else if (viewType == 15) {
                type_name = "Top Charts";
            } else if (viewType == 17) {
                type_name = "Genres";
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_discover, parent, false);
            return new ItemHolder(view, mHomeListener, mContext, type_name);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Both decorative images are hidden on each bind, so a recycled holder does not keep
            // them visible.
            itemHolder.ivGif.setVisibility(View.GONE);
            itemHolder.ivBg.setVisibility(View.GONE);
            // The last argument is the size passed to setItemSize for each row: Genres 9, Mood 6,
            // Top World 4, Top Charts 9. A position outside 0 to 3 binds no data.
            if (position == 2) {
                itemHolder.bindData("Top World", mDiscoverModule.getTop_country(), 4);
            } else if (position == 1) {
                itemHolder.bindData("Mood", mDiscoverModule.getMood(), 6);
            } else if (position == 3) {
                itemHolder.bindData("Top Charts", mDiscoverModule.getTopcharts(), 9);
            } else if (position == 0) {
                itemHolder.bindData("Genres", mDiscoverModule.getGenres(), 9);
            }
        } else if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).initData();
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at four rows however many lists DiscoverModule holds. It must stay in step with
        // getItemViewType and onBindViewHolder.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position to view type: 0 is Genres 17, 1 is Mood 16, 2 is Top World 14 and 3 is Top
        // Charts 15. Any other position falls back to 14.
        if (position == 2) {
            return 14;
        }
        if (position == 1) {
            return 16;
        }
        if (position == 3) {
            return 15;
        }
        if (position == 0) {
            return 17;
        }
        return 14;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        FeaturedItemAdapter mFeaturedItemAdapter;
        TextView mViewAll;
        TextView mTvChannel;
        IHomeListener mListener;
        Context mContext;
        RecyclerView mRvContent;
        RelativeLayout mRlChannel;

        ImageView ivBg, ivGif;
        /**
         * Set only for the four known names and sent to onViewAllClick. For an unknown name it
         * stays null.
         */
        String type_name;

        public ItemHolder(@NonNull View itemView, IHomeListener listener, Context context, String type) {
            super(itemView);
            mRlChannel = itemView.findViewById(R.id.rl_channel);
            mRvContent = itemView.findViewById(R.id.rv_content);
            mTvChannel = itemView.findViewById(R.id.tv_channel);
            mViewAll = itemView.findViewById(R.id.view_all);
            ivBg = itemView.findViewById(R.id.bg_gif);
            ivGif = itemView.findViewById(R.id.iv_gif);

            mListener = listener;
            mContext = context;
            // default item layout, also used for Genres
            int layout = 2131558586;
            int column = 2;
            // Top Charts hides View all with INVISIBLE, so the header row keeps its space. Other
            // sections leave it as inflated.
            if (type.equals("Top World")) {
                layout = R.layout.music_item_featured_item;
                type_name = "Top World";
                column = 2;
            } else if (type.equals("Mood")) {
                layout = R.layout.music_item_discover_vertical;
                type_name = "Mood";
                column = 3;
            } else if (type.equals("Top Charts")) {
                layout = R.layout.music_item_featured_vertical;
                type_name = "Top Charts";
                column = 2;
                mViewAll.setVisibility(View.INVISIBLE);
            } else if (type.equals("Genres")) {
                type_name = "Genres";
                column = 3;
            }
            mViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onViewAllClick(type_name);
                }
            });
            mFeaturedItemAdapter = new FeaturedItemAdapter(mContext, mListener, layout);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);

            // The decoration and layout manager are attached once, in the constructor, so
            // rebinding a recycled holder does not stack spacing decorations. Spacing uses
            // music_dp_10 and the section's column count.
            mRvContent.addItemDecoration(new GridSpacingItemDecoration(column, mContext.getResources().getDimensionPixelOffset(R.dimen.music_dp_10), true));
            mRvContent.setAdapter(mFeaturedItemAdapter);
            mRvContent.setLayoutManager(gridLayoutManager);

        }

        public void bindData(String name, List<PlaylistBean> playlistBeanList, int itemSize) {
            mTvChannel.setText(name);
            // Each bind replaces the inner adapter's size and playlists, so a recycled row shows
            // the new section's data.
            mFeaturedItemAdapter.setItemSize(itemSize);
            mFeaturedItemAdapter.setHomePlaylists(playlistBeanList);

        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlHotChart, mRlTodayHit;
        Context mContext;
        ImageView mImageView;

        public HeadHolder(View view, Context context) {
            super(view);
            mRlHotChart = view.findViewById(R.id.rl_hot_chart);
            mRlTodayHit = view.findViewById(R.id.rl_today_hit);
            mImageView = view.findViewById(R.id.image_icon_fire);
            mContext = context;
            setDayImage(mImageView);
            mRlTodayHit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a home_banner playlist titled Today Hits from the latest songs,
                    // taking its dates and thumbnail from the first song and leaving the id null.
                    // A null or empty list throws inside the try, so the click only logs and opens
                    // nothing.
                    try {
                        List<MusicBean> list = mDiscoverModule.getLatest_music();
                        PlaylistBean playlistBean = new PlaylistBean();
                        MusicBean musicBean = list.get(0);
                        playlistBean.setType("home_banner");
                        playlistBean.setTitle("Today Hits");
                        playlistBean.setCreate_date(musicBean.getDate());
                        playlistBean.setUpdate_date(musicBean.getDate());
                        playlistBean.setId(null);
                        playlistBean.setThumbnail(musicBean.getThumbnails());
                        playlistBean.setMusicBeanList(list);
                        TopListActivity.actionStart(mContext, playlistBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mRlHotChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the home banner's hot charts entry straight to TopListActivity.
                    TopListActivity.actionStart(mContext, mDiscoverModule.getHome_banner().getHot_charts());
                }
            });
        }

        private void setDayImage(ImageView imageView) {
            Calendar calendar = Calendar.getInstance();
            // Picks a drawable by day of month, e.g. the 7th resolves icon_today_7. getIdentifier
            // returns 0 when no such drawable exists.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String baseName = "icon_today_" + String.valueOf(day);
            int imageResource = mContext.getResources().getIdentifier(baseName, "drawable", mContext.getPackageName());
            imageView.setImageResource(imageResource);
        }

        private void initData() {
            initBanner();
        }

        private void initBanner() {
        }

    }

}
