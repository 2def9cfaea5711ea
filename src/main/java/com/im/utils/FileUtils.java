/*
 * Makes compressed JPEG copies of local images under the external storage root and also supplies
 * the chat emoji table. compressImage and compressCustomServiceChatImage decode the whole source
 * and cap its width. They then encode it again at falling JPEG quality until the byte size fits a
 * KB limit. writeImage instead downsamples during decoding through computeSampleSize, applies EXIF
 * rotation through rotateBitmap, and encodes once. All three write through createFile, which
 * creates parent folders first, and they return the saved path or null. getChatEmojiList fills the
 * static emojis list that getEmojiMap reads, so it has to run first.
 */
package com.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.RotationBitmapUtils;
import com.im.bean.ChatEmoji;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static, and the only state is the emojis list.
 */
public class FileUtils {

    /**
     * 压缩图片：
     * 1. 宽度超过最大尺寸时先等比缩放
     * 2. 再逐步降低JPEG质量，直到不超过 imageSizekb（质量最低降至60）
     */
    public static String compressImage(Context context, String filePath, int imageSizekb) {
        // The copy keeps the source's whole path, so "/sdcard/DCIM/a.jpg" becomes
        // ".../netschool/.pic/sdcard/DCIM/a.jpg" and an "a.jpg" of another folder does not overwrite it.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/.pic" + filePath;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        /**
         * 最大尺寸的设定，定为 dp650 的1.5倍
         */
        int newWidth = bmpWidth;
        // Integer division happens before the multiply, so a dp650 of 975 px gives 975 / 2 = 487,
        // then 487 * 3 = 1461.
        int maxScreenSize = context.getResources().getDimensionPixelSize(R.dimen.dp650) / 2 * 3;

        if (bmpWidth > maxScreenSize) {//若宽度大于最大尺寸，用最大尺寸进行适配
            newWidth = maxScreenSize;
            // Height is scaled by the same ratio as width, so a 3000x2000 source with a 1461 limit
            // becomes 1461 x (1461 / 3000 * 2000) = 1461 x 974.
            Bitmap bm2 = Bitmap.createScaledBitmap(bitmap, newWidth, (int) ((((double) maxScreenSize) / bmpWidth) * bmpHeight), true);
            // The scaled bitmap is a new object, so the full-size original is released here and
            // only the scaled one is used from now on.
            bitmap.recycle();
            bitmap = bm2;
        }
        if (bitmap != null) {
            // createFile also returns true for an existing file, so a copy from an earlier call at
            // the same path is overwritten rather than reused.
            if (createFile(savePath)) {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    int quality = 90;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);//质量先压缩至90，这里的size为内存中的大小
                    // Size is measured on the encoded JPEG bytes, with integer KB, so 205,700
                    // bytes counts as 200 KB and passes a 200 KB limit.
                    while (baos.toByteArray().length / 1024 > imageSizekb) {//压缩后仍大于 imageSizekb 则继续压缩
                        // Quality runs 90, 80, 70, 60 and then stops, so there are at most four
                        // encodings, and the saved file can still be larger than imageSizekb.
                        if (quality <= 60) {
                            break;//当小于等于60%时，之指定至60%，不再继续
                        }
                        // Without the reset, each new encoding would be appended after the old
                        // bytes and the measured size would only grow.
                        baos.reset();//重置baos即清空baos
                        quality -= 10;//每次都减少10
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                    // The file is written once, from the final encoding only.
                    FileOutputStream fos = new FileOutputStream(savePath);
                    fos.write(baos.toByteArray());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // The bitmap is recycled on both success and failure, so it can't be used
                    // after this method.
                    bitmap.recycle();
                    try {
                        if (baos != null) {
                            baos.flush();
                            baos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The path is returned only when encoding and writing finished without throwing.
                return savePath;
            }
        }
        // null is also returned when the source cannot be decoded or createFile reports false.
        return null;
    }

    /**
     * The output is keyed by the source's whole path, so sources with the same name in different
     * folders get saved files of their own; a source saved before is reused.
     */
    public static String compressCustomServiceChatImage(Context context, int itemviewWidth, String filePath, int maxSizeKb) {
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/.customerservice/.chat/.pic" + filePath;
        File file = new File(savePath);
        //已保存过这个文件则直接返回
        if (file.exists()) {
            return savePath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        /**
         * 最大尺寸的设定
         */
        int newWidth = bmpWidth;
        // Twice the item view width: an itemviewWidth of 300 allows sources up to 600 px wide
        // without scaling.
        int maxScreenSize = itemviewWidth * 2;

        if (bmpWidth > maxScreenSize) {//若宽度大于最大尺寸，用最大尺寸进行适配
            newWidth = maxScreenSize;
        }
        int quality = 100;
        // The starting quality depends on the decoded bitmap's in-memory size, not the file size.
        // A 1000x1000 bitmap at 4 bytes per pixel is 4,000,000 bytes, which is over 3 MiB, so it
        // starts at 60. Anything at or below 100 KB keeps 100.
        if(bitmap.getByteCount() > 3 * 1024 * 1024){
            quality = 60;
        }else if(bitmap.getByteCount() > 1024 * 1024){
            quality = 70;
        }else if(bitmap.getByteCount() > 100 * 1024){
            quality = 80;
        }
        // Scaling and rotation are done together in one createBitmap. A source that is neither too
        // wide nor rotated skips this and keeps its original pixels.
        if (bmpWidth > maxScreenSize || RotationBitmapUtils.getInstance(context).readPictureDegree(filePath) != 0) {//若宽度大于最大尺寸，用最大尺寸进行适配
            int realWidth = bmpWidth;
            int realHeight = bmpHeight;
            int widthSize = newWidth;
            Matrix matrix = new Matrix();
            // The same factor is used on both axes, so the aspect ratio is kept. For example, 1200
            // px wide with a 600 limit gives 0.5.
            matrix.setScale((float) widthSize / realWidth, (float) widthSize / realWidth);
            // EXIF rotation is applied here. Rotated images at or below the width limit pass
            // through with a scale of 1.
            matrix.postRotate(RotationBitmapUtils.getInstance(context).readPictureDegree(filePath));
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, realWidth, realHeight, matrix, true);
            bitmap.recycle();
            bitmap = bitmap2;
        }
        if (createFile(savePath)) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按初始质量压缩，这里的size为内存中的大小
                // Quality drops by 10 on each pass, stopping at 0 rather than at 60 as in compressImage.
                while (baos.toByteArray().length / 1024 > maxSizeKb) {//压缩后仍大于 maxSizeKb 则继续压缩
                    // Every starting quality is a multiple of 10, so the loop reaches exactly 0.
                    // From 60 that is up to seven encodings: 60, 50, 40, 30, 20, 10, 0.
                    if (quality <= 0) {
                        break;
                    }
                    baos.reset();//重置baos即清空baos
                    quality -= 10;//每次都减少10
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                FileOutputStream fos = new FileOutputStream(savePath);
                fos.write(baos.toByteArray());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is removed so that the exists check at the top doesn't return it
                // on the next call.
                deleteFile(savePath);
                return null;
            } finally {
                bitmap.recycle();
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return savePath;
        }
        return null;
    }

    /**
     * 图片压缩方法
     *
     * @param imagePath 源图片路径
     * @return 返回压缩后的图片保存路径
     */
    public static String writeImage(String imagePath, String savePicName, int quality) {
        // 解析源图片,图片的高宽为原来的1/size
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
        // computeSampleSize needs those values.
        newOpts.inJustDecodeBounds = true;// 数值为true时不为图片分配内存
        BitmapFactory.decodeFile(imagePath, newOpts);
        // With no side limit and a budget of 1024 * 1024 pixels, a 4000x3000 image gets sample
        // size 4 and decodes at about 1000x750.
        newOpts.inSampleSize = computeSampleSize(newOpts, -1, 1024 * 1024);//这里一定要重新设置
        Log.d("TAG", "options.inSampleSize:" + newOpts.inSampleSize);
        // 利用解析的options设定采样率
        newOpts.inJustDecodeBounds = false;
        // 开始读入图片，根据采样率将图片读入内存
        Bitmap bitmap;
        try {
            // If decoding yields null, a NullPointerException follows on the way to compress, and
            // the catch below turns it into a null result.
            bitmap = rotateBitmap(BitmapFactory.decodeFile(imagePath, newOpts),imagePath);
            // The output name is chosen by the caller, so repeated calls with the same savePicName
            // write to the same file.
            String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() +  "/netschool/pic/" + savePicName;
            // Any earlier file with this name is removed first, because createFile would otherwise
            // just report the existing file.
            deleteFile(tempPath);
            if (createFile(tempPath)) {
                File temp = new File(tempPath);
                FileOutputStream fos = new FileOutputStream(temp);
                try {
                    // The stream is flushed and closed only when compress reports success, and the
                    // finally closes it in every case.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                        fos.flush();
                        fos.close();
                    }
                } finally {
                    fos.close();
                }
            }
            return tempPath;
        } catch (Exception oom) {
            oom.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the EXIF orientation of the file at path and returns a bitmap rotated to match. If the
     * EXIF data can't be read, it returns the input unchanged.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap,String path){
        try {
            ExifInterface exifInterface=new ExifInterface(path);
            // Files without an orientation tag count as normal, which leads to a rotation of 0.
            int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            Log.e("jxf", "orientation"+orientation);
            int degree=0;
            // Only the three pure rotations are mapped. Any other orientation value leaves degree
            // at 0.
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;
            }
            Matrix matrix=new Matrix();
            matrix.postRotate(degree);
            //创建新图像
            Bitmap rotatedBitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            return rotatedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 删除文件
     */
    private static boolean deleteFile(String path) {
        // Returns true only when the file existed and File.delete succeeded, and false when it was
        // absent or the delete failed.
        try {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 新建文件
     */
    private static boolean createFile(String path) {
        // This returns true when the file already exists or was created. It returns false when
        // createNewFile reports false or throws an IOException, which is logged.
        try {
            File file = new File(path);
            if (!file.exists()) {
                //如果目录不存在先创建
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * computeSampleSize
     *
     * @param options
     * @param minSideLength 最短边的长度 -1为不作为限制条件
     * @param maxNumOfPixels 所有像素的个数（长乘以宽） -1为不作为限制条件
     * @return
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // The raw factor is rounded. Results up to 8 go up to the next power of two, and larger
        // ones go up to a multiple of 8.
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // For example, an initial size of 5 doubles 1 → 2 → 4 → 8 and becomes 8, and 3 becomes 4.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // For example, an initial size of 10 gives (10 + 7) / 8 * 8 = 16, and 16 stays 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * computeInitialSampleSize
     *
     * @param options
     * @param minSideLength 最短边的长度 -1为不作为限制条件
     * @param maxNumOfPixels 所有像素的个数（长乘以宽） -1为不作为限制条件
     * @return
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        // These are the bounds filled in by the bounds-only decode. The doubles keep w * h from
        // overflowing int for large images.
        double w = options.outWidth;
        double h = options.outHeight;

        // This is the smallest factor that brings the pixel count under the budget. For 4000x3000
        // and 1,048,576, 12,000,000 / 1,048,576 ≈ 11.44, whose square root is about 3.38, which
        // rounds up to 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // This is the largest factor that keeps the shorter side at least minSideLength. Without
        // that limit it defaults to 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When both limits are set but conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Only the limits that were actually set decide the result. With only a pixel budget, as
        // writeImage passes, the lower bound is returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /**
     * Holds the list built by the latest getChatEmojiList call, and stays null until the first
     * call.
     */
    private static ArrayList<ChatEmoji> emojis = null;

    /**
     * Each call builds a new list of 100 entries in the fixed order below and replaces the shared
     * field. Every entry pairs a drawable, a bracketed name and a code.
     */
    static List<ChatEmoji> getChatEmojiList() {

        emojis = new ArrayList<ChatEmoji>();
        ChatEmoji emojiEntry = new ChatEmoji(R.drawable.f023, "[微笑]", "f023");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f040, "[撇嘴]", "f040");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f019, "[色]", "f019");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f043, "[发呆]", "f043");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f021, "[得意]", "f021");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f009, "[流泪]", "f009");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f020, "[害羞]", "f020");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f106, "[闭嘴]", "f106");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f035, "[睡觉]", "f035");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f010, "[大哭]", "f010");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f025, "[尴尬]", "f025");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f024, "[发怒]", "f024");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f001, "[调皮]", "f001");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f000, "[呲牙]", "f000");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f033, "[惊讶]", "f033");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f032, "[难过]", "f032");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f012, "[酷]", "f012");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f027, "[冷汗]", "f027");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f013, "[抓狂]", "f013");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f022, "[吐]", "f022");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f003, "[偷笑]", "f003");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f018, "[可爱]", "f018");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f030, "[白眼]", "f030");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f031, "[傲慢]", "f031");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f081, "[饥饿]", "f081");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f082, "[困]", "f082");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f026, "[惊恐]", "f026");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f002, "[流汗]", "f002");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f037, "[憨笑]", "f037");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f050, "[大兵]", "f050");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f042, "[奋斗]", "f042");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f083, "[咒骂]", "f083");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f034, "[疑问]", "f034");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f011, "[嘘]", "f011");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f049, "[晕]", "f049");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f084, "[折磨]", "f084");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f039, "[衰]", "f039");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f078, "[骷髅]", "f078");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f005, "[敲打]", "f005");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f004, "[再见]", "f004");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f006, "[擦汗]", "f006");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f085, "[抠鼻]", "f085");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f086, "[鼓掌]", "f086");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f087, "[糗大了]", "f087");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f046, "[坏笑]", "f046");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f088, "[左哼哼]", "f088");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f044, "[右哼哼]", "f044");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f089, "[哈欠]", "f089");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f048, "[鄙视]", "f048");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f014, "[委屈]", "f014");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f090, "[快哭了]", "f090");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f041, "[阴险]", "f041");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f036, "[么么哒]", "f036");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f091, "[吓]", "f091");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f051, "[可怜]", "f051");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f017, "[菜刀]", "f017");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f060, "[西瓜]", "f060");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f061, "[啤酒]", "f061");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f092, "[篮球]", "f092");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f093, "[乒乓球]", "f093");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f066, "[咖啡]", "f066");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f058, "[米饭]", "f058");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f007, "[猪头]", "f007");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f008, "[玫瑰]", "f008");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f057, "[凋谢]", "f057");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f029, "[示爱]", "f029");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f028, "[爱心]", "f028");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f074, "[心碎]", "f074");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f059, "[蛋糕]", "f059");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f080, "[闪电]", "f080");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f016, "[炸弹]", "f016");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f070, "[刀]", "f070");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f077, "[足球]", "f077");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f062, "[瓢虫]", "f062");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f015, "[便便]", "f015");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f068, "[月亮]", "f068");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f075, "[太阳]", "f075");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f076, "[礼物]", "f076");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f045, "[拥抱]", "f045");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f052, "[强]", "f052");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f053, "[弱]", "f053");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f054, "[握手]", "f054");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f055, "[胜利]", "f055");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f056, "[抱拳]", "f056");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f063, "[勾引]", "f063");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f073, "[拳头]", "f073");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f072, "[差劲]", "f072");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f065, "[爱你]", "f065");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f094, "[NO]", "f094");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f064, "[OK]", "f064");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f038, "[爱情]", "f038");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f047, "[飞吻]", "f047");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f095, "[跳跳]", "f095");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f071, "[发抖]", "f071");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f096, "[怄火]", "f096");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f097, "[转圈]", "f097");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f098, "[磕头]", "f098");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f099, "[回头]", "f099");
        emojis.add(emojiEntry);
        emojiEntry = new ChatEmoji(R.drawable.f079, "[挥手]", "f079");
        emojis.add(emojiEntry);

        emojiEntry = new ChatEmoji(R.drawable.f101, "[激动]", "f101");
        emojis.add(emojiEntry);
        return emojis;
    }


    /**
     * Reads the shared emojis list, so getChatEmojiList must have been called first, or
     * emojis.size() throws a NullPointerException.
     */
    static HashMap<String, String> getEmojiMap() {
        HashMap<String, String> emojiMap = new HashMap<String, String>();
        for (int i = 0; i < emojis.size(); i++) {
            ChatEmoji entry = emojis.get(i);
            // Keyed by each entry's getCharacter value. If two entries had the same key, the later
            // one would win.
            emojiMap.put(entry.getCharacter(), entry.getFaceName());
        }
        return emojiMap;
    }
}
