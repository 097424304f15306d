/*
 * Stands in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
 * which no registry serves. Shows a bitmap fitted into the view with a crop window over it: the
 * whole image when the ratio is free, else the largest centred window of the chosen aspect ratio;
 * a drag moves the window. getCroppedImageAsync cuts that window out of the bitmap and hands it
 * to the listener on the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    /** The crop window in bitmap pixels. */
    private final Rect window = new Rect();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnCropImageCompleteListener listener;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(3f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
        resetWindow();
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Crops on the calling thread, unlike the real view's background task; only the answer is
     * posted.
     */
    public void getCroppedImageAsync() {
        final Bitmap cropped = bitmap == null ? null
                : Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCropImageComplete(this, new CropResult(cropped));
            }
        });
    }

    private void resetWindow() {
        if (bitmap == null) {
            window.setEmpty();
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (fixedAspectRatio) {
                // Largest window of the ratio that fits: full width or full height.
                if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                    width = Math.max(1, height * aspectRatioX / aspectRatioY);
                } else {
                    height = Math.max(1, width * aspectRatioY / aspectRatioX);
                }
            }
            int left = (bitmap.getWidth() - width) / 2;
            int top = (bitmap.getHeight() - height) / 2;
            window.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** Fits the bitmap into the view, centred, and returns false when there is nothing to show. */
    private boolean updateImageMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageMatrix()) return;
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF shown = new RectF(window);
        imageMatrix.mapRect(shown);
        canvas.drawRect(shown, windowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageMatrix()) return false;
        // Any drag on the view moves the window; the real view resizes from handles and moves only
        // from inside.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = imageMatrix.mapRadius(1f);
            int dx = Math.round((event.getX() - lastX) / scale);
            int dy = Math.round((event.getY() - lastY) / scale);
            dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
            dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
