/*
 * Lists the cart items being ordered, one row per ShopCart with image, name, unit price and
 * quantity. The rows are display-only: onBindViewHolder copies fields from cartLists into the
 * views and sets no listeners. getItemCount follows the list's current size.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.utils.GlideHelper;

import java.util.List;

public class PlaceOrderAdapter extends BaseRecyclerViewAdapter {

    /**
     * Package-private and kept by reference, so the caller's list is the data source and the
     * adapter must be notified after it changes.
     */
    List<ShopCart> cartLists;
    Context context;

    public PlaceOrderAdapter(List<ShopCart> cartLists, Context context) {
        this.cartLists = cartLists;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_order, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ShopCart shopCart = cartLists.get(position);
        Context ctx = holder.itemView.getContext();
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideHelper.loadFull(context, viewHolder.iv_productIma, shopCart.getGoods_image());
        viewHolder.titleText.setText(shopCart.getGoods_name());
        // Price and count get string prefixes. For example, price 9.90 and num 2 show as the rmb
        // string plus 9.90 and the x string plus 2.
        viewHolder.priceText.setText(ctx.getString(R.string.rmb) + shopCart.getGoods_price());
        viewHolder.tv_count.setText(context.getString(R.string.x) + shopCart.getGoods_num());
    }

    @Override
    public int getItemCount() {

        return cartLists.size();
    }

    class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        private final ImageView iv_productIma = findViewById(R.id.iv_productIma);
        private final TextView titleText = findViewById(R.id.title_text);
        private final TextView priceText = findViewById(R.id.price_text);
        TextView tv_count = findViewById(R.id.tv_count);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
