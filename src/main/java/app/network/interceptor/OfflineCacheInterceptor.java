/*
 * OkHttp interceptor that, when NetworkUtils reports no network, forces the request to be answered
 * from the cache and rewrites the response's Cache-Control so it stays usable offline for up to
 * maxStale seconds.
 */
package app.network.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.Response;

/**
 * 对于没网的情况缓存拦截器
 */
public final class OfflineCacheInterceptor implements Interceptor {
    private static final String TAG = "OfflineInterceptor";
    /**
     * In seconds; the default Integer.MAX_VALUE produces "max-stale=2147483647" in the header.
     */
    private int maxStale = Integer.MAX_VALUE;

    public OfflineCacheInterceptor() {
    }

    public OfflineCacheInterceptor(int maxStale) {
        this.maxStale = maxStale;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetworkUtils.isNetworkAvailable()) {

            // FORCE_CACHE makes OkHttp answer only from its cache, so the call never touches the
            // network and yields a 504 response when nothing is cached.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.d(TAG, "offline");

        }

        Response originalResponse = chain.proceed(request);
        if (!NetworkUtils.isNetworkAvailable()) {
            // 无网情况下，只使用缓存，max-stale 为 maxStale
            String cacheControl = "public, only-if-cached, max-stale=" + maxStale;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
