/*
 * Drives the goods detail screen: loading one item's detail, adding it to the cart and reading the
 * cart. Each call runs its model request and passes the result to the matching view method.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsDetail;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.GoodsDetailContract;
import com.zalsalia.fireworksphone.model.GoodsDetailModel;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    private GoodsDetailContract.View view;
    private GoodsDetailContract.Model model;

    public GoodsDetailPresenter(GoodsDetailContract.View view) {
        this.view = view;
        model = new GoodsDetailModel();
    }

    @Override
    public void getDetail(String store_id, String ga_id, String goods_id) {
        // The store, ga and goods ids together pick the item to load.
        model.doGetDetail(store_id, ga_id, goods_id, new BaseCallback<GoodsDetail>() {
            @Override
            public void success(GoodsDetail data) {
                super.success(data);
                view.getDetailSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getDetailFailure(reason);
            }
        });
    }

    @Override
    public void addToCart(String store_id, String ga_id, String goods_id, String member_id, int goods_num) {
        // The Integer from the model goes to view.addSuccess unchanged.
        model.doAdd(store_id, ga_id, goods_id, member_id, goods_num, new BaseCallback<Integer>() {
            @Override
            public void success(Integer data) {
                super.success(data);
                view.addSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.addFailure(reason);
            }
        });
    }

    @Override
    public void getCartList(String store_id, String member_id) {
        // The cart is read for the given store and member.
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

            // Errors while loading the cart are silently ignored
            @Override
            public void error(String reason) {
            }
        });
    }
}
