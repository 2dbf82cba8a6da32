/*
 * Lists areas for an address picker and marks at most one row as chosen, by index.
 * notifyItemSelected moves the mark by rebinding only the old and new rows. restIndex clears the
 * index without a refresh.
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

public class CityAdapter extends BaseRecyclerViewAdapter {
    private ArrayList<Area> infos;
    private Context context;
    /**
     * -1 means no row is chosen.
     */
    private int mSelectedPosition = -1;

    public CityAdapter(Context context, ArrayList<Area> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        contentViewHolder holder = (contentViewHolder) viewHolder;
        final Area region = infos.get(position);
        holder.tv_region.setText(region.getArea_name());
        // The selected state and the check mark follow the same index, so they always agree.
        holder.itemView.setSelected(mSelectedPosition == position);
        holder.iv_CheckMark.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
    }

    public void notifyItemSelected(int selectedPosition) {
        // The old index is saved first so the previous row can drop its mark. Example: moving from
        // row 2 to row 5 rebinds rows 2 and 5 only.
        int temp = mSelectedPosition;
        mSelectedPosition = selectedPosition;
        notifyItemChanged(temp);
        notifyItemChanged(mSelectedPosition);
    }

    /**
     * Does not notify, so rows already on screen keep their mark until they are next rebound.
     */
    public void restIndex() {
        mSelectedPosition = -1;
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
