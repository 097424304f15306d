/*
 * Stands in for CameraX's Camera (androidx.camera:camera-core): the camera a bind opened.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
