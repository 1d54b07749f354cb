/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit builds the implementation at
 * runtime, and no state is kept between calls. Each method maps to a path relative to the client's
 * base URL. GET methods send a map as query parameters, and most POST methods send a form-encoded
 * body built from a map or a few single fields. Calls that need a logged-in user take a "token"
 * and a "headToken" header as arguments, so the caller must supply them on every call. Most
 * methods return an RxJava Observable that starts the request only when subscribed; a few return a
 * Call that the caller runs. The same path can appear twice with different result types, such as
 * "dynamic/v2/list", "heart/room-list" and "agora/add-to-channel", so a caller can choose the
 * result type or the Call form.
 */
package app.api;

import com.quanevan.meditation.module.bean.BaseUserBean;
import com.quanevan.meditation.module.bean.GroupDataBean;
import com.quanevan.meditation.module.bean.GroupMemberBean;
import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;
import com.quanevan.meditation.module.bean.PushCustomContentBean;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.RandomUserInfoBean;
import com.quanevan.meditation.module.bean.RechargeBean;
import com.quanevan.meditation.module.bean.RecommendMentorBean;
import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.bean.SplashBean;
import com.quanevan.meditation.module.bean.SystemVersionBean;
import com.quanevan.meditation.module.bean.UserTalkToMentorConfig;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.chat.bean.NotifyInfoBean;
import com.quanevan.meditation.module.chat.bean.OperatorListBean;
import com.quanevan.meditation.module.chat.bean.PhoneRecord;
import com.quanevan.meditation.module.consult.bean.EvaluateBean;
import com.quanevan.meditation.module.consult.bean.MentorCategoryBean;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorPageBean;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentPackageBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.dynamic.bean.ForbidBean;
import com.quanevan.meditation.module.dynamic.bean.TopicBaseBean;
import com.quanevan.meditation.module.dynamic.bean.TopicBean;
import com.quanevan.meditation.module.course.bean.BannerListV2Bean;
import com.quanevan.meditation.module.heart.bean.EvlaZaEndBean;
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean;
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus;
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean;
import com.quanevan.meditation.module.heart.bean.HeartRandomUerInfoBean;
import com.quanevan.meditation.module.heart.bean.LiveHouseInfoBean;
import com.quanevan.meditation.module.index.bean.AreasExpertise;
import com.quanevan.meditation.module.index.bean.CustomerSayBase;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.index.bean.JournalBean;
import com.quanevan.meditation.module.index.bean.JournalCategoryBean;
import com.quanevan.meditation.module.index.bean.JournalDetailsBean;
import com.quanevan.meditation.module.meditation.bean.MeditationIndex;
import com.quanevan.meditation.module.mine.bean.ExchangeResultBean;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.MineAssetHistoryBaseBean;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;
import com.quanevan.meditation.module.mine.bean.MineFansListBean;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;
import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.meditation.module.order.bean.AgreementBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.bean.OrderListBean;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.RefundDetailBean;
import com.quanevan.meditation.module.order.bean.RefundHistoryItemBase;
import com.quanevan.meditation.module.pour.bean.CouponBean;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorBean;
import com.quanevan.meditation.module.pour.bean.PourTimeBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 访问服务器接口
 */
public interface ApiService {

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("login/register")
    Observable<ResponseCompat<BaseUserBean>> register(@FieldMap Map<String, Object> map, @Header("headToken") String headToken);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/do-login")
    Observable<ResponseCompat<BaseUserBean>> doLogin(@FieldMap Map<String, Object> map, @Header("headToken") String headToken);

    /**
     * 获取发送短信验证码
     */
    @FormUrlEncoded
    @POST("login/send-message-code")
    Observable<ResponseCompat<Object>> sendMessageCode(@FieldMap Map<String, Object> map);


    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("login/rest-password")
    Observable<ResponseCompat<Object>> resetPassword(@FieldMap Map<String, Object> map);


    /**
     * 友盟登录
     */
    @FormUrlEncoded
    @POST("login/do-umeng-login")
    Observable<ResponseCompat<BaseUserBean>> doUmengLogin(@FieldMap Map<String, Object> map, @Header("headToken") String headToken);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("login/logout")
    Observable<ResponseCompat<Object>> logout(@FieldMap Map<String, Object> map,
                                      @Header("token") String token,
                                      @Header("headToken") String headToken);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bind-mobile")
    Observable<Response<BaseUserBean>> bindMobile(@FieldMap Map<String, Object> map,
                                          @Header("token") String token,
                                          @Header("headToken") String headToken);

    /**
     * 获取用户的个人信息
     */
    @GET("user/user-info")
    Observable<ResponseCompat<UserInfoBean>> getUserInfo(@QueryMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);

    /**
     * 更新-用户头像
     */
    @FormUrlEncoded
    @POST("user/update-user-photo")
    Observable<ResponseCompat<Object>> updateUserPhoto(@FieldMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 更新-用户基本信息
     */
    @FormUrlEncoded
    @POST("user/update-info")
    Observable<ResponseCompat<Object>> updateUserInfo(@FieldMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);

    /**
     * 更新-用户资料
     */
    @FormUrlEncoded
    @POST("user/update-user-info")
    Observable<ResponseCompat<Object>> updateUserProfile(@FieldMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);

    /**
     * 更新-用户在线状态
     */
    @FormUrlEncoded
    @POST("user/update-online-status")
    Observable<ResponseCompat<Object>> updateOnlineStatus(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);

    /**
     * 获取用户基本信息
     */
    @FormUrlEncoded
    @POST("user/get-base-info")
    Observable<ResponseCompat<UserInfoBean>> getBaseUserInfo(@FieldMap Map<String, Object> map,
                                                     @Header("token") String token,
                                                     @Header("headToken") String headToken);


    /**
     * 上传基础信息
     */
    @FormUrlEncoded
    @POST("upload-basic-info")
    Observable<ResponseCompat<Object>> uploadBasicInfo(@FieldMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 获取用户基本信息
     */
    @GET("user/user-info/v2")
    Observable<ResponseCompat<UserInfoBean>> getUserInfoV2(@QueryMap Map<String, Object> map,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);


    /**
     * 检测更新
     */
    @GET("get-latest-version")
    Observable<ResponseCompat<SystemVersionBean>> getLatestVersion(@QueryMap Map<String, Object> map);


    /**
     * 获取APP封面信息
     */
    @GET("get-app-cover")
    Observable<ResponseCompat<SplashBean.CoverBean>> getAppCover(@QueryMap Map<String, Object> map, @Header("type") String type);

    /**
     * 获取咨询流程指引
     */
    @GET("mentor/consult-menu")
    Observable<ResponseCompat<MentorServiceBean>> getConsultMenu(@QueryMap Map<String, Object> map);

    /**
     * 获取首页数据
     */
    @GET("user/index")
    Observable<ResponseCompat<IndexV2DataBean>> getUserIndex(@QueryMap Map<String, Object> map);

    /**
     * 获取引流导师
     */
    @GET("pourout/recommended-mentor")
    Observable<ResponseCompat<List<PourMentorBannerBean>>> getRecommendedPourMentors(@QueryMap Map<String, Object> map, @Header("token") String token,
                                                                             @Header("headToken") String headToken);


    /**
     * 获取初始化渠道码
     */
    @GET("operator/initialize-chat")
    Observable<ResponseCompat<Object>> initializeChat(@QueryMap Map<String, Object> map, @Header("token") String token,
                                              @Header("headToken") String headToken);


    /**
     * 获取自己的机构与客服信息
     */
    @FormUrlEncoded
    @POST("operator/organization-info")
    Observable<ResponseCompat<OperatorListBean>> getOrganizationInfo(@FieldMap Map<String, Object> map, @Header("token") String token,
                                                             @Header("headToken") String headToken);

    /**
     * 获取可入驻平台等服务信息
     */
    @GET("operator/my-operator-list")
    Observable<ResponseCompat<CustomerAndFinanceBean>> getMyOperatorList(@QueryMap Map<String, Object> map);

    /**
     * 获取客服、财务与创建者信息
     */
    @GET("operator/get-default-server")
    Observable<ResponseCompat<List<CustomerBean>>> getDefaultServer(@Header("token") String token,
                                                            @Header("headToken") String headToken);


    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("follow/add")
    Observable<ResponseCompat<Object>> addFollow(@FieldMap Map<String, Object> map,
                                         @Header("token") String token,
                                         @Header("headToken") String headToken);


    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("follow/cancel")
    Observable<ResponseCompat<Object>> cancelFollow(@FieldMap Map<String, Object> map,
                                            @Header("token") String token,
                                            @Header("headToken") String headToken);


    /**
     * 我的关注
     */
    @GET("follow/my-follow")
    Observable<ResponseCompat<MineFollowListBean>> getMyFollowList(@QueryMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);


    /**
     * 我的粉丝
     */
    @GET("follow/my-fans")
    Observable<ResponseCompat<MineFansListBean>> getMyFans(@QueryMap Map<String, Object> map,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);


    /**
     * 推荐的优选导师
     */
    @GET("follow/recommend-mentor")
    Observable<ResponseCompat<List<RecommendMentorBean>>> getRecommendMentors(@QueryMap Map<String, Object> map, @Header("token") String token,
                                                                      @Header("headToken") String headToken);


    /**
     * 获取分会场导师列表
     */
    @FormUrlEncoded
    @POST("mentor/mentor-list")
    Observable<ResponseCompat<MentorPageBean>> getMentorList(@FieldMap Map<String, Object> map);

    /**
     * 订阅导师
     */
    @FormUrlEncoded
    @POST("mentor/subscribe")
    Observable<ResponseCompat<Object>> subscribeMentor(@FieldMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 获取咨询分类
     */
    @GET("categorys")
    Observable<ResponseCompat<List<MentorCategoryBean>>> getMentorCategories(@QueryMap Map<String, Object> map);

    /**
     * 获取咨询分类
     */
    @FormUrlEncoded
    @POST("methods-categorys")
    Observable<ResponseCompat<AreasExpertise>> getMethodCategories(@Field("userId") String userId);

    /**
     * 获取文章列表
     */
    @GET("article/get-article")
    Observable<ResponseCompat<JournalBean>> getArticle(@QueryMap Map<String, Object> map);


    /**
     * 获取导师文章
     */
    @GET("article/list-by-user")
    Observable<ResponseCompat<JournalBean>> getUserArticleList(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);


    /**
     * 获取咨询模式详情
     */
    @GET("mentor/menu")
    Observable<ResponseCompat<List<MentorsProgrammeV2Bean>>> getMentorMenu(@QueryMap Map<String, Object> map);


    /**
     * 获取文章分类
     */
    @GET("article/index")
    Observable<ResponseCompat<List<JournalCategoryBean>>> getArticleIndex(@QueryMap Map<String, Object> map);


    /**
     * 获取文章详情
     */
    @GET("article/detail")
    Observable<ResponseCompat<JournalDetailsBean>> getArticleDetail(@QueryMap Map<String, Object> map);

    /**
     * 获取导师简介
     */
    @GET("mentor/detail")
    Observable<ResponseCompat<MentorDetailsInfoBean>> getMentorDetail(@QueryMap Map<String, Object> map);


    /**
     * 获取导师的在线状态
     */
    @GET("mentor/online-status")
    Observable<ResponseCompat<MentorDetailsInfoBean>> getMentorOnlineStatus(@QueryMap Map<String, Object> map);


    /**
     * 获取导师的用户评价
     */
    @GET("mentor/evaluate")
    Observable<ResponseCompat<EvaluateBean>> getMentorEvaluate(@QueryMap Map<String, Object> map);

    /**
     * 获取咨询评价集合（分页）
     */
    @GET("mentor/evaluates")
    Observable<ResponseCompat<CustomerSayBase>> getMentorEvaluates(@QueryMap Map<String, Object> map);

    /**
     * 创建咨询订单
     */
    @FormUrlEncoded
    @POST("consultation/create-order")
    Observable<ResponseCompat<PayForOrderBean>> createConsultOrder(@FieldMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);

    /**
     * 获取可用优惠券
     */
    @GET("coupon/user-coupon-list")
    Observable<ResponseCompat<CouponBean>> getUserCouponList(@QueryMap Map<String, Object> map,
                                                     @Header("token") String token,
                                                     @Header("headToken") String headToken);


    /**
     * 支付咨询订单
     */
    @FormUrlEncoded
    @POST("consultation/pay-order")
    Observable<ResponseCompat<PayForOrderBean>> payConsultOrder(@FieldMap Map<String, Object> map,
                                                        @Header("token") String token,
                                                        @Header("headToken") String headToken);


    /**
     * 获取咨询订单列表
     */
    @GET("consultation/user-order-list")
    Observable<ResponseCompat<OrderListBean>> getUserOrderList(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);


    /**
     * 取消咨询订单
     */
    @FormUrlEncoded
    @POST("consultation/cancel-order")
    Observable<ResponseCompat<Object>> cancelConsultOrder(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);


    /**
     * 潜在客户联系导师（获取备注等消息）
     */
    @FormUrlEncoded
    @POST("consultation/talk-to-mentor")
    Observable<ResponseCompat<UserTalkToMentorConfig>> talkToMentor(@FieldMap Map<String, Object> map);

    /**
     * 获取咨询合同
     */
    @GET("consultation/consult-contract")
    Observable<ResponseCompat<AgreementBean>> getConsultContract(@QueryMap Map<String, Object> map,
                                                         @Header("token") String token,
                                                         @Header("headToken") String headToken);

    /**
     * 获取通话记录列表
     */
    @GET("consultation/record/v2/call-record-list")
    Observable<ResponseCompat<PhoneRecord>> getCallRecordList(@QueryMap Map<String, Object> map,
                                                      @Header("token") String token,
                                                      @Header("headToken") String headToken);

    /**
     * 获取我的导师排期
     */
    @GET("mentor/times")
    Observable<ResponseCompat<List<MentorAppointScheduleBean>>> getMentorTimes(@QueryMap Map<String, Object> map,
                                                                       @Header("token") String token,
                                                                       @Header("headToken") String headToken);


    /**
     * 提交咨询评价
     */
    @FormUrlEncoded
    @POST("consultation/add-comment")
    Observable<ResponseCompat<Object>> addConsultComment(@FieldMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);


    /**
     * 获取用户咨询订单详情
     */
    @GET("consultation/user-order-info")
    Observable<ResponseCompat<MentorServiceOrderDetailBean>> getUserOrderInfo(@QueryMap Map<String, Object> map,
                                                                      @Header("token") String token,
                                                                      @Header("headToken") String headToken);


    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("consultation/apply-refund")
    Observable<ResponseCompat<Object>> applyRefund(@FieldMap Map<String, Object> map,
                                           @Header("token") String token,
                                           @Header("headToken") String headToken);

    /**
     * 获取退款详情
     */
    @GET("consultation/refund-info")
    Observable<ResponseCompat<RefundDetailBean>> getRefundInfo(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);


    /**
     * 获取发起协商信息
     */
    @GET("consultation/refund-negotiation-history")
    Observable<ResponseCompat<RefundHistoryItemBase>> getRefundNegotiationHistory(@QueryMap Map<String, Object> map,
                                                                          @Header("token") String token,
                                                                          @Header("headToken") String headToken);


    /**
     * 取消退款
     */
    @FormUrlEncoded
    @POST("consultation/cancel-refund")
    Observable<ResponseCompat<Object>> cancelRefund(@FieldMap Map<String, Object> map,
                                            @Header("token") String token,
                                            @Header("headToken") String headToken);


    /**
     * 更新退款
     */
    @FormUrlEncoded
    @POST("consultation/update-refund")
    Observable<ResponseCompat<Object>> updateRefund(@FieldMap Map<String, Object> map,
                                            @Header("token") String token,
                                            @Header("headToken") String headToken);


    /**
     * 咨询隐藏或删除
     */
    @FormUrlEncoded
    @POST("consultation/hide-consultation")
    Observable<ResponseCompat<Object>> hideConsultation(@FieldMap Map<String, Object> map,
                                                @Header("token") String token,
                                                @Header("headToken") String headToken);

    /**
     * 确认咨询合同
     */
    @FormUrlEncoded
    @POST("consultation/consult-confirm")
    Observable<ResponseCompat<Object>> confirmConsult(@FieldMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);


    /**
     * 修改备用手机号码
     */
    @FormUrlEncoded
    @POST("user/update-backup-phone")
    Observable<ResponseCompat<Object>> updateBackupPhone(@FieldMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);


    /**
     * 获取动态轮播图
     */
    @GET("banner/list")
    Observable<ResponseCompat<List<BannerListV2Bean>>> getBanners(@QueryMap Map<String, Object> map,
                                                          @Header("token") String token,
                                                          @Header("headToken") String headToken);

    /**
     * 获取通知列表
     */
    @GET("notice/list")
    Observable<ResponseCompat<List<PushCustomContentBean>>> getNoticeList(@QueryMap Map<String, Object> map,
                                                                  @Header("token") String token,
                                                                  @Header("headToken") String headToken);

    /**
     * 获取通知未读数
     */
    @GET("notice/unread-numbers")
    Observable<ResponseCompat<NotifyInfoBean>> getUnreadNoticeCount(@QueryMap Map<String, Object> map,
                                                            @Header("token") String token,
                                                            @Header("headToken") String headToken);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("dynamic/comment/add")
    Observable<ResponseCompat<Object>> addComment(@FieldMap Map<String, Object> map,
                                          @Header("token") String token,
                                          @Header("headToken") String headToken);

    /**
     * 更新评论语音播放次数
     */
    @GET("dynamic/comment/update-voice-count")
    Observable<ResponseCompat<Object>> updateCommentVoiceCount(@QueryMap Map<String, Object> map);

    /**
     * 提交反馈接口
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<ResponseCompat<Object>> submitFeedback(@FieldMap Map<String, Object> map);


    /**
     * 举报分享
     */
    @FormUrlEncoded
    @POST("report-share")
    Observable<ResponseCompat<Object>> reportShare(@FieldMap Map<String, Object> map,
                                           @Header("token") String token,
                                           @Header("headToken") String headToken);


    /**
     * 引流导师信号开关
     */
    @FormUrlEncoded
    @POST("pourout/report-mentor-status")
    Observable<ResponseCompat<Object>> reportMentorStatus(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);


    /**
     * 获取充值列表
     */
    @GET("money/recharge-list")
    Observable<ResponseCompat<List<RechargeHistoryBean>>> getRechargeList(@QueryMap Map<String, Object> map,
                                                                  @Header("token") String token,
                                                                  @Header("headToken") String headToken);


    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("money/apply-withdraw")
    Observable<ResponseCompat<Object>> applyWithdraw(@FieldMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);


    /**
     * 获取提现列表
     */
    @GET("money/withdraw-list")
    Observable<ResponseCompat<WithdrawHistoryBean>> getWithdrawList(@QueryMap Map<String, Object> map,
                                                            @Header("token") String token,
                                                            @Header("headToken") String headToken);


    /**
     * 汇聚兑换
     */
    @FormUrlEncoded
    @POST("gold/exchange")
    Observable<ResponseCompat<Object>> exchangeGold(@FieldMap Map<String, Object> map,
                                            @Header("token") String token,
                                            @Header("headToken") String headToken);


    /**
     * 提现兑换
     */
    @FormUrlEncoded
    @POST("exchange/cash-code")
    Observable<ResponseCompat<ExchangeResultBean>> exchangeCashCode(@FieldMap Map<String, Object> map,
                                                            @Header("token") String token,
                                                            @Header("headToken") String headToken);


    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("money/bind-bank-card")
    Observable<ResponseCompat<Object>> bindBankCard(@FieldMap Map<String, Object> map,
                                            @Header("token") String token,
                                            @Header("headToken") String headToken);


    /**
     * 获取用户钱包余额
     */
    @GET("money/get-balance")
    Observable<ResponseCompat<MineAssetBean>> getBalance(@QueryMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);


    /**
     * 获取银行卡信息
     */
    @GET("money/get-bank")
    Observable<ResponseCompat<MineBankcardBean>> getBankCard(@QueryMap Map<String, Object> map,
                                                     @Header("token") String token,
                                                     @Header("headToken") String headToken);


    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("money/recharge")
    Observable<ResponseCompat<RechargeBean>> recharge(@FieldMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);


    /**
     * 收益明细
     */
    @GET("money/cash-list")
    Observable<ResponseCompat<MineAssetHistoryBaseBean>> getCashList(@QueryMap Map<String, Object> map,
                                                             @Header("token") String token,
                                                             @Header("headToken") String headToken);


    /**
     * 汇聚明细
     */
    @GET("money/user-gold-list")
    Observable<ResponseCompat<MineAssetHistoryBaseBean>> getUserGoldList(@QueryMap Map<String, Object> map,
                                                                 @Header("token") String token,
                                                                 @Header("headToken") String headToken);

    /**
     * 获取主页面信息
     */

    @GET("mx/index")
    Observable<ResponseCompat<MeditationIndex>> getMeditationIndex(@QueryMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);


    /**
     * 获取动态列表
     */
    @GET("dynamic/v2/list")
    Observable<ResponseCompat<DynamicBaseBean>> getDynamicList(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);

    /**
     * 获取动态列表（未解析的原始数据）
     */
    @GET("dynamic/v2/list")
    Observable<ResponseCompat<Object>> getRawDynamicList(@QueryMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);


    /**
     * 动态详情
     */
    @GET("dynamic/detail")
    Observable<ResponseCompat<DynamicDetailBean>> getDynamicDetail(@QueryMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);


    /**
     * 拉取动态总数
     */
    @GET("dynamic/count")
    Observable<ResponseCompat<Object>> getDynamicCount(@QueryMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 拉取动态点赞评论列表
     */
    @GET("dynamic/comment/list")
    Observable<ResponseCompat<DynamicDetailCommentPackageBean>> getCommentList(@QueryMap Map<String, Object> map,
                                                                       @Header("token") String token,
                                                                       @Header("headToken") String headToken);


    /**
     * 添加动态
     */
    @FormUrlEncoded
    @POST("dynamic/add")
    Observable<ResponseCompat<Object>> addDynamic(@FieldMap Map<String, Object> map,
                                          @Header("token") String token,
                                          @Header("headToken") String headToken);


    /**
     * 动态点赞
     */
    @FormUrlEncoded
    @POST("dynamic/like")
    Observable<ResponseCompat<Object>> likeDynamic(@FieldMap Map<String, Object> map,
                                           @Header("token") String token,
                                           @Header("headToken") String headToken);


    /**
     * 取消动态点赞
     */
    @FormUrlEncoded
    @POST("dynamic/unlike")
    Observable<ResponseCompat<Object>> unlikeDynamic(@FieldMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);


    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("dynamic/comment/like")
    Observable<ResponseCompat<Object>> likeComment(@FieldMap Map<String, Object> map,
                                           @Header("token") String token,
                                           @Header("headToken") String headToken);


    /**
     * 评论取消点赞
     */
    @FormUrlEncoded
    @POST("dynamic/comment/unlike")
    Observable<ResponseCompat<Object>> unlikeComment(@FieldMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);


    /**
     * 动态话题列表
     */
    @GET("dynamic/recommend-topic")
    Observable<ResponseCompat<List<TopicBean>>> getRecommendTopics(@QueryMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);

    /**
     * 查找话题
     */
    @GET("dynamic/find-topic")
    Observable<ResponseCompat<TopicBaseBean>> findTopic(@QueryMap Map<String, Object> map,
                                                @Header("token") String token,
                                                @Header("headToken") String headToken);


    /**
     * 热门话题
     */
    @GET("dynamic/topic-list")
    Observable<ResponseCompat<TopicBaseBean>> getTopicList(@QueryMap Map<String, Object> map,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);


    /**
     * 是否违规用户
     */
    @GET("dynamic/user-forbid")
    Observable<ResponseCompat<ForbidBean>> getUserForbid(@QueryMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);


    /**
     * 获取引流意向
     */
    @GET("pourout/has-pourout")
    Observable<ResponseCompat<PourOutBean>> hasPourOut(@QueryMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 获取签约引流信息
     */
    @GET("pourout/sign-info")
    Observable<ResponseCompat<PourOutBean>> getPourOutSignInfo(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);


    /**
     * 帖子举报
     */
    @FormUrlEncoded
    @POST("report")
    Observable<ResponseCompat<Object>> report(@FieldMap Map<String, Object> map,
                                      @Header("token") String token,
                                      @Header("headToken") String headToken);


    /**
     * 获取 subject token
     */
    @GET("user/subject-token")
    Observable<ResponseCompat<Object>> getSubjectToken(@QueryMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 免费创建预约会话
     */
    @FormUrlEncoded
    @POST("agora/create-channel")
    Observable<ResponseCompat<AgoraBean>> createAgoraChannel(@FieldMap Map<String, Object> map,
                                                     @Header("token") String token,
                                                     @Header("headToken") String headToken);


    /**
     * 免费开始预约会话
     */
    @FormUrlEncoded
    @POST("agora/add-to-channel")
    Call<ResponseCompat<AgoraBean>> joinAgoraChannelAsync(@Field("channelName") String channelName,
                                                          @Header("token") String token,
                                                          @Header("headToken") String headToken);


    /**
     * 免费开始预约会话
     */
    @FormUrlEncoded
    @POST("agora/add-to-channel")
    Observable<ResponseCompat<Object>> joinAgoraChannel(@Field("channelName") String channelName,
                                                @Header("token") String token,
                                                @Header("headToken") String headToken);


    /**
     * 免费离开预约会话
     */
    @FormUrlEncoded
    @POST("agora/leave-channel")
    Observable<ResponseCompat<Object>> leaveAgoraChannel(@FieldMap Map<String, Object> map,
                                                 @Header("token") String token,
                                                 @Header("headToken") String headToken);

    /**
     * 创建/加入引流通话
     */
    @FormUrlEncoded
    @POST("service/add-to-channel")
    Observable<ResponseCompat<Object>> addServiceToChannel(@Field("channelName") String channelName,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);

    /**
     * 创建/加入引流通话
     */
    @FormUrlEncoded
    @POST("service/add-to-channel")
    Call<ResponseCompat<AgoraBean>> addServiceToChannelAsync(@FieldMap Map<String, Object> map,
                                                             @Header("token") String token,
                                                             @Header("headToken") String headToken);

    /**
     * 离开引流通话
     */
    @FormUrlEncoded
    @POST("service/leave-channel")
    Observable<ResponseCompat<Object>> leaveServiceChannel(@FieldMap Map<String, Object> map,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);

    /**
     * 提交引流取消原因
     */
    @FormUrlEncoded
    @POST("pourout/cancel-reason")
    Observable<ResponseCompat<Object>> submitCancelReason(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);

    /**
     * 提交引流呼叫原因
     */
    @FormUrlEncoded
    @POST("pourout/report-call")
    Observable<ResponseCompat<PourTimeBean>> reportCall(@FieldMap Map<String, Object> map,
                                                @Header("token") String token,
                                                @Header("headToken") String headToken);

    /**
     * 排序后的导师列表
     */
    @FormUrlEncoded
    @POST("pourout/order-mentor-list")
    Observable<ResponseCompat<PourSelectMentorBean>> getOrderMentorList(@FieldMap Map<String, Object> map,
                                                                @Header("token") String token,
                                                                @Header("headToken") String headToken);

    /**
     * 获取可用引流券张数
     */
    @GET("coupon/count")
    Observable<ResponseCompat<Object>> getCouponCount(@QueryMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);

    /**
     * 获取免费引流并排资格
     */
    @FormUrlEncoded
    @POST("pourout/check-before-order")
    Observable<ResponseCompat<ValidPourBean>> checkBeforePourOrder(@FieldMap Map<String, Object> map,
                                                           @Header("token") String token,
                                                           @Header("headToken") String headToken);


    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("coupon/receive-coupon/v2")
    Observable<ResponseCompat<Object>> receiveCoupon(@FieldMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken,
                                             @Header("deviceId") String deviceId);


    /**
     * 获取优惠券列表
     */
    @GET("coupon/coupon-info/v2")
    Observable<ResponseCompat<List<CouponItem>>> getCouponInfo(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken,
                                                       @Header("deviceId") String deviceId);


    /**
     * 支付陪伴会员订单
     */
    @FormUrlEncoded
    @POST("member/pay-order")
    Observable<ResponseCompat<PayForOrderBean>> payMemberOrder(@FieldMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken,
                                                       @Header("Authorization") String authorization);


    /**
     * 获取会员信息
     */
    @GET("member/get-member-info")
    Observable<ResponseCompat<VIPInfoBean>> getMemberInfo(@QueryMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);


    /**
     * 创建引流会话
     */
    @FormUrlEncoded
    @POST("pourout/create-pourout-order")
    Observable<ResponseCompat<PublishPourDetailsBean>> createPourOutOrder(@FieldMap Map<String, Object> map,
                                                                  @Header("token") String token,
                                                                  @Header("headToken") String headToken);


    /**
     * 预约页面获取到的channel 获取引流与预约导师信息
     */
    @FormUrlEncoded
    @POST("get-voice-channel")
    Observable<ResponseCompat<AgoraBean>> getVoiceChannel(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);


    /**
     * 获取用户信息模板
     */
    @FormUrlEncoded
    @POST("user/user-info-tpls")
    Observable<ResponseCompat<RandomUserInfoBean>> getUserInfoTemplates(@FieldMap Map<String, Object> map,
                                                                @Header("token") String token,
                                                                @Header("headToken") String headToken);


    /**
     * 获取云点播签名
     */
    @FormUrlEncoded
    @POST("tencent/get-sign")
    Observable<ResponseCompat<QCloudCredentialBean>> getCloudSign(@Field("id") String id);


    /**
     * 取消引流订单
     */
    @FormUrlEncoded
    @POST("pourout/cancel-pourout-order")
    Observable<ResponseCompat<Object>> cancelPourOutOrder(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);


    /**
     * 获取我的银行卡信息
     */
    @GET("money/my-bankcard")
    Observable<ResponseCompat<MineBankcardBean>> getMyBankCard(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);


    /**
     * 汇聚
     */
    @FormUrlEncoded
    @POST("gold/recharge")
    Observable<ResponseCompat<RechargeBean>> rechargeGold(@FieldMap Map<String, Object> map,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);

    /**
     * 拉取房间用户信息
     */
    @GET("heart/get-room-pourout")
    Observable<ResponseCompat<LiveHouseInfoBean>> getHeartRoomPourOut(@QueryMap Map<String, Object> map,
                                                              @Header("token") String token,
                                                              @Header("headToken") String headToken);

    /**
     * 房间用户顶
     */
    @FormUrlEncoded
    @POST("pourout/ding")
    Observable<ResponseCompat<Object>> dingPourOut(@FieldMap Map<String, Object> map,
                                           @Header("token") String token,
                                           @Header("headToken") String headToken);

    /**
     * 开播提醒
     */
    @FormUrlEncoded
    @POST("heart/open-heart-remind")
    Observable<ResponseCompat<Object>> openHeartRemind(@FieldMap Map<String, Object> map,
                                               @Header("token") String token,
                                               @Header("headToken") String headToken);


    /**
     * 相同点赞余额
     */
    @FormUrlEncoded
    @POST("heart/give-like")
    Observable<ResponseCompat<String>> giveHeartLike(@FieldMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);


    /**
     * 相同点赞伪随机用户信息
     */
    @GET("heart/pourout-code")
    Observable<ResponseCompat<HeartRandomUerInfoBean>> getHeartPourOutCode(@QueryMap Map<String, Object> map,
                                                                   @Header("token") String token,
                                                                   @Header("headToken") String headToken);

    /**
     * 相同直播记录
     */
    @GET("heart/room-list")
    Observable<ResponseCompat<HeartPourRecordBean>> getHeartRoomList(@QueryMap Map<String, Object> map,
                                                             @Header("token") String token,
                                                             @Header("headToken") String headToken);


    /**
     * 直播房间
     */
    @GET("heart/get-room-detail")
    Call<ResponseCompat<LiveHouseInfoBean>> getHeartRoomDetail(@QueryMap Map<String, Object> map,
                                                               @Header("token") String token,
                                                               @Header("headToken") String headToken);


    /**
     * 相同记录
     */
    @GET("heart/room-list")
    Observable<ResponseCompat<EvlaZaRecordBean>> getEvlaZaRecords(@QueryMap Map<String, Object> map,
                                                                @Header("token") String token,
                                                                @Header("headToken") String headToken);


    /**
     * 离开相同房间
     */
    @FormUrlEncoded
    @POST("heart/exit-heart-pourout")
    Observable<ResponseCompat<EvlaZaEndBean>> exitHeartPourOut(@FieldMap Map<String, Object> map,
                                                          @Header("token") String token,
                                                          @Header("headToken") String headToken);


    /**
     * 进入相同房间链接
     */
    @GET("heart/enter-room")
    Observable<ResponseCompat<Object>> enterHeartRoom(@QueryMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);


    /**
     * 举报直播间内用户
     */
    @FormUrlEncoded
    @POST("heart/report-room-user")
    Observable<ResponseCompat<Object>> reportRoomUser(@FieldMap Map<String, Object> map,
                                              @Header("token") String token,
                                              @Header("headToken") String headToken);


    /**
     * 相同状态
     */
    @GET("heart/status")
    Observable<ResponseCompat<HeartOpenStatus>> getHeartStatus(@QueryMap Map<String, Object> map,
                                                       @Header("token") String token,
                                                       @Header("headToken") String headToken);

    /**
     * 删除动态
     */
    @GET("dynamic/delete")
    Observable<ResponseCompat<Object>> deleteDynamic(@QueryMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);

    /**
     * Fetches the member list of a group as a GET to "group/user-list", with the result parsed
     * into a GroupMemberBean inside the ResponseCompat envelope. Each entry in the map becomes a
     * URL-encoded query pair through its toString, so a map holding "k" with value 7 yields
     * "group/user-list?k=7". Retrofit rejects a null key or a null value in the map with an
     * IllegalArgumentException, and it leaves out a header whose argument is null. The request is
     * only sent when the returned Observable is subscribed, and each new subscription sends the
     * request again.
     */
    @GET("group/user-list")
    Observable<ResponseCompat<GroupMemberBean>> getGroupUserList(@QueryMap Map<String, Object> map,
                                                         @Header("token") String token,
                                                         @Header("headToken") String headToken);

    /**
     * Fetches a group's details as a GET to "group/info", with the result parsed into a
     * GroupDataBean inside the ResponseCompat envelope. The path has no leading slash, so it is
     * resolved against the path of the base URL rather than replacing it. The same query map and
     * header rules as getGroupUserList apply: map entries become encoded query pairs, a null map
     * key or value is rejected, and null header arguments are left out. The request starts only
     * when the Observable is subscribed, and each subscription sends it again.
     */
    @GET("group/info")
    Observable<ResponseCompat<GroupDataBean>> getGroupInfo(@QueryMap Map<String, Object> map,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken);

    /**
     * 兑换钻石（扣除钻石）
     */
    @FormUrlEncoded
    @POST("diamond/deduct")
    Observable<Response<Object>> deductDiamond(@FieldMap Map<String, Object> map);

    /**
     * 我温暖过的动态
     */
    @GET("dynamic/warm-list")
    Observable<Response<List<DynamicItemBean>>> getWarmDynamicList(@QueryMap Map<String, Object> map);

    /**
     * 与咨询师开始倾诉
     */
    @FormUrlEncoded
    @POST("consultation/start-talk")
    Observable<ResponseCompat<Object>> startTalk(@FieldMap Map<String, Object> map,
                                         @Header("token") String token,
                                         @Header("headToken") String headToken);

    /**
     * 心窝房间公告
     */
    @GET("heart/room-notice")
    Observable<ResponseCompat<String>> getRoomNotice(@QueryMap Map<String, Object> map,
                                             @Header("token") String token,
                                             @Header("headToken") String headToken);

}
