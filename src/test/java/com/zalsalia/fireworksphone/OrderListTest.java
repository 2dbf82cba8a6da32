/*
 * Checks the order list screen against the stub server. Each test logs the seeded member in, opens
 * OrderListActivity on a chosen tab, and compares a tab's RecyclerView with what getOrderList
 * returns for that tab's state. held reads the server directly and list waits until a tab's
 * adapter count matches it, so assertions run only after the asynchronous load. The tests cover
 * tab titles, row status text and button visibility, deleting through a confirmation dialog, and
 * confirming receipt, which moves an order to state 40 and refreshes the other tabs.
 */
package com.zalsalia.fireworksphone;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalia.fireworksphone.activity.OrderListActivity;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.fragment.AllOrderFragment;
import com.zalsalia.fireworksphone.fragment.CompletedFragment;
import com.zalsalia.fireworksphone.fragment.HaveReviewFragment;
import com.zalsalia.fireworksphone.fragment.WaitingReceiptFragment;
import com.zalsalia.fireworksphone.fragment.WaitingReviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zalsalia.fireworksphone.AddressTest.answer;
import static com.zalsalia.fireworksphone.AddressTest.api;
import static com.zalsalia.fireworksphone.AddressTest.layout;
import static com.zalsalia.fireworksphone.AddressTest.row;
import static com.zalsalia.fireworksphone.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Orders. Member 张三 (member_id 1, store "1"). */
public class OrderListTest extends ShopTestBase {

    private static List<OrderInfo> held(int state) {
        // blockingFirst makes the call synchronous, and every call asks the server again, so the
        // result reflects changes made earlier in the test; state -1 is the all-orders list.
        return api().getOrderList("1", "1", state).blockingFirst().data;
    }

    private static OrderInfo held(int state, String orderId) {
        // Returns null when no order in that state's list has the id, which the delete test relies
        // on.
        for (OrderInfo o : held(state)) if (o.getOrder_id().equals(orderId)) return o;
        return null;
    }

    private static OrderListActivity open(int status) {
        // Logs in before the activity is built, so the screen starts with the saved user in place.
        loginAs("张三", "123456");
        return Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.buildIntent(RuntimeEnvironment.getApplication(), status)).setup().get();
    }

    /** The list of a tab, once it shows what the server holds for the tab's state. */
    private static RecyclerView list(OrderListActivity a, Class<? extends Fragment> tab, int state) {
        // A one-element array, because the loop assigns the list and a plain local assigned there
        // could not be read inside the lambda below.
        RecyclerView[] list = new RecyclerView[1];
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) list[0] = f.getView().findViewById(R.id.recyclerView);
        }
        // The server count is taken once; the wait then compares the adapter against this
        // snapshot.
        int n = held(state).size();
        waitFor(() -> list[0].getAdapter().getItemCount() == n);
        return list[0];
    }

    @Test
    public void eachTabListsOnlyItsState() {
        OrderListActivity a = open(OrderListActivity.STATUS_WAIT_RECEIPT);
        // STATUS_WAIT_RECEIPT opens on index 3, the fourth tab.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        String[] names = {"全部", "待审核", "已审核", "待收货", "已完成"};
        // Parallel to names and tabs; -1 stands for the all-orders tab.
        int[] states = {-1, 10, 20, 30, 40};
        Class[] tabs = {AllOrderFragment.class, WaitingReviewFragment.class, HaveReviewFragment.class,
                WaitingReceiptFragment.class, CompletedFragment.class};
        TabLayout tabLayout = a.findViewById(R.id.tabLayout);
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabLayout.getTabAt(i).getText().toString());
            RecyclerView list = list(a, tabs[i], states[i]);
            List<OrderInfo> held = held(states[i]);
            // Lays the list out so its rows exist as child views before they are counted and read.
            layout(list);
            assertEquals(held.size(), list.getChildCount());
            for (int j = 0; j < held.size(); j++) {
                View row = list.getChildAt(j);
                int state = held.get(j).getOrder_state();
                assertTrue(text(row, R.id.tv_timeAnd_sn).endsWith(held.get(j).getOrder_sn()));
                // State 0 shows the cancelled text; any other state indexes names by state / 10,
                // e.g. 30 gives index 3, "待收货".
                assertEquals(state == 0 ? "已取消" : names[state / 10], text(row, R.id.tv_status));
                // The all-orders tab (i == 0) may hold any state; every other tab holds only its
                // own.
                assertTrue(i == 0 || state == states[i]);
                // delete for pending, completed and cancelled orders; confirm only awaiting receipt
                assertEquals(state == 10 || state == 40 || state == 0, row.findViewById(R.id.bt_delete).getVisibility() == View.VISIBLE);
                assertEquals(state == 30, row.findViewById(R.id.bt_confirm).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void deleteAnOrderWithConfirmation() {
        OrderListActivity a = open(OrderListActivity.STATUS_ALL);
        // The test needs the seed to hold at least one completed order.
        OrderInfo done = held(40).get(0);
        // Both lists are loaded before the click, so the later waits observe a reload rather than
        // a first load.
        RecyclerView all = list(a, AllOrderFragment.class, -1);
        RecyclerView completed = list(a, CompletedFragment.class, 40);
        row(all, done.getOrder_sn()).findViewById(R.id.bt_delete).performClick();
        // Answers the dialog that carries this message with its positive button.
        answer("确定删除该订单吗？", true);
        waitFor(() -> row(all, done.getOrder_sn()) == null);
        // Checks the server too: the all-orders list no longer holds the id.
        assertNull(held(-1, done.getOrder_id()));
        // the completed tab reloads too
        waitFor(() -> row(completed, done.getOrder_sn()) == null);
    }

    @Test
    public void confirmReceiptMovesTheOrderToCompleted() {
        OrderListActivity a = open(OrderListActivity.STATUS_WAIT_RECEIPT);
        OrderInfo waiting = held(30).get(0);
        // All three lists are loaded first, so each wait below sees that list change after the
        // confirmation.
        RecyclerView receipt = list(a, WaitingReceiptFragment.class, 30);
        RecyclerView completed = list(a, CompletedFragment.class, 40);
        RecyclerView all = list(a, AllOrderFragment.class, -1);
        row(receipt, waiting.getOrder_sn()).findViewById(R.id.bt_confirm).performClick();
        answer("确定已收到货物吗？", true);
        waitFor(() -> row(receipt, waiting.getOrder_sn()) == null);
        // On the server the order is now in state 40.
        assertEquals(40, held(-1, waiting.getOrder_id()).getOrder_state());
        waitFor(() -> row(completed, waiting.getOrder_sn()) != null);
        // The all-orders tab keeps the row but its status text becomes names[4].
        waitFor(() -> "已完成".equals(text(row(all, waiting.getOrder_sn()), R.id.tv_status)));
    }
}
