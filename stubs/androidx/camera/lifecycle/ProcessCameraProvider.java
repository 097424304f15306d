/*
 * Stands in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle), which no
 * registry serves at the API the app uses. The cameras are the host's: the ids and lens facings
 * that CameraManager lists (on Robolectric those ShadowCameraManager was given). Binding starts
 * the use cases on that lens; unbinding, or the lifecycle owner's destruction, stops them.
 * getInstance answers at once, so it gives a plain completed Future.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ProcessCameraProvider {
    private final CameraManager cameraManager;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static Future<ProcessCameraProvider> getInstance(Context context) {
        return CompletableFuture.completedFuture(new ProcessCameraProvider(context.getApplicationContext()));
    }

    public boolean hasCamera(CameraSelector cameraSelector) throws CameraInfoUnavailableException {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // CameraCharacteristics and CameraSelector number the front and back lens alike.
                if (facing != null && facing == cameraSelector.getLensFacing()) return true;
            }
            return false;
        } catch (CameraAccessException e) {
            throw new CameraInfoUnavailableException("Cannot read the cameras", e);
        }
    }

    public synchronized Camera bindToLifecycle(
            LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        boolean available;
        try {
            available = hasCamera(cameraSelector);
        } catch (CameraInfoUnavailableException e) {
            available = false;
        }
        if (!available) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        List<UseCase> added = Arrays.asList(useCases);
        bound.addAll(added);
        // Use cases start at once here, whatever the lifecycle's state; CameraX starts them only
        // while the owner is at least STARTED.
        for (UseCase useCase : added) useCase.onBind(cameraSelector.getLensFacing());
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) unbind(added.toArray(new UseCase[0]));
        });
        boolean[] torch = new boolean[1];
        return () -> torchOn -> torch[0] = torchOn;
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase)) useCase.onUnbind();
        }
    }

    public synchronized void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }
}
