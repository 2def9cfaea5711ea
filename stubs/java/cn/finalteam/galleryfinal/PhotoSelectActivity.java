// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served here): a screen without a view
// of its own that asks the system for a photo (MediaStore.ACTION_IMAGE_CAPTURE into a file of this
// app, shared through the app's FileProvider) or for pictures (ACTION_PICK, or ACTION_GET_CONTENT
// for several), turns what comes back into file paths and gives them to GalleryFinal.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's own photo grid, which stops the user from choosing more than maxSize
 * pictures, the system picker here may return more; those past maxSize are dropped without notice.
 */
public class PhotoSelectActivity extends Activity {
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX_SIZE = "maxSize";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;

    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = new File(getFilesDir(), "Pictures");
                }
                dir.mkdirs();
                mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(this, mCameraFile))
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(capture, REQUEST_CAPTURE);
            } else if (getIntent().getIntExtra(EXTRA_MAX_SIZE, 1) > 1) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(pick, REQUEST_PICK);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            }
        } catch (RuntimeException e) {
            finishWith(null, "无法打开相机或相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", mCameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    paths.add(mCameraFile.getPath());
                }
            } else if (data != null) {
                int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                        addPath(paths, clip.getItemAt(i).getUri());
                    }
                } else {
                    addPath(paths, data.getData());
                }
            }
        }
        finishWith(paths, null);
    }

    private void addPath(List<String> paths, Uri uri) {
        String path = pathOf(this, uri);
        if (path != null) {
            paths.add(path);
        }
    }

    private void finishWith(List<String> paths, String error) {
        GalleryFinal.deliver(getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0),
                paths == null ? new ArrayList<String>() : paths, error);
        finish();
    }

    /** A content Uri from one of this app's FileProviders, or else a file Uri. */
    static Uri uriForFile(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        try {
                            return FileProvider.getUriForFile(context, provider.authority, file);
                        } catch (IllegalArgumentException notInItsPaths) {
                            // try the next provider
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through
        }
        return Uri.fromFile(file);
    }

    /** The file path of a picked picture; content the app can't reach by path is copied first. */
    static String pathOf(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column < 0 ? null : cursor.getString(column);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // copy it below
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File copy = new File(dir, "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }
}
