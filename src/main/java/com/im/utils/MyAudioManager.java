package com.im.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 作业里的录音：MediaRecorder 录 AMR 到指定目录。prepareAudio 开始录音，release 结束并保留文件，
 * cancel 结束并删除文件。
 */
public class MyAudioManager {

    private static MyAudioManager mInstance;

    private MediaRecorder mMediaRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private AudioStateChangeListener mListener;

    /**
     * 录音器准备好、开始录音时回调
     */
    public interface AudioStateChangeListener {
        void wellPrepared();
    }

    private MyAudioManager(String dir) {
        mDir = dir;
    }

    public static synchronized MyAudioManager getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new MyAudioManager(dir);
        } else {
            mInstance.mDir = dir;
        }
        return mInstance;
    }

    public void setOnAudioStateChangeListener(AudioStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * 新建录音文件并开始录音；麦克风不可用（没有权限或被占用）时返回 false。
     */
    public boolean prepareAudio() {
        try {
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            deleteCurrentFile();
            return false;
        }
    }

    /**
     * 结束录音，文件保留在 getCurrentPath()。
     */
    public void release() {
        releaseRecorder();
    }

    /**
     * 放弃这次录音：结束并删除文件。
     */
    public void cancel() {
        releaseRecorder();
        deleteCurrentFile();
    }

    public String getCurrentPath() {
        return mCurrentFilePath;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                if (isPrepared) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                // 开始后立即停止时没有有效数据
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isPrepared = false;
    }

    private void deleteCurrentFile() {
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
            }
            mCurrentFilePath = null;
        }
    }
}
