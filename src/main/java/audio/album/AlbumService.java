/*
 * Contract for loading album and course content as RxJava Observables: record lists arrive as
 * MediaExtraJsonBean lists and details as RadioRecordDetail, plus one call that collects a radio.
 */
package audio.album;

import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.media.model.RadioRecordDetail;

import io.reactivex.Observable;

import java.util.List;

public interface AlbumService {
    Observable<List<MediaExtraJsonBean>> getRadioRecords(int sid);

    Observable<Response<Object>> collectRadio(int sid, boolean praised);

    Observable<List<MediaExtraJsonBean>> getCourseRecords(long sid, boolean isFree);

    Observable<RadioRecordDetail> getRadioDetail(int sid);

    Observable<RadioRecordDetail> getCourseDetail(long sid, long packageId);
}
