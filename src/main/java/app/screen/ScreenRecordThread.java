/*
 * Encodes the device screen to H.264 on its own thread and hands each encoded output buffer, with
 * its presentation time, to a FrameDispatcher. The constructor fixes an even capture size scaled
 * to at most 1280 pixels on the long side. run() configures a surface-input encoder, points a
 * VirtualDisplay from the MediaProjection at that surface, then drains output until
 * stopRecording() sets the quit flag. Key-frame requests taken from the dispatcher are passed to
 * the encoder between drains. However the loop ends, the display, encoder and projection are
 * released.
 */
package app.screen;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

import mirror.app.core.stream.FrameDispatcher;

/**
 * Records the screen: MediaProjection -> VirtualDisplay -> MediaCodec H.264 encoder -> FrameDispatcher
 * (the shared one when none is given).
 */
public class ScreenRecordThread extends Thread {
    private static final String TAG = "ScreenRecordThread";
    private static final String MIME = "video/avc";
    private final MediaProjection projection;
    private final FrameDispatcher dispatcher;
    private final int width, height, dpi;
    /**
     * volatile so the flag set by stopRecording() on another thread is seen by the drain loop
     * within one 10 ms dequeue timeout.
     */
    private volatile boolean quit;

    public ScreenRecordThread(Context context, MediaProjection projection, FrameDispatcher dispatcher) {
        super(TAG);
        this.projection = projection;
        this.dispatcher = dispatcher != null ? dispatcher : FrameDispatcher.getInstance();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At most 1280 on the long side, even sizes for the encoder.
        float scale = Math.min(1f, 1280f / Math.max(dm.widthPixels, dm.heightPixels));
        // Example: 1080×2400 gives scale 1280/2400 ≈ 0.533, so 576 × 1280; & ~1 clears the low
        // bit, rounding odd results down by one.
        width = (int) (dm.widthPixels * scale) & ~1;
        height = (int) (dm.heightPixels * scale) & ~1;
        dpi = dm.densityDpi;
    }

    public void stopRecording() {
        quit = true;
    }

    @Override
    public void run() {
        MediaCodec encoder = null;
        VirtualDisplay display = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            // Frames come from the input surface created below rather than from queued input
            // buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // One key frame per second at 4 Mbit/s and 30 fps.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // A still screen keeps producing frames.
            format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            Surface surface = encoder.createInputSurface();
            encoder.start();
            display = projection.createVirtualDisplay(TAG, width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!quit) {
                // A pending key-frame request is turned into an immediate sync-frame request to
                // the running encoder.
                if (dispatcher.takeKeyFrameRequest()) {
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                    encoder.setParameters(params);
                }
                // Waits up to 10 ms; negative results (timeout, format or buffer changes) are
                // skipped so the quit flag is checked again.
                int index = encoder.dequeueOutputBuffer(info, 10000);
                if (index < 0) {
                    continue;
                }
                ByteBuffer buffer = encoder.getOutputBuffer(index);
                // The bytes are copied out before the buffer is released, because the codec reuses
                // released buffers.
                byte[] data = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(data);
                encoder.releaseOutputBuffer(index, false);
                dispatcher.dispatch(data, info.presentationTimeUs);
            }
        } catch (Exception e) {
            // Any failure, codec setup included, is logged and ends the thread.
            Log.e(TAG, "recording failed", e);
        } finally {
            if (display != null) {
                display.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            // The projection is stopped as well, so each recording uses up the projection it was
            // given.
            projection.stop();
        }
    }
}
