/*
 * Alerts the user to new messages by vibration or sound. playMusic and playOfflineMsgMusic look up
 * the conversation's recent item and act only when its setDisturb is 0. In silent ringer mode they
 * vibrate for 300 ms; otherwise soundRing plays the default notification sound.
 */
package com.im.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.veldelin.simpleness.app.AppContext;
import com.im.bean.GroupItem;
import com.im.db.IMDAO;

import java.io.IOException;
import java.util.ArrayList;

public class VibratorUtil {
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }


    /**
     * 铃声
     * @param context
     */
    public static void soundRing(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, notificationUri);

            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Nothing plays when the notification stream volume is zero, and the player is
            // released at once.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The listener frees this call's player once the sound ends, so each call cleans
                // up its own player.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                    }
                });
            } else {
                mediaPlayer.release();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A failing setDataSource or prepare also releases the player.
            mediaPlayer.release();
        }
    }


    public static void playMusic(AppContext appContext, IMDAO mImDao, String otherId) {
        // The notice-card id used by OfflineMsgUtils never triggers an alert.
        if (!"9223372036854775807".equals(otherId)) {
            GroupItem item = mImDao.queryRecentlyItem(otherId);

            // No alert when the id has no recent item or its setDisturb is not 0.
            if (item != null && item.setDisturb == 0) {
                AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                boolean isSilentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
                if (isSilentMode) {
                    vibrate(appContext, 300);
                } else {
                    soundRing(appContext);
                }
            }
        }
    }

    /**
     * Walks the ids in order and alerts only for the first eligible one, so the repeated ids
     * returned by the offline sync give at most one sound or vibration.
     */
    public static void playOfflineMsgMusic(AppContext appContext, IMDAO mImDao, ArrayList<Integer> rcvIds) {
        for (int i = 0; i < rcvIds.size(); i++) {
            String otherId = rcvIds.get(i) + "";
            if (!"9223372036854775807".equals(otherId)) {
                GroupItem item = mImDao.queryRecentlyItem(otherId);
                if (item != null && item.setDisturb == 0) {
                    AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    boolean isSilentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
                    if (isSilentMode) {
                        vibrate(appContext, 300);
                    } else {
                        soundRing(appContext);
                    }
                    break;
                }
            }
        }
    }
}
