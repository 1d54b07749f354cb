package app.api;

import app.network.converter.GsonConverterFactory2;
import app.network.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import n.f0;
import n.i0;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * retrofit的初始化
 */
public final class ApiServices {
    public static String appChannel = "2";
    private static volatile Retrofit secondaryRetrofit;
    private static volatile Retrofit subjectRetrofit;
    private static volatile Retrofit mainRetrofit;
    private static volatile Retrofit secondaryAltRetrofit;

    private static volatile ApiService secondaryService;
    private static volatile CourseApi subjectService;

    private static volatile MediaApi mainService;
    private static volatile LoginApi secondaryAltService;

    private static volatile f0 okHttpClient;

    private ApiServices() {
        throw new IllegalStateException();
    }

    public static ApiService getSecondaryApi() {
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


    public static MediaApi getMainApi() {
        if (mainService == null) {
            mainService = mainRetrofit.create(MediaApi.class);
        }
        return mainService;
    }

    public static f0 getOkHttpClient() {
        return okHttpClient;
    }


    public static void initRetrofit() {
        if (mainRetrofit == null) {
            synchronized (ApiServices.class) {
                if (mainRetrofit == null) {
                    f0.b_2 builder = new f0.b_2()
                            .i(60000L, TimeUnit.MILLISECONDS)
                            .C(60000L, TimeUnit.MILLISECONDS)
                            .a(new TokenInterceptor());

                    builder.a(chain -> {
                        i0 request = chain.request();
                        return chain.f(request.h().h("appChannel", appChannel).j(request.g(), request.a()).b());
                    });

                    okHttpClient = builder.d();


                    mainRetrofit = new Retrofit.Builder()
                            .baseUrl("https://api.primary.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    secondaryRetrofit = new Retrofit.Builder()
                            .baseUrl("http://api.secondary.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    secondaryAltRetrofit = new Retrofit.Builder()
                            .baseUrl("http://api.secondary.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    subjectRetrofit = new Retrofit.Builder()
                            .baseUrl(" https://subject.api.primary.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory2.createDefault())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    public static LoginApi getSecondaryAltApi() {
        if (secondaryAltService == null) {
            secondaryAltService = secondaryAltRetrofit.create(LoginApi.class);
        }
        return secondaryAltService;
    }
}
