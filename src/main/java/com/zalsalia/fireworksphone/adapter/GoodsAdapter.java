/*
 * Shows product cards from a list of GoodsInfo: an image, the title, a video badge, and separate
 * wholesale and retail price blocks. Tapping a card starts ProductDetailActivity with the item's
 * ga_id and goods_id, through its buildIntent method. The whole-row click set on each bind
 * replaces the listener the base ViewHolder installs, so the base OnItemClickListener is not used
 * for these rows.
 */
package com.zalsalia.fireworksphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class GoodsAdapter extends BaseRecyclerViewAdapter {
    private ArrayList<GoodsInfo> goodsInfos;
    private Context context;

    public GoodsAdapter(ArrayList<GoodsInfo> goodsInfos, Context context) {
        this.goodsInfos = goodsInfos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_type_6, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsInfo goodsInfo = goodsInfos.get(position);
        contentViewHolder contentViewHolder_ = (contentViewHolder) holder;
        GlideHelper.loadFull(context, contentViewHolder_.iv_image, goodsInfo.getGoods_image());
        // The video badge shows only when video_url_com is non-empty. INVISIBLE keeps its space,
        // so the cards line up whether or not an item has a video.
        if (TextUtils.isEmpty(goodsInfo.getVideo_url_com()))
            contentViewHolder_.iv_isHasVideo.setVisibility(View.INVISIBLE);
        else
            contentViewHolder_.iv_isHasVideo.setVisibility(View.VISIBLE);

        contentViewHolder_.tv_title.setText(goodsInfo.getGoods_name());
        // The wholesale block shows goods_price and the retail block goods_marketprice, each only
        // when its own price is non-empty; a recycled card hides a block its item has no price for.
        if (!TextUtils.isEmpty(goodsInfo.getGoods_price())) {
            contentViewHolder_.wholesale_layout.setVisibility(View.VISIBLE);
            contentViewHolder_.tv_price.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_price());
        } else {
            contentViewHolder_.wholesale_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoods_marketprice())) {
            contentViewHolder_.retail_layout.setVisibility(View.VISIBLE);
            contentViewHolder_.tv_price_retail.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_marketprice());
        } else {
            contentViewHolder_.retail_layout.setVisibility(View.GONE);
        }
        // goodsInfo is captured at this bind, so a recycled card opens the item it currently
        // shows.
        contentViewHolder_.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ProductDetailActivity.buildIntent(context, goodsInfo.getGa_id(), goodsInfo.getGoods_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsInfos.size();
    }

    /**
     * Field initializers run after super(itemView) returns, so every lookup finds the inflated
     * card's views.
     */
    private class contentViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        ImageView iv_image = findViewById(R.id.iv_image);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_price = findViewById(R.id.tv_price);
        ImageView iv_isHasVideo = findViewById(R.id.iv_isHasVideo);
        TextView tv_price_retail = findViewById(R.id.tv_price_retail);
        LinearLayout wholesale_layout = findViewById(R.id.wholesale_layout);
        LinearLayout retail_layout = findViewById(R.id.retail_layout);
        contentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
