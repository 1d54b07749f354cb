/*
 * Loads a mentor's evaluations from the API ten records at a time and passes each page to the
 * view. loadEvaluates only stores the mentor id, so it has to be called before refresh or loadMore
 * for the requests to name a mentor. refresh starts again at page 1 and loadMore continues from
 * the shared page counter. Both advance that counter only when a response succeeds.
 */
package app.consult.mentor;

import com.quanevan.meditation.module.consult.bean.EvaluateBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.index.contract.MentorEvaluateContract;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.Map;

public class EvaluatePresenter extends MentorEvaluateContract.MentorEvaluatePresenter
{
    /**
     * Set only by loadEvaluates and sent unchanged as "mentorId" with every page request.
     */
    private String mentorId;

    @Override
    public void loadMore()
    {
        Map<String, Object> map = new HashMap<>();
        // Asks for 10 records from the current page of this mentor's evaluations; mentorId is
        // whatever loadEvaluates last stored and may be null if it was never called.
        map.put("thisPage", page);
        map.put("limit", 10);
        map.put("mentorId", mentorId);
        ApiServices.getApi()
                .getMentorEvaluate(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<EvaluateBean>()
                {
                    @Override
                    public void onSuccess(EvaluateBean result, String msg)
                    {
                        // The counter moves only on success, so after a failed loadMore the next
                        // call asks for the same page again.
                        page++;
                        view.showMoreData(result.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showLoadError(t);
                    }

                    @Override
                    public void onFinish()
                    {

                    }
                });
    }

    @Override
    public void refresh()
    {
        // The refresh indicator is closed before the request is sent, so it does not wait for the
        // response or for an error.
        view.finishRefresh();
        // Worked example: refresh asks for page 1, and on success page becomes 2, so the next
        // loadMore asks for page 2 rather than repeating page 1.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("limit", 10);
        map.put("mentorId", mentorId);
        ApiServices.getApi()
                .getMentorEvaluate(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<EvaluateBean>()
                {
                    @Override
                    public void onSuccess(EvaluateBean result, String msg)
                    {
                        page++;
                        view.showRefreshData(result.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showRefreshError(t);
                    }

                    @Override
                    public void onFinish()
                    {

                    }
                });
    }

    @Override
    public void loadEvaluates(String mentorId)
    {
        this.mentorId = mentorId;
    }
}
