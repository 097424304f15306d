/*
 * Stands in for CameraX's ImageAnalysis (androidx.camera:camera-core) on a host without a camera
 * device: while bound it generates frames (YUV_420_888 android.media.Image, ten a second) and
 * hands each to the analyzer on its executor. With STRATEGY_KEEP_ONLY_LATEST a frame is dropped
 * while the analyzer still holds the one before.
 */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    /** The sizes the stand-in camera gives, largest first. */
    private static final Size[] SUPPORTED = {new Size(640, 480), new Size(320, 240)};

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Size size;
    private final int backpressureStrategy;
    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private volatile Thread producer;

    private ImageAnalysis(Size targetResolution, int backpressureStrategy) {
        this.size = chooseSize(targetResolution);
        this.backpressureStrategy = backpressureStrategy;
    }

    /** The largest supported size that fits the target (either way round), else the smallest. */
    private static Size chooseSize(Size target) {
        if (target == null) return SUPPORTED[0];
        int longSide = Math.max(target.getWidth(), target.getHeight());
        int shortSide = Math.min(target.getWidth(), target.getHeight());
        for (Size s : SUPPORTED) {
            if (s.getWidth() <= longSide && s.getHeight() <= shortSide) return s;
        }
        return SUPPORTED[SUPPORTED.length - 1];
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.analyzer = null;
    }

    @Override
    public synchronized void onBind(int lensFacing) {
        onUnbind();
        Thread thread = new Thread(() -> produce(lensFacing), "stand-in camera frames");
        thread.setDaemon(true);
        producer = thread;
        thread.start();
    }

    @Override
    public synchronized void onUnbind() {
        Thread thread = producer;
        producer = null;
        if (thread != null) thread.interrupt();
    }

    private void produce(int lensFacing) {
        AtomicBoolean busy = new AtomicBoolean(false);
        long frame = 0;
        while (producer == Thread.currentThread()) {
            Analyzer current = analyzer;
            Executor target = executor;
            // Under STRATEGY_KEEP_ONLY_LATEST, a frame that comes while the analyzer is busy is
            // skipped, so after close the analyzer waits until the next 100 ms tick. CameraX
            // instead keeps the newest frame and hands it over as soon as the previous one is
            // closed.
            if (current != null && target != null
                    && !(backpressureStrategy == STRATEGY_KEEP_ONLY_LATEST && busy.get())) {
                busy.set(true);
                FrameProxy proxy = new FrameProxy(
                        new GeneratedImage(size.getWidth(), size.getHeight(), lensFacing, frame),
                        busy);
                // Under STRATEGY_BLOCK_PRODUCER nothing here waits for close: a new frame goes to
                // the executor every 100 ms, however many are still open. CameraX stops delivering
                // once its queue of unclosed images is full.
                target.execute(() -> current.analyze(proxy));
            }
            frame++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static final class Builder {
        private Size targetResolution;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, backpressureStrategy);
        }
    }

    private static final class FrameProxy implements ImageProxy {
        private final Image image;
        private final AtomicBoolean busy;

        FrameProxy(Image image, AtomicBoolean busy) {
            this.image = image;
            this.busy = busy;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public void close() {
            image.close();
            busy.set(false);
        }
    }

    /**
     * A YUV_420_888 frame laid out as camera HALs commonly give it: a Y plane, and U and V planes
     * that are two views (pixel stride 2) into one interleaved chroma buffer. The picture is a
     * brightness ramp with a bar that moves with the frame number; the back lens tints it blue,
     * the front lens red.
     */
    private static final class GeneratedImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        GeneratedImage(int width, int height, int lensFacing, long frame) {
            this.width = width;
            this.height = height;
            this.timestamp = frame * 100_000_000L;
            byte[] y = new byte[width * height];
            int bar = (int) (frame * 8 % width);
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int value = Math.abs(col - bar) < 8 ? 235 : 16 + 200 * row / height;
                    y[row * width + col] = (byte) value;
                }
            }
            byte u = (byte) (lensFacing == CameraSelector.LENS_FACING_BACK ? 170 : 100);
            byte v = (byte) (lensFacing == CameraSelector.LENS_FACING_BACK ? 100 : 170);
            byte[] uv = new byte[width * height / 2];
            for (int i = 0; i < uv.length; i += 2) {
                uv[i] = u;
                uv[i + 1] = v;
            }
            planes = new Plane[]{
                    new FramePlane(ByteBuffer.wrap(y), width, 1),
                    new FramePlane(ByteBuffer.wrap(uv, 0, uv.length - 1).slice(), width, 2),
                    new FramePlane(ByteBuffer.wrap(uv, 1, uv.length - 1).slice(), width, 2)
            };
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public HardwareBuffer getHardwareBuffer() {
            return null;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, width, height);
        }

        /**
         * Planes stay readable after close here. Frames from an ImageReader throw
         * IllegalStateException from getPlanes once closed.
         */
        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        FramePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
