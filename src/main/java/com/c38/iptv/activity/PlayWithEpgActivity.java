/*
 * Shows one category of channels at a time, with previous and next arrows that wrap around, and
 * plays the tapped channel's first EPG item chid directly as the video URI. Each category switch
 * builds a fresh adapter that shares the activity's main-thread handler. A MSG_TOGGLE_FAV message
 * on that handler redraws the whole list, but only while the favourites category is shown. A long
 * press sends the row a PAYLOAD_UPDATE_TOGGLE_FAV payload.
 */
package com.c38.iptv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.R;
import com.c38.iptv.adapter.ChannelAdapterWithEpg;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.model.Category;

/**
 * Live TV: one category's channels with their EPG, the previous and next category, and the
 * chosen channel playing beside them.
 */
public class PlayWithEpgActivity extends BasicTransNavActivity {
    private TextView m_tvCategoryName;
    private RecyclerView m_rvChannels;
    private VideoView m_videoView;
    private ChannelAdapterWithEpg adapter;
    private Category category;
    /**
     * Index into ChannelData.allCategories of the shown category; showCategory keeps it within
     * range.
     */
    private int categoryIndex;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_with_epg);
        m_tvCategoryName = findViewById(R.id.tv_categoryName);
        m_rvChannels = findViewById(R.id.rv_channels);
        m_videoView = findViewById(R.id.video_view);
        findViewById(R.id.iv_pre_category).setOnClickListener(view -> showCategory(categoryIndex - 1));
        findViewById(R.id.iv_next_category).setOnClickListener(view -> showCategory(categoryIndex + 1));
        handler = new Handler(getMainLooper(), msg -> {
            if (msg.what == ChannelAdapterWithEpg.MSG_TOGGLE_FAV && category.isFav) {
                adapter.notifyDataSetChanged();
            }
            return true;
        });
        showCategory(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages so none reaches the handler after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        m_videoView.stopPlayback();
    }

    private void showCategory(int index) {
        int count = ChannelData.allCategories.size();
        // Adding count before the modulo wraps in both directions. With 3 categories, index -1
        // gives (-1+3)%3 = 2 and index 3 gives 0. At least one category is needed, because with
        // none the modulo throws.
        categoryIndex = (index + count) % count;
        category = ChannelData.allCategories.get(categoryIndex);
        m_tvCategoryName.setText(category.name);
        adapter = new ChannelAdapterWithEpg(category.channels, handler);
        adapter.setOnItemClickListener(this::play);
        adapter.setOnItemLongClickListener(position -> adapter.notifyItemChanged(position, ChannelAdapterWithEpg.PAYLOAD_UPDATE_TOGGLE_FAV));
        m_rvChannels.setAdapter(adapter);
    }

    private void play(int position) {
        // Unlike the catch-up screen, the chid itself is used as the stream address.
        m_videoView.setVideoURI(Uri.parse(category.channels.get(position).itemsWithEpg.get(0).chid));
        m_videoView.start();
        int oldPosition = adapter.getCurrentPosition();
        adapter.setCurrentPosition(position);
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition, ChannelAdapterWithEpg.PAYLOAD_UPDATE_LOSE_SELECT);
        }
        adapter.notifyItemChanged(position, ChannelAdapterWithEpg.PAYLOAD_UPDATE_GET_SELECT);
    }
}
