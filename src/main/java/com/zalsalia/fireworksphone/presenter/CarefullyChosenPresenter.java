/*
 * Fetches one page of goods for a store, filtered by a store category id, and hands the page or
 * the failure reason to the view.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.CarefullyChosenContract;
import com.zalsalia.fireworksphone.model.CarefullyChosenModel;

public class CarefullyChosenPresenter implements CarefullyChosenContract.Presenter {

    private CarefullyChosenContract.View view;
    private CarefullyChosenContract.Model model;

    public CarefullyChosenPresenter(CarefullyChosenContract.View view) {
        this.view = view;
        model = new CarefullyChosenModel();
    }

    @Override
    public void getGoods(String store_id, int page, int pagesize, String stcId) {
        // page and pagesize pass straight through, so the view tracks which page it is on and
        // whether more remain.
        model.doGetGoods(store_id, page, pagesize, stcId, new BaseCallback<BaseBeen<GoodsInfo>>() {
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                view.getGoodsSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getGoodsFailure(reason);
            }
        });
    }
}
