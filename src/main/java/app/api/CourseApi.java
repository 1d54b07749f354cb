package app.api;

import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.course.bean.CourseBean;
import com.quanevan.meditation.module.course.bean.CourseDetailsBean;
import com.quanevan.meditation.module.course.bean.CourseIndexBean;
import com.quanevan.meditation.module.course.bean.CourseInfoBean;
import com.quanevan.meditation.module.course.bean.MineCourseBean;
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean;
import com.quanevan.meditation.module.course.bean.StudyNoteBean;
import com.quanevan.meditation.module.course.bean.StudyNoteItem;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 课程接口，authorization 为 user/subject-token 返回的 "Bearer ..." 课程令牌
 */
public interface CourseApi {

    /**
     * 课程首页
     */
    @GET("subject/index")
    Observable<ResponseCompat<CourseIndexBean>> getCourseIndex(@QueryMap Map<String, Object> map,
                                                               @Header("token") String token,
                                                               @Header("headToken") String headToken);

    /**
     * 首页推荐课程
     */
    @GET("subject/list")
    Observable<ResponseCompat<List<CourseBaseBean>>> getCourses(@QueryMap Map<String, Object> map);

    /**
     * 课程分类
     */
    @GET("subject/classify-list")
    Observable<ResponseCompat<List<MineCourseTypeBean>>> getClassifyList(@QueryMap Map<String, Object> map,
                                                                         @Header("Authorization") String authorization);

    /**
     * 分类下的课程
     */
    @GET("subject/classify-subjects")
    Observable<ResponseCompat<List<CourseBean>>> getClassifySubjects(@QueryMap Map<String, Object> map,
                                                                     @Header("Authorization") String authorization);

    /**
     * 已购买的课程
     */
    @GET("subject/ordered-subjects")
    Observable<ResponseCompat<MineCourseBean>> getOrderedSubjects(@QueryMap Map<String, Object> map,
                                                                  @Header("Authorization") String authorization);

    /**
     * 课程包详情
     */
    @GET("subject/package-detail")
    Observable<ResponseCompat<CourseDetailsBean>> getPackageDetail(@QueryMap Map<String, Object> map,
                                                                   @Header("Authorization") String authorization);

    /**
     * 课程包内的课程
     */
    @GET("subject/package-subjects")
    Observable<ResponseCompat<List<CourseInfoBean>>> getPackageSubjects(@QueryMap Map<String, Object> map,
                                                                        @Header("Authorization") String authorization);

    /**
     * 单节课程详情
     */
    @GET("subject/detail")
    Observable<ResponseCompat<CourseDetailsBean>> getCourseDetail(@QueryMap Map<String, Object> map,
                                                                  @Header("Authorization") String authorization);

    /**
     * 购买课程
     */
    @FormUrlEncoded
    @POST("subject/add-order")
    Observable<ResponseCompat<PayForOrderBean>> addOrder(@FieldMap Map<String, Object> map,
                                                         @Header("Authorization") String authorization);

    /**
     * 学习笔记列表
     */
    @GET("subject/note-list")
    Observable<ResponseCompat<StudyNoteBean>> getNoteList(@QueryMap Map<String, Object> map,
                                                          @Header("Authorization") String authorization);

    /**
     * 写学习笔记
     */
    @FormUrlEncoded
    @POST("subject/add-note")
    Observable<ResponseCompat<Object>> addNote(@FieldMap Map<String, Object> map,
                                               @Header("Authorization") String authorization);

    /**
     * 点赞/取消点赞学习笔记
     */
    @FormUrlEncoded
    @POST("subject/admire-note")
    Observable<ResponseCompat<StudyNoteItem>> admireNote(@FieldMap Map<String, Object> map,
                                                         @Header("Authorization") String authorization);

    /**
     * 修改学习笔记内容
     */
    @FormUrlEncoded
    @POST("subject/replay-note")
    Observable<ResponseCompat<Object>> replayNote(@FieldMap Map<String, Object> map,
                                                  @Header("Authorization") String authorization);
}
