/*
 * Records voice to a file through a ClientContext recorder and plays audio through one reused
 * MediaPlayer, with the enum's single constant as the instance. The recorder reports progress and
 * completion back through the two listener interfaces this enum implements. onFinish uses two
 * flags, set by cancelRecorder and stopRecorder, to decide whether the finished file is deleted or
 * handed to the MediaRecorderListener passed to startRecorder. The expected order is
 * startRecorder, then stopRecorder or cancelRecorder.
 */
package com.obrelin.mamager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.obrelin.util.L;
import com.obrelin.util.audio.ClientContext;

import java.io.File;
import java.io.IOException;

/**
 * @Description 语音的管理类，录制播放
 */
public enum LYMp3Manager implements ClientContext.RecordListener, ClientContext.RecorderStateListener {
    /**
     * The JVM creates this single enum constant once, and it is the only instance.
     */
    instance;

    private static final String TAG = LYMp3Manager.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    private final ClientContext recorder;
    private MediaRecorderListener recorderListener;
    private boolean discardPending = false;//是否丢弃录音数据
    private boolean finishPending = false;//是否等待录音结束回调

    /**
     * Static accessor that the error listener in playSound uses to reach the player of the given
     * instance.
     */
    public static MediaPlayer getMediaPlayer(LYMp3Manager lyMp3Manager) {
        return lyMp3Manager.mediaPlayer;
    }

    public interface MediaRecorderListener {
        void onRecording(int percent);

        void onRecorderFinish(String path, long duration);
    }

    /**
     * Registers this enum as both recorder listeners, so onRecording and onFinish are called for
     * every recording made through recorder.
     */
    LYMp3Manager() {
        recorder = new ClientContext();
        recorder.setRecordListener(this);
        recorder.setRecorderStateListener(this);
    }

    /**
     * 结束录音，结束后不发送数据
     */
    public void cancelRecorder() {
        try {
            if (false) {
                throw (IOException) null;
            }
            recorder.stopRecording();
            discardPending = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String filePath, long duration) {
        // Cancel wins: if discardPending is set, the file is deleted and the listener is not told,
        // even when finishPending is also set. With neither flag set, the result is ignored.
        if (discardPending) {
            File file = new File(filePath);
            if (file.exists()) {
                boolean success = file.delete();
                if (success) {
                    Log.d(TAG, "录音数据清除成功");
                } else {
                    Log.d(TAG, "录音数据清除失败");
                }
            }
            discardPending = false;
        } else if (finishPending) {
            finishPending = false;
            if (recorderListener != null) {
                recorderListener.onRecorderFinish(filePath, duration);
            }
        }
    }

    @Override
    public void onRecording(int percent) {
        // Progress is forwarded only when startRecorder has stored a listener.
        if (recorderListener != null) {
            recorderListener.onRecording(percent);
        }
    }

    /**
     * 播放音频
     *
     * @param path
     * @param completionListener
     */
    public void playSound(String path, MediaPlayer.OnCompletionListener completionListener) {
        // One player is kept and reused. A reused player is reset so it returns to the idle state
        // that setDataSource requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {//加载错误监听回调方法
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    getMediaPlayer(LYMp3Manager.this).reset();//加载错误后，重置播放器
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener.
                    return false;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Preparation is asynchronous, so playback starts later in a prepared listener, not
            // here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Media", "该资源无法播放");
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                L.d("TAG", "Voice异步文件准备完成");
                L.d("TAG", "Voice异步文件时长" + mediaPlayer.getDuration());
                mediaPlayer.start();
            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);//当播放多媒体的时候，保持屏幕处于点亮的状态
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            //缓冲进度更新时回调
            @Override
            public void onBufferingUpdate(MediaPlayer mIDMediaPlayer, int percent) {
                L.d("TAG", "Voice进度" + percent + "%");
                L.d("TAG", "Voice文件长度" + mIDMediaPlayer.getDuration());
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }


    /**
     * 开始录音
     *
     * @param context
     * @param recorderListener
     */
    public void startRecorder(Context context, MediaRecorderListener recorderListener) {
        // A null context or a missing external files directory returns without recording and
        // without replacing recorderListener.
        if (context == null) {
            return;
        }
        File storeDir = context.getExternalFilesDir(null);
        if (storeDir == null) {
            return;
        }
        // Every recording uses the same file name in the app's external files directory.
        String pathName = storeDir.getPath() + "/mqtt_recorder.mp3";
        this.recorderListener = recorderListener;
        // Both flags are cleared so a stop or cancel from an earlier recording does not carry over
        // to this one.
        finishPending = false;
        discardPending = false;
        try {
            recorder.startRecording(createRecordFile(pathName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecorder() {
        try {
            if (false) {
                throw (IOException) null;
            }
            recorder.stopRecording();
            // The flag is set after stopRecording returns, so onFinish forwards the file only if
            // it runs after this point.
            finishPending = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建录音文件
     */
    private File createRecordFile(String filePathName) {
        File record = new File(filePathName);
        Log.d(TAG, "create mp3 file for the recorder");
        return record;
    }
}
