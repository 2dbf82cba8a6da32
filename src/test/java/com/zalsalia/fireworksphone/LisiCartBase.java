package com.zalsalia.fireworksphone;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.zalsalia.fireworksphone.activity.MainActivity;

import com.zalsalia.fireworksphone.fragment.CartFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.assertEquals;

/** The goods detail, cart and order tests run as member 李四 (member_id 2), his cart emptied on the server before each test. */
public abstract class LisiCartBase extends ShopTestBase {

    @Before
    public void lisiWithEmptyCart() {
        loginAs("李四", "654321");
        for (JsonElement row : cart()) {
            call("Cart/cart_del?cart_id=" + row.getAsJsonObject().get("cart_id").getAsInt());
        }
    }

    /** A request to the stub server, as the test's own look at the server state. */
    static JsonObject call(String pathAndQuery) {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + pathAndQuery).openStream(), "UTF-8")) {
            JsonObject r = new Gson().fromJson(in, JsonObject.class);
            assertEquals(pathAndQuery + ": " + r, 1, r.get("status").getAsInt());
            return r;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonArray cart() {
        return call("Cart/cart_list?store_id=1&member_id=2").getAsJsonObject("data").getAsJsonArray("list");
    }

    /** goods_num of the goods in 李四's cart on the server, 0 when it is not there. */
    static int inCart(int goodsId) {
        for (JsonElement row : cart()) {
            if (row.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return row.getAsJsonObject().get("goods_num").getAsInt();
            }
        }
        return 0;
    }

    static void putInCart(int goodsId, int num) {
        call("Cart/cart_add?store_id=1&ga_id=" + (100 + goodsId) + "&goods_id=" + goodsId + "&member_id=2&goods_num=" + num);
    }

    static ActivityController<MainActivity> mainController;

    /** The cart tab's view in a new MainActivity, the tab clicked and the given number of rows loaded. */
    static View cartTab(int rows) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.line_cart).performClick();
        View cart = cartOf(main);
        RecyclerView list = cart.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return cart;
    }

    /** The cart tab's view in this MainActivity. */
    static View cartOf(MainActivity main) {
        View cart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            cart = f instanceof CartFragment ? f.getView() : cart;
        }
        return cart;
    }

    /** A bound row of the list under root (laid out first). */
    static View item(View root, int listId, int position) {
        View decor = root.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        RecyclerView list = root.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends View> T row(View root, int listId, int position, int viewId) {
        return item(root, listId, position).findViewById(viewId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
