/*
 * Sends a product search from the view to a SearchModel and hands the result back to the view.
 * search passes the store, page, page size, order and keyword to the model unchanged. The
 * anonymous callback forwards a successful page of goods, or a failure reason, to the view. The
 * view is fixed when the presenter is built, and the presenter creates its own model.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.SearchContract;
import com.zalsalia.fireworksphone.model.SearchModel;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.Model model;
    private SearchContract.View view;

    public SearchPresenter(SearchContract.View view){
        this.view = view;
        this.model = new SearchModel();
    }

    @Override
    public void search(String store_id, int page, int pagesize, int order, String keyword) {
        model.doSearch(store_id, page, pagesize, order, keyword, new BaseCallback<BaseBeen<GoodsInfo>>() {
            // Each override calls super first, so any shared BaseCallback handling runs before the
            // view is updated.
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                view.searchSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.searchFailure(reason);
            }

        });
    }
}
