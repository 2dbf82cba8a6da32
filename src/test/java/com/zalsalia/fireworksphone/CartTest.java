/*
 * Robolectric tests of the cart tab as 李四, whose cart the base class empties before each test and
 * then this class fills with three goods through the stub server. Rows are read through row, which
 * lays out the whole window at 1080×4000 and takes the bound holder at a position. What the server
 * holds is checked through inCart, which reads the server's cart list. The tests cover ticking and
 * the total, plus and minus, typed quantities, deletion through a confirm dialog, refused input,
 * checkout with nothing ticked, an add from the goods page, a reload on return and a refresh
 * without network.
 */
package com.zalsalia.fireworksphone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.manager.AsyncManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, 李四's cart holding goods 3 (¥12.5 ×2), 10 (¥10 ×4) and 20 (¥12 ×1). */
public class CartTest extends LisiCartBase {

    /**
     * The cart fragment's view from cartTab, set fresh before every test.
     */
    private View cart;

    @Before
    public void threeRows() {
        putInCart(3, 2);
        putInCart(10, 4);
        putInCart(20, 1);
        // cartTab waits for exactly 3 rows, so a test never starts on a half-loaded list.
        cart = cartTab(3);
    }

    private <T extends View> T row(int position, int viewId) {
        return row(cart, R.id.swipe_target, position, viewId);
    }

    private String total() {
        return text(cart, R.id.amountText);
    }

    /**
     * A quantity is typed the way a user would: the edit must accept focus, the text is set, then
     * the activity moves focus away, after which the tests expect the new number to be checked and
     * sent.
     */
    private void type(int position, String quantity) {
        EditText edit = row(position, R.id.quantity_edit);
        assertTrue(edit.requestFocus());
        edit.setText(quantity);
        ((MainActivity) cart.getContext()).moveFocus();
    }

    @Test
    public void cartRowsTickEditAndDelete() {
        assertEquals("100发盛世繁华", ((TextView) row(0, R.id.title_text)).getText().toString());
        assertEquals("¥12.5", ((TextView) row(0, R.id.price_text)).getText().toString());
        assertEquals("2", ((TextView) row(0, R.id.quantity_edit)).getText().toString());
        row(0, R.id.check_box).performClick();
        // Ticking row 0 alone: 12.5 × 2 = 25.0.
        assertEquals("合计：¥25.0", total());

        row(0, R.id.quantity_increment_image).performClick();
        // Plus changes the quantity on the server, so the test waits; 3 × 12.5 = 37.5 once the
        // answer is in.
        waitFor(() -> total().equals("合计：¥37.5"));
        assertEquals("3", ((TextView) row(0, R.id.quantity_edit)).getText().toString());
        assertEquals(3, inCart(3));
        // Goods 10 goes from 4 to 3.
        row(1, R.id.quantity_decrement_image).performClick();
        waitFor(() -> ((TextView) row(1, R.id.quantity_edit)).getText().toString().equals("3"));
        assertEquals(3, inCart(10));
        type(2, "6");
        // A typed 6 for goods 20 reaches the server once focus has moved.
        waitFor(() -> inCart(20) == 6);

        row(1, R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该商品吗？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.bt_positive).performClick();
        RecyclerView list = cart.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, inCart(10));
        // With goods 10 deleted, goods 20's row moves up from position 2 to 1.
        assertEquals("1000响红鞭炮", ((TextView) row(1, R.id.title_text)).getText().toString());
    }

    @Test
    public void totalCountsTheTickedRowsOnly() {
        CheckBox all = cart.findViewById(R.id.allCheckBox);
        // Nothing is ticked at start, so the total is 0.
        assertEquals("合计：¥0.0", total());
        row(0, R.id.check_box).performClick();
        row(2, R.id.check_box).performClick();
        // Rows 0 and 2: 25 + 12 × 1 = 37.0.
        assertEquals("合计：¥37.0", total());
        assertFalse(all.isChecked());
        row(1, R.id.check_box).performClick();
        // Adding row 1 (10 × 4 = 40) gives 77.0, and with every row ticked the select-all box
        // turns on by itself.
        assertEquals("合计：¥77.0", total());
        assertTrue(all.isChecked());
        row(1, R.id.check_box).performClick();
        assertEquals("合计：¥37.0", total());
        assertFalse(all.isChecked());
        // Select-all ticks every row at once, and a second click unticks them all.
        all.performClick();
        assertEquals("合计：¥77.0", total());
        assertTrue(((CheckBox) row(1, R.id.check_box)).isChecked());
        all.performClick();
        assertEquals("合计：¥0.0", total());
        assertFalse(((CheckBox) row(0, R.id.check_box)).isChecked());
    }

    @Test
    public void badQuantitiesCancelledDeleteAndEmptyCheckoutChangeNothing() {
        // Minus at quantity 1 must not go below 1; inCart(20) still reads 1 further down.
        row(2, R.id.quantity_decrement_image).performClick();
        // Zero, a non-number and an empty field are each refused with the same toast and the edit
        // goes back to 2; the input is the assertion message, naming the case that failed.
        for (String bad : new String[]{"0", "abc", ""}) {
            ShadowToast.reset();
            type(0, bad);
            waitForToast("请输入大于0的数量");
            assertEquals(bad, "2", ((TextView) row(0, R.id.quantity_edit)).getText().toString());
        }
        row(0, R.id.tv_delete).performClick();
        // The negative button cancels the delete, so all three rows and quantities stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, inCart(3));
        assertEquals(1, inCart(20));
        assertEquals(3, ((RecyclerView) cart.findViewById(R.id.swipe_target)).getAdapter().getItemCount());

        cart.findViewById(R.id.checkoutText).performClick();
        waitForToast("请选择要购买的商品");
        // Checkout with nothing ticked shows a toast and starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cartOpenedFromTheGoodsPageAfterAnAddShowsEachRowOnce() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = ProductDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "109", "9");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Stopping main mirrors the goods page covering it, so its return path runs when it is
        // restarted.
        main.pause().stop();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).equals("金色喷泉"));
        detail.findViewById(R.id.add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("3");
        dialog.findViewById(R.id.bt_positive).performClick();
        waitForToast("添加成功");
        detail.findViewById(R.id.rl_shopCar).performClick();
        // MainActivity is singleTask: the running one gets the intent, then comes back to the front
        main.newIntent(nextStarted()).restart().resume();
        View tab = cartOf(main.get());
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        // At least 4 rows, then a further half second, then exactly 4: a second, late load
        // appending rows would show up as more than 4.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(4, list.getAdapter().getItemCount());
        tab.findViewById(R.id.allCheckBox).performClick();
        // 77 from the three seeded rows leaves 78 for the 3 goods just added, 26 each.
        assertEquals("合计：¥155.0", text(tab, R.id.amountText));
    }

    /** Back on the cart with a change flagged: the list is emptied at once, and a scroll before the answer binds nothing stale. */
    @Test
    public void aCartReloadedOnReturnScrollsBeforeTheAnswer() {
        RecyclerView list = cart.findViewById(R.id.swipe_target);
        // The update flag marks the cart as changed, so the tab reloads when the screen comes
        // back.
        AsyncManager.getInstance().setUpdateCart(true);
        scrolledAfter(list, () -> mainController.pause().resume());
        // The reload ends with 3 rows and clears the flag.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && !AsyncManager.getInstance().getUpdateCart());
    }

    /** A refresh that meets a network error stops its spinner and says so. */
    @Test
    public void aRefreshWithoutNetworkStops() throws IOException {
        SwipeToLoadLayout swipe = cart.findViewById(R.id.swipeToLoadLayout);
        offline(() -> {
            swipe.setRefreshing(true);
            waitFor(() -> !swipe.isRefreshing());
        });
        // The failed refresh ends with the "访问失败" toast.
        assertEquals("访问失败", ShadowToast.getTextOfLatestToast());
    }
}
