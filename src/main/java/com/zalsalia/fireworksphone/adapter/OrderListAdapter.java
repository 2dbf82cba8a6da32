/*
 * Shows a list of orders. Each row has its time and order number, total amount, a nested list of
 * its line items and action buttons chosen by order state. onBindViewHolder fills the header texts
 * and hands the order's detail list to a new OrderListChildAdapter in the row's
 * NoScrollRecyclerView. It then maps order_state to a status label and to which of the modify,
 * delete and confirm buttons are visible. Button taps do no work here: they go to the
 * OrderListener given at construction, with the row position and, for delete and confirm, the
 * order state, so the caller performs the action.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.OrderListActivity;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.view.NoScrollRecyclerView;

import java.util.ArrayList;

public class OrderListAdapter extends BaseRecyclerViewAdapter {


    private Context context;
    private ArrayList<OrderInfo> orderInfos;
    /**
     * Receives every button tap. It must be non-null, since each click calls it without a check.
     */
    private OrderListener orderListener;


    public OrderListAdapter(Context context, ArrayList<OrderInfo> orderInfos, OrderListener orderListener) {
        this.context = context;
        this.orderInfos = orderInfos;
        this.orderListener = orderListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, null, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        final OrderInfo orderInfo = orderInfos.get(position);
        final int order_state = orderInfo.getOrder_state();
        // The header is add_time, a space, the order_sn label and the order number. For example,
        // time T and number N show as T, a space, the label, then N.
        viewHolder.tv_timeAnd_sn.setText(orderInfo.getAdd_time() + " " + context.getResources().getString(R.string.order_sn) + orderInfo.getOrder_sn());
        viewHolder.tv_amount.setText(context.getResources().getString(R.string.total_price) + orderInfo.getOrder_amount());
        // A new child adapter is built on each bind, so a recycled row always shows the current
        // order's items.
        OrderListChildAdapter orderListChildAdapter = new OrderListChildAdapter(orderInfo.getOrderdetail(), context);
        // Turning off focus on the nested list keeps it from taking focus inside the outer list's
        // row.
        viewHolder.recyclerView.setFocusable(false);
        viewHolder.recyclerView.setFocusableInTouchMode(false);
        viewHolder.recyclerView.setAdapter(orderListChildAdapter);

        // Visible buttons by state: awaiting review shows delete, reviewed shows none, awaiting
        // receipt shows confirm, and received and cancelled show delete. Every branch hides
        // bt_modify. A state that matches no branch leaves the label and buttons as the holder
        // last had them.
        if (order_state == OrderListActivity.STATUS_WAIT_REVIEW) {
            viewHolder.tv_status.setText(context.getResources().getString(R.string.auditing_pending));
            viewHolder.bt_modify.setVisibility(View.GONE);
            viewHolder.bt_delete.setVisibility(View.VISIBLE);
            viewHolder.bt_confirm.setVisibility(View.GONE);
        } else if (order_state == OrderListActivity.STATUS_HAVE_REVIEWED) {
            viewHolder.tv_status.setText(context.getResources().getString(R.string.audited));
            viewHolder.bt_modify.setVisibility(View.GONE);
            viewHolder.bt_delete.setVisibility(View.GONE);
            viewHolder.bt_confirm.setVisibility(View.GONE);

        } else if (order_state == OrderListActivity.STATUS_WAIT_RECEIPT) {
            viewHolder.tv_status.setText(context.getResources().getString(R.string.waiting_receive));
            viewHolder.bt_modify.setVisibility(View.GONE);
            viewHolder.bt_delete.setVisibility(View.GONE);
            viewHolder.bt_confirm.setVisibility(View.VISIBLE);

        } else if (order_state == OrderListActivity.STATUS_HAVE_RECEIPTED) {
            viewHolder.tv_status.setText(context.getResources().getString(R.string.completed));
            viewHolder.bt_modify.setVisibility(View.GONE);
            viewHolder.bt_delete.setVisibility(View.VISIBLE);
            viewHolder.bt_confirm.setVisibility(View.GONE);
        } else if (order_state == OrderListActivity.STATUS_HAVE_CANCELLED) {
            viewHolder.tv_status.setText(context.getResources().getString(R.string.cancelled));
            viewHolder.bt_modify.setVisibility(View.GONE);
            viewHolder.bt_delete.setVisibility(View.VISIBLE);
            viewHolder.bt_confirm.setVisibility(View.GONE);

        }
        // The listeners capture position and order_state as of this bind, so each callback gets
        // the values the row had when it was last bound.
        viewHolder.bt_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.modifyOrder(position);
            }
        });
        viewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.deleteOrder(position, order_state);
            }
        });
        viewHolder.bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.confirmReceipt(position, order_state);
            }
        });

    }

    @Override
    public int getItemCount() {

        return orderInfos.size();
    }

    /**
     * Implemented by the host screen. orderState tells the delete and confirm handlers which state
     * the order was in when its row was bound.
     */
    public interface OrderListener {
        void modifyOrder(int position);

        void deleteOrder(int position, int orderState);

        void confirmReceipt(int position, int orderState);

    }

    /**
     * Each view is found once, when the holder is created, by these field initializers.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        TextView tv_timeAnd_sn = findViewById(R.id.tv_timeAnd_sn);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_amount = findViewById(R.id.tv_amount);
        NoScrollRecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button bt_modify = findViewById(R.id.bt_modify);
        Button bt_delete = findViewById(R.id.bt_delete);
        Button bt_confirm = findViewById(R.id.bt_confirm);


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
