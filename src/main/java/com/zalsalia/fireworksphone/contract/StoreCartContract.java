/*
 * Declares the interfaces for viewing and editing a store cart. The list is fetched by storeId and
 * memberId, both Strings, and arrives as BaseBeen<ShopCart>. Quantity changes and deletions each
 * address one cart line by a String cartId and use raw callbacks, so their success methods on the
 * View take no arguments. Each of the three Model calls has one success and one failure method on
 * the View.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.ShopCart;

public interface StoreCartContract {

    interface Model extends BaseModel {
        void doGetCartList(String storeId, String memberId, BaseCallback<BaseBeen<ShopCart>> callback);

        void doUpdateCount(String cartId, int amount, BaseCallback callback);

        void doDelete(String cartId, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void getCartList(String storeId, String memberId);

        void updateCount(String cartId, int amount);

        void delete(String cartId);
    }

    interface View extends BaseView {
        void getCartSuccess(BaseBeen<ShopCart> result);

        void getCartFailure(String errorMsg);

        void updateCountSuccess();

        void updateFailure(String errorMsg);

        void deleteSuccess();

        void deleteFailure(String errorMsg);
    }

}
