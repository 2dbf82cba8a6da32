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
        void doGetDetail(String goodsId, String token, String userId, BaseCallback<GoodsDetail> callback);

        /**
         * The Integer result is what View.addSuccess receives as cartNum.
         */
        void doAdd(String goodsId, String cartId, String token, String userId, int amount, BaseCallback<Integer> callback);

        void doGetCartList(String userId, String token, BaseCallback<BaseBeen<ShopCart>> callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes userId before token, while Model.doGetDetail takes token before userId, so the
         * order must be swapped when forwarding.
         */
        void getDetail(String goodsId, String userId, String token);

        void addToCart(String goodsId, String cartId, String token, String userId, int amount);

        void getCartList(String userId, String token);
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
