package tv.danmaku.ijk.media.player.widget.media;

/**
 * IjkVideoView 的画面显示方式：渲染控件类型和画面比例
 */
public interface IRenderView {
    /** 渲染控件：SurfaceView */
    int RENDER_SURFACE_VIEW = 1;
    /** 渲染控件：TextureView */
    int RENDER_TEXTURE_VIEW = 2;

    /** 按视频原始比例完整显示在控件内 */
    int AR_ASPECT_FIT_PARENT = 0;
    /** 按 16:9 完整显示在控件内 */
    int AR_16_9_FIT_PARENT = 4;
}
