/*
 * Loads the first page of journal categories and passes them to the view. A loading dialog is
 * shown before the request and hidden when the request finishes.
 */
package app.forum.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.index.bean.JournalCategoryBean;
import com.quanevan.meditation.module.index.bean.JournalCategoryChildBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.forum.contract.JournalListContract;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JournalCategoryPresenter extends JournalListContract.JournalListPresenter {
    @Override
    public void loadCategories() {
        view.showLoadingDialog(null);
        Map<String,Object> params=new HashMap<>();
        params.put("thisPage",1);
        // The token is sent only when the user is logged in.
        if(App.isLoggedIn())
            params.put("token",App.token);
        ApiServices.getMainApi().getArticleIndex(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<List<JournalCategoryBean>>(view) {


            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<JournalCategoryBean> result, String msg) {
                // A null or empty result reaches showCategories as null rather than as an empty
                // list; any other list is passed on unchanged.
                if(EmptyUtils.isNullOrEmpty(result)){
                    view.showCategories(null);
                    return;
                }
                Map<JournalCategoryBean,List<JournalCategoryChildBean>> data=new HashMap<>();
                List<JournalCategoryChildBean> items=new ArrayList<>();
                view.showCategories(result);
            }
        });

    }
}
