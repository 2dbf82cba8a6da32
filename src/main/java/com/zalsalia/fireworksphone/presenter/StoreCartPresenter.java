/*
 * Drives a store's cart screen through a StoreCartModel. It fetches a member's cart for a store,
 * changes the count of one cart line and deletes a cart line. Each call builds its own callback
 * and maps the model's outcome onto a matching pair of view methods. Only the cart fetch also
 * turns error into a failure. Count changes and deletes return no data, so the view gets no
 * updated cart from them.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.StoreCartContract;
import com.zalsalia.fireworksphone.model.StoreCartModel;

public class StoreCartPresenter implements StoreCartContract.Presenter {

    private StoreCartContract.Model model;
    private StoreCartContract.View view;

    public StoreCartPresenter(StoreCartContract.View view){

        this.view = view;
        this.model = new StoreCartModel();
    }

    @Override
    public void getCartList(String store_id, String member_id) {
        model.doGetCartList(store_id, member_id, new BaseCallback<BaseBeen<ShopCart>>() {
            @Override
            public void success(BaseBeen<ShopCart> data) {
                super.success(data);
                view.getCartSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getCartFailure(reason);
            }

            // A network or parse error shows the default toast and then reaches the view as a
            // failure too, so the view stops waiting.
            @Override
            public void error(String reason) {
                super.error(reason);
                view.getCartFailure(reason);
            }
        });
    }

    /**
     * The count is not range-checked here, so a zero or negative value reaches the model
     * unchanged.
     */
    @Override
    public void updateCount(String cart_id, int count) {

        // Only success and failure are overridden, so an error on this request never reaches the
        // view from this presenter.
        model.doUpdateCount(cart_id, count, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.updateCountSuccess();
            }

            // The failure is reported through updateFailure, not through a count-specific view
            // method.
            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.updateFailure(reason);
            }
        });

    }

    /**
     * Works like updateCount: success carries no data, and error is left to BaseCallback.
     */
    @Override
    public void delete(String cart_id) {
        model.doDelete(cart_id, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.deleteSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.deleteFailure(reason);
            }
        });
    }
}
