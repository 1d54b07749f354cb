/*
 * Loads the mentor home screen's data and hands each result to the view: a paged mentor list with
 * filters, plus banners, a customer-service contact, expertise categories, a few customer reviews
 * and a source token. loadMentorList only stores the filter values, and refresh and loadMore build
 * every list request from them. So loadMentorList must run first: keyword and orderByPrice are
 * compared with equals, and a null there would throw. refresh sends the current page and the
 * lastDate cursor, while loadMore restarts at page 1 without the cursor. Both advance page and
 * keep the last record's lastDate after a successful response.
 */
package app.consult.mentor;

import android.annotation.SuppressLint;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.bean.MentorPageBean;
import com.quanevan.meditation.module.course.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.AreasExpertise;
import com.quanevan.meditation.module.index.bean.CustomerSayBase;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.index.contract.MentorHomeContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class MentorListPresenter extends MentorHomeContract.MentorHomePresenter {
    /**
     * Filter state written only by loadMentorList and read again on every refresh and loadMore, so
     * a filter change takes effect on the next request without any other call.
     */
    private boolean orderByRepurchase, orderByAvgTime;
    /**
     * keyword and orderByPrice count as unset when empty. lastDate is written only by the success
     * callbacks and stays null until a response brings at least one record.
     */
    private String keyword, orderByPrice, lastDate;
    private List<String> ages, expertise;
    private int gender;

    /**
     * Fetches the page held in page, 20 records at a time, with the stored filters and the cursor.
     * On success it advances page and passes the records to showMoreData. On failure it reports
     * through showRefreshError and showMessage.
     */
    @Override
    public void refresh() {
        final Map<String, Object> params = new HashMap<>();
        params.put("thisPage", page);
        params.put("limit", 20);
        params.put("gender", gender);
        if (App.isLoggedIn()) params.put("token", App.token);
        // An empty keyword leaves the key out of the request entirely instead of sending an empty
        // value.
        if (!keyword.equals("")) params.put("keyword", keyword);
        // A null or empty ages list sends no key. Otherwise the list is joined, so ["a","b"] goes
        // out as "a,b".
        if (ages != null && !ages.isEmpty()) params.put("ages", joinWithComma(ages));
        if (orderByRepurchase) params.put("orderByRepurchaseRate", "desc");
        if (orderByAvgTime) params.put("avgConsultationTime", "desc");
        if (!orderByPrice.equals("")) params.put("orderByPrice", orderByPrice);
        if (expertise != null && !expertise.isEmpty()) params.put("expertise", joinWithComma(expertise));
        // Left out until the first successful response gives a cursor: a form field can't be null.
        if (lastDate != null) params.put("lastDate", lastDate);
        ApiServices.getApi().getMentorList(params)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorPageBean>() {
                    @Override
                    public void onFailure(Throwable t, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showRefreshError(t);
                        ((MentorHomeContract.MentorHomeView) view).showMessage(msg);
                    }

                    @Override
                    public void onSuccess(MentorPageBean data, String msg) {
                        // page moves only on success, so a failed request is retried with the same
                        // page number next time.
                        ++page;
                        ((MentorHomeContract.MentorHomeView) view).showMoreData(data.getRecords());
                        final List<MentorsV2Bean> records = data.getRecords();
                        // The cursor comes from the last record of this page. A null or empty page
                        // keeps the previous cursor, so the next refresh repeats the same
                        // lastDate.
                        if (records != null && !records.isEmpty())
                            lastDate = records.get(records.size() - 1).getLastDate();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Ends the view's refresh indicator, resets page to 1 and requests that first page without
     * lastDate. On success page becomes 2 and the records go to showRefreshData. A following
     * refresh then asks for page 2 with the cursor taken from this response.
     */
    @Override
    public void loadMore() {
        view.finishRefresh();
        page = 1;
        final Map<String, Object> params = new HashMap<>();
        params.put("thisPage", page);
        params.put("limit", 20);
        params.put("gender", gender);
        if (App.isLoggedIn()) params.put("token", App.token);
        if (!keyword.equals("")) params.put("keyword", keyword);
        if (ages != null && !ages.isEmpty()) params.put("ages", joinWithComma(ages));
        if (orderByRepurchase) params.put("orderByRepurchaseRate", "desc");
        if (orderByAvgTime) params.put("avgConsultationTime", "desc");
        if (!orderByPrice.equals("")) params.put("orderByPrice", orderByPrice);
        if (expertise != null && !expertise.isEmpty()) params.put("expertise", joinWithComma(expertise));
        ApiServices.getApi().getMentorList(params)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorPageBean>() {
                    @Override
                    public void onFailure(Throwable t, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showLoadError(t);
                        ((MentorHomeContract.MentorHomeView) view).showMessage(msg);
                    }

                    @Override
                    public void onSuccess(MentorPageBean data, String msg) {
                        ++page;
                        ((MentorHomeContract.MentorHomeView) view).showRefreshData(data.getRecords());
                        final List<MentorsV2Bean> records = data.getRecords();
                        if (records != null && !records.isEmpty())
                            lastDate = records.get(records.size() - 1).getLastDate();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests banners with fixed clientType and menu values and sends both App tokens as separate
     * arguments. Here the view is passed to the observer's constructor, and only onSuccess is
     * overridden, which forwards the list unchanged to showBanners.
     */
    @Override
    public void loadBanners() {
        final Map<String, Object> params = new HashMap<>();
        params.put("clientType", 5);
        params.put("menu", 9);
        ApiServices.getApi().getBanners(params, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<BannerListV2Bean>>(view) {
                    @Override
                    public void onSuccess(List<BannerListV2Bean> data, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showBanners(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches the default customer-service entries and shows only the first one. A null or empty
     * list shows nothing, and a failure only shows the message.
     */
    @Override
    public void loadCustomer() {
        ApiServices.getApi().getDefaultServer(App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult()).subscribe(new ResponseCompatObserver<List<CustomerBean>>() {
            @Override
            public void onFailure(Throwable t, String msg) {
                ((MentorHomeContract.MentorHomeView) view).showMessage(msg);
            }

            @Override
            public void onSuccess(List<CustomerBean> data, String msg) {
                // Only data.get(0) is used, so any further entries are ignored.
                if (data != null && !data.isEmpty()) {
                    ((MentorHomeContract.MentorHomeView) view).showCustomer(data.get(0));
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests the method categories with an empty-string argument and passes only getCategories()
     * of the response to showAreas.
     */
    @Override
    public void loadAreas() {
        ApiServices.getApi().getMethodCategories("")
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<AreasExpertise>() {
                    @Override
                    public void onFailure(Throwable t, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showMessage(msg);
                    }

                    @Override
                    public void onSuccess(AreasExpertise data, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showAreas(data.getCategories());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadCustomerSay() {
        // Always asks for page 1 with 5 items. It keeps no paging state, so each call fetches the
        // same first five reviews again.
        final Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        params.put("limit", 5);
        ApiServices.getApi().getMentorEvaluates(params)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<CustomerSayBase>() {
                    @Override
                    public void onFailure(Throwable t, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showMessage(msg);
                    }

                    @Override
                    public void onSuccess(CustomerSayBase data, String msg) {
                        ((MentorHomeContract.MentorHomeView) view).showCustomerSay(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Only stores the arguments and sends no request. The list references are kept as given, so a
     * later change to them by the caller shows up in the next refresh or loadMore.
     */
    @Override
    public void loadMentorList(String keyword, List<String> ages, int gender, boolean orderByRepurchase, boolean orderByAvgTime, String orderByPrice, List<String> expertise) {
        this.keyword = keyword;
        this.ages = ages;
        this.gender = gender;
        this.orderByRepurchase = orderByRepurchase;
        this.orderByAvgTime = orderByAvgTime;
        this.orderByPrice = orderByPrice;
        this.expertise = expertise;
    }

    /**
     * Joins the items with a comma and no trailing separator: ["x"] gives "x", ["x","y","z"] gives
     * "x,y,z", and an empty list gives "".
     */
    private String joinWithComma(List<String> list) {
        if (list.isEmpty()) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            // The last item is appended without a comma after it, so no separator trails at the
            // end.
            if (i == list.size() - 1){
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i));
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 获取 source
     */
    public void fetchSource(ValueCallback<String> callback) {
        // Requests the subject token with source 1 and passes data.toString() to callback. The
        // callback is called only from onSuccess, so on failure the caller gets no result through
        // it. Unlike the other requests here, this one uses IoMainTransformer.
        final Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        ApiServices.getApi()
                .getSubjectToken(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        callback.onResult(data.toString());
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }
}
