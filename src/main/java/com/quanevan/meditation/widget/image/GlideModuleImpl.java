/*
 * Configures Glide for the whole app from one static LoaderConfig. applyOptions sizes the memory
 * cache, places the disk cache and sets default request options. registerComponents sends URL
 * loads through an OkHttp client that has an offline-cache interceptor and, if the config enables
 * it, an HTTP cache. Both methods call initConfig first, so a default config is built only when
 * setConfig has not supplied one.
 */
package com.quanevan.meditation.widget.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import app.util.AppUtils;
import app.image.loader.LoaderConfig;
import app.network.interceptor.OfflineCacheInterceptor;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 图片加载管理
 */
@GlideModule
public class GlideModuleImpl extends AppGlideModule {
    /**
     * Static and shared; null until setConfig or initConfig assigns it.
     */
    private static LoaderConfig config;      //默认的图片配置

    private void initConfig() {
        if (config == null) {
            config = new LoaderConfig.Builder().build();
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        initConfig();
        // The memory cache is one eighth of the max memory in bytes. The long cast keeps the
        // multiplication from overflowing int: for example, 262144 KB gives 268435456 / 8 =
        // 33554432 bytes.
        builder.
                //配置内存缓存大小
                        setMemoryCache(new LruResourceCache((int) ((long) AppUtils.getMaxMemoryKb() * 1024 / 8))).
                //配置磁盘缓存位置和大小
                        setDiskCache(new InternalCacheDiskCacheFactory(context, config.getName(), config.getMaxSize())).
                //设置默认请求参数配置
                        setDefaultRequestOptions(new RequestOptions().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .timeout(config.getTimeout()));
    }

    /**
     * Takes effect only if called before Glide initializes, since both hooks read the field then.
     */
    public static void setConfig(LoaderConfig config) {
        GlideModuleImpl.config = config;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Stops Glide from scanning the manifest for module declarations.
        return false;
    }

    /**
     * 配置http缓存
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        initConfig();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .addInterceptor(new OfflineCacheInterceptor());
        // The HTTP cache sits in cacheDir/name/http and is sized by the same getMaxSize as the
        // disk cache.
        if (config.isEnabled()) {
            builder.cache(new Cache(
                    new File(context.getCacheDir(), config.getName() + "/http"),
                    config.getMaxSize()
            ));
        }
        OkHttpClient client = builder.build();
        // Replaces Glide's default GlideUrl loader, so URL fetches use this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
