/*
 * Binds GoodsInfo items into video rows inflated from item_store_videos. Each bind sets up the
 * row's player in list-screen mode with the item's video URL and name, loads the goods image into
 * the player's thumbnail, and wires a share button and a tappable title. The share link and share
 * title combine the item's ids with store data from AccountManager's current user. That data is
 * read when the button is clicked, not when the row is bound.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.utils.ShareUtil;
import com.zalsalia.fireworksphone.video.JZUserActionStandard;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;
import com.zalsalia.fireworksphone.video.MyJZVideoPlayerStandard;

import java.util.ArrayList;

public class VideosAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private ArrayList<GoodsInfo> goodsInfos;

    public VideosAdapter(ArrayList<GoodsInfo> goodsInfos, Context context) {
        this.goodsInfos = goodsInfos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsInfo goodsInfo = goodsInfos.get(position);
        final VideosAdapter.contentViewHolder contentViewHolder = (VideosAdapter.contentViewHolder) holder;
        // setUp runs on every bind because holders are recycled; without it a reused row would
        // keep the previous item's video.
        contentViewHolder.jzVideoPlayerStandard.setUp(goodsInfo.getVideo_url_com(), JZVideoPlayer.SCREEN_WINDOW_LIST, goodsInfo.getGoods_name());

        GlideHelper.loadFull(context, contentViewHolder.jzVideoPlayerStandard.thumbImageView, goodsInfo.getGoods_image());

        contentViewHolder.tv_productName.setText(goodsInfo.getGoods_name());
        // The listener is registered through a static method on JZVideoPlayer, so it is not stored
        // in this holder, and each bind registers it again.
        JZVideoPlayer.setJzUserAction(new JZUserActionStandard() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {

            }
        });
        contentViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserInfo() is dereferenced twice here, so a click needs a current user. The
                // share title is the store name directly followed by the goods name, and the share
                // image is the goods image.
                ShareUtil.share(context, "http://www.shop.example/wxmall/detail_base.php?ag_id="
                        + goodsInfo.getGa_id() + "&goods_id=" + goodsInfo.getGoods_id() + "&store_id="
                        + AccountManager.getInstance().getUserInfo().getStore_id(),
                        AccountManager.getInstance().getUserInfo().getStore_name() + goodsInfo.getGoods_name(),
                        "我相中了一款烟花，大家一起来看看吧",
                        goodsInfo.getGoods_image());
            }
        });
        contentViewHolder.tv_productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the title text has a click listener that opens the product page, not the
                // whole row.
                context.startActivity(ProductDetailActivity.buildIntent(context, goodsInfo.getGa_id(), goodsInfo.getGoods_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsInfos.size();
    }

    private class contentViewHolder extends ViewHolder {
        TextView tv_productName = findViewById(R.id.tv_productName);
        MyJZVideoPlayerStandard jzVideoPlayerStandard = findViewById(R.id.jz_video);
        LinearLayout shareLayout = findViewById(R.id.share_layout);

        contentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
