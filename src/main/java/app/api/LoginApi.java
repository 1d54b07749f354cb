package app.api;

import com.quanevan.meditation.module.bean.BaseUserBean;
import com.quanevan.meditation.module.bean.ResponseCompat;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 一键登录接口
 */
public interface LoginApi {

    /**
     * 用运营商一键登录返回的 loginToken 登录
     */
    @FormUrlEncoded
    @POST("login/login-by-token")
    Observable<ResponseCompat<BaseUserBean>> loginByToken(@FieldMap Map<String, Object> map, @Header("headToken") String headToken);
}
