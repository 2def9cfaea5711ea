/*
 * Stores the hardware-decoding switch as one boolean in the app-private "ijk_player_settings"
 * preferences; reads return false until a value has been written.
 */
package tv.danmaku.ijk.media.player.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放器设置：设置页的硬件解码开关
 */
public class Settings {
    private static final String KEY_USING_MEDIA_CODEC = "using_media_codec";

    private SharedPreferences sharedPreferences;

    public Settings(Context context) {
        // The application context is used so this object never holds on to the Activity that was
        // passed in.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("ijk_player_settings", Context.MODE_PRIVATE);
    }

    public boolean getUsingMediaCodec() {
        return sharedPreferences.getBoolean(KEY_USING_MEDIA_CODEC, false);
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        sharedPreferences.edit().putBoolean(KEY_USING_MEDIA_CODEC, usingMediaCodec).apply();
    }
}
