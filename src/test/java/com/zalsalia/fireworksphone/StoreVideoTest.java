/*
 * Robolectric tests of StoreVideoActivity: the first category's goods that have a video, how their
 * player starts and how sharing works, choosing a category in the drawer, a store with no
 * categories, and a failed category load. Each test opens the screen with open(), which sets the
 * shared fields and waits for the first category's two rows. The drawer slide is driven by hand
 * through settleDrawer, because nothing draws frames here. After each test every player is
 * released.
 */
package com.zalsalia.fireworksphone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsalia.fireworksphone.activity.StoreVideoActivity;
import com.zalsalia.fireworksphone.video.JZMediaManager;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store videos. In the seed, goods 1 and 5 of 礼花类 and 9 of 地面喷花 have a video. */
public class StoreVideoTest extends StoreTestBase {
    /**
     * activity, list and index are set by open(), or directly in the offline test, and read by the
     * helpers below.
     */
    private StoreVideoActivity activity;
    private RecyclerView list;
    private TextView index;

    /**
     * The list is the swipe_target child of the swipe layout. Two rows are the first category's
     * videos, goods 1 and 5 of 礼花类 in the seed.
     */
    private void open() {
        activity = Robolectric.buildActivity(StoreVideoActivity.class).setup().get();
        list = activity.findViewById(R.id.swipe_target);
        index = activity.findViewById(R.id.tv_index);
        waitFor(() -> count(list) == 2);
    }

    /**
     * Runs after every test, whether or not a video was started.
     */
    @After
    public void stopVideos() {
        JZVideoPlayer.releaseAllVideos();
    }

    @Test
    public void storeVideosListGoodsWithAVideoToPlayAndShare() {
        open();
        assertEquals("当前分类：礼花类", index.getText().toString());
        assertEquals(Arrays.asList("36发金色满天星", "单发礼花弹·红牡丹"), texts(list, R.id.tv_productName));
        View row = row(list, 0);
        JZVideoPlayer player = row.findViewById(R.id.jz_video);
        String url = player.getCurrentUrl().toString();
        // The server's port is not fixed, so only the host prefix and the file path are checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/files/video.mp4"));
        player.startButton.performClick();
        // on mobile data the player asks once (a static flag) before playing: go on
        AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt may not appear, since it depends on the network type and is asked once; it is
        // clicked only when it is shown.
        if (mobileData != null) mobileData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted player work before the data source and state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, JZMediaManager.getCurrentDataSource().toString());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, JZVideoPlayer.lastChangedState);

        // Sharing starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND carrying the text.
        Intent chooser = tap(row.findViewById(R.id.share_layout));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("浏阳星火烟花旗舰店36发金色满天星") && text.contains("goods_id=1&"));
    }

    @Test
    public void aCategoryChosenInTheDrawerListsItsVideos() {
        open();
        // This click opens the drawer; settleDrawer then moves it until it is fully open.
        activity.findViewById(R.id.iv_category).performClick();
        settleDrawer(true);
        ExpandableListView categories = activity.findViewById(R.id.expandView);
        // A group is packed as (group 1) and a child as (1, 0); the first tap expands 喷花类 so that
        // its first child row exists for the second tap.
        tapRow(categories, ExpandableListView.getPackedPositionForGroup(1)); // 喷花类 opens
        tapRow(categories, ExpandableListView.getPackedPositionForChild(1, 0)); // 地面喷花
        settleDrawer(false);
        // Both the header text and the single row must be in place, since the title and the list
        // may update at different times.
        waitFor(() -> "当前分类：喷花类/地面喷花".equals(index.getText().toString()) && count(list) == 1);
        assertEquals("金色喷泉", texts(list, R.id.tv_productName).get(0));
    }

    /**
     * Turns a packed position into a flat one, then into a child index by subtracting the first
     * visible position; a row that is scrolled off gives null. The idle first lets the list lay
     * out rows from the last tap.
     */
    private static void tapRow(ExpandableListView categories, long packed) {
        shadowOf(Looper.getMainLooper()).idle();
        int flat = categories.getFlatListPosition(packed);
        View row = categories.getChildAt(flat - categories.getFirstVisiblePosition());
        categories.performItemClick(row, flat, categories.getItemIdAtPosition(flat));
    }

    /** Runs the drawer's slide: no frames are drawn here, so the clock is moved and the drawer scrolls. */
    private void settleDrawer(boolean open) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        View left = activity.findViewById(R.id.viewLeft);
        for (int frame = 0; frame < 200 && drawer.isDrawerOpen(left) != open; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(left));
    }

    /** A store with no categories lists the videos of all its goods. */
    @Test
    public void aStoreWithNoCategoriesListsAllItsVideos() {
        open();
        // Feeds an empty category list as if the server had returned one, then expects more rows
        // than the two of the first category.
        activity.getCategorySuccess(new ArrayList<>());
        waitFor(() -> count(list) > 2);
    }

    /** Categories that meet a network error close the loading dialog and say so. */
    @Test
    public void categoriesWithoutNetworkCloseTheLoadingDialog() throws IOException {
        // Inside offline the requests fail; the activity is built there and the wait ends on the
        // failure toast.
        offline(() -> {
            activity = Robolectric.buildActivity(StoreVideoActivity.class).setup().get();
            waitFor(() -> "访问失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // An empty fragment list is taken as proof that the loading dialog was closed.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
