package com.velvoro.expert.camera.oppo.reno.camera;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * What a device's host gives and Robolectric has not, for the camera tests: the GPU read-back of
 * GPUImageView.capture() (Robolectric runs no OpenGL, so the real one would wait forever; this
 * one gives the view-sized frame at once) and the media scanner that turns a saved file into a
 * media store row and answers with its uri.
 */
public final class ShadowGpuHost {
    private ShadowGpuHost() {
    }

    @Implements(GPUImageView.class)
    public static class ShadowGPUImageView extends ShadowViewGroup {
        @RealObject
        private GPUImageView view;

        @Implementation
        protected Bitmap capture() {
            return Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class ShadowMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }
    }
}
