/*
 * Gives Glide's request manager retriever a factory, so every request manager it creates for a
 * Glide.with(...) call is built by this class.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.image.loader.ImageRequests;

/**
 * What Glide's annotation processor generates for the app's {@code @GlideModule}: builds the app's
 * {@link ImageRequests} for every {@code Glide.with(...)}.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // The retriever's glide, lifecycle, tree node and context pass through unchanged, so the
        // returned ImageRequests is bound to the same lifecycle a plain RequestManager would be.
        return new ImageRequests(glide, lifecycle, treeNode, context);
    }
}
