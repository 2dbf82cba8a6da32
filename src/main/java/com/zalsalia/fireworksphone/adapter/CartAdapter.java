/*
 * Renders shopping-cart rows from a list of ShopCart items: a checkbox, an image, the title, the
 * price, an editable quantity with minus and plus buttons, and a delete button. The adapter does
 * not change quantities or remove items itself. It reports requested counts, selection changes and
 * deletes to the UpdateGoodsListener, which must be set through setListener before any
 * interaction, since every handler calls it without a null check. Only the checked flag is written
 * directly on the ShopCart model. The Activity passed in must be a MainActivity, because the
 * quantity buttons cast it to call moveFocus.
 */
package com.zalsalia.fireworksphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.util.List;

public class CartAdapter extends BaseRecyclerViewAdapter {

    List<ShopCart> cartLists;
    Activity activity;
    /**
     * Public receiver of count, status and delete events; it is never null-checked.
     */
    public UpdateGoodsListener updateGoodsListener;

    public CartAdapter(List<ShopCart> cartLists, Activity activity) {
        this.cartLists = cartLists;
        this.activity = activity;
    }

    public void setListener(UpdateGoodsListener updateGoodsListener) {
        this.updateGoodsListener = updateGoodsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_shop_cart, viewGroup, false));
    }

    class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        private final CheckBox checkBox;
        private final ImageView iv_productIma;
        private final TextView titleText;
        private final TextView priceText;
        private final EditText quantityEdit;
        private final ImageView quantityDecImage;
        private final ImageView quantityIncImage;
        private final TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = findViewById(R.id.check_box);
            iv_productIma = findViewById(R.id.iv_productIma);
            titleText = findViewById(R.id.title_text);
            priceText = findViewById(R.id.price_text);
            quantityEdit = findViewById(R.id.quantity_edit);
            quantityDecImage = findViewById(R.id.quantity_decrement_image);
            quantityIncImage = findViewById(R.id.quantity_increment_image);
            tv_delete = findViewById(R.id.tv_delete);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ShopCart shopCart = cartLists.get(position);
        final Context context = viewHolder.itemView.getContext();
        final ViewHolder h = (ViewHolder) viewHolder;
        // The checked state is set on every bind, so a recycled row never keeps the previous
        // item's tick.
        if (shopCart.isChecked()) {
            h.checkBox.setChecked(true);
        } else {
            h.checkBox.setChecked(false);
        }
        GlideHelper.loadFull(activity, h.iv_productIma, shopCart.getGoods_image());
        h.titleText.setText(shopCart.getGoods_name());
        // The price is the rmb string resource followed by the raw goods_price text.
        h.priceText.setText(context.getString(R.string.rmb) + shopCart.getGoods_price());
        h.quantityEdit.setText(shopCart.getGoods_num() + "");
        // Typed quantities are acted on only when the field loses focus. Empty text, non-numeric
        // text or a number below 1 shows a toast and restores the stored count; a valid, different
        // number goes to updateCount. Example with a stored count of 3: typing "0" restores "3",
        // typing "5" calls updateCount(position, 5), and typing "3" does nothing.
        h.quantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String GoodsCountString = h.quantityEdit.getText().toString();
                    if (!TextUtils.isEmpty(GoodsCountString)) {
                        int i = 0;
                        try {
                            // Digits beyond the int range also throw here, so "99999999999" takes
                            // the same toast-and-restore path as non-numeric text.
                            i = Integer.parseInt(GoodsCountString);
                        } catch (Exception e) {
                            h.quantityEdit.setText(shopCart.getGoods_num() + "");
                            ToastUtil.showToast(activity.getResources().getString(R.string.please_entry_the_number_greater_than_zero));
                            return;
                        }
                        if (i < 1) {
                            ToastUtil.showToast(activity.getResources().getString(R.string.please_entry_the_number_greater_than_zero));
                            h.quantityEdit.setText(shopCart.getGoods_num() + "");
                        } else if (i != shopCart.getGoods_num()) {
                            updateGoodsListener.updateCount(position, i);
                        }
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.please_entry_the_number_greater_than_zero));
                        h.quantityEdit.setText(shopCart.getGoods_num() + "");
                    }
                }
            }
        });
        h.quantityDecImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).moveFocus();
                // Decrement stops at 1: with a count of 1 the tap does nothing, and with 4 it
                // requests 3.
                if (shopCart.getGoods_num() > 1) {
                    updateGoodsListener.updateCount(position, shopCart.getGoods_num() - 1);
                }
            }
        });
        h.quantityIncImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).moveFocus();
                // No upper bound is applied here; the requested count is always the stored count
                // plus one.
                updateGoodsListener.updateCount(position, shopCart.getGoods_num() + 1);
            }
        });

        h.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopCart.isChecked()) {
                    h.checkBox.setChecked(false);
                    shopCart.setChecked(false);
                } else {
                    h.checkBox.setChecked(true);
                    shopCart.setChecked(true);
                }
            }
        });
        // Toggles the model flag and the box together, then calls updateStatus so the listener can
        // react to the new selection.
        h.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopCart.isChecked()) {
                    h.checkBox.setChecked(false);
                    shopCart.setChecked(false);
                } else {
                    h.checkBox.setChecked(true);
                    shopCart.setChecked(true);
                }
                updateGoodsListener.updateStatus();
            }
        });
        h.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; the adapter itself removes nothing.
                updateGoodsListener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartLists.size();
    }

    public interface UpdateGoodsListener {

        void updateStatus();

        void updateCount(int pisition, int count);

        void onDeleteClick(int position);
    }
}
