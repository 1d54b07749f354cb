package app.api;

import com.quanevan.meditation.module.bean.RadioSearchHotwordsBean;
import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.meditation.module.media.bean.AudioColumnCommentListBean;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordBean;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordCommentListBean;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordDetailBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordDetailBean;
import com.quanevan.meditation.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.meditation.module.mine.bean.RewardListBean;
import com.quanevan.meditation.module.mine.bean.RewardedBean;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.WaitPayGrowthOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 音频内容接口：专栏、节目、电台、打赏、成长订单
 */
public interface MediaApi {

    /**
     * 专栏评论列表
     */
    @GET("audio-column/comments")
    Observable<Response<AudioColumnCommentListBean>> getAudioColumnComments(@QueryMap Map<String, Object> map);

    /**
     * 发表专栏评论
     */
    @FormUrlEncoded
    @POST("audio-column/comment")
    Observable<Response<Object>> postAudioColumnComment(@FieldMap Map<String, Object> map);

    /**
     * 专栏单集评论列表
     */
    @GET("audio-column/record-comments")
    Observable<Response<AudioColumnRecordCommentListBean>> getAudioColumnRecordComments(@QueryMap Map<String, Object> map);

    /**
     * 发表专栏单集评论
     */
    @FormUrlEncoded
    @POST("audio-column/record-comment")
    Observable<Response<Object>> postAudioColumnRecordComment(@FieldMap Map<String, Object> map);

    /**
     * 专栏单集详情
     */
    @GET("audio-column/record-detail")
    Observable<Response<AudioColumnRecordDetailBean>> getAudioColumnRecordDetail(@QueryMap Map<String, Object> map);

    /**
     * 点赞专栏单集
     */
    @FormUrlEncoded
    @POST("audio-column/record-like")
    Observable<Response<Object>> likeAudioColumnRecord(@FieldMap Map<String, Object> map);

    /**
     * 专栏单集列表
     */
    @GET("audio-column/records")
    Observable<Response<List<AudioColumnRecordBean>>> getAudioColumnRecords(@QueryMap Map<String, Object> map);

    /**
     * 已订阅的专栏
     */
    @GET("audio-column/subscribed")
    Observable<Response<List<SubscriptionAudioColumnBean>>> getSubscribedAudioColumns(@QueryMap Map<String, Object> map);

    /**
     * 订阅/取消订阅专题（flag 0 订阅，1 取消）
     */
    @FormUrlEncoded
    @POST("topic/subscribe")
    Observable<Response<Object>> subscribeTopic(@FieldMap Map<String, Object> map);

    /**
     * 节目详情
     */
    @GET("program/detail")
    Observable<Response<RadioAlbumDetailBean>> getProgramDetail(@QueryMap Map<String, Object> map);

    /**
     * 订阅/取消订阅节目（flag 0 订阅，1 取消）
     */
    @FormUrlEncoded
    @POST("program/subscribe")
    Observable<Response<Object>> setProgramSubscribe(@FieldMap Map<String, Object> map);

    /**
     * 已订阅的节目
     */
    @GET("program/subscribed")
    Observable<Response<SubscriptionRadioAlbumBean>> getSubscribedRadioAlbums(@QueryMap Map<String, Object> map);

    /**
     * 节目的电台列表
     */
    @GET("program/radios")
    Observable<Response<List<RadioAlbumRecordBean>>> getRadioRecords(@QueryMap Map<String, Object> map);

    /**
     * 电台详情
     */
    @GET("radio/detail")
    Observable<Response<RadioAlbumRecordDetailBean>> getRadioDetail(@QueryMap Map<String, Object> map);

    /**
     * 收藏电台
     */
    @FormUrlEncoded
    @POST("radio/collect")
    Observable<Response<Object>> collectRadio(@FieldMap Map<String, Object> map);

    /**
     * 电台评论列表
     */
    @GET("radio/comments")
    Observable<Response<List<AlbumRecordCommentBean>>> getRadioComments(@QueryMap Map<String, Object> map);

    /**
     * 发表电台评论
     */
    @FormUrlEncoded
    @POST("radio/comment")
    Observable<Response<Object>> postRadioComment(@FieldMap Map<String, Object> map);

    /**
     * 搜索热词
     */
    @GET("search/hotwords")
    Observable<Response<List<RadioSearchHotwordsBean>>> getSearchHotwords(@QueryMap Map<String, Object> map);

    /**
     * 我的打赏
     */
    @GET("reward/list")
    Observable<Response<RewardListBean>> getRewardList(@QueryMap Map<String, Object> map);

    /**
     * 我收到的打赏
     */
    @GET("reward/rewarded")
    Observable<Response<RewardedBean>> getRewarded(@QueryMap Map<String, Object> map);

    /**
     * 待支付的成长订单
     */
    @GET("growth/wait-pay-order")
    Observable<Response<WaitPayGrowthOrderBean>> getWaitPayGrowthOrder(@QueryMap Map<String, Object> map);

    /**
     * 创建并支付成长订单（余额足够且 useBalance 时直接支付）
     */
    @FormUrlEncoded
    @POST("growth/create-order")
    Observable<ResponseCompat<PayForOrderBean>> createGrowthOrder(@FieldMap Map<String, Object> map);
}
