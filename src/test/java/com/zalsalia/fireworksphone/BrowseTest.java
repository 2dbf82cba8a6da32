/*
 * Robolectric tests, each run logged in as 张三, that open the category, store profile, web page and
 * main category screens and check what they show against the stub server's seed data. Results are
 * read back through the bound title of each grid position (titles), the text of views, and the
 * Robolectric shadows of the main looper, toast and web view. settle keeps advancing the main
 * looper and redrawing the window until a condition holds, because drawer, list and image work
 * only moves forward that way. Some tests set the member's store_id to "0", so the screen's own
 * request is refused. Others pass StoreAllInfo JSON straight to getStoreAllInfoSuccess to try
 * chosen field combinations.
 */
package com.zalsalia.fireworksphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.zalsalia.fireworksphone.activity.CarefullyChosenActivity;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.SellHomeActivity;
import com.zalsalia.fireworksphone.activity.WebActivity;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chosen category, the store profile, a web page, the category tab. Member 张三, nothing changed. */
public class BrowseTest extends ShopTestBase {
    // the seed's goods of category 2 (喷花类: children 21 地面喷花, 22 手持喷花) and of 1 (礼花类)
    private static final List<String> SPRAY21 = Arrays.asList("银色喷泉", "金色喷泉", "七彩喷花", "孔雀开屏");
    /**
     * SPRAY is SPRAY21 followed by child 22's four goods, and assertEquals on lists compares order
     * as well as content, so the grid must list child 21's goods first.
     */
    private static final List<String> SPRAY = Arrays.asList("银色喷泉", "金色喷泉", "七彩喷花", "孔雀开屏",
            "手持冷光烟花", "仙女棒(30支装)", "彩色魔术棒", "手持小喷花"); // 21 and 22
    /**
     * The seven goods of category 1, the first category, which the category tab shows before any
     * pick; several tests compare the grid to this exact list to prove no row was added twice.
     */
    private static final List<String> FLOWER = Arrays.asList("36发金色满天星", "49发锦绣中华", "100发盛世繁华",
            "64发花开富贵", "单发礼花弹·红牡丹", "单发礼花弹·银冠菊", "单发礼花弹·金柳");

    /**
     * JUnit runs this before every test, so each test starts with 张三's login and his store_id,
     * until a test overwrites the store_id itself.
     */
    @Before
    public void login() {
        loginAs("张三", "123456");
    }

    /** Like waitFor, but lets the clock run and draws the screen (drawer and list animations). */
    private static void settle(Activity a, BooleanSupplier condition) {
        // One 480×800 ARGB canvas is made per settle call and reused on each poll; drawing the
        // decor view into it is what runs draw-time work such as animation steps.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Each poll moves the paused main looper's clock on by 50 ms, so delayed posts and
            // animation frames come due and run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** The titles of the goods rows, each bound as the grid binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // The adapter is cast from a raw type, hence the suppressed unchecked warning; the holders
        // it makes are only used to read the title view.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for every position instead of reading the list's
            // attached children, so rows that are off screen or not laid out are still counted and
            // read in adapter order.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Every row type must hold an R.id.tv_title TextView, or this throws; the result has
            // one title per adapter position, in position order.
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenCategoryShowsItsGoodsAndChildrensGoods() {
        // The category id travels as the string "2", the seed's 喷花类 parent of 21 and 22.
        Activity a = Robolectric.buildActivity(CarefullyChosenActivity.class,
                CarefullyChosenActivity.buildIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Goods arrive asynchronously, so the test waits for a non-empty adapter before comparing;
        // comparing right after setup would see zero rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A parent category lists its children's goods too, child 21's before child 22's.
        assertEquals(SPRAY, titles(list));
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
    }

    /** A category without goods says so; a refused request shows the server's reason. */
    @Test
    public void chosenCategoryEmptyOrRefused() {
        // "99" is a category with no goods in the seed, so the grid stays empty and the empty view
        // takes its place.
        Activity a = Robolectric.buildActivity(CarefullyChosenActivity.class,
                CarefullyChosenActivity.buildIntent(RuntimeEnvironment.getApplication(), "99")).setup().get();
        waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(a, R.id.emptyView));

        // This edits the logged-in user's shared info in place, so the second screen built below
        // sends store_id 0 and gets refused.
        AccountManager.getInstance().getUserInfo().setStore_id("0");
        Activity b = Robolectric.buildActivity(CarefullyChosenActivity.class,
                CarefullyChosenActivity.buildIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        // The refusal surfaces only as the server's reason in a toast, and the empty view is shown
        // instead of goods.
        waitForToast("店铺不存在");
        assertEquals(View.VISIBLE, b.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void storeAvatarOpensTheStoreProfile() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store tab fills the store name from the server, so the avatar is only clicked once
        // that answer is in.
        waitFor(() -> text(main, R.id.tv_storeName).equals("浏阳星火烟花旗舰店"));
        main.findViewById(R.id.iv_storeAvatar).performClick();
        // Robolectric records started intents without launching them; the test builds
        // SellHomeActivity itself from the recorded intent, so the profile sees the same extras
        // the click sent.
        Intent next = nextStarted();
        assertEquals(SellHomeActivity.class.getName(), next.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(SellHomeActivity.class, next).setup().get();
        waitFor(() -> text(a, R.id.store_name).equals("浏阳星火烟花旗舰店"));
        assertEquals("本店专营浏阳花炮，品种齐全，正规厂家直供，安全可靠。", text(a, R.id.store_introduce));
        assertEquals("经营范围:烟花爆竹批发、零售", text(a, R.id.business_sphere));
        assertEquals("所在地区:湖南省长沙市浏阳市", text(a, R.id.company_address));
        assertEquals("经营地址:花炮大道88号", text(a, R.id.company_address_detail));
        assertEquals("联系人:王经理", text(a, R.id.contacts_name));
        // the intro video is the banner's one page; the licence images
        assertEquals(1, bannerPages(a).getAdapter().getCount());
        View page = bannerPages(a).getChildAt(0);
        assertTrue(page instanceof JZVideoPlayer);
        // Only the path's end is compared, because the host part depends on the stub server's
        // address.
        assertTrue(((JZVideoPlayer) page).getCurrentUrl().toString().endsWith("/files/video.mp4"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_layout).getVisibility());
        for (int id : new int[]{R.id.image, R.id.image2, R.id.image3}) {
            ImageView image = a.findViewById(id);
            assertEquals(View.VISIBLE, image.getVisibility());
            // Each licence image loads asynchronously and needs frames drawn, so settle waits per
            // image until a drawable is set.
            settle(a, () -> image.getDrawable() != null);
        }
    }

    private static ViewPager bannerPages(Activity a) {
        // The banner view's first child is taken to be its ViewPager; the cast throws if the
        // layout nests it differently.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.productDetailBanner)).getChildAt(0);
    }

    /** Intro picture alone: an image page; neither picture nor video: no banner; no licence: no licence block. */
    @Test
    public void storeProfileIntroPictureOrNothing() {
        // the store's own answer must not come in: the profile asks for a store that doesn't exist
        AccountManager.getInstance().getUserInfo().setStore_id("0");
        // Built with no intent; store_id "0" keeps the screen's own request from delivering real
        // data, so only the JSON below fills the views.
        SellHomeActivity a = Robolectric.buildActivity(SellHomeActivity.class).setup().get();
        // Gson's lenient reader accepts the unquoted keys and single quotes; fields not named stay
        // null, so here there is a picture and no video or licence.
        a.getStoreAllInfoSuccess(new Gson().fromJson("{store_name:'A',contacts_name:'B',store_introduce_pic:'/p.png'}", StoreAllInfo.class));
        assertEquals(1, bannerPages(a).getAdapter().getCount());
        // With a picture and no video the one page is a plain ImageView rather than a
        // JZVideoPlayer.
        assertTrue(bannerPages(a).getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.productDetailBanner).getVisibility());
        // No licence field was given, so the licence block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.image_layout).getVisibility());

        SellHomeActivity b = Robolectric.buildActivity(SellHomeActivity.class).setup().get();
        // Only general_taxpayer is set: no picture or video, so no banner, but that one licence is
        // enough to show the licence block.
        b.getStoreAllInfoSuccess(new Gson().fromJson("{store_name:'A',contacts_name:'B',general_taxpayer:'/t.png'}", StoreAllInfo.class));
        assertEquals(View.GONE, b.findViewById(R.id.productDetailBanner).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.image_layout).getVisibility());
    }

    @Test
    public void webPageBackGoesThroughHistoryThenCloses() {
        // Everything from "/phone_cc/" to the end of the base URL is replaced, keeping scheme,
        // host and port, so the page comes from the same stub server's /files/ path.
        String url = server.baseUrl().replaceFirst("/phone_cc/.*", "/files/page.html");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                WebActivity.buildIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // ShadowWebView loads no real page, so the test delivers a title through the chrome client
        // itself; the activity copies it into its title view.
        shadow.getWebChromeClient().onReceivedTitle(web, "活动页");
        assertEquals("活动页", text(a, R.id.title));

        // Two history entries make canGoBack true for the first back press.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(url + "#next"); // the user followed a link
        // With history to go back through, back calls goBack once and leaves the activity running.
        a.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        // After goBack the shadow's current entry is the first one pushed, the plain page URL.
        assertEquals(url, web.getOriginalUrl());
        assertFalse(a.isFinishing());
        // Now at the first entry there is no back history, so the press finishes the activity and
        // goBack is not called again, keeping the count at 1.
        a.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(a.isFinishing());
    }

    /**
     * A fresh MainActivity switched to the category tab, with settle used so the drawer and grid
     * are laid out and the first category's goods are loaded before it returns.
     */
    private MainActivity categoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.line_category).performClick();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        settle(main, () -> list.getAdapter().getItemCount() > 0);
        return main;
    }

    private static boolean drawerOpen(MainActivity main) {
        // The drawer counts as open when the DrawerLayout reports its R.id.viewLeft child open;
        // animations run only under settle.
        return ((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(main.findViewById(R.id.viewLeft));
    }

    /** Taps the drawer's row at a flat position. */
    private static void tapRow(ExpandableListView drawer, int flat) {
        // Idling first lets pending expand or collapse changes reach the list, so its children
        // match the flat positions about to be used.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes an index among the visible rows: flat 4 with the first visible at 0 is
        // child 4. A row scrolled out of view would be null.
        View row = drawer.getChildAt(flat - drawer.getFirstVisiblePosition());
        // performItemClick goes through the ExpandableListView's own handling, which maps the flat
        // position to a group or a child click.
        drawer.performItemClick(row, flat, drawer.getItemIdAtPosition(flat));
    }

    @Test
    public void categoryTabPicksACategoryInTheDrawer() {
        MainActivity main = categoryTab();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        ExpandableListView drawer = main.findViewById(R.id.expandView);
        // the first category is shown, its group open with its children
        assertEquals("当前分类：礼花类", text(main, R.id.tv_index));
        assertEquals(FLOWER, titles(list));
        assertTrue(drawer.isGroupExpanded(0));
        // 6 rows: 4 groups and the 2 children of the expanded first group.
        assertEquals(6, drawer.getAdapter().getCount()); // 4 groups + 2 children

        // The category icon opens the drawer; settle then runs its opening animation.
        main.findViewById(R.id.iv_category).performClick();
        settle(main, () -> drawerOpen(main));
        // With group 0 open, flat 0 is 礼花类, 1 and 2 its children, so flat 3 is group 1, 喷花类.
        tapRow(drawer, 3); // 喷花类: opens, shows 地面喷花 and 手持喷花
        settle(main, () -> drawer.isGroupExpanded(1));
        // Tapping a group that has children leaves the drawer open.
        assertTrue(drawerOpen(main));
        // Group 1 is now open, so flat 4 is its first child, 地面喷花.
        tapRow(drawer, 4); // 地面喷花
        // Picking a child closes the drawer and reloads the grid with that child's goods alone,
        // SPRAY21 without child 22's four.
        settle(main, () -> !drawerOpen(main) && titles(list).equals(SPRAY21));
        assertEquals("当前分类：喷花类/地面喷花", text(main, R.id.tv_index));
    }

    /** Load more asks for the next page (礼花类 has no second one), refresh starts again: no row twice. */
    @Test
    public void categoryTabRefreshAndLoadMore() {
        MainActivity main = categoryTab();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        // Setting loading-more by hand runs the layout's load-more listener just as an upward pull
        // at the end of the grid would.
        swipe.setLoadingMore(true); // pulled up at the end
        // The spinner stopping shows the answer was handled; FLOWER unchanged means no rows came
        // back or were appended.
        settle(main, () -> !swipe.isLoadingMore());
        assertEquals(FLOWER, titles(list));
        swipe.setRefreshing(true); // pulled down at the top
        // A refresh starts again from the first page; the same seven titles show the old rows were
        // replaced rather than kept beside the new ones.
        settle(main, () -> !swipe.isRefreshing());
        assertEquals(FLOWER, titles(list));
    }

    /** A group with children only opens and closes; the drawer stays open and the goods stay. */
    @Test
    public void categoryGroupWithChildrenTogglesOnly() {
        MainActivity main = categoryTab();
        ExpandableListView drawer = main.findViewById(R.id.expandView);
        main.findViewById(R.id.iv_category).performClick();
        settle(main, () -> drawerOpen(main));
        // 礼花类 starts expanded, so this tap collapses it; a group with children is never picked as
        // the category.
        tapRow(drawer, 0); // 礼花类, open
        settle(main, () -> !drawer.isGroupExpanded(0));
        // Collapsed, the list holds just the 4 group rows.
        assertEquals(4, drawer.getAdapter().getCount());
        tapRow(drawer, 0);
        settle(main, () -> drawer.isGroupExpanded(0));
        assertEquals(6, drawer.getAdapter().getCount());
        // Neither tap picked a category: the drawer stays open and the label and goods still show
        // the first category.
        assertTrue(drawerOpen(main));
        assertEquals("当前分类：礼花类", text(main, R.id.tv_index));
        assertEquals(FLOWER, titles(main.findViewById(R.id.swipe_target)));
    }

    /** Each profile line shows when its own field is there. */
    @Test
    public void profileLinesShowByTheirOwnField() {
        // the store's own answer must not come in: the profile asks for a store that doesn't exist
        AccountManager.getInstance().getUserInfo().setStore_id("0");
        // store_id "0" keeps the screen's own answer out, so only the JSON below fills the views.
        SellHomeActivity a = Robolectric.buildActivity(SellHomeActivity.class).setup().get();
        // Only store_name and business_sphere are set; every other profile field stays null.
        a.getStoreAllInfoSuccess(new Gson().fromJson("{store_name:'A',business_sphere:'批发'}", StoreAllInfo.class));
        assertEquals("A", text(a, R.id.store_name));
        // The screen puts the "经营范围:" label in front of the value.
        assertEquals("经营范围:批发", text(a, R.id.business_sphere));
        // Address and contact were not given, so their lines are hidden rather than shown with an
        // empty value.
        assertEquals(View.GONE, a.findViewById(R.id.company_address).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.contacts_name).getVisibility());
    }

    /** The drawer's pick empties the grid as it closes; a scroll before the answer binds nothing stale. */
    @Test
    public void aGridEmptiedByAPickScrollsBeforeTheAnswer() {
        MainActivity main = categoryTab();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        ExpandableListView drawer = main.findViewById(R.id.expandView);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.iv_category).performClick();
        settle(main, () -> drawerOpen(main));
        tapRow(drawer, 3); // 喷花类 opens
        settle(main, () -> drawer.isGroupExpanded(1));
        // the drawer calls its listeners last added first: around the screen's own, which the first pick adds
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Scrolling a grid that has been emptied but not yet refilled must not bind rows
                // from the old list.
                list.scrollBy(0, 5000);
            }
        });
        tapRow(drawer, 4); // 地面喷花
        // Added after the pick, so on close it runs first, ahead of the screen's listener and the
        // scroll.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                layoutShort(list);
            }
        });
        // The final grid shows only 地面喷花's goods, so no stale 礼花类 row survived the scroll.
        settle(main, () -> !drawerOpen(main) && titles(list).equals(SPRAY21));
    }

    /** Without network the categories say so; a load-more stops and, back online, adds no row twice. */
    @Test
    public void categoryTabWithoutNetwork() throws IOException {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of wall time lets the store tab's requests finish before toasts are cleared,
        // so their toasts cannot be mistaken for the category failure.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled); // the store tab's answers are in
        ShadowToast.reset();
        // offline makes requests fail only while the lambda runs; the category tab's first load
        // fails with the "访问失败" toast.
        offline(() -> {
            first.findViewById(R.id.line_category).performClick();
            waitFor(() -> "访问失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // A fresh activity, back online, loads the categories normally.
        MainActivity main = categoryTab();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        offline(() -> {
            // A load-more that meets the network error must still stop its spinner.
            swipe.setLoadingMore(true);
            waitFor(() -> !swipe.isLoadingMore());
        });
        // Online again, a second load-more must neither fail nor add the first page's rows a
        // second time.
        swipe.setLoadingMore(true);
        settle(main, () -> !swipe.isLoadingMore());
        assertEquals(FLOWER, titles(list));
    }
}
