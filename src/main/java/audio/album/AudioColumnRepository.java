/*
 * Backs the album service for audio columns. Requests go through ApiServices' media API as
 * key-value maps, and responses are unwrapped so that a failed Response becomes an ApiException2
 * error. Column beans are mapped to the shared MediaExtraJsonBean and RadioRecordDetail models.
 * The course methods are not supported here and throw as soon as they are called. App.token is
 * read at call time, so a sign-in change applies to the next request.
 */
package audio.album;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordBean;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordDetailBean;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.api.ApiServices;
import app.media.model.RadioRecordDetail;
import app.network.exception.ApiException2;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Audio column records (media type 0): a column is the parent of its records, as a program is of
 * its radios.
 */
public class AudioColumnRepository implements AlbumService {

    @Override
    public Observable<List<MediaExtraJsonBean>> getRadioRecords(int sid) {
        Map<String, Object> map = new HashMap<>();
        // The token key is left out entirely when App.token is null or empty.
        if (!EmptyUtils.isNullOrEmpty(App.token)) {
            map.put("token", App.token);
        }
        map.put("id", sid);
        // Only the first page is ever requested.
        map.put("pageNumber", 1);
        return ApiServices.getMediaApi()
                .getAudioColumnRecords(map)
                .map(new Function<Response<List<AudioColumnRecordBean>>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(Response<List<AudioColumnRecordBean>> listResponse) throws Exception {
                        if (listResponse.isSuccess()) {
                            // Each record becomes one MediaExtraJsonBean in the order the server
                            // sent it, with the list sized up front.
                            List<MediaExtraJsonBean> data = new ArrayList<>(listResponse.getData().size());
                            for (AudioColumnRecordBean bean : listResponse.getData()) {
                                data.add(MediaExtraJsonBean.transform(bean));
                            }
                            return data;
                        } else {
                            // Throwing inside map delivers the server message to the subscriber's
                            // onError instead of an item.
                            throw new ApiException2(listResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public Observable<Response<Object>> collectRadio(int sid, boolean praised) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("courseId", sid);
        // The raw Response is returned, so the caller has to check its success itself.
        return ApiServices.getMediaApi()
                .likeAudioColumnRecord(map);
    }

    @Override
    public Observable<List<MediaExtraJsonBean>> getCourseRecords(long sid, boolean isFree) {
        // The exception is thrown at call time, not emitted through an Observable.
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<RadioRecordDetail> getRadioDetail(int sid) {
        Map<String, Object> map = new HashMap<>();
        if (!EmptyUtils.isNullOrEmpty(App.token)) {
            map.put("token", App.token);
        }
        // Detail requests send the record's id as courseId, while list requests send id.
        map.put("courseId", sid);
        return ApiServices.getMediaApi()
                .getAudioColumnRecordDetail(map)
                .map(new Function<Response<AudioColumnRecordDetailBean>, RadioRecordDetail>() {
                    @Override
                    public RadioRecordDetail apply(Response<AudioColumnRecordDetailBean> response) throws Exception {
                        if (response.isSuccess()) {
                            return fromColumnRecord(response.getData());
                        } else {
                            throw new ApiException2(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public Observable<RadioRecordDetail> getCourseDetail(long sid, long packageId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Source 0 is the column media type, so the player matches the record in its playlist; the
     * column's author is a mentor (sourceType 1).
     */
    private static RadioRecordDetail fromColumnRecord(AudioColumnRecordDetailBean bean) {
        RadioRecordDetail detail = new RadioRecordDetail(MediaExtraJsonBean.MediaType.AUDIO_COLUMN);
        detail.setRadioId(bean.getId());
        // The column's topic id fills the program id slot, matching the column-as-parent model.
        detail.setProgramId(bean.getTopicId());
        detail.setMediaUrl(bean.getAudioUrl());
        detail.setRadioTitle(bean.getTitle());
        detail.setRadioPhotoUrl(bean.getCoverUrl());
        detail.setUserId(bean.getUserId());
        detail.setSourceType(1);
        // Only a hasLiked value of 1 counts as praised; 0 or any other value gives false.
        detail.setPraised(bean.getHasLiked() == 1);
        detail.setTimeLength(bean.getTimeLength());
        detail.setDescription(bean.getDescription());
        return detail;
    }
}
