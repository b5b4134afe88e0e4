/*
 * Checks PlayWithEpgActivity's channel list against the data that TestSupport.logIn loads: two
 * News channels plus a locked category, with the favourites category in the category cycle. Tests
 * step through categories with the arrow buttons and click or long-click rows fetched through row.
 * They check the views as well as the static ChannelData and CoreData.sqLiteUtil state. NATIVE
 * graphics mode makes decoded bitmaps keep their real sizes, which the icon test relies on.
 */
package com.c38.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.activity.PlayWithEpgActivity;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.model.EpgInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayWithEpgActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // An empty extra gives the standard list with no update elements.
        TestSupport.logIn("");
    }

    private static View row(PlayWithEpgActivity activity, int position) {
        // Idling first lets pending adapter updates bind and lay out;
        // findViewHolderForAdapterPosition returns null for an unbound position, and the next line
        // would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = activity.findViewById(R.id.rv_channels);
        return channels.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void playsAChannelAndTogglesItsFavourite() {
        PlayWithEpgActivity activity = Robolectric.buildActivity(PlayWithEpgActivity.class).setup().get();
        // The activity opens on the first category, News.
        assertEquals("News", text(activity.getWindow().getDecorView(), R.id.tv_categoryName));
        // Going back from News lands on favourites, and the next button returns to News.
        activity.findViewById(R.id.iv_pre_category).performClick();
        assertEquals(app.getString(R.string.txt_favorites), text(activity.getWindow().getDecorView(), R.id.tv_categoryName));
        activity.findViewById(R.id.iv_next_category).performClick();
        // Channel ids show zero-padded to three digits, so position 1 shows 002.
        assertEquals("002", text(row(activity, 1), R.id.tv_id));

        row(activity, 1).performClick();
        VideoView video = activity.findViewById(R.id.video_view);
        // Clicking plays the channel URL without its query: the list holds
        // .../2.m3u8?pic=2.png_epg=two and the video gets .../2.m3u8.
        assertEquals("http://" + TestSupport.HOST + "/live/2.m3u8", shadowOf(video).getVideoURIString());
        // The playing row's name turns yellow.
        assertEquals(Color.YELLOW, ((TextView) row(activity, 1).findViewById(R.id.tv_name)).getCurrentTextColor());

        row(activity, 1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A long click adds the channel to favourites under the key News-Two-0, both in memory and
        // in the database.
        assertEquals(Collections.singletonList(ChannelData.getChannel("News-Two-0")), ChannelData.favCategory.channels);
        assertEquals(Collections.singletonList("News-Two-0"), CoreData.sqLiteUtil.getFav());

        activity.findViewById(R.id.iv_pre_category).performClick();
        assertEquals("Two", text(row(activity, 0), R.id.tv_name));
        // The iv_fav icon on a favourites row removes it, so the list empties and the database
        // entry goes too.
        row(activity, 0).findViewById(R.id.iv_fav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_channels)).getChildCount());
        assertTrue(CoreData.sqLiteUtil.getFav().isEmpty());
    }

    @Test
    public void rowShowsItsIconAndEpgTitleOrTheFallbacks() throws IOException {
        // Icons are read from files/icon, named by the pic value in each channel URL; only 1.png
        // exists, so channel Two gets the fallback.
        File icons = new File(app.getFilesDir(), "icon");
        assertTrue(icons.mkdirs());
        Files.copy(Paths.get("src/main/res/drawable/ic_fav.png"), new File(icons, "1.png").toPath());
        EpgInfo epg = new EpgInfo();
        epg.title1 = "Evening news";
        // EPG is looked up by the epg value in the URL, here one, so only channel One gets a
        // title.
        ChannelData.mapEpgInfo = Collections.singletonMap("one", epg);

        PlayWithEpgActivity activity = Robolectric.buildActivity(PlayWithEpgActivity.class).setup().get();
        View one = row(activity, 0);
        View two = row(activity, 1);
        assertEquals("Evening news", text(one, R.id.tv_epg));
        assertEquals(app.getString(R.string.txt_no_title), text(two, R.id.tv_epg));
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) one.findViewById(R.id.iv_icon)).getDrawable();
        BitmapDrawable fallback = (BitmapDrawable) ((ImageView) two.findViewById(R.id.iv_icon)).getDrawable();
        assertNotNull(icon);
        // The copied ic_fav.png is 24 pixels wide and the fallback 32, so the width tells which
        // image each row shows.
        assertEquals(24, icon.getBitmap().getWidth());
        assertEquals(32, fallback.getBitmap().getWidth());
        assertFalse(icon.getBitmap().sameAs(fallback.getBitmap()));
    }
}
