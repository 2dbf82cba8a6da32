/*
 * Shows a product's specifications as one text line per GoodsSpecifications entry, joining the
 * name and value as "name: value". Names that already end in a colon get only a space added.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.GoodsSpecifications;

import java.util.ArrayList;

public class GoodsSpecificationsAdapter extends BaseRecyclerViewAdapter {
    private ArrayList<GoodsSpecifications> goodsSpecifications;
    private Context context;

    public GoodsSpecificationsAdapter(Context context, ArrayList<GoodsSpecifications> goodsSpecifications) {
        this.context = context;
        this.goodsSpecifications = goodsSpecifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_specifications, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoodsSpecifications g = goodsSpecifications.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Example: name "Size:" with value "10cm" gives "Size: 10cm", and name "Size" gives the
        // same text, so both forms of the data display alike.
        if (g.getName().endsWith(":"))
            myViewHolder.tv_specifications.setText(g.getName() + " " + g.getValue());
        else
            myViewHolder.tv_specifications.setText(g.getName() + ": " + g.getValue());
    }

    @Override
    public int getItemCount() {
        return goodsSpecifications.size();
    }

    /**
     * The field initializer runs after super(itemView) returns, so itemView is set before the
     * lookup.
     */
    class MyViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        TextView tv_specifications = findViewById(R.id.tv_specifications);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
