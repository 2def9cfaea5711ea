/*
 * Manages local debug logs. It toggles whether logs are saved, shows the size of the app's log
 * folder on external storage, clears that folder after confirmation, and turns debug mode off. The
 * save setting is kept in SpUtils under "SAVE_LOG" and is also pushed to LocalLogUtils each time
 * it changes. The size is recomputed on a pool thread on every resume and written back to the
 * label on the UI thread. The clear button reads that label to decide whether there is anything to
 * delete.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class DebugModeActivity extends BaseActivity
{
   
   /**
    * SpUtils key for the debug-mode switch; closing this screen's debug mode writes false under
    * it.
    */
   public static final String DEBUG_MODE="DEBUG_MODE";
   private TextView drawable_left,tv_clearLocalLog;
   private CheckBox check_saveLog;
   private RelativeLayout clearLocalLog;
   private TextView btn_closeDebugMode;
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setBaseContentView(R.layout.activity_debugmode);
      appContext = (AppContext) getApplication();
      initView();
      initListener();
      setSaveLogCheck();
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // Runs on every resume so the size label reflects logs written while the screen was away;
      // any exception is printed and the label keeps its previous text.
      ThreadPoolUtil.getInstance().execute(new Runnable() {
         @Override
         public void run() {
            try {
               // The log folder is the external storage root plus the app_name string; the delete
               // dialog builds the same path.
               File dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator +
                       appContext.getResources().getString(com.umeng.R.string.app_name) + File.separator);
               long size = getFileSizes(dirFile);
               final String curSize = conversionSize(size);
               DebugModeActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     tv_clearLocalLog.setText("清空日志（" + curSize + "）");
                  }
               });
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   private void initView()
   {
      ((TextView) findViewById(androidx.media.R.id.title)).setText("日志管理");
      drawable_left = (TextView) findViewById(R.id.drawable_left);
      check_saveLog = (CheckBox) findViewById(R.id.check_saveLog);
      btn_closeDebugMode = (TextView) findViewById(R.id.btn_closeDebugMode);
      tv_clearLocalLog = (TextView) findViewById(R.id.tv_clearLocalLog);
      clearLocalLog = (RelativeLayout) findViewById(R.id.rel_clearLocalLog);
   }


   private void setSaveLogCheck(){
      // The saved state is applied before the listener is attached, so restoring it does not write
      // back to SpUtils or LocalLogUtils.
      check_saveLog.setChecked(SpUtils.getInstance(this).get("SAVE_LOG", false));
      check_saveLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SpUtils.getInstance(DebugModeActivity.this).put("SAVE_LOG", isChecked);
            LocalLogUtils.setSaveLogToLocal(isChecked);
         }
      });
   }

   private void initListener()
   {
      drawable_left.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View arg0)
         {
            finish();
         }
      });
      btn_closeDebugMode.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Turns off both debug mode and log saving, in preferences and in LocalLogUtils, then
            // leaves the screen.
            SpUtils.getInstance(DebugModeActivity.this).put(DebugModeActivity.DEBUG_MODE, false);
            SpUtils.getInstance(DebugModeActivity.this).put("SAVE_LOG", false);
            LocalLogUtils.setSaveLogToLocal(false);
            ToastUtils.makeToast(appContext,"已关闭日志管理", Toast.LENGTH_SHORT);
            finish();
         }
      });
      clearLocalLog.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Depends on conversionSize returning exactly "0B" for zero bytes, so an empty folder
            // gives a toast instead of the confirm dialog.
            if(tv_clearLocalLog.getText().equals("清空日志（0B）")){
               ToastUtils.makeToast(appContext,"暂无日志", Toast.LENGTH_SHORT);
            }else
               showDeleteDialog();
         }
      });
   }

   private void showDeleteDialog(){
      final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
      dialogUtils.setDialog_ok("确定");
      dialogUtils.setDialog_cancel("取消");
      dialogUtils.setDialog_title("提示");
      dialogUtils.setDialog_text("确定清空日志吗?");
      dialogUtils.setOnCancelListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialogUtils.dismiss();
         }
      });
      dialogUtils.setOnOkListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try{
               File dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator +
                       appContext.getResources().getString(com.umeng.R.string.app_name) + File.separator);
               // A missing folder counts as already cleared; a partial delete throws and goes to
               // the failure toast.
               if(dirFile.exists() && !deleteDir(dirFile)) throw new Exception("log directory not fully deleted");
               ToastUtils.makeToast(appContext, "日志已清空", Toast.LENGTH_SHORT);
               // Setting the label to the zero text makes the next tap report no logs without
               // rescanning.
               tv_clearLocalLog.setText("清空日志（0B）");
            }catch (Exception e){
               e.printStackTrace();
               ToastUtils.makeToast(appContext, "清空日志失败", Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed whether clearing succeeded or failed.
            dialogUtils.dismiss();
         }
      });
      dialogUtils.show();
   }

   //获取文件大小
   private static long getFileSizes(File f) throws Exception {
      // Sums file sizes recursively through subfolders; a path that does not exist counts as 0.
      long size = 0;
      if (f.exists()) {
         File flist[] = f.listFiles();
         for (File file : flist) {
            if (file.isDirectory()) {
               size = size + getFileSizes(file);
            } else {
               size = size + getFileSize(file);
            }
         }
      }
      return size;
   }
   private static long getFileSize(File f) throws Exception {
      long size = 0;
      if (f.exists()) {
         FileInputStream fis = null;
         fis = new FileInputStream(f);
         try {
            // Uses available() on a freshly opened stream as the file's size; the stream is closed
            // in finally even if that call throws.
            size = fis.available();
         } finally {
            fis.close();
         }
      }
      return size;
   }

   //转换文件大小
   private String conversionSize(long fileSize){
      // Picks the largest unit of at least 1 and formats it with two decimals. For example, 1536
      // bytes gives 1536/1024 = 1.5, shown as "1.50k", and 500 bytes gives "500.00B". Zero returns
      // "0B" without decimals, which matches the text the clear button checks for.
      String fileSizeString = "";
      String wrongSize = "0B";
      DecimalFormat df = new DecimalFormat("0.00");
      double fileSizeD = 0;
      String unit = "";
      if (fileSize >= (1 << 30)) {
         fileSizeD = fileSize / 1024.0 / 1024 / 1024;
         unit = "G";
      } else if (fileSize >= (1 << 20)) {
         fileSizeD = fileSize / 1024.0 / 1024;
         unit = "M";
      } else if (fileSize >= (1 << 10)) {
         fileSizeD = fileSize / 1024.0;
         unit = "k";
      } else if (fileSize == 0)
         return wrongSize;
      else {
         fileSizeD = fileSize;
         unit = "B";
      }
      fileSizeString = df.format(fileSizeD) + unit;
      return fileSizeString;
   }

   private static boolean deleteDir(File dir) {
      // Deletes children depth-first and stops at the first failure, returning false; a folder is
      // deleted only after all its children.
      if (dir.isDirectory()) {
         String[] children = dir.list();
         for (int i=0; i<children.length; i++) {
            boolean success = deleteDir(new File(dir, children[i]));
            if (!success) {
               return false;
            }
         }
      }
      return dir.delete();
   }
}
