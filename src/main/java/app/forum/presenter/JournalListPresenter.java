/*
 * Pages through the articles of one category. selectCategory must set the category before refresh
 * or loadMore is called, because both read its parent id and id. Both send the page number, a page
 * size of 20 and, for logged-in users, the token. On success they increment the inherited page
 * counter and pass the records to showRefreshData; a failure goes to showRefreshError or
 * showLoadError.
 */
package app.forum.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.index.bean.JournalBean;
import com.quanevan.meditation.module.index.bean.JournalCategoryChildBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.forum.contract.JournalCategoryContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class JournalListPresenter extends JournalCategoryContract.JournalCategoryPresenter {

    /**
     * Set only by selectCategory and null until then.
     */
    private JournalCategoryChildBean category;
    /**
     * Number of articles requested per page.
     */
    private static final int PAGE_SIZE=20;

    @Override
    public void refresh() {
        // With no view attached, the method returns before any state changes or any request is
        // sent.
        if(view==null)
            return;
        // Starts again from page 1. After a successful response, page becomes 2.
        page=1;
        Map<String,Object> params=new HashMap<>();
        if(App.isLoggedIn())
            params.put("token",App.token);
        params.put("thisPage",page);
        params.put("limit",PAGE_SIZE);
        params.put("parentCategoryId",category.getParentId());
        params.put("categoryId",category.getId());
        ApiServices.getMainApi().getArticle(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<JournalBean>() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                view.showRefreshError(throwable);
            }

            @Override
            public void onSuccess(JournalBean result, String msg) {
                page++;
                view.showRefreshData(result.getRecords());
            }
        });

    }

    @Override
    public void loadMore() {
        // page is set to 1 here as well, before the view check, so this request also asks for page
        // 1.
        page=1;
        if(view==null)
            return;
        // Ends any refresh indicator still shown on the view before the request is sent.
        view.finishRefresh();
        Map<String,Object> params=new HashMap<>();
        if(App.isLoggedIn())
            params.put("token",App.token);
        params.put("thisPage",page);
        params.put("limit",PAGE_SIZE);
        params.put("parentCategoryId",category.getParentId());
        params.put("categoryId",category.getId());
        ApiServices.getMainApi().getArticle(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<JournalBean>() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                view.showLoadError(throwable);
            }

            @Override
            public void onSuccess(JournalBean result, String msg) {
                page++;
                view.showRefreshData(result.getRecords());
            }
        });

    }

    @Override
    public void selectCategory(JournalCategoryChildBean item) {
        category=item;
    }
}
