/*
 * Lets an activity take an image from the gallery or the camera and crop it to a square JPEG for
 * one of three upload kinds: head, circle or share card. uploadPhoto fixes the output file in
 * uploadPhotoPath and starts the chosen source with a request code specific to that kind.
 * cropImageUri takes a source URI and a CROP_ request code and asks the system crop activity to
 * write the result to uploadPhotoPath. The static fields temp and uploadPhotoPath carry state
 * between these calls, so only one upload flow can be tracked at a time. setImageSize separately
 * resizes a bitmap toward a target size.
 */
package com.veldelin.simpleness.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

public class UploadPhotoUtils {
    public static FileUtils fileUtils;


    /**
     * 上传图片的文件名
     */
    public static String headFileName="portrait.jpg";
    /**
     * Each upload kind writes to its own file name inside the app's Pictures directory.
     */
    public static String ableCircleFileName = "veldelinCircle.jpg";
    public static String shareCardFileName = "card.jpg.jpg";
    /**
     *  using to judge which type is uploading
     */
    public static final int HEAD_TYPE=1;
    /**
     * Upload kind passed to uploadPhoto; it picks the file name and the request codes used.
     */
    public static final int ABLE_CICLE_TYPE=2;
    public static final int SHARE_CARD_TYPE=3;

    public static final int NONE = 5004;
    /**
     * Each kind has its own take, album and crop request code, so a result handler can tell both
     * the source and the kind from the request code alone.
     */
    public static final int TAKE_PHOTO_HEAD = 5005;// 拍照
    public static final int ALBUM_PHOTO_HEAD = 5006; // 相册
    public static final int CROP_PHOTO_HEAD = 5007;// 裁剪图片的结果



    public static final int TAKE_PHOTO_ABLECIRCLE = 5008;// 拍照
    public static final int ALBUM_PHOTO_ABLECIRCLE = 5009; // 相册
    public static final int CROP_PHOTO_ABLECIRCLE = 5010; // 裁剪图片的结果

    public static final int TAKE_PHOTO_CARD = 5011;// 拍照
    public static final int ALBUM_PHOTO_CARD = 5012; // 相册
    public static final int CROP_PHOTO_CARD = 5013; // 裁剪图片的结果

    /**
     * 图片格式设置
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * 上传图片的存储路径
     */
    public static File uploadPhotoPath;
    /**
     *  拍照片时存储照片的File对象
     */
    public static File temp;

    public static void uploadPhoto(final int uploadPhotoType,final Activity activity) {

        // Defaults to the share card name, so an unknown type still gets a path, but no branch
        // below starts an activity for it.
        String fileName = shareCardFileName;
        if(uploadPhotoType==HEAD_TYPE){
            fileName=headFileName;
        }else if(uploadPhotoType==ABLE_CICLE_TYPE){
            fileName=ableCircleFileName;
        }else if(uploadPhotoType==SHARE_CARD_TYPE){
            fileName = shareCardFileName;
        }
        // Overwrites the shared static path on every call; getExternalFilesDir must return a
        // directory here, because a null return would make this line throw.
        uploadPhotoPath = new File(
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath() + "/" + fileName);
        // Created for each call and kept in the static field.
        fileUtils = new FileUtils(activity);

        new AlertDialog.Builder(activity)
                .setItems(
                        new String[]{
                                "从相册选择",
                                "拍照上传"
                        },
                        new DialogInterface.OnClickListener() {

                            @Override
                            protected Object clone()
                                    throws CloneNotSupportedException {
                                return super.clone();
                            }

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // which is the index of the tapped item: 0 is the album, 1 is the
                                // camera.
                                switch (which) {
                                    case 0:// 相册选择
                                        Intent albumIntent;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 判断版本，4.4选择照片的方式有所更改
                                            albumIntent = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        } else {
                                            albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        }
                                        // The album request code records the upload kind, so one
                                        // result handler can serve all three kinds.
                                        if(uploadPhotoType==HEAD_TYPE){
                                            activity.startActivityForResult(
                                                    albumIntent,
                                                    ALBUM_PHOTO_HEAD);
                                        }else if(uploadPhotoType==ABLE_CICLE_TYPE){
                                            activity.startActivityForResult(
                                                    albumIntent,
                                                    ALBUM_PHOTO_ABLECIRCLE);
                                        }else if(uploadPhotoType==SHARE_CARD_TYPE){
                                            activity.startActivityForResult(
                                                    albumIntent,
                                                    ALBUM_PHOTO_CARD);
                                        }


                                        break;
                                    case 1:// 拍照上传
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android平台大于等于6.0时检测相机权限
                                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                // Without the camera permission, only the permission
                                                // request with code 1 is made; the camera does not
                                                // open in this call.
                                                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                            }else {//已有相机权限，直接调用相机
                                                if(uploadPhotoType==HEAD_TYPE){
                                                    camera(activity,TAKE_PHOTO_HEAD);
                                                }else if(uploadPhotoType==ABLE_CICLE_TYPE){
                                                    camera(activity,TAKE_PHOTO_ABLECIRCLE);
                                                }else if(uploadPhotoType==SHARE_CARD_TYPE){
                                                    camera(activity,TAKE_PHOTO_CARD);
                                                }
                                            }
                                        } else {//6.0以下
                                            // Below API 23 there are no runtime permissions, so
                                            // CameraUtils decides whether the camera is usable
                                            // before it is launched.
                                            if (CameraUtils.isCameraCanUse()) {
                                                if(uploadPhotoType==HEAD_TYPE){
                                                    camera(activity,TAKE_PHOTO_HEAD);
                                                }else if(uploadPhotoType==ABLE_CICLE_TYPE){
                                                    camera(activity,TAKE_PHOTO_ABLECIRCLE);
                                                }else if(uploadPhotoType==SHARE_CARD_TYPE){
                                                    camera(activity,TAKE_PHOTO_CARD);
                                                }
                                            } else {
                                                ToastUtils.makeToast(activity.getApplication(), "请打开相机权限", Toast.LENGTH_LONG);
                                            }
                                        }
                                        break;
                                }
                            }
                        }).show().setCanceledOnTouchOutside(true);// 显示对话框;
    }

    /**
     * 直接启动相机
     */
    public static void camera(Activity activity,int takePhotoType) {//相机具体实现

        // The photo is written to the root of shared external storage, so the camera is only
        // launched when that storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // temp is static and replaced on each call; with EXTRA_OUTPUT the camera app writes
            // the full-size image to this file.
            temp = new File(Environment.getExternalStorageDirectory(),
                    "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
            activity.startActivityForResult(intent,takePhotoType);//以拍照类型作为请求码
        } else {
            ToastUtils.makeToast(activity.getApplication(), "请确认已经插入SD卡", Toast.LENGTH_SHORT);
        }
    }

    public static void cropImageUri(Activity activity,Uri uri, int outputType) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // When uploadPhotoPath is null, the path is rebuilt from the crop request code, with share
        // card as the default; when it is already set, it is reused even if outputType names a
        // different kind.
        if (uploadPhotoPath == null) {
            String fileName = shareCardFileName;
            if(outputType == CROP_PHOTO_HEAD){
                fileName=headFileName;
            }else if(outputType == CROP_PHOTO_ABLECIRCLE){
                fileName = ableCircleFileName;
            }else if(outputType ==CROP_PHOTO_CARD){
                fileName = shareCardFileName;
            }
            uploadPhotoPath = new File(
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            .getAbsolutePath() + "/" +fileName);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(uploadPhotoPath));
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // crop with aspectX and aspectY both 1 asks the crop activity for a square selection,
        // saved as JPEG to the EXTRA_OUTPUT file.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // outputType also serves as the request code, so the result comes back as one of the CROP_
        // codes.
        activity.startActivityForResult(intent, outputType);
    }
    /**
     * With size 500, an 800x600 bitmap becomes a 500x500 centre crop from extractThumbnail. When
     * one side is larger and the other smaller, the larger side is kept and the smaller is set to
     * the size. A side exactly equal to the size matches no branch, so 500x900 is returned
     * unchanged.
     */
    public static Bitmap setImageSize(Bitmap bitmap, int imageSize_500px) {
        if ((bitmap.getWidth() > imageSize_500px)
                && (bitmap.getHeight() > imageSize_500px)) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    imageSize_500px, imageSize_500px);
        } else if ((bitmap.getWidth() > imageSize_500px)
                && (bitmap.getHeight() < imageSize_500px)) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    bitmap.getWidth(), imageSize_500px);

        } else if ((bitmap.getWidth() < imageSize_500px)
                && (bitmap.getHeight() > imageSize_500px)) {

            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    imageSize_500px, bitmap.getHeight());
        }
        return bitmap;
    }


}
