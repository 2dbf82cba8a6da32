/*
 * Robolectric tests of the Store tab: each test opens MainActivity and takes its first fragment's
 * view as the tab, then checks the store name and the eight-row home list, the screens that taps
 * on section items and banner pages open, and the search box. Rows are built and bound straight
 * from each adapter through StoreTestBase, not read from the screen. The Intent that a tap or a
 * search starts is captured and checked for its target class and one string extra. The search
 * result screen is then built from that captured Intent.
 */
package com.zalsalia.fireworksphone;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalia.fireworksphone.activity.CarefullyChosenActivity;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.activity.SearchResultActivity;
import com.zalsalia.fireworksphone.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The store home on the Store tab and the search from its box. */
public class StoreHomeTest extends StoreTestBase {
    // rows of the home list: 0 slides, 1 adv_list, 2 home1, 3 home2, 4 home3, 5 home4, 6 goods, 7 recommended
    private View tab;
    /**
     * Set by openStoreTab, as is tab; every test and send() depend on it, so openStoreTab must run
     * first.
     */
    private RecyclerView home;

    /**
     * setup() takes the activity through create, start and resume. The list fills only after
     * loading, so the wait ends once the adapter reports the eight rows listed above.
     */
    private void openStoreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        home = tab.findViewById(R.id.recyclerView);
        waitFor(() -> count(home) == 8);
    }

    /**
     * Compares the started screen by class name and one string extra; a null Intent, meaning
     * nothing was started, ends in a NullPointerException rather than an assertion failure.
     */
    private static void assertOpens(Class<?> screen, String extra, String value, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void storeTabShowsTheStoreItsSectionsAndRecommendedGoods() {
        openStoreTab();
        assertEquals("浏阳星火烟花旗舰店", ((TextView) tab.findViewById(R.id.tv_storeName)).getText().toString());
        // The recommended row holds its own nested list, which fills separately, so it gets its
        // own wait for twelve cards.
        RecyclerView recommended = row(home, 7).findViewById(R.id.recyclerView);
        waitFor(() -> count(recommended) == 12);
        assertEquals("36发金色满天星", texts(recommended, R.id.tv_title).get(0));
        // the "goods" section: its cards, priced as everywhere else (wholesale = goods_price)
        RecyclerView goods = row(home, 6).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("36发金色满天星", "单发礼花弹·银冠菊", "孔雀开屏", "1000响红鞭炮"), texts(goods, R.id.tv_title));
        assertEquals("¥90.00", texts(goods, R.id.tv_price).get(0));
        assertEquals("¥117.00", texts(goods, R.id.tv_price_retail).get(0));
        assertOpens(CarefullyChosenActivity.class, "stcId", "1", tap(row(home, 2).findViewById(R.id.imageView)));
    }

    @Test
    public void aSectionItemOpensWhatItsTypeNames() {
        openStoreTab();
        // The expected page is built from the stub server's address, e.g. a base ending in
        // phone_cc/index.php/ becomes the same host ending in files/page.html.
        String page = server.baseUrl().replace("phone_cc/index.php/", "files/page.html");
        // home3: a grid (StoreTypeFourAdapter) with one item of each type
        RecyclerView grid = row(home, 4).findViewById(R.id.recyclerView);
        // Each row() call makes and binds a fresh holder, so every tap acts on a newly bound view
        // and not on one shown on screen.
        Intent goods = tap(row(grid, 0).findViewById(R.id.iv_image));
        assertOpens(ProductDetailActivity.class, "goods_id", "2", goods);
        assertEquals("102", goods.getStringExtra("ga_id"));
        assertOpens(CarefullyChosenActivity.class, "stcId", "21", tap(row(grid, 1).findViewById(R.id.iv_image)));
        assertOpens(SearchResultActivity.class, "keyWord", "喷", tap(row(grid, 2).findViewById(R.id.iv_image)));
        assertOpens(WebActivity.class, "url", page, tap(row(grid, 3).findViewById(R.id.iv_image)));
        // StoreMainAdapter's own dispatch: home2's three pictures (goods, stc, keyword), adv_list's third page (url)
        View home2 = row(home, 3);
        assertOpens(ProductDetailActivity.class, "goods_id", "5", tap(home2.findViewById(R.id.imageView1)));
        assertOpens(CarefullyChosenActivity.class, "stcId", "2", tap(home2.findViewById(R.id.imageView2)));
        assertOpens(SearchResultActivity.class, "keyWord", "鞭炮", tap(home2.findViewById(R.id.imageView3)));
        // The banner's first child is taken as its ViewPager; instantiateItem builds the third
        // page's view directly, so it can be tapped without swiping.
        ViewPager pager = (ViewPager) ((ViewGroup) row(home, 1).findViewById(R.id.banner)).getChildAt(0);
        assertOpens(WebActivity.class, "url", page, tap((View) pager.getAdapter().instantiateItem(pager, 2)));
    }

    /**
     * Fires the keyboard's send action on the tab's search box and returns the Intent it started,
     * or null when nothing was started.
     */
    private Intent send(String text) {
        EditText box = tab.findViewById(R.id.edtSearch);
        box.setText(text);
        return started(() -> box.onEditorAction(EditorInfo.IME_ACTION_SEND));
    }

    @Test
    public void theSearchBoxOpensTheGoodsThatMatch() {
        openStoreTab();
        Intent next = send("礼花");
        assertOpens(SearchResultActivity.class, "keyWord", "礼花", next);
        // Built from the captured Intent, so the result screen gets the keyWord extra the search
        // set.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList("单发礼花弹·红牡丹", "单发礼花弹·银冠菊", "单发礼花弹·金柳"), texts(list, R.id.tv_title));
        // With results present, the empty view stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theSearchBoxTrimsTheTextAndIgnoresBlankText() {
        openStoreTab();
        // Blank text starts no screen, so send returns null; padded text reaches the next screen
        // trimmed.
        assertNull(send("   "));
        assertEquals("礼花", send("  礼花 ").getStringExtra("keyWord"));
    }
}
