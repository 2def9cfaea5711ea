/*
 * Glide transformation that turns any bitmap into a circle. It centres the source on a square
 * whose side is the longer edge and fills the uncovered area with the white color resource. It
 * then draws that square through a BitmapShader as a rounded rectangle whose radius is half the
 * side. The output is taken from the BitmapPool when one of that size is free, otherwise it is a
 * new ARGB_8888 bitmap, and the intermediate square is recycled. outWidth and outHeight are not
 * used, so the output side follows the source's longer edge.
 */
package com.veldelin.simpleness.customerservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.ApiUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleImageTransform extends BitmapTransformation {

    private Context mContext;

    public CircleImageTransform(Context context) {
        this.mContext = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Paint paint = new Paint();

        paint.setColor(ApiUtils.getColor(mContext, R.color.white_color));

        int width = source.getWidth();
        int height = source.getHeight();

        float x;
        float y;

        //以较长的边为边长，把原图居中放到正方形里
        int square;
        // For example, 200x100 gives square 200, x 0 and y 50, leaving 50px white bands above and
        // below. Equal sides take the else branch, with both offsets 0.
        if (width > height) {
            square = width;
            x = 0;
            y = (width - height) / 2.0F;
        } else {
            square = height;
            x = (height - width) / 2.0F;
            y = 0;
        }

        //初始化一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(square, square, source.getConfig());

        //新建画布
        Canvas canvas = new Canvas(bitmap);

        //用白色填满正方形，原图没有覆盖的地方显示为白色
        canvas.drawRect(0, 0, square, square, paint);

        canvas.drawBitmap(source, x, y, paint);

        /**Create a bitmap which can be reused in BitmapPool*/

        Bitmap reuse = pool.get(square, square, Bitmap.Config.ARGB_8888);

        if (reuse == null) {
            reuse = Bitmap.createBitmap(square, square, Bitmap.Config.ARGB_8888);

        }

        //再初始化一个画布
        canvas = new Canvas(reuse);

        //使用新的画笔
        Paint paint1 = new Paint();

        //取得新的bitmap渲染器
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shader and target are both square by square, so CLAMP never has to extend any edge
        // pixels.
        paint1.setShader(shader);

        paint1.setAntiAlias(true);

        //设置边界和弧度（弧度是边长的一半，即画圆）
        float roundSize = square / 2.0F;
        canvas.drawRoundRect(new RectF(0, 0, square, square), roundSize, roundSize, paint1);

        //回收中间用的图片
        bitmap.recycle();
        return reuse;
    }
}
