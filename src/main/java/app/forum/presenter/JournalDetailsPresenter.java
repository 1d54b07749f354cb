/*
 * Loads one article by id through getArticleDetail and passes the parsed details to showDetails.
 * The loading indicator is hidden when the request finishes, whether it succeeded or not.
 */
package app.forum.presenter;

import com.quanevan.meditation.module.index.bean.JournalDetailsBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.forum.contract.JournalDetailsContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class JournalDetailsPresenter extends JournalDetailsContract.JournalDetailsPresenter {
    @Override
    public void loadDetails(int id) {
        Map<String,Object> params=new HashMap<>();
        params.put("articleId",id);
        ApiServices.getMainApi().getArticleDetail(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<JournalDetailsBean>(view) {

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(JournalDetailsBean result, String msg) {
                view.showDetails(result);
            }
        });

    }
}
