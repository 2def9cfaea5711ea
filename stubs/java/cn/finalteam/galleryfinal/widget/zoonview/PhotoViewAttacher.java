// Stand-in for GalleryFinal's PhotoView (cn.finalteam.galleryfinal.widget.zoonview, not served
// here): the tap listeners of a PhotoView.
package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.View;

public class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    /** A tap on the photo; x and y are fractions (0..1) of the photo's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap on the view outside the photo (or anywhere, when no photo listener is set); in pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
