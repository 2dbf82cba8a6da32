/*
 * Lists Area names for picking one and tracks a single selected position, whose row is marked
 * selected and shows a check mark. notifyItemSelected moves the selection and rebinds only the old
 * and the new row, and restIndex clears it.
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

public class ZoneAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    private ArrayList<Area> infos;
    /**
     * -1 means no row is selected; because positions start at 0, no row matches it in
     * onBindViewHolder.
     */
    private int mSelectedPosition = -1;

    public ZoneAdapter(Context context, ArrayList<Area> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        contentViewHolder viewHolder = (ZoneAdapter.contentViewHolder) holder;
        Area region = infos.get(position);
        viewHolder.tv_region.setText(region.getArea_name());
        viewHolder.itemView.setSelected(mSelectedPosition == position);

        if (mSelectedPosition == position) {
            viewHolder.iv_CheckMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_CheckMark.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public void notifyItemSelected(int position) {
        // The old position is saved first so both rows rebind. For example, choosing 5 after 2
        // refreshes row 2, which loses its mark, and row 5, which gains it.
        int tmp = mSelectedPosition;
        mSelectedPosition = position;

        notifyItemChanged(tmp);
        notifyItemChanged(mSelectedPosition);
    }

    public void restIndex() {
        // Only the field is reset. Rows already on screen keep their mark until they are rebound,
        // for example after notifyDataSetChanged.
        mSelectedPosition = -1;
    }

    class contentViewHolder extends ViewHolder {
        TextView tv_region = findViewById(R.id.tv_region);
        ImageView iv_CheckMark = findViewById(R.id.iv_CheckMark);

        public contentViewHolder(View view) {
            super(view);
        }
    }
}
