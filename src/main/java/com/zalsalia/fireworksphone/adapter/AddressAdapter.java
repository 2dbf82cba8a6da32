/*
 * Shows a list of saved delivery addresses, one card per AddressInfo, with the name, the phone,
 * the area and street joined into one line, and a marker when the entry is the default. Each row's
 * delete and edit buttons pass the bound position to the EditorAddressListener set through
 * addListener. That listener must be set before any tap, because the handlers call it without a
 * null check. The list is kept by reference, not copied, so changes made to it show once the
 * adapter is notified.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.AddressInfo;

import java.util.ArrayList;

public class AddressAdapter extends BaseRecyclerViewAdapter {
    private ArrayList<AddressInfo> addresses;
    private Context context;
    /**
     * Receives delete and edit taps; it stays null until addListener is called.
     */
    private EditorAddressListener editorAddressListener;

    public AddressAdapter(Context context, ArrayList<AddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void addListener(EditorAddressListener editorAddressListener) {
        this.editorAddressListener = editorAddressListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new contentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        contentViewHolder holder = (contentViewHolder) viewHolder;
        AddressInfo addressInfo = addresses.get(position);
        // Only an is_default value of 1 shows the marker. INVISIBLE rather than GONE keeps the row
        // the same size either way.
        if (addressInfo.getIs_default() == 1) {
            holder.tv_setDefault.setVisibility(View.VISIBLE);
        } else {
            holder.tv_setDefault.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(addressInfo.getTrue_name());
        holder.tv_phone.setText(addressInfo.getMob_phone());
        // Area info and street address are joined and every hyphen is removed, so
        // "Zhejiang-Hangzhou" plus "No. 1 Road" shows as "ZhejiangHangzhouNo. 1 Road".
        holder.tv_address.setText((addressInfo.getArea_info() + addressInfo.getAddress()).replace("-",""));
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorAddressListener.onDelete(position);
            }
        });
        holder.tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorAddressListener.onEditor(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public interface EditorAddressListener {
        void onDelete(int position);

        void onEditor(int position);
    }

    class contentViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public contentViewHolder(View view) {
            super(view);
        }

        /**
         * These initializers run after super(view) returns, so itemView is already set when the
         * lookups happen.
         */
        TextView tv_setDefault = findViewById(R.id.tv_setDefault);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_phone = findViewById(R.id.tv_phone);
        TextView tv_address = findViewById(R.id.tv_address);
        TextView tv_delete = findViewById(R.id.tv_delete);
        TextView tv_editor = findViewById(R.id.tv_editor);
    }
}
