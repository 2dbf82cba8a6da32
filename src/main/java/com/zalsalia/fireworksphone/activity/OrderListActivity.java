/*
 * Shows the user's orders in five ViewPager tabs: all, awaiting review, reviewed, awaiting receipt
 * and completed. Each tab is backed by a fragment built with its status code. The status extra
 * picks which tab opens first, and the public reload methods refresh the fragment of one tab. Tab
 * titles and fragments are kept in two lists whose orders must match.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.FragmentWithViewpagerAdapter;
import com.zalsalia.fireworksphone.fragment.AllOrderFragment;
import com.zalsalia.fireworksphone.fragment.CompletedFragment;
import com.zalsalia.fireworksphone.fragment.HaveReviewFragment;
import com.zalsalia.fireworksphone.fragment.WaitingReceiptFragment;
import com.zalsalia.fireworksphone.fragment.WaitingReviewFragment;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {
    /**
     * 待审核
     */
    public static final int STATUS_WAIT_REVIEW = 10;
    /**
     * 已审核
     */
    public static final int STATUS_HAVE_REVIEWED = 20;
    /**
     * 待收货
     */
    public static final int STATUS_WAIT_RECEIPT = 30;
    /**
     * 已收货/已完成
     */
    public static final int STATUS_HAVE_RECEIPTED = 40;
    /**
     * 已取消
     */
    public static final int STATUS_HAVE_CANCELLED = 0;

    /**
     * 所有
     */
    public static final int STATUS_ALL = -1;
    private TabLayout tabLayout;
    /**
     * Status from the intent; it is used only to choose the opening tab.
     */
    private int status;
    private AllOrderFragment allOrderFragment;
    private WaitingReviewFragment waitingReviewFragment;
    private HaveReviewFragment haveReviewFragment;
    private WaitingReceiptFragment waitingReceiptFragment;
    private CompletedFragment completedFragment;

    /**
     * status should be one of the STATUS_ constants; any other value opens the first tab.
     */
    public static Intent buildIntent(Context ctx, int status) {
        Intent i = new Intent(ctx, OrderListActivity.class);
        i.putExtra("status", status);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // A missing extra defaults to STATUS_ALL, which is the first tab.
        status = getIntent().getIntExtra("status", STATUS_ALL);
        tabLayout = findViewById(R.id.tabLayout);
        // Titles are listed in the same order as the fragments below, so changing one list means
        // changing the other.
        ArrayList<String> tabsName = new ArrayList<>();
        tabsName.add(getResources().getString(R.string.all));
        tabsName.add(getResources().getString(R.string.auditing_pending));
        tabsName.add(getResources().getString(R.string.audited));
        tabsName.add(getResources().getString(R.string.waiting_receive));
        tabsName.add(getResources().getString(R.string.completed));
        // Each fragment receives the status code it shows; AllOrderFragment receives STATUS_ALL,
        // which is -1.
        allOrderFragment = AllOrderFragment.newInstance(STATUS_ALL);
        waitingReviewFragment = WaitingReviewFragment.newInstance(STATUS_WAIT_REVIEW);
        haveReviewFragment = HaveReviewFragment.newInstance(STATUS_HAVE_REVIEWED);
        waitingReceiptFragment = WaitingReceiptFragment.newInstance(STATUS_WAIT_RECEIPT);
        completedFragment = CompletedFragment.newInstance(STATUS_HAVE_RECEIPTED);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(allOrderFragment);
        fragments.add(waitingReviewFragment);
        fragments.add(haveReviewFragment);
        fragments.add(waitingReceiptFragment);
        fragments.add(completedFragment);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentWithViewpagerAdapter(getSupportFragmentManager(), tabsName, fragments));
        // With five pages, a limit of 5 keeps every page alive once created, so switching tabs
        // does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // Maps status to tab: -1 to 0, 10 to 1, 20 to 2, 30 to 3 and 40 to 4.
        // STATUS_HAVE_CANCELLED (0) has no tab, so it and any other value leave the pager on tab
        // 0.
        if (status == STATUS_ALL) {
            viewPager.setCurrentItem(0);
        } else if (status == STATUS_WAIT_REVIEW) {
            viewPager.setCurrentItem(1);
        } else if (status == STATUS_HAVE_REVIEWED) {
            viewPager.setCurrentItem(2);
        } else if (status == STATUS_WAIT_RECEIPT) {
            viewPager.setCurrentItem(3);
        } else if (status == STATUS_HAVE_RECEIPTED) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Each reload method checks for null because the fragment fields are assigned only in
     * onCreate.
     */
    public void reloadAll() {
        if (allOrderFragment != null) {
            allOrderFragment.reload();
        }
    }

    public void reloadWaitingReview() {
        if (waitingReviewFragment != null) {
            waitingReviewFragment.reload();
        }
    }

    public void reloadHaveReview() {
        if (haveReviewFragment != null) {
            haveReviewFragment.reload();
        }
    }

    public void reloadWaitingReceipt() {
        if (waitingReceiptFragment != null) {
            waitingReceiptFragment.reload();
        }
    }

    public void reloadCompleted() {
        if (completedFragment != null) {
            completedFragment.reload();
        }
    }


}
