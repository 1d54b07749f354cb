package app.network.interceptor;

import android.util.Log;

import b.b.h0;

import app.util.NetworkUtils;

import java.io.IOException;

import n.c0;
import n.i0;
import n.i_2;
import n.k0;

/**
 * 对于没网的情况缓存拦截器
 */
public final class OfflineCacheInterceptor implements c0 {
    private static final String TAG = "OfflineInterceptor";
    private int maxStale = Integer.MAX_VALUE;

    public OfflineCacheInterceptor() {
    }

    public OfflineCacheInterceptor(int maxStale) {
        this.maxStale = maxStale;
    }

    @Override
    public k0 intercept(@h0 c0.a_2 chain) throws IOException {
        i0 request = chain.request();

        if (!NetworkUtils.isNetworkAvailable()) {

            request = request.h()
                    .c(i_2.o)
                    .b();
            Log.d(TAG, "offline");

        }

        k0 originalResponse = chain.f(request);
        if (!NetworkUtils.isNetworkAvailable()) {
            // 无网情况下，只使用缓存，max-stale 为 maxStale
            String cacheControl = "public, only-if-cached, max-stale=" + maxStale;
            return originalResponse.N()
                    .q("Pragma")
                    .i("Cache-Control", cacheControl)
                    .c();
        } else {
            return originalResponse;
        }
    }
}
