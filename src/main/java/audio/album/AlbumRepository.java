/*
 * Implements AlbumService by calling the media and subject APIs and turning their responses into
 * MediaExtraJsonBean lists or RadioRecordDetail objects. Radio records and radio details are read
 * through AlbumCache first: a hit is returned as an immediate Observable, and a miss issues the
 * request and stores the converted result on success. Course records and course details always go
 * to the network and are not cached. In each mapping step a response that is not successful
 * becomes an ApiException2 carrying the server message.
 */
package audio.album;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.course.bean.CourseDetailsBean;
import com.quanevan.meditation.module.course.bean.CourseInfoBean;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordDetailBean;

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

public class AlbumRepository implements AlbumService {

    @Override
    public Observable<List<MediaExtraJsonBean>> getRadioRecords(final int sid) {
        // A non-empty cached list is returned directly; an empty or missing one falls through to
        // the network.
        final List<MediaExtraJsonBean> data = AlbumCache.getInstance().getRadioRecords(sid);
        if(!EmptyUtils.isNullOrEmpty(data)){
            return Observable.just(data);
        }else{
            Map<String, Object> map = new HashMap<>();
            // The token is added only when it is non-empty; otherwise the request is still made
            // without it.
            if(!EmptyUtils.isNullOrEmpty(App.token)){
                map.put("token", App.token);
            }
            map.put("programId", sid);
            // Only the first page is requested, and that page alone is what gets cached.
            map.put("pageNumber", 1);
            return ApiServices.getMediaApi()
                    .getRadioRecords(map)
                    .map(new Function<Response<List<RadioAlbumRecordBean>>, List<MediaExtraJsonBean>>() {
                        @Override
                        public List<MediaExtraJsonBean> apply(Response<List<RadioAlbumRecordBean>> listResponse) throws Exception {
                            if(listResponse.isSuccess()){
                                List<RadioAlbumRecordBean> records = listResponse.getData();
                                // Each server record is converted one to one, e.g. 10 records give
                                // a 10-element list, sized up front.
                                List<MediaExtraJsonBean> data = new ArrayList<>(records.size());
                                for (RadioAlbumRecordBean bean: records) {
                                    data.add(MediaExtraJsonBean.transform(bean));
                                }
                                // Caching sits inside the map step, so it runs only when a
                                // subscriber triggers the request and the response succeeds.
                                AlbumCache.getInstance().putRadioRecords(sid, data);
                                return data;
                            }else{
                                // Throwing inside map ends the stream with onError carrying this
                                // exception; nothing is cached on this path.
                                throw new ApiException2(listResponse.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<Response<Object>> collectRadio(final int sid, boolean praised) {
        Map<String, Object> map = new HashMap<>();
        // The token is put in the map here without the emptiness check used by the read calls.
        map.put("token", App.token);
        map.put("radioId", sid);
        return ApiServices.getMediaApi()
                .collectRadio(map);
    }

    @Override
    public Observable<List<MediaExtraJsonBean>> getCourseRecords(long sid, boolean isFree) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageId", sid);
        // isFree sends type 0; otherwise type 2 is sent.
        map.put("type", isFree ? 0 : 2);
        // The token travels as a separate argument taken from App.userInfo, not inside the map.
        return ApiServices.getSubjectApi()
                .getPackageSubjects(map, App.userInfo.getToken())
                .map(new Function<ResponseCompat<List<CourseInfoBean>>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(ResponseCompat<List<CourseInfoBean>> response) {
                        if(response.isSuccess()){
                            List<CourseInfoBean> courses = response.getData();
                            List<MediaExtraJsonBean> data = new ArrayList<>();
                            for (CourseInfoBean bean: courses) {
                                data.add(MediaExtraJsonBean.transform(bean));
                            }
                            return data;
                        }else{
                            throw new ApiException2(response.getMsg());
                        }

                    }
                });
    }

    @Override
    public Observable<RadioRecordDetail> getRadioDetail(final int sid) {
        // A cached detail is emitted as is; only on a miss is the radio detail requested.
        final RadioRecordDetail cache = AlbumCache.getInstance().getRadioDetail(sid);
        if (cache != null) {
            return Observable.just(cache);
        } else {
            Map<String, Object> map = new HashMap<>();
            if (!EmptyUtils.isNullOrEmpty(App.token)) {
                map.put("token", App.token);
            }
            map.put("radioId", sid);
            return ApiServices.getMediaApi()
                    .getRadioDetail(map)
                    .map(new Function<Response<RadioAlbumRecordDetailBean>, RadioRecordDetail>() {
                        @Override
                        public RadioRecordDetail apply(Response<RadioAlbumRecordDetailBean> response) throws Exception {
                            if (response.isSuccess()) {
                                // The response body is converted with fromRadioAlbum and stored
                                // under the radio key, so later calls for this id skip the
                                // network.
                                RadioRecordDetail data = RadioRecordDetail.fromRadioAlbum(response.getData());
                                AlbumCache.getInstance().putRadioDetail(sid, data);
                                return data;
                            } else {
                                throw new ApiException2(response.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<RadioRecordDetail> getCourseDetail(long sid, long packageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", sid);
        map.put("packageId", packageId);
        return ApiServices.getSubjectApi()
                .getCourseDetail(map, App.userInfo.getToken())
                .map(new Function<ResponseCompat<CourseDetailsBean>, RadioRecordDetail>() {
                    @Override
                    public RadioRecordDetail apply(ResponseCompat<CourseDetailsBean> response) {
                        if (response.isSuccess()) {
                            RadioRecordDetail data = RadioRecordDetail.fromCourse(response.getData());
                            data.setPrice(response.getData().getPackageId());
                            return data;
                        } else {
                            throw new ApiException2(response.getMsg());
                        }
                    }
                });
    }
}
