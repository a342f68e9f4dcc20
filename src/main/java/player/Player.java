/*
 * Contract for a media player. It covers opening a source, attaching output surfaces, transport
 * control (start, pause, stop, reset, seekTo) and error, info and completion listeners. It also
 * exposes queries for position, duration, buffering, video size, sample aspect ratio, bitrates,
 * decoder and status.
 */
package player;

import android.content.Context;
import android.view.Surface;

import java.io.File;
import java.util.Map;

import event.EventListener;
import render.RenderHandler;

public interface Player {

    void setRetryCount(int retryCount);

    void setDataSource(Context context, File file, String userAgent);

    boolean canOpen(Context context, File file, String userAgent);

    void setDisplay(Surface surface);

    void setVideoSurface(Surface surface);

    void setDecoderName(String decoderName);

    void start();

    void pause();

    void stop();

    void reset();

    void seekTo(long seekTo);

    void setOnErrorListener(EventListener eventListener);

    EventListener getEventListener();

    EventListener getOnCompletionListener();

    void setOnInfoListener(EventListener eventListener);

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();

    /**
     * Volume and speed each take an enabled flag alongside the value.
     */
    void setVolume(float volume, boolean enabled);

    boolean isPlaying();

    void setSpeed(float speed, boolean enabled);

    void setSpeedMode(int speedMode);

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    int getVideoBitrate();

    int getAudioBitrate();

    String getDecoderName();

    void setStreamType(int streamType);

    int getAudioStreamType();

    boolean isValid();

    int getErrorCode();

    boolean isInitialized();

    int getStatus();

    /**
     * Buffer size setting, with the buffered duration reported in the same units as
     * getCurrentPosition.
     */
    void setBufferSize(int bufferSize);

    long getBufferedDuration();

    RenderHandler getRenderer();

    /**
     * Both variants take a URL, request headers, a low-delay flag, a start offset, a horizontal
     * flag and a texts file; only openSource also takes a user agent.
     */
    void openSource(String url, Map<String, String> headers, boolean lowDelay, float start, boolean horizontal, File texts, String userAgent);

    void openSourceAndPrepare(String url, Map<String, String> headers, boolean lowDelay, float start, boolean horizontal, File texts);
}
