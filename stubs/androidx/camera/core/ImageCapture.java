/*
 * Stands in for CameraX's ImageCapture (androidx.camera:camera-core): only its flash modes are used.
 */
package androidx.camera.core;

public final class ImageCapture {
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private ImageCapture() {
    }
}
