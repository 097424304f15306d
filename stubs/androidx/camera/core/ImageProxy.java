/*
 * Stands in for CameraX's ImageProxy (androidx.camera:camera-core): one analysis frame.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    int getWidth();

    int getHeight();

    @Override
    void close();
}
