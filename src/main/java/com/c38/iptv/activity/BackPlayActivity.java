/*
 * Lists every channel and plays the tapped channel's catch-up stream. The stream is the playback
 * address with that channel's first EPG item chid added as a query parameter. The adapter keeps
 * one selected row, and play moves the highlight by notifying the old and new rows with payloads
 * rather than rebinding them fully.
 */
package com.c38.iptv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.R;
import com.c38.iptv.adapter.ChannelAdapter;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;

/**
 * Playback: all channels, and the chosen one's catch-up stream from the playback address.
 */
public class BackPlayActivity extends BasicTransNavActivity {
    private VideoView m_videoView;
    private ChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_play);
        m_videoView = findViewById(R.id.video_view);
        adapter = new ChannelAdapter(ChannelData.listAllChannels);
        adapter.setOnItemClickListener(this::play);
        RecyclerView rvChannels = findViewById(R.id.rv_channels);
        rvChannels.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_videoView.stopPlayback();
    }

    private void play(int position) {
        String chid = ChannelData.listAllChannels.get(position).itemsWithEpg.get(0).chid;
        // appendQueryParameter percent-encodes the chid, so a chid that is itself a full URL
        // arrives as one escaped value; the test decodes it back.
        m_videoView.setVideoURI(Uri.parse(CoreData.BACKPLAY_URL).buildUpon().appendQueryParameter("chid", chid).build());
        m_videoView.start();
        int oldPosition = adapter.getCurrentPosition();
        adapter.setCurrentPosition(position);
        // getCurrentPosition is negative until the first pick, so on the first tap there is no row
        // to unhighlight.
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition, ChannelAdapter.PAYLOAD_UPDATE_LOSE_SELECT);
        }
        adapter.notifyItemChanged(position, ChannelAdapter.PAYLOAD_UPDATE_GET_SELECT);
    }
}
