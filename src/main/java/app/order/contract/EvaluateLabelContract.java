/*
 * Declares the view and presenter pair for rating an order. The presenter submits an order's
 * score, its chosen labels as one string and a text, and the view shows the labels and the
 * success.
 */
package app.order.contract;

import com.quanevan.meditation.module.bean.EvaluateLabelBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

import java.util.List;

public interface EvaluateLabelContract {

    interface EvaluateLabelView extends MvpContract.MvpView {

        void showEvaluateLabels(List<EvaluateLabelBean> labels);

        void showEvaluateSuccess();
    }

    abstract class Presenter extends MvpPresenter<EvaluateLabelView> {

        public abstract void submitEvaluation(long orderId, int score, String labels, String content);
    }
}
