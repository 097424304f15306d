/*
 * Stands in for CameraX's CameraInfoUnavailableException (androidx.camera:camera-core): the camera
 * list could not be read.
 */
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
