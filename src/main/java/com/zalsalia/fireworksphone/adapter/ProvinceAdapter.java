/*
 * Shows a list of Area names for picking a region and marks at most one of them as selected. The
 * selection is a single index, mSelectedPosition. notifyItemSelected moves it and asks
 * RecyclerView to rebind the old and new rows. onBindViewHolder then derives each row's selected
 * state and check mark from that index.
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
import com.zalsalia.fireworksphone.bean.Area;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseRecyclerViewAdapter {


    private ArrayList<Area> infos;
    private Context context;

    public ProvinceAdapter(Context context, ArrayList<Area> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_selection, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        contentViewHolder viewHolder = (contentViewHolder) holder;
        Area region = infos.get(position);
        viewHolder.tv_region.setText(region.getArea_name());
        // Selection is recomputed on every bind, so a recycled holder never keeps another row's
        // mark.
        viewHolder.itemView.setSelected(mSelectedPosition == position);
        viewHolder.iv_CheckMark.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);

    }

    /**
     * -1 means no row is selected. It never equals a bind position, so every mark is hidden.
     */
    private int mSelectedPosition = -1;// 选中的位置

    /**
     * Both rows are rebound. For example, moving from 2 to 5 rebinds row 2 without its mark and
     * row 5 with it.
     */
    public void notifyItemSelected(int position) {
        int old = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(mSelectedPosition);
    }
    /**
     * Clears the selection without notifying, so rows on screen keep their mark until they are
     * next rebound.
     */
    public void restIndex() {
        mSelectedPosition=-1;

    }
    @Override
    public int getItemCount() {
        return infos.size();
    }


    class contentViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        TextView tv_region = findViewById(R.id.tv_region);
        ImageView iv_CheckMark = findViewById(R.id.iv_CheckMark);


        public contentViewHolder(View view) {
            super(view);
        }
    }

}
