/*
 * Stands in for CameraX's CameraControl (androidx.camera:camera-core): the torch of the camera.
 */
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
