/*
 * Launches activities for result from inside a fragment and routes each returned result by request
 * code. A result goes to a stored ResultCallback, to a PublishSubject, or to both. Each result
 * removes its entries, so a registration fires at most once. A second registration with the same
 * code replaces the first.
 */
package app.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import com.quanevan.meditation.result.ResultInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.util.Map;

public class ResultFragment extends Fragment {

    /**
     * Both maps are keyed by request code and filled before the launch.
     */
    private Map<Integer, ResultCallback> callbacks = new ArrayMap<>();
    private Map<Integer, Subject<ResultInfo>> resultSubjects = new ArrayMap<>();

    public void startClassForCallback(Class<?> clazz, int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(new Intent(getContext(),clazz), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // remove() makes each callback one-shot; a result with no registered code is ignored.
        ResultCallback callback = callbacks.remove(requestCode);
        if (callback != null)
            callback.onResult(new ResultInfo(requestCode,resultCode,data));

        Subject<ResultInfo> subject = resultSubjects.remove(requestCode);
        if (subject != null) {
            // Emits once and then completes, so subscribers get a single value followed by
            // termination.
            subject.onNext(new ResultInfo(requestCode, resultCode, data));
            subject.onComplete();
        }
    }

    public ResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both maps alive across configuration changes, so results
        // arriving after a rotation still find their registrations.
        setRetainInstance(true);
    }

    //------------------------RxJava------------------

    public Observable<ResultInfo> requestResult(Intent intent,int requestCode){
        Subject<ResultInfo> subject = io.reactivex.subjects.PublishSubject.create();
        // The subject is registered and the activity started only when someone subscribes; each
        // new subscription launches again and overwrites the map entry for that code.
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                resultSubjects.put(requestCode,subject);
                startActivityForResult(intent,requestCode);
            }
        });
    }

    public Observable<ResultInfo> requestClassResult(Class<?> clazz,int requestCode){
        Subject<ResultInfo> subject = io.reactivex.subjects.PublishSubject.create();
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                resultSubjects.put(requestCode,subject);
                startActivityForResult(new Intent(getContext(),clazz),requestCode);
            }
        });
    }

    //------------------callbacks----------------------
    public void startIntentForCallback(Intent intent, int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }
}
