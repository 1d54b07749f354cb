/*
 * Builds, once, a shared OkHttpClient and four Retrofit instances with Gson conversion and RxJava2
 * call adapters, then hands out service proxies that are created from them on first use.
 * initRetrofit must run before any getter, because each getter calls create on a Retrofit field
 * that stays null until then and would throw NullPointerException. Every request passes through
 * TokenInterceptor and then through an interceptor that stamps the appChannel header. When the
 * app.api.host system property is non-empty, baseUrl replaces every default host with it, so all
 * four Retrofit instances reach the same server.
 */
package app.api;

import app.network.converter.GsonConverterFactory2;
import app.network.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * retrofit的初始化
 */
public final class ApiServices {
    /**
     * Read on every request by the header interceptor, so assigning a new value changes the
     * appChannel header of later calls without rebuilding the client.
     */
    public static String appChannel = "2";
    /**
     * 服务器地址：启动时读取系统属性 app.api.host（如 http://127.0.0.1:8080/），
     * 设置后所有接口都访问该地址，未设置时使用各自的默认地址
     */
    public static final String API_HOST_PROPERTY = "app.api.host";
    /**
     * Null when the property is absent or empty, and set only inside initRetrofit, so baseUrl
     * returns the defaults if it is called earlier.
     */
    private static volatile String apiHost;
    private static volatile Retrofit secondaryRetrofit;
    private static volatile Retrofit subjectRetrofit;
    private static volatile Retrofit mainRetrofit;
    private static volatile Retrofit secondaryAltRetrofit;

    private static volatile ApiService secondaryService;
    private static volatile CourseApi subjectService;

    private static volatile ApiService mainService;
    private static volatile MediaApi mediaService;
    private static volatile LoginApi secondaryAltService;

    private static volatile OkHttpClient okHttpClient;

    private ApiServices() {
        throw new IllegalStateException();
    }

    /**
     * The proxy is created on the first call and cached. It is bound to the secondary Retrofit,
     * while getMainApi builds the same interface on the main one.
     */
    public static ApiService getApi() {
        if (secondaryService == null) {
            secondaryService = secondaryRetrofit.create(ApiService.class);
        }
        return secondaryService;
    }

    public static CourseApi getSubjectApi() {
        if (subjectService == null) {
            subjectService = subjectRetrofit.create(CourseApi.class);
        }
        return subjectService;
    }


    public static ApiService getMainApi() {
        if (mainService == null) {
            mainService = mainRetrofit.create(ApiService.class);
        }
        return mainService;
    }

    /**
     * Shares mainRetrofit with getMainApi, so media calls use the same base URL and client.
     */
    public static MediaApi getMediaApi() {
        if (mediaService == null) {
            mediaService = mainRetrofit.create(MediaApi.class);
        }
        return mediaService;
    }

    /**
     * 接口地址：设置了 app.api.host 时为该地址，否则为 defaultUrl
     */
    public static String baseUrl(String defaultUrl) {
        return apiHost == null ? defaultUrl : apiHost;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public static void initRetrofit() {
        if (mainRetrofit == null) {
            synchronized (ApiServices.class) {
                if (mainRetrofit == null) {
                    // Read only once: after the first initRetrofit, mainRetrofit is non-null and
                    // the whole block is skipped, so later changes to the property have no effect.
                    String host = System.getProperty(API_HOST_PROPERTY);
                    apiHost = host == null || host.isEmpty() ? null : host;
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                            .readTimeout(60000L, TimeUnit.MILLISECONDS)
                            .addInterceptor(new TokenInterceptor());

                    // Added after TokenInterceptor, so it sees the request after the token has
                    // been merged into the body. header() replaces any existing appChannel value,
                    // and method and body are carried over unchanged.
                    builder.addInterceptor(chain -> {
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder().header("appChannel", appChannel).method(request.method(), request.body()).build());
                    });

                    // A single client is shared by all Retrofit instances and exposed by
                    // getOkHttpClient, so its timeouts and interceptors apply to every service.
                    okHttpClient = builder.build();


                    // mainRetrofit is the field both null checks test, so its assignment marks
                    // initialization as done.
                    mainRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl("https://api.primary.example/"))
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    secondaryRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl("http://api.secondary.example/"))
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    secondaryAltRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl("http://api.secondary.example/"))
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    subjectRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl(" https://subject.api.primary.example/"))
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    public static LoginApi getLoginApi() {
        if (secondaryAltService == null) {
            secondaryAltService = secondaryAltRetrofit.create(LoginApi.class);
        }
        return secondaryAltService;
    }
}
