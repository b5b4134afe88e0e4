/*
 * Checks the catch-up screen under Robolectric. After a login whose settings include a playback
 * URL, tapping the third channel must play that URL with the channel's live address as the encoded
 * chid parameter.
 */
package com.c38.iptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.activity.BackPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackPlayActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void playsTheChosenChannelsCatchUpStream() {
        TestSupport.logIn("<playback_url>http://" + TestSupport.HOST + "/playback</playback_url>");
        BackPlayActivity activity = Robolectric.buildActivity(BackPlayActivity.class).setup().get();
        // Runs pending main-looper work so the list has laid out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = activity.findViewById(R.id.rv_channels);
        assertEquals(3, channels.getAdapter().getItemCount());
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();

        Uri played = Uri.parse(shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("/playback", played.getPath());
        assertEquals("http://" + TestSupport.HOST + "/live/3.m3u8", played.getQueryParameter("chid"));
        // Also checks the raw query: ':' and '/' inside the chid must be percent-encoded, so the
        // scheme's :// becomes %3A%2F%2F.
        assertEquals("chid=http%3A%2F%2F" + TestSupport.HOST.replace(":", "%3A") + "%2Flive%2F3.m3u8", played.getEncodedQuery());
    }
}
