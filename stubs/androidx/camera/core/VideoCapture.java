/*
 * Stands in for CameraX 1.0's VideoCapture (androidx.camera:camera-core), which no registry serves:
 * a recording is a media store item (inserted pending, written, then published) holding a plain
 * record of the lens and the recorded time, as the stand-in camera has no encoder.
 */
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class VideoCapture extends UseCase {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_FILE_IO = 4;
    public static final int ERROR_INVALID_CAMERA = 5;

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    private int lensFacing = -1;
    private Recording recording;

    private VideoCapture() {
    }

    @Override
    public synchronized void onBind(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public synchronized void onUnbind() {
        stopRecording();
        lensFacing = -1;
    }

    public synchronized void startRecording(
            OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        if (lensFacing < 0) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a camera", null));
            return;
        }
        if (recording != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is in progress", null));
            return;
        }
        ContentResolver resolver = outputFileOptions.contentResolver;
        ContentValues values = new ContentValues(outputFileOptions.contentValues);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(outputFileOptions.saveCollection, values);
        OutputStream stream = null;
        try {
            stream = uri == null ? null : resolver.openOutputStream(uri);
        } catch (IOException e) {
            stream = null;
        }
        if (stream == null) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Cannot write the recording", null));
            return;
        }
        recording = new Recording(resolver, uri, stream, executor, callback, System.currentTimeMillis());
    }

    /**
     * The item is written, published and reported before stopRecording returns. CameraX 1.0 only
     * signals the stop and finishes writing on its encoder threads afterwards.
     */
    public synchronized void stopRecording() {
        Recording finished = recording;
        recording = null;
        if (finished == null) return;
        long duration = System.currentTimeMillis() - finished.startedAt;
        try {
            finished.stream.write(("stand-in recording, lens " + lensFacing + ", " + duration + " ms\n")
                    .getBytes(StandardCharsets.UTF_8));
            finished.stream.close();
            ContentValues published = new ContentValues();
            published.put(MediaStore.MediaColumns.IS_PENDING, 0);
            published.put(MediaStore.MediaColumns.DURATION, duration);
            finished.resolver.update(finished.uri, published, null, null);
            finished.executor.execute(() -> finished.callback.onVideoSaved(new OutputFileResults(finished.uri)));
        } catch (IOException e) {
            finished.executor.execute(() -> finished.callback.onError(ERROR_FILE_IO, e.getMessage(), e));
        }
    }

    private static final class Recording {
        final ContentResolver resolver;
        final Uri uri;
        final OutputStream stream;
        final Executor executor;
        final OnVideoSavedCallback callback;
        final long startedAt;

        Recording(ContentResolver resolver, Uri uri, OutputStream stream, Executor executor,
                  OnVideoSavedCallback callback, long startedAt) {
            this.resolver = resolver;
            this.uri = uri;
            this.stream = stream;
            this.executor = executor;
            this.callback = callback;
            this.startedAt = startedAt;
        }
    }

    public static final class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            /**
             * Only a media store destination can be given. CameraX 1.0 can also build these
             * options from a File or a FileDescriptor.
             */
            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
