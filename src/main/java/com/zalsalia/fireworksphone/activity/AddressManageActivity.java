/*
 * Lists the member's saved addresses, with pull to refresh, delete with confirmation, edit and
 * add. When opened with isFromOrder true, tapping a row returns that address with result code 1
 * and finishes; otherwise row taps do nothing. Adds and edits open AddAddressActivity with request
 * code 1. Its result code 1 triggers a full reload, and result code 2 patches the row at
 * currentPosition in place. currentPosition links delete and edit to their results: it is set
 * before the request or launch and read when the result arrives.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.AddressAdapter;
import com.zalsalia.fireworksphone.adapter.BaseRecyclerViewAdapter;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.contract.AddressManageContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.AddressManagePresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.util.ArrayList;

public class AddressManageActivity extends BaseActivity implements AddressManageContract.View,AddressAdapter.EditorAddressListener {

    /**
     * isFromOrder true turns this screen into a picker that hands the tapped address back to its
     * caller.
     */
    public static Intent buildIntent(Context ctx,boolean isFromOrder){
        Intent i = new Intent(ctx,AddressManageActivity.class);
        i.putExtra("isFromOrder",isFromOrder);
        return i;
    }

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private  ArrayList<AddressInfo> addressInfos = new ArrayList<>();
    private AddressAdapter addressAdapter;


    private AddressManageContract.Presenter presenter;
    /**
     * Row waiting on a delete or edit result. Only one such action is tracked at a time.
     */
    private int currentPosition = 0;
    private boolean isFromOrder = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);

        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        findViewById(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddAddressActivity.buildIntent(AddressManageActivity.this,false,null),1);
            }
        });
        recyclerView = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        addressAdapter = new AddressAdapter(this,addressInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);

        addressAdapter.addListener(this);
        addressAdapter.setMItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (isFromOrder) {
                    AddressInfo address = addressInfos.get(position);
                    // setResult returns this intent to whichever activity started this one; the
                    // named target class plays no part in that delivery.
                    Intent intent = new Intent(AddressManageActivity.this, PlaceOrderActivity.class);
                    intent.putExtra("address",address);
                    setResult(1,intent);
                    finish();
                }
            }
        });

        // The loading dialog shown before the first fetch is dismissed by either callback.
        LoadingDialogFragment.staticShow(getSupportFragmentManager(),false);
        presenter = new AddressManagePresenter(this);
        presenter.getAddressList(AccountManager.getInstance().getUserInfo().getMember_id());
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getAddressList(AccountManager.getInstance().getUserInfo().getMember_id());
            }
        });

    }

    @Override
    public void getAddressSuccess(ArrayList<AddressInfo> data) {
        LoadingDialogFragment.staticDismiss();
        // The list is replaced, not appended to, so a pull to refresh never shows duplicate rows.
        addressInfos.clear();
        addressInfos.addAll(data);
        addressAdapter.setEmptyView(findViewById(R.id.emptyView));
        addressAdapter.notifyDataSetChanged();
        // Ends the refreshing state started by a pull; the first load reaches this line too.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void getAddressFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        addressAdapter.setEmptyView(findViewById(R.id.emptyView));
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void deleteSuccess() {
        LoadingDialogFragment.staticDismiss();
        // The row is removed locally at the saved position, without reloading the list.
        addressInfos.remove(currentPosition);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void onDelete(final int position) {
        // The delete request is sent only from the positive button; the negative button does
        // nothing.
        showChooseDiaog(getString(R.string.is_delete_this_address),getString(R.string.positive),getString(R.string.negative), new DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getSupportFragmentManager());
                // Saved before the request so deleteSuccess removes the same row that was
                // confirmed.
                currentPosition = position;
                presenter.deleteAddress( addressInfos.get(position).getAddress_id() );
            }

            @Override
            public void handlerNegative() {

            }
        });

    }

    @Override
    public void onEditor(int position) {
        // Saved so that a result code 2 patches this row.
        currentPosition = position;
        startActivityForResult(AddAddressActivity.buildIntent(this,true,addressInfos.get(position) ),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode. Code 1 comes from an add and code 2
        // from an edit.
        if (resultCode == 1) {
            presenter.getAddressList(AccountManager.getInstance().getUserInfo().getMember_id());
        } else if (resultCode == 2){
            AddressInfo address = (AddressInfo) data.getSerializableExtra("address");
            if (address != null) {
                AddressInfo updateAddress = addressInfos.get(currentPosition);
                // When the edited address becomes the default, every row is first set to 0, so the
                // edited one ends up the only default.
                if (address.getIs_default() == 1) {
                    for (int i=0;i<addressInfos.size();i++){
                        addressInfos.get(i).setIs_default(0);
                    }
                }

                // Fields are copied onto the object already in the list rather than replacing it,
                // and the adapter then redraws from the same list.
                updateAddress.setTrue_name(address.getTrue_name());
                updateAddress.setArea_id(address.getArea_id());
                updateAddress.setProvin_id(address.getProvin_id());
                updateAddress.setCity_id(address.getCity_id());
                updateAddress.setArea_info(address.getArea_info());
                updateAddress.setAddress(address.getAddress());
                updateAddress.setIs_default(address.getIs_default());
                updateAddress.setMob_phone(address.getMob_phone());
                addressAdapter.notifyDataSetChanged();
            }

        }
    }
}
