/*
 * Adapts Glide to the picture selector's ImageEngine interface, and createGlideEngine hands out
 * one shared instance. Plain previews, folder covers and grid thumbnails load straight into the
 * ImageView; covers and thumbnails are decoded at fixed sizes and center-cropped. The long-image
 * preview loads a Bitmap into a custom target, so it can choose between the
 * SubsamplingScaleImageView and the plain ImageView once the bitmap arrives. It also wraps that
 * load in the callback's show and hide loading calls.
 */
package net.quarelin.hes.lawprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器的图片加载引擎，用Glide加载
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created lazily by createGlideEngine; the private constructor leaves that method as the only
     * way to get an instance.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check, under the
     * class lock, stops two first callers from each creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 预览图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览图片（长图用SubsamplingScaleImageView显示）
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The callback is optional, so every use of it is null-checked.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The long view is used only when it exists and is VISIBLE, so the caller chooses
                // the display by setting that view's visibility before loading.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the loading indicator is hidden, and both image views are left
                // as they were.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            // Left empty, so no view is cleared when Glide releases the request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Covers are decoded as a 180x180 bitmap and center-cropped, smaller than the 200x200 grid
        // thumbnails below.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    /**
     * 图片列表
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
