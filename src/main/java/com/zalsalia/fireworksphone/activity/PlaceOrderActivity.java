/*
 * Shows the order confirmation screen for the cart rows passed in the intent and submits them as
 * one order. onCreate shows the rows and their total, then asks the presenter for the member's
 * address list. The presenter answers through getDefaultAddressSuccess, and the user can pick
 * another address through AddressManageActivity, which comes back in onActivityResult. Confirming
 * sends each row's cart_id together with the store, member and address ids. On success the cart is
 * flagged for update and the screen closes. A loading dialog is shown before each presenter call
 * and dismissed in that call's callback.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.PlaceOrderAdapter;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.PlaceOrderContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.manager.AsyncManager;
import com.zalsalia.fireworksphone.presenter.PlaceOrderPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends BaseActivity implements PlaceOrderContract.View, View.OnClickListener {

    private PlaceOrderContract.Presenter presenter;
    private RelativeLayout rl_noAddress, rl_address;
    private TextView tv_phone, tv_address, tv_name;
    private RecyclerView recyclerView;
    private PlaceOrderAdapter placeOrderAdapter;
    private TextView tv_totalPrice;
    /**
     * Address the order will be sent to; null until the presenter or the address picker supplies
     * one, and confirming is refused while it is null.
     */
    private AddressInfo currentAddress;
    private ArrayList<ShopCart> shopCarts;

    /**
     * The rows travel as a Serializable extra under "list", the same key onCreate reads back.
     */
    public static Intent buildIntent(Context ctx, ArrayList<ShopCart> shopCarts) {
        Intent i = new Intent(ctx, PlaceOrderActivity.class);
        i.putExtra("list", shopCarts);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        rl_noAddress = findViewById(R.id.rl_noAddress);
        rl_address = findViewById(R.id.rl_address);
        rl_noAddress.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        findViewById(R.id.confirmText).setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_totalPrice = findViewById(R.id.tv_totalPrice);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration
                .Builder(this)
                .color(getResources().getColor(R.color.grey300))
                .thickness(2)
                .gridBottomVisible(true)
                .gridTopVisible(false)
                .gridLeftVisible(false)
                .gridRightVisible(false)
                .create());
        // Precondition: the screen was started with a "list" extra, because getTotalPrice and the
        // confirm handler call size() on this list.
        shopCarts = (ArrayList<ShopCart>) getIntent().getSerializableExtra("list");
        placeOrderAdapter = new PlaceOrderAdapter(shopCarts, this);
        recyclerView.setAdapter(placeOrderAdapter);
        // The total is computed once here from the passed rows and is not recalculated while the
        // screen is open.
        tv_totalPrice.setText(getResources().getString(R.string.total_price) + getTotalPrice());
        presenter = new PlaceOrderPresenter(this);
        // Dismissed in getDefaultAddressSuccess once the address request answers.
        LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
        presenter.getAddressList(AccountManager.getInstance().getUserInfo().getMember_id());
    }

    @Override
    public void getDefaultAddressSuccess(AddressInfo addressInfo) {
        LoadingDialogFragment.staticDismiss();
        // A null address leaves rl_address as the layout has it and only reveals the no-address
        // panel, which opens the picker when tapped.
        if (addressInfo != null) {
            currentAddress = addressInfo;
            rl_noAddress.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            tv_name.setText(currentAddress.getTrue_name());
            tv_phone.setText(currentAddress.getMob_phone());
            // Hyphens are stripped from the area text and the street address is appended, e.g.
            // "A-B-C" and "No. 5" give "ABCNo. 5".
            tv_address.setText(currentAddress.getArea_info().replace("-", "") + currentAddress.getAddress());
        } else {
            rl_noAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void submitSuccess() {
        LoadingDialogFragment.staticDismiss();
        //设置更新购物车
        AsyncManager.getInstance().setUpdateCart(true);
        ToastUtil.showToast(getString(R.string.submitted));
        finish();
    }

    @Override
    public void submitFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmText:
                if (currentAddress != null) {
                    JSONArray jsonArray = new JSONArray();
                    // Each row contributes only an object holding its cart_id, so the array looks
                    // like [{"cart_id":…},…]; quantities and prices are not sent.
                    for (int i = 0; i < shopCarts.size(); i++) {
                        ShopCart shopCart = shopCarts.get(i);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cart_id", shopCart.getCart_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    presenter.submitOrder(AccountManager.getInstance().getUserInfo().getStore_id(),
                            AccountManager.getInstance().getUserInfo().getMember_id(),
                            currentAddress.getAddress_id(), jsonArray);
                } else {
                    ToastUtil.showToast(getString(R.string.please_add_address));
                }
                break;
            case R.id.rl_noAddress:
            case R.id.rl_address:
                // Request code 1; the chosen address returns through onActivityResult.
                startActivityForResult(AddressManageActivity.buildIntent(this, true), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is treated as a picked address, and in that case data is read without
        // a null check. A null "address" extra clears currentAddress but leaves the old text on
        // screen, so confirming then asks for an address.
        if (resultCode == 1) {
            AddressInfo address = (AddressInfo) data.getSerializableExtra("address");
            currentAddress = address;
            if (address != null) {
                rl_address.setVisibility(View.VISIBLE);
                rl_noAddress.setVisibility(View.GONE);
                tv_name.setText(address.getTrue_name());
                tv_address.setText(address.getArea_info().replace("-", "") +
                        address.getAddress());
                tv_phone.setText(address.getMob_phone());
            }
        }
    }

    /**
     * Sum of price times quantity per row, in decimal so cents add up exactly, e.g.
     * 12.5 × 4 + 3 × 2 = 56.0. An empty list gives 0.0.
     */
    private BigDecimal getTotalPrice() {
        BigDecimal totalPrice = new BigDecimal("0.0");
        for (int i = 0; i < shopCarts.size(); i++) {
            ShopCart shopCart = shopCarts.get(i);
            totalPrice = totalPrice.add(new BigDecimal(String.valueOf(shopCart.getGoods_price())).multiply(BigDecimal.valueOf(shopCart.getGoods_num())));
        }
        return totalPrice;
    }

}
