/*
 * Tests the store's all-goods and new-goods grids against the 30 seeded goods, which come in a
 * first page of 20 and then 10 more. open builds the activity and waits for 20 rows. loadMore and
 * refresh trigger a load through the SwipeToLoadLayout, tapSort triggers one through a sort
 * button, and each waits for the expected row count. prices parses the shown price texts so their
 * order can be compared with a sorted copy. One test scrolls the grid while it is emptied and
 * reloading; the last binds three adapters directly to check that a reused card shows only the new
 * goods' prices.
 */
package com.zalsalia.fireworksphone;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.activity.StoreAllGoodsActivity;
import com.zalsalia.fireworksphone.activity.StoreNewProductActivity;
import com.zalsalia.fireworksphone.adapter.GoodsAdapter;
import com.zalsalia.fireworksphone.adapter.NewProductAdapter;
import com.zalsalia.fireworksphone.adapter.StoreTypeSixAdapter;
import com.zalsalia.fireworksphone.bean.CustomLayoutChild;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** All goods (sort, refresh, more pages) and new goods. The seed has 30 goods. */
public class StoreGoodsTest extends StoreTestBase {
    /**
     * Set by open and shared by every helper; opening another screen replaces both.
     */
    private RecyclerView grid;
    private SwipeToLoadLayout swipe;

    private void open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        grid = activity.findViewById(R.id.swipe_target);
        swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // The first page holds 20 of the 30 goods.
        waitFor(() -> count(grid) == 20);
    }

    private void loadMore(int rows) {
        // Starts the load-more callback as a pull-up would, then waits for the new row count and
        // for loading to end.
        swipe.setLoadingMore(true);
        waitFor(() -> count(grid) == rows && !swipe.isLoadingMore());
    }

    private void refresh() {
        swipe.setRefreshing(true);
        // A refresh reloads only the first page, so the grid goes back to 20 rows.
        waitFor(() -> count(grid) == 20 && !swipe.isRefreshing());
    }

    private void tapSort(int id) {
        // The sort buttons are found from the root view, outside the grid; each sort reloads the
        // first page.
        grid.getRootView().findViewById(id).performClick();
        waitFor(() -> count(grid) == 20);
    }

    /** The wholesale prices (goods_price) the rows show. */
    private List<Float> prices() {
        List<Float> prices = new ArrayList<>();
        // substring(1) drops the currency sign, e.g. "¥26.00" becomes 26.0.
        for (String text : texts(grid, R.id.tv_price)) prices.add(Float.parseFloat(text.substring(1)));
        return prices;
    }

    private static List<Float> sorted(List<Float> prices, boolean down) {
        List<Float> copy = new ArrayList<>(prices);
        // A null comparator sorts in natural ascending order; reverseOrder sorts descending.
        copy.sort(down ? Collections.reverseOrder() : null);
        return copy;
    }

    @Test
    public void allGoodsIsATwoColumnGridSortedByPriceWithMorePages() {
        open(StoreAllGoodsActivity.class);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("36发金色满天星", texts(grid, R.id.tv_title).get(0));
        // The first tap sorts by price ascending, cheapest first.
        tapSort(R.id.btnSortPrice);
        assertEquals("窜天猴", texts(grid, R.id.tv_title).get(0));
        assertEquals(sorted(prices(), false), prices());
        // The second page brings the grid to all 30 goods.
        loadMore(30);
    }

    @Test
    public void priceSortTurnsOverAndHoldsAcrossPagesRefreshAndDefaultRestart() {
        open(StoreAllGoodsActivity.class);
        tapSort(R.id.btnSortPrice);
        // A second tap turns the order to descending.
        tapSort(R.id.btnSortPrice);
        assertEquals("彩珠电光炮", texts(grid, R.id.tv_title).get(0));
        loadMore(30);
        List<Float> all = prices();
        // All 30 goods are in descending order across both pages.
        assertEquals(sorted(all, true), all);
        // Past the last page the count stays at 30, and the wait also needs loading to end.
        loadMore(30); // past the last page: nothing added, the footer goes away
        refresh();
        // The refresh keeps the sort: its first page matches the first 20 prices seen before.
        assertEquals(all.subList(0, 20), prices());
        tapSort(R.id.btnSortDefault);
        // The default sort brings back the original first goods.
        assertEquals("36发金色满天星", texts(grid, R.id.tv_title).get(0));
    }

    @Test
    public void newGoodsComeNewestFirstWithRefreshAndMorePages() {
        open(StoreNewProductActivity.class);
        List<String> names = texts(grid, R.id.tv_title);
        // Newest goods come first.
        assertEquals(Arrays.asList("地转陀螺", "电光雷王", "金色喷泉"), names.subList(0, 3));
        loadMore(30);
        assertEquals("窜天猴", texts(grid, R.id.tv_title).get(29));
        refresh();
        // A refresh shows the same first page as the initial load.
        assertEquals(names, texts(grid, R.id.tv_title));
    }

    /** Sort, refresh and new goods' refresh empty the grid first; a scroll before the answer binds nothing stale. */
    @Test
    public void anEmptiedGridScrollsBeforeTheAnswer() {
        open(StoreAllGoodsActivity.class);
        // Lays the grid out short, taps sort and scrolls by 5000 before the answer arrives, while
        // the grid is emptied.
        scrolledAfter(grid, grid.getRootView().findViewById(R.id.btnSortPrice)::performClick);
        waitFor(() -> count(grid) == 20);
        scrolledAfter(grid, () -> swipe.setRefreshing(true));
        waitFor(() -> count(grid) == 20 && !swipe.isRefreshing());
        // Opening the new-goods screen replaces grid and swipe for the checks after it.
        open(StoreNewProductActivity.class);
        scrolledAfter(grid, () -> swipe.setRefreshing(true));
        waitFor(() -> count(grid) == 20 && !swipe.isRefreshing());
    }

    /** A card bound again to goods with fewer prices shows only the prices those goods have. */
    @Test
    public void aRecycledCardShowsOnlyItsOwnPrices() {
        // A bare activity gives the adapters a context.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Goods A has both prices; goods B has only a market price.
        String both = "{goods_name:'A',goods_price:'10.00',goods_marketprice:'12.00'}", market = "{goods_name:'B',goods_marketprice:'8.00'}";
        ArrayList<GoodsInfo> goods = new ArrayList<>(Arrays.asList(gson.fromJson(both, GoodsInfo.class), gson.fromJson(market, GoodsInfo.class)));
        ArrayList<CustomLayoutChild> children = new ArrayList<>(Arrays.asList(gson.fromJson(both, CustomLayoutChild.class), gson.fromJson(market, CustomLayoutChild.class)));
        // Three adapters fed the same two goods; StoreTypeSixAdapter takes CustomLayoutChild items
        // parsed from the same JSON.
        RecyclerView.Adapter[] adapters = {new GoodsAdapter(goods, context), new NewProductAdapter(context, goods), new StoreTypeSixAdapter(children, context)};
        for (RecyclerView.Adapter adapter : adapters) {
            // viewType 0 and a plain FrameLayout parent are enough to create a card.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, 0);
            assertEquals("¥10.00 ¥12.00", prices(holder.itemView));
            // Binding the same holder to B stands in for a recycled card.
            adapter.bindViewHolder(holder, 1);
            // B has no goods_price, so the wholesale block is hidden.
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.wholesale_layout).getVisibility());
            assertEquals("¥8.00", ((TextView) holder.itemView.findViewById(R.id.tv_price_retail)).getText().toString());
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.retail_layout).getVisibility());
        }
    }

    private static String prices(View card) {
        // Joins the wholesale and retail price texts with a space, e.g. "¥10.00 ¥12.00".
        return ((TextView) card.findViewById(R.id.tv_price)).getText() + " " + ((TextView) card.findViewById(R.id.tv_price_retail)).getText();
    }
}
