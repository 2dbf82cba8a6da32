/*
 * Fills a grid of image cells, one per CustomLayoutChild, for StoreMainAdapter's home3 rows, which
 * give it a two-column GridLayoutManager. Each bind loads the child's image with GlideHelper and
 * sets a tap to open an activity chosen in handlerData from the child's type.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.CarefullyChosenActivity;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.activity.SearchResultActivity;
import com.zalsalia.fireworksphone.activity.WebActivity;
import com.zalsalia.fireworksphone.bean.CustomLayoutChild;
import com.zalsalia.fireworksphone.utils.GlideHelper;

import java.util.ArrayList;

public class StoreTypeFourAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held as the caller's list, not a copy; must be non-null since getItemCount calls size() on
     * it.
     */
    private ArrayList<CustomLayoutChild> customLayoutChildren;
    private Context context;


    public StoreTypeFourAdapter(ArrayList<CustomLayoutChild> customLayoutChildren, Context context) {
        this.customLayoutChildren = customLayoutChildren;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell inflates item_view_type_4, so the adapter has a single view type.
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_type_4, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener set on this bind opens exactly this child; a later rebind of
        // the holder replaces the listener.
        final CustomLayoutChild goodsInfo = customLayoutChildren.get(position);
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        GlideHelper.loadFull(context, contentViewHolder.iv_image, goodsInfo.getImage());
        contentViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerData(goodsInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customLayoutChildren.size();
    }

    class ContentViewHolder extends ViewHolder {
        ImageView iv_image;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_image = findViewById(R.id.iv_image);
        }
    }

    /**
     * Same type-to-activity mapping as StoreMainAdapter.handlerData but with literal strings, so
     * the two must change together; a type other than keyword, goods, url or stc starts nothing,
     * and a null type throws.
     */
    private void handlerData(CustomLayoutChild customLayoutChild) {
        if (customLayoutChild.getType().equals("keyword")) {
            context.startActivity(SearchResultActivity.buildIntent(context, customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals("goods")) {
            context.startActivity(ProductDetailActivity.buildIntent(context, customLayoutChild.getAg_id(), customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals("url")) {
            context.startActivity(WebActivity.buildIntent(context, customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals("stc")) {
            context.startActivity(CarefullyChosenActivity.buildIntent(context, customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals("storeall")) {

        }
    }
}
