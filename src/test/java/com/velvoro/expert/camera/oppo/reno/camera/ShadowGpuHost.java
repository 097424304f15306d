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
 * one gives the last NV21 preview frame, unfiltered, converted on the CPU and scaled to the view) and the media scanner that turns a saved file into a
 * media store row and answers with its uri.
 */
public final class ShadowGpuHost {
    private ShadowGpuHost() {
    }

    @Implements(GPUImageView.class)
    public static class ShadowGPUImageView extends ShadowViewGroup {
        @RealObject
        private GPUImageView view;
        private Bitmap frame;

        @Implementation
        protected void updatePreviewFrame(byte[] data, int width, int height) {
            // The input is NV21: w*h luma bytes, then interleaved V,U pairs at half resolution.
            int[] pixels = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int y = data[row * width + col] & 0xff;
                    // Each chroma row serves two luma rows and is width bytes long. For example,
                    // width 4, height 4, row 3, column 2 gives 16 + 4 + 2 = 22.
                    int vu = width * height + (row / 2) * width + (col / 2) * 2;
                    // In NV21, V comes before U. Both are centred on 128.
                    int v = (data[vu] & 0xff) - 128;
                    int u = (data[vu + 1] & 0xff) - 128;
                    // These are the BT.601 coefficients. Results can fall outside 0..255, hence
                    // clamp.
                    pixels[row * width + col] = 0xff000000 | clamp(y + 1.402f * v) << 16
                            | clamp(y - 0.344f * u - 0.714f * v) << 8 | clamp(y + 1.772f * u);
                }
            }
            frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        @Implementation
        protected Bitmap capture() {
            // A view not yet laid out is 0 wide, and createBitmap throws on a 0 dimension.
            int width = Math.max(view.getWidth(), 1);
            int height = Math.max(view.getHeight(), 1);
            // Before any frame arrives, capture returns a blank bitmap of the view's size instead
            // of waiting.
            return frame == null ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    : Bitmap.createScaledBitmap(frame, width, height, true);
        }

        private static int clamp(float value) {
            return Math.max(0, Math.min(255, Math.round(value)));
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
                // Every scanned path is recorded as image/jpeg, whatever its extension.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The callback runs once per path, before scanFile returns. A null callback is
                // allowed.
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }
    }
}
