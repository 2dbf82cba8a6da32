/*
 * Tests the goods detail screen for one seeded goods item. open builds ProductDetailActivity and
 * waits until the goods name is shown; the other tests then read the fields, the spec list, the
 * banner and the cart badge through page and badge. addToCart drives the quantity dialog, and
 * badge reads the count field of the badge view by reflection. The tests cover the shown data and
 * a successful add, the refusal of bad quantities, the intents started by the share, call and cart
 * buttons, and a detail that never loads.
 */
package com.zalsalia.fireworksphone;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail (李四; goods 9 金色喷泉, ga 109: video, 2 album images, 3 attributes). */
public class ProductDetailTest extends LisiCartBase {

    /**
     * Set by open, or directly by the last test, and read by page and badge.
     */
    private ProductDetailActivity detail;

    private ProductDetailActivity open() {
        Intent intent = ProductDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "109", "9");
        detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The name appearing marks the detail as loaded.
        waitFor(() -> text(page(), R.id.tv_name).equals("金色喷泉"));
        return detail;
    }

    private View page() {
        return detail.getWindow().getDecorView();
    }

    private int badge() {
        // Reads the private field "count" by reflection rather than through the view's text.
        return ReflectionHelpers.getField(detail.findViewById(R.id.numberView), "count");
    }

    /** Opens the quantity dialog, types the quantity and confirms; returns the dialog. */
    private Dialog addToCart(String quantity) {
        detail.findViewById(R.id.add_to_cart).performClick();
        // The latest dialog Robolectric recorded, which is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText(quantity);
        dialog.findViewById(R.id.bt_positive).performClick();
        // Returned so callers can check whether the dialog closed or stayed open.
        return dialog;
    }

    @Test
    public void detailShowsTheGoodsAndAddsToTheCart() {
        // Two items are already in the cart before the page opens, so the badge starts at 2.
        putInCart(3, 2);
        open();
        waitFor(() -> badge() == 2);
        assertEquals("¥26.00", text(page(), R.id.wholesale_price));
        assertEquals("¥33.80", text(page(), R.id.retail_price));
        assertEquals("库存113件", text(page(), R.id.repertory));
        RecyclerView specs = detail.findViewById(R.id.recyclerView);
        assertEquals(4, specs.getAdapter().getItemCount());
        // Rows 0 and 3 are the first and last of the four spec rows.
        assertEquals("产地: 湖南浏阳", ((TextView) row(page(), R.id.recyclerView, 0, R.id.tv_specifications)).getText().toString());
        assertEquals("尺寸: 60*25*10", ((TextView) row(page(), R.id.recyclerView, 3, R.id.tv_specifications)).getText().toString());
        // the video page first, then the two album images
        ViewPager banner = (ViewPager) ((FrameLayout) detail.findViewById(R.id.productDetailBanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertTrue(banner.getChildAt(0) instanceof JZVideoPlayer);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageDetail).getVisibility());

        Dialog dialog = addToCart("3");
        waitForToast("添加成功");
        assertFalse(dialog.isShowing());
        // The server's cart now holds 3 of goods 9, and the badge shows 2 + 3 = 5.
        assertEquals(3, inCart(9));
        assertEquals(5, badge());
    }

    @Test
    public void aQuantityBelowOneOrNotANumberIsRefused() {
        open();
        // Covers zero, a negative number, a non-number and empty input; resetting the toasts makes
        // each wait see the toast from this attempt.
        for (String bad : new String[]{"0", "-3", "abc", ""}) {
            ShadowToast.reset();
            Dialog dialog = addToCart(bad);
            waitForToast("请输入大于0的数量");
            // The dialog stays open on refusal; the bad input is the failure message.
            assertTrue(bad, dialog.isShowing());
        }
        // not a number: the field is reset to 1; − never goes below 1, + counts up from there
        EditText num = ShadowDialog.getLatestDialog().findViewById(R.id.et_num);
        // After the last refused input the field reads "1".
        assertEquals("1", num.getText().toString());
        // Minus at 1 leaves the field at 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qreduce).performClick();
        assertEquals("1", num.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_add).performClick();
        assertEquals("2", num.getText().toString());
        // Nothing reached the cart after all the refusals.
        assertEquals(0, inCart(9));
        assertEquals(0, badge());
    }

    @Test
    public void shareCallTheStoreAndGoToTheCart() {
        open();
        detail.findViewById(R.id.share_layout).performClick();
        // Share starts a chooser that wraps the ACTION_SEND intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must name the goods and carry its goods_id; on failure the text itself
        // is the message.
        assertTrue(shared, shared.contains("金色喷泉") && shared.contains("goods_id=9"));

        // Granting CALL_PHONE first lets the call start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.call_service).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog title carries the store's number, and confirming starts ACTION_CALL with a
        // tel: URI of the same number.
        assertEquals("确定拨打0731-83000000", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.bt_positive).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-83000000", call.getDataString());

        detail.findViewById(R.id.rl_shopCar).performClick();
        Intent toCart = nextStarted();
        // The cart button starts MainActivity.
        assertEquals(MainActivity.class.getName(), toCart.getComponent().getClassName());
        // MainActivity is singleTask: the running one gets the intent and shows its cart tab
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent hands the intent to an already running MainActivity rather than building a new
        // one.
        main.newIntent(toCart);
        assertTrue(main.get().findViewById(R.id.line_cart).isSelected());
        // The cart total shows once the cart tab has loaded.
        waitFor(() -> main.get().findViewById(R.id.amountText).isShown());
    }

    /** Goods the server no longer has: the page stays empty and add to cart opens nothing. */
    @Test
    public void addToCartBeforeADetailOpensNothing() {
        // Ids the server has no goods for, as the method comment says.
        Intent intent = ProductDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "0", "0");
        detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Lets the detail request and its failed answer run on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No fragment was added, so no detail is shown.
        waitFor(() -> detail.getSupportFragmentManager().getFragments().isEmpty());
        // Clears earlier dialogs so the check below sees only one opened by this click.
        ShadowDialog.reset();
        detail.findViewById(R.id.add_to_cart).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The page stays open after the refused add.
        assertFalse(detail.isFinishing());
    }
}
