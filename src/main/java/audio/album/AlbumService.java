package audio.album;

import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.media.model.RadioRecordDetail;

import h.a.b0;

import java.util.List;

/**
 * Album lookups as reactive streams; radio albums are keyed by an int id, courses by a long id.
 */
public interface AlbumService {
    b0<List<MediaExtraJsonBean>> getRadioRecords(int sid);

    b0<Response<Object>> collectRadio(int sid, boolean flag);

    b0<List<MediaExtraJsonBean>> getCourseRecords(long sid, boolean isFree);

    b0<RadioRecordDetail> getRadioDetail(int sid);

    b0<RadioRecordDetail> getCourseDetail(long sid, long packageId);
}
