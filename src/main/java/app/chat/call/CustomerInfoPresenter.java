/*
 * Loads the operator list for App.token, optionally filtered by nickname, and passes it to the
 * finance view.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.chat.bean.CustomerAndFinanceBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.contract.FinanceContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class CustomerInfoPresenter extends FinanceContract.FinancePresenter {


    /**
     * showMuteState(true) is set before the request and reset to false in onFinish.
     * forCustomerList must not be null, because equals is called on it.
     */
    @Override
    public void loadFinance(String forCustomerList) {
        ((FinanceContract.FinanceView) view).showMuteState(true);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", App.token);
        // An empty string means no filter, so the nickname key is left out of the request.
        if (!forCustomerList.equals("")) {
            dataMap.put("nickname", forCustomerList);
        }
        ApiServices.getApi().getMyOperatorList(dataMap)
                .compose(new IoMainTransformer<>())
                .compose(this.createResult())
                .subscribe(new ResponseCompatObserver<CustomerAndFinanceBean>() {
                    @Override
                    public void onSuccess(CustomerAndFinanceBean response, String msg) {
                        ((FinanceContract.FinanceView) view).showFinance(response);
                    }

                    @Override
                    public void onFinish() {
                        ((FinanceContract.FinanceView) view).showMuteState(false);
                    }

                });
    }
}
