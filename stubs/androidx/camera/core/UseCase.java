/*
 * Stands in for CameraX's UseCase (androidx.camera:camera-core): what can be bound to a camera.
 * onBind/onUnbind are the stand-in's own hooks, called by ProcessCameraProvider.
 */
package androidx.camera.core;

public abstract class UseCase {
    public void onBind(int lensFacing) {
    }

    public void onUnbind() {
    }
}
