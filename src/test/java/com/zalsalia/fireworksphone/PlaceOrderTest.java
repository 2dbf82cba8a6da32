/*
 * Runs an order from cart to server. The test adds a second address through the server, fills the
 * cart, ticks two rows, checks out, switches the order to the new address through the address
 * list, submits, and then checks the server's order list and cart. Server steps use call, which
 * returns parsed JSON, while UI steps build each next activity from the intent the app starts. The
 * main activity is paused and stopped while the order page is in front and restarted at the end so
 * its cart reloads. The added address is deleted as the last step.
 */
package com.zalsalia.fireworksphone;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalia.fireworksphone.activity.AddressManageActivity;
import com.zalsalia.fireworksphone.activity.PlaceOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 李四 orders two of his three cart rows; the address the test adds is deleted at the end. */
public class PlaceOrderTest extends LisiCartBase {

    private static JsonArray addresses() {
        // Member 2's addresses; the test expects the first entry to be the default one.
        return call("User/address_list?member_id=2").getAsJsonArray("data");
    }

    private static JsonArray orders() {
        // type=-1 asks for all of member 2's orders in store 1.
        return call("Order/order_list?store_id=1&member_id=2&type=-1").getAsJsonArray("data");
    }

    /**
     * Returns the id of the last element whose key equals value, or -1 if none does; the scan
     * never stops early, so with duplicates the last match wins.
     */
    private static int idOf(JsonArray list, String key, String value, String id) {
        int found = -1;
        for (JsonElement e : list) {
            found = e.getAsJsonObject().get(key).getAsString().equals(value) ? e.getAsJsonObject().get(id).getAsInt() : found;
        }
        return found;
    }

    @Test
    public void orderTheTickedRowsToAChosenAddress() throws Exception {
        // Read before the new address is added, so this is the seeded default.
        JsonObject def = addresses().get(0).getAsJsonObject();
        assertEquals("李四 has a default address", 1, def.get("is_default").getAsInt());
        // Values are URL-encoded as UTF-8 so the Chinese text reaches the server intact;
        // is_default=0 leaves the existing default in place.
        call("User/address_add?member_id=2&true_name=" + URLEncoder.encode("李四收", "UTF-8")
                + "&provin_id=330000&city_id=330100&area_id=330106&area_info=" + URLEncoder.encode("浙江省-杭州市-西湖区", "UTF-8")
                + "&address=" + URLEncoder.encode("下单路15号", "UTF-8") + "&mob_phone=13900000002&is_default=0");
        // The new address is found by its street line, which only it has.
        int other = idOf(addresses(), "address", "下单路15号", "address_id");
        putInCart(3, 2);
        putInCart(10, 1);
        putInCart(20, 1);
        View cart = cartTab(3);
        // Only rows 0 and 1 are ticked; the third row stays in the cart, as checked after the
        // order.
        row(cart, R.id.swipe_target, 0, R.id.check_box).performClick();
        row(cart, R.id.swipe_target, 1, R.id.check_box).performClick();
        cart.findViewById(R.id.checkoutText).performClick();
        Intent next = nextStarted();
        // Pauses and stops the main screen as Android would when the order page covers it; the
        // restart later is what makes the cart reload.
        mainController.pause().stop();
        PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class, next).setup().get();
        View page = order.getWindow().getDecorView();
        // The address block turns visible once the default address has loaded.
        waitFor(() -> page.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
        assertEquals(def.get("true_name").getAsString(), text(page, R.id.tv_name));
        // Dashes are dropped from area_info and the street is appended, e.g. "浙江省-杭州市-西湖区" with
        // "下单路15号" gives "浙江省杭州市西湖区下单路15号", as the check after the pick shows.
        assertEquals(def.get("area_info").getAsString().replace("-", "") + def.get("address").getAsString(), text(page, R.id.tv_address));
        assertEquals("合计：¥35.0", text(page, R.id.tv_totalPrice));
        // One adapter item for each ticked row.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // another address, picked in the address list opened from the order
        page.findViewById(R.id.rl_address).performClick();
        // The intent the order page started to pick an address.
        Intent pick = nextStarted();
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, pick).setup().get();
        View list = manage.getWindow().getDecorView();
        int n = addresses().size();
        // Waits until the list shows every address the server holds.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == n);
        for (int i = 0; i < n; i++) {
            // Clicks every row whose name matches; only the added address carries that name.
            if (text(item(list, R.id.swipe_target, i), R.id.tv_name).equals("李四收")) {
                item(list, R.id.swipe_target, i).performClick();
            }
        }
        assertTrue(manage.isFinishing());
        // Robolectric does not deliver results by itself, so the list's result code and intent are
        // handed to the order page here.
        shadowOf(order).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals("李四收", text(page, R.id.tv_name));
        assertEquals("浙江省杭州市西湖区下单路15号", text(page, R.id.tv_address));

        // Counted before submitting, to prove exactly one order is added.
        int before = orders().size();
        page.findViewById(R.id.confirmText).performClick();
        waitForToast("订单提交成功");
        assertTrue(order.isFinishing());
        JsonArray after = orders();
        assertEquals(before + 1, after.size());
        JsonObject placed = after.get(0).getAsJsonObject();
        // The newest order is taken as the one with the highest order_id, so nothing depends on
        // the server's list order.
        for (JsonElement o : after) {
            placed = o.getAsJsonObject().get("order_id").getAsInt() > placed.get("order_id").getAsInt() ? o.getAsJsonObject() : placed;
        }
        // The order uses the picked address, not the default.
        assertEquals(other, placed.get("address_id").getAsInt());
        // The server gives the amount with two decimals, while the page shows "35.0".
        assertEquals("35.00", placed.get("order_amount").getAsString());
        // The ticked rows have left the cart; the unticked row is still there.
        assertEquals(0, inCart(3) + inCart(10));
        assertEquals(1, inCart(20));

        // back on the cart tab, the cart reloads
        mainController.restart().resume();
        // The cart tab reloads and shows only the row that was left.
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
        // Removes the address this test added.
        call("User/address_del?address_id=" + other);
    }
}
