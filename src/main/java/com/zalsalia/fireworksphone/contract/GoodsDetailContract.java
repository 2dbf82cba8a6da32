/*
 * Declares the interfaces for a goods detail screen: loading one item, adding it to a cart and
 * reading that cart back. An item is addressed by storeId, gaId and goodsId, all Strings, and a
 * cart by storeId and memberId. The cart result type, BaseBeen<ShopCart>, is the same one
 * StoreCartContract uses for its cart list.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsDetail;
import com.zalsalia.fireworksphone.bean.ShopCart;

public interface GoodsDetailContract {

    interface Model extends BaseModel {
        void doGetDetail(String storeId, String gaId, String goodsId, BaseCallback<GoodsDetail> callback);

        /**
         * The callback is typed Integer, which matches the int cartNum that addSuccess takes.
         * amount is the only argument passed as an int rather than a String.
         */
        void doAdd(String storeId, String gaId, String goodsId, String memberId, int amount, BaseCallback<Integer> callback);

        void doGetCartList(String storeId, String memberId, BaseCallback<BaseBeen<ShopCart>> callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes storeId, gaId and goodsId in the same order as Model.doGetDetail, so they are
         * forwarded unchanged.
         */
        void getDetail(String storeId, String gaId, String goodsId);

        void addToCart(String storeId, String gaId, String goodsId, String memberId, int amount);

        void getCartList(String storeId, String memberId);
    }

    interface View extends BaseView {
        void getDetailSuccess(GoodsDetail bean);

        void getDetailFailure(String errorMsg);

        void addSuccess(int cartNum);

        void addFailure(String errorMsg);

        void getCartSuccess(BaseBeen<ShopCart> shopCart);

        void getCartFailure(String errorMsg);
    }
}
