/*
 * Opens course PDF files: pdfDecode prepares a local file through PlayerServer on a background
 * thread and, when that returns a positive value, starts PDFActivity with the file's path, ids and
 * title, otherwise it shows an error toast. getBytes is a separate helper that reads a whole file
 * into memory.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.veldelin.jni.PlayerServer;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.PDFActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.VideoResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PdfUtils {

    /**
     * Reads the file in 1024-byte chunks into memory; returns null when the file is missing or a
     * read fails, and the finally block closes the stream quietly in case the read threw before
     * the explicit close.
     */
    public static byte[] getBytes(String filePath){
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(fis);
        }
        return buffer;
    }

    /**
     * data is expected to be a VideoResult or a DownloadItem; any other type leaves path, uuid and
     * title null and courseWareId 0, and those values go to prepairLocal as they are. As an
     * AsyncTask it has to be started on the main thread, where onPreExecute and onPostExecute also
     * run.
     */
    public static <T> void pdfDecode(final Context ctx,final AppContext appContext,final String courseId,final String snapshotId,final String type,final T data,final int page){
        new AsyncTask<Void,Void,Integer>(){

            private String pdfPath;
            private int courseWareId;
            private String uuid;
            private String title;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(data instanceof VideoResult){
                    pdfPath = ((VideoResult) data).getVideo().getUri();
                    courseWareId = ((VideoResult) data).getVideo().getCourseWareId();
                    uuid = ((VideoResult) data).getVideo().getUuid();
                    title = ((VideoResult) data).getVideo().getVideo_title();
                } else if(data instanceof DownloadItem) {
                    pdfPath = ((DownloadItem) data).getFilePath();
                    courseWareId = ((DownloadItem) data).getCourseWareId();
                    uuid = ((DownloadItem) data).getUuid();
                    title = ((DownloadItem) data).getCoursewareTitle();
                }
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // A task cancelled before this point skips preparation and returns -1.
                if(isCancelled()){
                    return -1;
                } else {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext,"pdf-------prepairLocal-------\nurl = " + pdfPath + "\nid = " + courseWareId);
                    return PlayerServer.getInstance(appContext).prepairLocal(pdfPath,courseWareId,0);
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                DialogUtils.dismissLoading();
                // Only a positive prepairLocal result counts as success; 0 or a negative value
                // shows the toast.
                if(result > 0){
                    Intent intent = new Intent(ctx,PDFActivity.class);
                    intent.putExtra("pdfPath",pdfPath);
                    intent.putExtra("courseWareId", courseWareId);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("snapshotId", snapshotId);
                    intent.putExtra("type", type);
                    intent.putExtra("uuid", uuid);
                    intent.putExtra("title", title);
                    intent.putExtra("page",page);
                    // From CourseDetailActivity the PDF screen is started for a result under
                    // request code 5200 so that activity receives its outcome; any other context
                    // just starts it.
                    if(ctx instanceof CourseDetailActivity){
                        ((CourseDetailActivity) ctx).startActivityForResult(intent,5200);
                    } else {
                        ctx.startActivity(intent);
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "无法打开PDF文件,请重新下载或稍后再试！", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

}
