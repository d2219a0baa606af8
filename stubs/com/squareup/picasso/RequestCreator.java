// Stand-in for Picasso (com.squareup.picasso:picasso): fetches an image URL with Fuel, decodes it with BitmapFactory and sets it, on the main thread, on an ImageView or an app widget's RemoteViews.
package com.squareup.picasso;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.github.kittinunf.fuel.FuelKt;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;

public class RequestCreator {
    /** The latest request per ImageView; an older one that finishes later is dropped. */
    private static final Map<ImageView, RequestCreator> latest = new WeakHashMap<>();

    private interface Delivery {
        void deliver(Bitmap bitmap, Exception error);
    }

    private final String url;
    private int targetWidth;
    private int targetHeight;

    RequestCreator(String url) {
        this.url = url;
    }

    public RequestCreator resize(int targetWidth, int targetHeight) {
        if (targetWidth < 0 || targetHeight < 0) {
            throw new IllegalArgumentException("Width and height must be positive number.");
        }
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, Callback callback) {
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        latest.put(target, this);
        fetch((bitmap, error) -> {
            if (latest.get(target) != this) {
                return;
            }
            latest.remove(target);
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (callback != null) {
                callback.onError(error);
            }
        });
    }

    /** Sets the image on viewId of remoteViews and pushes remoteViews to the given app widgets. */
    public void into(RemoteViews remoteViews, int viewId, int[] appWidgetIds) {
        if (remoteViews == null) {
            throw new IllegalArgumentException("RemoteViews must not be null.");
        }
        fetch((bitmap, error) -> {
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(viewId, bitmap);
                AppWidgetManager.getInstance(applicationContext()).updateAppWidget(appWidgetIds, remoteViews);
            }
        });
    }

    /** Loads off the main thread (Fuel's own executor); the result is delivered on the main thread. */
    private void fetch(Delivery delivery) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        // Every request downloads the URL again. Nothing is cached in memory or on disk, as
        // Picasso does.
        FuelKt.httpGet(url, null).response(result -> {
            Bitmap bitmap = null;
            Exception error = result.component2();
            if (error == null) {
                byte[] bytes = result.component1();
                bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    error = new IOException("Failed to decode image: " + url);
                } else if (targetWidth > 0 && targetHeight > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                }
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> delivery.deliver(loaded, failure));
            return Unit.INSTANCE;
        });
    }

    /** The application, for AppWidgetManager (the real library takes it from a ContentProvider). */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context for the widget update", e);
        }
    }
}
