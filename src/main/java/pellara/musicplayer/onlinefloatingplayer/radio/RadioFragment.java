/*
 * Shows radio categories as a three-column grid, built from the JSON text that
 * LocalJsonResolutionUtils.getJson returns for radiomap.json, with each tile painted a random
 * colour. onCreateView binds the views, then loads the list, sets colours, builds the adapter and
 * wires refresh, in that order, because the adapter reads the colour stored in each map. A swipe
 * refresh only draws new colours and redraws the grid; it does not reload the JSON. Tapping a tile
 * opens RadioListActivity with the tile's title and may show an interstitial ad.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pellara.musicplayer.onlinefloatingplayer.view.GridSpacingItemDecoration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioFragment extends Fragment {
    @BindView(2131362259)
    RelativeLayout fragmentContainer;
    @BindView(2131362867)
    RecyclerView rcv;
    @BindView(2131363024)
    SwipeRefreshLayout swipeRefresh;
    @BindView(2131362835)
    ProgressBar progressBar;

    Context mContext;
    List<Map<String, Object>> musicList;
    RecycleViewAdapter recycleViewAdapter;

    public RadioFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131558572, container, false);
        ButterKnife.bind(this, inflate);
        mContext = getActivity();
        getLocalJson();
        setColors();
        setRecycleView();
        setRefresh();
        return inflate;
    }

    /**
     * Each array element becomes a map with "title" and "id", and a missing key gives "" or 0. A
     * parse error is only logged, which leaves musicList holding the items read before it,
     * possibly none.
     */
    void getLocalJson() {
        musicList = new ArrayList<>();
        String json = LocalJsonResolutionUtils.getJson(mContext, "radiomap.json");
        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, Object> item = new HashMap<>();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    String title = jsonObject.optString("title");
                    int playlistId = jsonObject.optInt("playlistId");

                    item.put("title", title);
                    item.put("id", playlistId);
                }
                musicList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setColors() {
        Random random = new Random();
        // nextInt(9) gives 0 to 8, and % 8 turns 8 into 0, so after adding 2 the result is 2 to 9,
        // with 2 twice as likely. For example, 8 gives 0, which gives 2. One palette number is
        // shared by all tiles, while each tile still gets its own random shade from that palette.
        int number = random.nextInt(9) % 8 + 2;
        for (int i = 0; i < musicList.size(); i++) {

            int matColor = getMatColor("" + number);
            Map<String, Object> tempMap = musicList.get(i);
            tempMap.put("color", matColor);
            musicList.set(i, tempMap);
        }
    }

    /**
     * Looks up an array resource named "mdcolor_" plus typeColor in the app's package and falls
     * back to black when there is none (id 0). Math.random() stays below 1, so the index runs from
     * 0 to length - 1, and recycle returns the TypedArray once it has been read.
     */
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", FacebookSdk.getApplicationContext().getPackageName());
        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();
        }
        return returnColor;
    }

    public void setRecycleView() {
        // The data is already loaded synchronously before this call, so the progress bar is hidden
        // straight away.
        progressBar.setVisibility(ProgressBar.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcv.setLayoutManager(gridLayoutManager);
        int spacing = getResources().getDimensionPixelOffset(2131165429);
        // The decoration is given the same column count, 3, as the grid layout manager.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, spacing, true);
        rcv.addItemDecoration(decoration);
        // The adapter keeps the same musicList object, so colours that setColors writes later show
        // up after notifyDataSetChanged.
        recycleViewAdapter = new RecycleViewAdapter(musicList);
        rcv.setAdapter(recycleViewAdapter);
    }

    public void setRefresh() {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Writes new colours into the existing maps and redraws the grid, then stops the
                // spinner right away, since no loading happens.
                setColors();
                recycleViewAdapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

        private List<Map<String, Object>> mData;

        public RecycleViewAdapter(List<Map<String, Object>> mData) {
            this.mData = mData;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Map<String, Object> tempMap = mData.get(position);
            final String text = (String) tempMap.get("title");
            holder.mTv.setText(text);
            // Unboxes the Integer stored by setColors; this is safe only because setColors runs
            // for every item before the adapter is attached.
            final int color = (int) tempMap.get("color");
            holder.ll.setBackgroundColor(color);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is started first, with the tile's title as the "name" extra.
                    startActivity(new Intent(mContext, RadioListActivity.class).putExtra("name", text));

                    // When AdUtils.getRandomBoolean(100) returns true, an interstitial is shown at
                    // once over the newly started activity.
                    if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                        MaxInterstitialSingleton
                                .getInstance(getActivity())
                                .showInterstitialNow();
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View inflate = inflater.inflate(2131558606, parent, false);
            return new ViewHolder(inflate);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTv;
            ViewGroup ll;

            /**
             * Finds the title text and the coloured container once for each inflated row, so
             * binding a row does not search the tree again.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                mTv = itemView.findViewById(2131363376);
                ll = itemView.findViewById(2131362412);
            }
        }
    }

}
