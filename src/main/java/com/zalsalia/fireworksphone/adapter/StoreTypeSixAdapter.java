/*
 * Binds a list of CustomLayoutChild items into RecyclerView rows inflated from item_view_type_6.
 * Each row loads the goods image with GlideHelper, shows a video badge only when a video URL is
 * present, fills the title and up to two price rows, and opens ProductDetailActivity on tap. The
 * adapter keeps the caller's list and reads it by position on every bind, so any change to that
 * list must be followed by a notify call before the rows update.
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
import com.zalsalia.fireworksphone.bean.CustomLayoutChild;
import com.zalsalia.fireworksphone.utils.GlideHelper;

import java.util.ArrayList;

public class StoreTypeSixAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private ArrayList<CustomLayoutChild> customLayoutChildren;

    public StoreTypeSixAdapter(ArrayList<CustomLayoutChild> customLayoutChildren, Context context) {
        this.customLayoutChildren = customLayoutChildren;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_type_6, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // goodsInfo is final so the click listener below can capture it. Each bind installs a new
        // listener tied to the current item, which replaces the listener left by the holder's
        // previous item.
        final CustomLayoutChild goodsInfo = customLayoutChildren.get(position);
        contentViewHolder contentViewHolder = (StoreTypeSixAdapter.contentViewHolder) holder;
        GlideHelper.loadFull(context, contentViewHolder.iv_image, goodsInfo.getGoods_image());
        if (TextUtils.isEmpty(goodsInfo.getVideo_url_com())) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between items with and without a video.
            contentViewHolder.iv_isHasVideo.setVisibility(View.INVISIBLE);
        } else {
            contentViewHolder.iv_isHasVideo.setVisibility(View.VISIBLE);
        }
        contentViewHolder.tv_title.setText(goodsInfo.getGoods_name());
        // As in GoodsAdapter, the wholesale row shows goods_price and the retail row
        // goods_marketprice, each visible only when its own string is non-empty and hidden otherwise.
        if (!TextUtils.isEmpty(goodsInfo.getGoods_price())) {
            contentViewHolder.wholesale_layout.setVisibility(View.VISIBLE);
            // The shown text is the rmb string resource followed directly by the raw price string,
            // with no number formatting.
            contentViewHolder.tv_price.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_price());
        } else {
            contentViewHolder.wholesale_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoods_marketprice())) {
            contentViewHolder.retail_layout.setVisibility(View.VISIBLE);
            contentViewHolder.tv_price_retail.setText(context.getString(R.string.rmb) + goodsInfo.getGoods_marketprice());
        } else {
            contentViewHolder.retail_layout.setVisibility(View.GONE);
        }
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ProductDetailActivity.buildIntent(context, goodsInfo.getAg_id(), goodsInfo.getGoods_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return customLayoutChildren.size();
    }

    class contentViewHolder extends ViewHolder {
        /**
         * These lookups run once per holder, when the instance is built; field initializers run
         * after the super(itemView) call returns.
         */
        ImageView iv_image = findViewById(R.id.iv_image);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_price = findViewById(R.id.tv_price);
        ImageView iv_isHasVideo = findViewById(R.id.iv_isHasVideo);
        TextView tv_price_retail = findViewById(R.id.tv_price_retail);
        LinearLayout wholesale_layout = findViewById(R.id.wholesale_layout);
        LinearLayout retail_layout = findViewById(R.id.retail_layout);

        public contentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
