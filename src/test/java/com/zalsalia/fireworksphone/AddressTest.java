/*
 * Exercises the address list and the add/edit form under Robolectric for member 1, 张三. It checks
 * the screens against the server's list, fetched directly through ApiService. Helpers lay out the
 * window so RecyclerViews bind their rows, find a row by its text, answer the confirm dialog, and
 * parcel intents as the system would. The flows open AddressManageActivity, delete and refresh,
 * open AddAddressActivity, pick a region level by level in its dialog, and pass results back with
 * receiveResult. Tests that make another address the default end with restoreDefault, so address 2
 * is the default again.
 */
package com.zalsalia.fireworksphone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.activity.AddAddressActivity;
import com.zalsalia.fireworksphone.activity.AddressManageActivity;
import com.zalsalia.fireworksphone.adapter.CityAdapter;
import com.zalsalia.fireworksphone.adapter.ProvinceAdapter;
import com.zalsalia.fireworksphone.adapter.ZoneAdapter;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.network.ApiService;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The addresses, and adding or editing one. Member 张三 (member_id 1). */
public class AddressTest extends ShopTestBase {

    static ApiService api() {
        return NetworkHelper.getAPIService();
    }

    /** Lays out the window holding the view, so its lists bind their rows. */
    static void layout(View v) {
        View root = v.getRootView();
        // Measures the root at exactly 480 by 2400 pixels and lays it out, which makes each
        // RecyclerView create and bind the rows that fit; getChildCount then counts only those.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    /** The shown row of the list holding this text, or null. */
    static View row(RecyclerView list, String text) {
        layout(list);
        // Searches only the laid-out children, so a row below the laid-out height is not found;
        // the first row with a view showing the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Answers the latest confirmation dialog (view_dialog_tip), checking its question. */
    static void answer(String question, boolean yes) {
        // Fails unless the latest dialog is still showing and asks this exact question; then
        // clicks the positive or negative button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(yes ? R.id.bt_positive : R.id.bt_negative).performClick();
    }

    private static List<AddressInfo> held() {
        // Member 1's addresses as the server holds them, fetched without the screens.
        return api().getAddressList(1).blockingFirst().data;
    }

    private static AddressInfo held(String street) {
        // First address whose street equals the given one, or null once it has been deleted.
        for (AddressInfo a : held()) if (a.getAddress().equals(street)) return a;
        return null;
    }

    private static int defaults() {
        int n = 0;
        // Sums is_default; with flags of 0 or 1 this counts the defaults, and the tests expect
        // exactly 1.
        for (AddressInfo a : held()) n += a.getIs_default();
        return n;
    }

    private static void addOnServer(String street) {
        // Adds a non-default ("0") address for member 1 directly on the server.
        api().addAddress("1", "张三", 430000, 430100, 430104, "湖南省-长沙市-岳麓区", street, "13800000001", "0").blockingFirst();
    }

    /** Makes the seed's default (address 2) the default again. */
    private static void restoreDefault() {
        api().updateAddress(2, "1", "张三", 440000, 440300, 440305, "广东省-深圳市-南山区", "科技园路8号", "13800000001", "1").blockingFirst();
    }

    /** A copy as the system hands intents between screens (extras parcelled, not shared). */
    private static Intent parceled(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        // The read position must return to 0 before createFromParcel, and recycle releases the
        // parcel. Extras such as the AddressInfo come back as new objects, as between real
        // screens.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static AddressManageActivity openList(boolean fromOrder) {
        loginAs("张三", "123456");
        // buildIntent's flag says whether the list was opened from an order, which changes what
        // tapping a row does.
        AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class,
                AddressManageActivity.buildIntent(RuntimeEnvironment.getApplication(), fromOrder)).setup().get();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        int n = held().size();
        // Waits until the adapter holds as many addresses as the server, so the first load has
        // landed.
        waitFor(() -> list.getAdapter().getItemCount() == n);
        return a;
    }

    @Test
    public void listsDefaultFirstRefreshesAndDeletesWithConfirmation() {
        AddressManageActivity a = openList(false);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        AddressInfo first = held().get(0);
        // The server lists the default first. Only the first row shows tv_setDefault; the others
        // are INVISIBLE, keeping their space, not GONE.
        assertEquals(1, first.getIs_default());
        assertNotNull(row(list, first.getAddress()));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, list.getChildAt(i).findViewById(R.id.tv_setDefault).getVisibility());
        }

        // Added behind the list's back, so it only appears after the refresh started on the next
        // line reloads.
        addOnServer("刷新路1号");
        ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitFor(() -> row(list, "刷新路1号") != null);

        row(list, "刷新路1号").findViewById(R.id.tv_delete).performClick();
        // Answering no keeps the address on the server; answering yes removes it there and from
        // the list.
        answer("确定删除该地址吗？", false);
        assertNotNull(held("刷新路1号"));
        row(list, "刷新路1号").findViewById(R.id.tv_delete).performClick();
        answer("确定删除该地址吗？", true);
        waitFor(() -> row(list, "刷新路1号") == null);
        assertNull(held("刷新路1号"));
    }

    @Test
    public void deletingAnAddressTheServerNoLongerHasShowsItsMessageAndKeepsTheRow() {
        addOnServer("刷新路2号");
        AddressManageActivity a = openList(false);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        int rows = list.getAdapter().getItemCount();
        // Removed on the server after the list loaded, so deleting the still-shown row gets 地址不存在
        // and the list keeps its row count.
        api().deleteAddress(held("刷新路2号").getAddress_id()).blockingFirst();
        row(list, "刷新路2号").findViewById(R.id.tv_delete).performClick();
        answer("确定删除该地址吗？", true);
        waitForToast("地址不存在");
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void editOpensTheFormAndFromAnOrderATapPicksTheAddress() {
        AddressManageActivity a = openList(true);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        AddressInfo first = held().get(0);
        View row = row(list, first.getAddress());
        row.findViewById(R.id.tv_editor).performClick();
        // The edit button opens the form in edit mode, carrying the address.
        Intent edit = nextStarted();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEditor", false));
        assertEquals(first.getAddress_id(), ((AddressInfo) edit.getSerializableExtra("address")).getAddress_id());

        // Opened from an order, tapping the row instead finishes the list with result code 1 and
        // the chosen address.
        row.performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(first.getAddress_id(), ((AddressInfo) shadowOf(a).getResultIntent().getSerializableExtra("address")).getAddress_id());
    }

    /** Taps the row of the picker's current list that shows this name. */
    private static void pick(RecyclerView picker, String name) {
        // Each pick loads the next level into the same list, so it waits for the name to appear
        // before tapping.
        waitFor(() -> row(picker, name) != null);
        row(picker, name).performClick();
    }

    @Test
    public void addWithTheRegionPickerAndTheDefaultSwitch() {
        AddressManageActivity m = openList(false);
        RecyclerView list = m.findViewById(R.id.swipe_target);
        m.findViewById(R.id.bt_add).performClick();
        Intent add = nextStarted();
        // The form is built from a parcelled copy of the list's intent, as the system would
        // deliver it.
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, parceled(add)).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_detailedAddress)).setText("烟花路6号");
        a.findViewById(R.id.tv_region).performClick();
        // Waits for the region dialog to appear with its tv_province tab.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_province) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView levels = picker.findViewById(R.id.recyclerView);
        // Province, city, county: the third pick closes the dialog, and the field joins the three
        // names without separators.
        pick(levels, "江西省");
        pick(levels, "萍乡市");
        pick(levels, "上栗县");
        assertFalse(picker.isShowing());
        assertEquals("江西省萍乡市上栗县", text(a.getWindow().getDecorView(), R.id.tv_region));
        // Toggles the default switch, so the new address is saved with is_default 1.
        a.findViewById(R.id.line_setDefault).performClick();
        a.findViewById(R.id.bt_add).performClick();
        waitForToast("添加成功");
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());

        AddressInfo added = held("烟花路6号");
        // Compared as one string so a failure shows every field; defaults() at 1 then proves the
        // previous default lost its flag.
        assertEquals("张三 13800000001 360000 360300 360322 江西省萍乡市上栗县 1", added.getTrue_name() + " " + added.getMob_phone() + " "
                + added.getProvin_id() + " " + added.getCity_id() + " " + added.getArea_id() + " " + added.getArea_info() + " " + added.getIs_default());
        assertEquals(1, defaults());
        // back in the list, which reloads
        shadowOf(m).receiveResult(add, 1, null);
        waitFor(() -> row(list, "烟花路6号") != null);
        // Makes address 2 the default again for later tests.
        restoreDefault();
    }

    @Test
    public void theFormRefusesEachMissingOrBadField() {
        loginAs("张三", "123456");
        int before = held().size();
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class,
                AddAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), false, null)).setup().get();
        EditText name = a.findViewById(R.id.et_name), phone = a.findViewById(R.id.et_phone);
        // Cases follow the order the form checks: empty name, 21 characters (over 20), a 10-digit
        // phone, then no region. Each case fixes the earlier fields so the next check is reached.
        String[][] cases = {
                {"", "13800000001", "请输入收货人姓名"},
                {"一二三四五六七八九十一二三四五六七八九十一", "13800000001", "姓名不能超过20位"},
                {"张三", "1380000000", "请输入正确的手机号"},
                {"张三", "13800000001", "请选择所在地区"},
        };
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            a.findViewById(R.id.bt_add).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case got past its check, so the form stays open.
        assertFalse(a.isFinishing());

        // no detail: an existing address in the edit form, its detail cleared
        AddAddressActivity e = Robolectric.buildActivity(AddAddressActivity.class,
                AddAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), true, held().get(0))).setup().get();
        ((EditText) e.findViewById(R.id.et_detailedAddress)).setText(" ");
        // The edit form arrives with the address's region already set, so a blank detail is the
        // only fault left.
        e.findViewById(R.id.bt_add).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        // Runs any queued main-thread work before confirming nothing was added on the server.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, held().size());
    }

    @Test
    public void editingSavesOnTheServerAndUpdatesTheRowKeepingOneDefault() {
        // A non-default address with its own region, so editing can check that the region is kept
        // and the default moves.
        api().addAddress("1", "赵六", 430000, 430100, 430102, "湖南省-长沙市-芙蓉区", "编辑路3号", "13800000003", "0").blockingFirst();
        AddressManageActivity a = openList(false);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        row(list, "编辑路3号").findViewById(R.id.tv_editor).performClick();
        Intent edit = nextStarted();
        AddAddressActivity e = Robolectric.buildActivity(AddAddressActivity.class, parceled(edit)).setup().get();
        EditText name = e.findViewById(R.id.et_name);
        // The form is filled from the parcelled address, with its region shown without the dashes
        // area_info holds.
        assertEquals("赵六", name.getText().toString());
        assertEquals("湖南省长沙市芙蓉区", text(e.getWindow().getDecorView(), R.id.tv_region));
        name.setText("赵六改");
        e.findViewById(R.id.line_setDefault).performClick();
        e.findViewById(R.id.bt_add).performClick();
        waitFor(e::isFinishing);
        // Saving an edit finishes the form with result code 2.
        assertEquals(2, shadowOf(e).getResultCode());

        AddressInfo saved = held("编辑路3号");
        assertEquals("赵六改", saved.getTrue_name());
        // The region was not touched, so the county stays 430102; the switch made this address the
        // only default.
        assertEquals(430102, saved.getArea_id());
        assertEquals(1, saved.getIs_default());
        assertEquals(1, defaults());

        // Delivers the parcelled edit result to the list, which updates the row's name and moves
        // the default marker to that row.
        shadowOf(a).receiveResult(edit, 2, parceled(shadowOf(e).getResultIntent()));
        View r = row(list, "编辑路3号");
        assertEquals("赵六改", text(r, R.id.tv_name));
        for (int i = 0; i < list.getChildCount(); i++) {
            View other = list.getChildAt(i);
            assertEquals(other == r ? View.VISIBLE : View.INVISIBLE, other.findViewById(R.id.tv_setDefault).getVisibility());
        }
        restoreDefault();
    }

    /** The region picker of the form; the region field opens it. */
    private static RecyclerView picker(AddAddressActivity a) {
        // Clicking the region field opens the dialog; this waits until it is showing with its
        // tabs.
        a.findViewById(R.id.tv_region).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_province) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    /** 东莞市 has no counties: it is saved with county 0, never one of a city picked before. */
    @Test
    public void aRegionIsSavedOnlyAsPickedToTheEnd() {
        loginAs("张三", "123456");
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class,
                AddAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), false, null)).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_detailedAddress)).setText("莞城路1号");
        RecyclerView levels = picker(a);
        // A full pick first, to set a county that must not survive the later pick.
        pick(levels, "广东省");
        pick(levels, "广州市");
        pick(levels, "天河区");
        picker(a);
        // tv_city returns to the city level of the same province.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_city).performClick();
        // 东莞市 has no counties, so picking it closes the picker with only the province and city
        // set.
        pick(levels, "东莞市");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("广东省东莞市", text(a.getWindow().getDecorView(), R.id.tv_region));
        a.findViewById(R.id.bt_add).performClick();
        waitForToast("添加成功");
        AddressInfo added = held("莞城路1号");
        // County 0, not the 天河区 id left from the earlier pick.
        assertEquals("440000 441900 0", added.getProvin_id() + " " + added.getCity_id() + " " + added.getArea_id());

        // editing: a province tapped and the picker closed leaves no region to save
        api().updateAddress(added.getAddress_id(), "1", "张三", 440000, 440100, 440106, "广东省-广州市-天河区", "莞城路1号", "13800000001", "0").blockingFirst();
        AddAddressActivity e = Robolectric.buildActivity(AddAddressActivity.class,
                AddAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), true, held("莞城路1号"))).setup().get();
        levels = picker(e);
        pick(levels, "湖南省");
        // Picking only a province, then closing the dialog, leaves no complete region: the save is
        // refused and the server keeps 440106.
        ShadowDialog.getLatestDialog().dismiss();
        e.findViewById(R.id.bt_add).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertEquals(440106, held("莞城路1号").getArea_id());
        // picked to the end, a city with no counties drops the old county
        picker(e);
        // tv_province returns to the province list, so picking starts again from the top.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_province).performClick();
        pick(levels, "广东省");
        pick(levels, "东莞市");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        e.findViewById(R.id.bt_add).performClick();
        waitFor(e::isFinishing);
        AddressInfo edited = held("莞城路1号");
        // The edit saves county 0, with area_info holding just the two names joined like the
        // field, without dashes.
        assertEquals("440000 441900 0 广东省东莞市", edited.getProvin_id() + " " + edited.getCity_id() + " "
                + edited.getArea_id() + " " + edited.getArea_info());
        // Removes the address so later counts are unaffected.
        api().deleteAddress(edited.getAddress_id()).blockingFirst();
    }

    /** The region rows are made for their list, so they take its width. */
    @Test
    public void regionRowsTakeTheListsWidth() {
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class,
                AddAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), false, null)).setup().get();
        // A bare list to act as the parent that each adapter inflates its row for.
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        RecyclerView.Adapter[] adapters = {new ProvinceAdapter(a, new ArrayList<>()), new CityAdapter(a, new ArrayList<>()), new ZoneAdapter(a, new ArrayList<>())};
        for (RecyclerView.Adapter adapter : adapters) {
            // createViewHolder with view type 0 and empty data only inflates the row; its width
            // must be MATCH_PARENT so it spans the list.
            View row = adapter.createViewHolder(list, 0).itemView;
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
        }
    }
}
