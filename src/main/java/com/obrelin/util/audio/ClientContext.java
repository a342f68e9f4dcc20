/*
 * Drives one MediaRecorder at a time: start builds, prepares and starts it, and stop releases it
 * before reporting the file path and elapsed time. The mediaRecorder field doubles as the busy
 * flag, so a start while recording and a stop while idle both return quietly. Listeners are
 * optional and run on the calling thread.
 */
package com.obrelin.util.audio;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Voice recorder of the IM client: records from the microphone into a file, reports progress
 * (seconds recorded) and, when stopped, the file and its duration in milliseconds.
 */
public class ClientContext {

    public interface RecordListener {
        void onRecording(int percent);
    }

    public interface RecorderStateListener {
        void onFinish(String filePath, long duration);
    }

    private RecordListener recordListener;
    private RecorderStateListener recorderStateListener;
    private MediaRecorder mediaRecorder;
    private File file;
    private long startTime;

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setRecorderStateListener(RecorderStateListener recorderStateListener) {
        this.recorderStateListener = recorderStateListener;
    }

    public void startRecording(File file) throws IOException {
        if (mediaRecorder != null) {
            return;
        }
        this.file = file;
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getPath());
        // prepare and start run before the field is set, so if either throws, the client stays
        // idle and the exception reaches the caller.
        recorder.prepare();
        recorder.start();
        mediaRecorder = recorder;
        // elapsedRealtime is independent of wall-clock changes, so the duration stays right even
        // if the clock is set during recording.
        startTime = SystemClock.elapsedRealtime();
        if (recordListener != null) {
            recordListener.onRecording(0);
        }
    }

    public void stopRecording() throws IOException {
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared before stop, so that even a failing stop leaves the client idle and ready for
        // the next start.
        mediaRecorder = null;
        // Milliseconds, measured before stop: a start at 10000 and a stop at 13500 give 3500.
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            throw new IOException("recording failed", e);
        } finally {
            // Runs on both paths, so native resources are freed even when stop fails.
            recorder.release();
        }
        if (recorderStateListener != null) {
            recorderStateListener.onFinish(file.getPath(), duration);
        }
    }
}
