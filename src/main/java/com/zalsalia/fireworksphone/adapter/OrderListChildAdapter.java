/*
 * Lists the line items of one order inside an order row, each with product image, name, unit price
 * and quantity. OrderListAdapter creates one instance per bound order and passes it that order's
 * detail list. This adapter only reads the list by position and never changes it.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.OrderDetail;

import java.util.ArrayList;

public class OrderListChildAdapter extends BaseRecyclerViewAdapter {


    /**
     * Kept by reference. getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<OrderDetail> orderDetails;
    private Context context;

    public OrderListChildAdapter(ArrayList<OrderDetail> orderDetails, Context context) {
        this.orderDetails = orderDetails;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlist_child, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final OrderDetail orderDetail = orderDetails.get(position);
        Context ctx = holder.itemView.getContext();
        ViewHolder viewHolder = (ViewHolder) holder;

        // Glide loads the image with a cross-fade. DiskCacheStrategy.SOURCE caches the downloaded
        // source data on disk rather than resized results, so later loads of the same URL can skip
        // the network.
        Glide.with(context)
                .load(orderDetail.getGoods_image())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.iv_productIma);
        viewHolder.titleText.setText(orderDetail.getGoods_name());
        // Price and quantity get string resource prefixes. For example, goods_num 3 shows as the x
        // string followed by 3.
        viewHolder.priceText.setText(ctx.getString(R.string.rmb) + orderDetail.getGoods_price());
        viewHolder.tv_num.setText(ctx.getString(R.string.x) + orderDetail.getGoods_num());
        viewHolder.iv_productIma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {

        return orderDetails.size();
    }

    /**
     * Views are resolved once per holder, by field initializers that run after super(itemView).
     */
    class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        private ImageView iv_productIma = findViewById(R.id.iv_productIma);
        private TextView titleText = findViewById(R.id.title_text);
        private TextView priceText = findViewById(R.id.price_text);
        private TextView tv_num = findViewById(R.id.tv_num);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
