// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, ijkplayer-java not served
// here): only the profiler switch the app calls. There is no native player here, so it is a plain
// method that does nothing (a missing native library would throw an Error its caller doesn't catch).
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    private IjkMediaPlayer() {
    }

    public static void native_profileEnd() {
    }
}
