/*
 * Binds a list of GoodsInfo items into RecyclerView product cards, each inflated from
 * item_view_type_6. onCreateViewHolder builds a NewViewHolder whose views are looked up once.
 * onBindViewHolder copies one item's image, name, video flag and up to two prices into it, then
 * sets a tap that opens the product detail screen for that item. The list and context are kept by
 * reference from the constructor, so the caller owns the list and must notify the adapter after
 * changing it.
 */
package com.zalsalia.fireworksphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.utils.GlideHelper;

import java.util.ArrayList;

public class NewProductAdapter extends BaseRecyclerViewAdapter {

    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount. It is not
     * copied, so the caller's edits show only after a notify call.
     */
    private ArrayList<GoodsInfo> newGoods;
    private Context context;

    public NewProductAdapter(Context context, ArrayList<GoodsInfo> newGoods) {
        this.context = context;
        this.newGoods = newGoods;
    }

    @NonNull
    @Override
    public NewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new NewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_type_6, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GoodsInfo goodsInfo = newGoods.get(position);
        NewViewHolder newViewHolder = (NewViewHolder) holder;

        GlideHelper.loadFull(context, newViewHolder.iv_image, goodsInfo.getGoods_image());

        // INVISIBLE rather than GONE keeps the video badge's space, so cards with and without
        // video share one layout. Both branches set visibility, so a recycled holder never keeps a
        // stale badge.
        if (TextUtils.isEmpty(goodsInfo.getVideo_url_com())) {
            newViewHolder.iv_isHasVideo.setVisibility(View.INVISIBLE);

        } else {
            newViewHolder.iv_isHasVideo.setVisibility(View.VISIBLE);
        }
        newViewHolder.tv_title.setText(goodsInfo.getGoods_name());

        String goods_marketprice = goodsInfo.getGoods_marketprice();
        // Each price block is visible only when the price it shows is non-empty, and hidden
        // otherwise, so a recycled holder shows no earlier item's price.
        if (!TextUtils.isEmpty(goodsInfo.getGoods_price())) {

            newViewHolder.wholesale_layout.setVisibility(View.VISIBLE);
            // The text is the rmb string followed by the raw price string. For example, a
            // goods_price of "25.00" shows as that prefix plus 25.00, with no formatting or
            // rounding.
            newViewHolder.tv_price.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_price());
        } else {
            newViewHolder.wholesale_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goods_marketprice)) {
            newViewHolder.retail_layout.setVisibility(View.VISIBLE);
            newViewHolder.tv_price_retail.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_marketprice());
        } else {
            newViewHolder.retail_layout.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind and replaces the one from the holder's previous
        // item. It captures the final goodsInfo, so a tap opens the detail of the item bound last,
        // passing its ga_id and goods_id.
        newViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ProductDetailActivity.buildIntent(context, goodsInfo.getGa_id(), goodsInfo.getGoods_id()));
            }
        });

    }

    @Override
    public int getItemCount() {

        return newGoods.size();
    }

    /**
     * Field initializers run right after super(itemView) returns, so each view lookup happens once
     * per holder at creation rather than on every bind.
     */
    class NewViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        ImageView iv_image = findViewById(R.id.iv_image);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_price = findViewById(R.id.tv_price);
        ImageView iv_isHasVideo = findViewById(R.id.iv_isHasVideo);
        TextView tv_price_retail = findViewById(R.id.tv_price_retail);
        LinearLayout wholesale_layout = findViewById(R.id.wholesale_layout);
        LinearLayout retail_layout = findViewById(R.id.retail_layout);

        NewViewHolder(View itemView) {
            super(itemView);

        }
    }


}
