package com.zalsalia.fireworksphone;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.activity.StoreAllGoodsActivity;
import com.zalsalia.fireworksphone.activity.StoreNewProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 6 (all goods: sort, refresh, more pages) and job 7 (new goods). The seed has 30 goods. */
public class StoreGoodsTest extends StoreTestBase {
    private RecyclerView grid;
    private SwipeToLoadLayout swipe;

    private void open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        grid = activity.findViewById(R.id.swipe_target);
        swipe = activity.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(grid) == 20);
    }

    private void loadMore(int rows) {
        swipe.setLoadingMore(true);
        waitFor(() -> count(grid) == rows && !swipe.isLoadingMore());
    }

    private void refresh() {
        swipe.setRefreshing(true);
        waitFor(() -> count(grid) == 20 && !swipe.isRefreshing());
    }

    private void tapSort(int id) {
        grid.getRootView().findViewById(id).performClick();
        waitFor(() -> count(grid) == 20);
    }

    /** The wholesale prices (goods_price) the rows show. */
    private List<Float> prices() {
        List<Float> prices = new ArrayList<>();
        for (String text : texts(grid, R.id.tv_price)) prices.add(Float.parseFloat(text.substring(1)));
        return prices;
    }

    private static List<Float> sorted(List<Float> prices, boolean down) {
        List<Float> copy = new ArrayList<>(prices);
        copy.sort(down ? Collections.reverseOrder() : null);
        return copy;
    }

    @Test
    public void allGoodsIsATwoColumnGridSortedByPriceWithMorePages() {
        open(StoreAllGoodsActivity.class);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("36发金色满天星", texts(grid, R.id.tv_title).get(0));
        tapSort(R.id.btnSortPrice);
        assertEquals("窜天猴", texts(grid, R.id.tv_title).get(0));
        assertEquals(sorted(prices(), false), prices());
        loadMore(30);
    }

    @Test
    public void priceSortTurnsOverAndHoldsAcrossPagesRefreshAndDefaultRestart() {
        open(StoreAllGoodsActivity.class);
        tapSort(R.id.btnSortPrice);
        tapSort(R.id.btnSortPrice);
        assertEquals("彩珠电光炮", texts(grid, R.id.tv_title).get(0));
        loadMore(30);
        List<Float> all = prices();
        assertEquals(sorted(all, true), all);
        loadMore(30); // past the last page: nothing added, the footer goes away
        refresh();
        assertEquals(all.subList(0, 20), prices());
        tapSort(R.id.btnSortDefault);
        assertEquals("36发金色满天星", texts(grid, R.id.tv_title).get(0));
    }

    @Test
    public void newGoodsComeNewestFirstWithRefreshAndMorePages() {
        open(StoreNewProductActivity.class);
        List<String> names = texts(grid, R.id.tv_title);
        assertEquals(Arrays.asList("地转陀螺", "电光雷王", "金色喷泉"), names.subList(0, 3));
        loadMore(30);
        assertEquals("窜天猴", texts(grid, R.id.tv_title).get(29));
        refresh();
        assertEquals(names, texts(grid, R.id.tv_title));
    }
}
