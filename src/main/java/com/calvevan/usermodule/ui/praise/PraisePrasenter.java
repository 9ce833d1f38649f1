/*
 * Fetches praise entries page by page from ServerApi for the id and typeId supplied by the
 * fragment, 30 per request. The page index and loading flag come from ListPresenter. Page 1
 * replaces the view's list, and later pages are appended. Both success and failure end the view's
 * loading indicators and reset isLoadingRefresh.
 */
package com.calvevan.usermodule.ui.praise;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.NewPraiseBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.NewPraiseListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PraisePrasenter extends ListPresenter<PraiseContract.View, HttpResult<List<NewPraiseBean>>>
        implements PraiseContract.Presenter {

    private String id;
    private int typeId;
    /**
     * Fixed number of entries requested per page.
     */
    private int pageSize = 30;

    public PraisePrasenter(PraiseContract.View view) {
        this.attachView(view);
    }

    /**
     * Creates a new presenter on each call, attached to the given view. No instance is shared.
     */
    public static PraisePrasenter getInstance(PraiseContract.View view) {
        return new PraisePrasenter(view);
    }

    @Override
    protected void onRequestListService() {
        // The page number comes from the base class's getPageIndex. The stored typeId and id must
        // already be set by the fragment.
        ServerApi.INSTANCE.obtain().actionPraiseByTypeIdListNew(getPageIndex(), pageSize, typeId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewPraiseListBean>() {
                    @Override
                    public void accept(NewPraiseListBean res) throws Exception {
                        // The current index decides where the page goes. At index 1, for example,
                        // the list is replaced; at index 3 the entries are appended.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(res.getList());
                        } else {
                            mView.showLoadMoreData(res.getList());
                        }
                        // Only a non-empty page advances the index; the refresh and load-more
                        // indicators end after every page. After an empty page, the next load asks
                        // for the same page again.
                        if (res.getList() != null && res.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        // Reset on both success and error, so the flag does not stay set after a
                        // request.
                        isLoadingRefresh = false;

                    }
                }, new Consumer<Throwable>()

                {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The page index is left unchanged on error, so the next refresh or
                        // load-more asks for the same page.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<NewPraiseBean> getDataList(HttpResult<List<NewPraiseBean>> result) {
        // Returns the payload only for a successful result and null otherwise.
        // onRequestListService reads NewPraiseListBean.getList directly instead.
        if (result != null && result.isSuccess()) {
            return result.getResult();
        }

        return null;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

}
