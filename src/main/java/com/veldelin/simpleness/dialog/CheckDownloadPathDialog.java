/*
 * Lets the user pick between two storage locations for downloads and saves the choice to shared
 * preferences. On construction it asks SDPathUtil for the storage paths. It fills one row from the
 * first entry and the other from the later entries, each with a name, its total and free space,
 * and a used-space bar. It marks the row whose name matches the saved choice. Tapping a row stores
 * that entry's name and path under "downloadPathName" and "downloadPath" and closes the dialog;
 * onClick reads the same list initUI loaded.
 */
package com.veldelin.simpleness.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.SDPath;
import com.veldelin.simpleness.utils.SDPathUtil;
import com.veldelin.simpleness.view.myProgressBar;
import com.im.utils.SpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedList;

public class CheckDownloadPathDialog extends Dialog implements View.OnClickListener {
    private Context context;
    View 	m_view;
    LinearLayout m_dialog_bottom_viewgroup;
    TextView m_text;

    public CheckDownloadPathDialog(Context context) {
        super(context);
        this.context=context;
        initUI();
    }

    public CheckDownloadPathDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        initUI();
    }
    private File []files;
    /**
     * Storage entries loaded in initUI; onClick saves index 0 for the first row and index 1 for
     * the second.
     */
    private LinkedList<SDPath> sdList;
    private TextView tv_phone,tv_sd;
    private ImageView iv_phone,iv_sd;
    private   void  initUI(){
        // The context must be an Activity: this cast runs outside the try, so any other context
        // fails during construction.
        m_view   = LayoutInflater.from(((Activity)context).getApplication()).inflate(R.layout.setting_downloadpath, null);
        myProgressBar  pb_phone = (myProgressBar) m_view.findViewById(R.id.pb_phone);
        myProgressBar  pb_sd = (myProgressBar) m_view.findViewById(R.id.pb_sd);
        tv_phone = (TextView) m_view.findViewById(R.id.tv_phone);
        tv_sd = (TextView) m_view.findViewById(R.id.tv_sd);
        LinearLayout ll_phone = (LinearLayout) m_view.findViewById(R.id.ll_phone);
        LinearLayout ll_sd = (LinearLayout) m_view.findViewById(R.id.ll_sd);
        iv_phone= (ImageView) m_view.findViewById(R.id.iv_phone);
        iv_sd= (ImageView) m_view.findViewById(R.id.iv_sd);
        ll_sd.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        try {
            sdList= SDPathUtil.getInstance(((Activity)context).getApplication()).getSDPaths();
            // With only one entry the second row is hidden; an empty list goes to the else branch,
            // where get(0) throws and the catch below takes over.
            if(sdList.size()==1){

                ll_sd.setVisibility(View.GONE);
                tv_phone.setTextColor(context.getResources().getColor(R.color.theme_blue));
            }else{
                // A saved name equal to the first entry's type marks the first row; any other
                // saved value marks the second.
                String  downloadPathName= SpUtils.getInstance(context).get("downloadPathName","");
                if(downloadPathName.equals(sdList.get(0).getPathType())){
                    tv_phone.setTextColor(context.getResources().getColor(R.color.theme_blue));
                    iv_sd.setVisibility(View.INVISIBLE);
                    iv_phone.setVisibility(View.VISIBLE);
                }else{
                    tv_sd.setTextColor(context.getResources().getColor(R.color.theme_blue));
                    iv_sd.setVisibility(View.VISIBLE);
                    iv_phone.setVisibility(View.INVISIBLE);
                }
            }

            // Index 0 fills the first row; every later index writes the second row, so with three
            // entries the last one is what shows.
            for (int i=0;i<sdList.size();i++){
                int progress = 0;
                if (i == 0){
                    tv_phone.setText(sdList.get(i).getPathType());
                    // Used share in tenths of a percent, matching the bar's max of 1000: a volume
                    // of 64000 with 16000 available gives (48000/64000)*1000 = 750. The cast to
                    // double keeps the division from truncating to 0.
                    progress = (int)((double)(sdList.get(i).getVolume()
                            - sdList.get(i).getAvailableCapacity())/sdList.get(i).getVolume() * 1000.0);
                    String volume=FormetFileSize(sdList.get(i).getVolume());
                    String availableSize=FormetFileSize(sdList.get(i).getAvailableCapacity());
                    System.out.println(sdList.get(i).getAvailableCapacity()+"_________"+sdList.get(i).getVolume());
                    pb_phone.setText("总容量"+volume+", 可用空间"+availableSize);
                    System.out.println("_________"+progress);
                    pb_phone.setProgress(progress);
                    pb_phone.setMax(1000);
                }else{
                    tv_sd.setText(sdList.get(i).getPathType());
                    progress = (int)((double)(sdList.get(i).getVolume()
                            - sdList.get(i).getAvailableCapacity())/sdList.get(i).getVolume() * 1000.0);
                    pb_sd.setText("总容量"+FormetFileSize(sdList.get(i).getVolume())+", 可用空间"+FormetFileSize(sdList.get(i).getAvailableCapacity()));
                    pb_sd.setProgress(progress);
                    pb_sd.setMax(1000);
                }
            }
        }catch(Exception e){
            // Any failure in loading the list or filling the rows falls back to a default name and
            // path, which are also written to the preferences so later reads see them.
            e.printStackTrace();
            tv_phone.setText("默认存储空间");
            ll_sd.setVisibility(View.INVISIBLE);
            SpUtils.getInstance(context).put("downloadPathName","默认存储空间");
            SpUtils.getInstance(context).put("downloadPath","/mnt/sdcard");
        }






        super.setContentView(m_view);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Writes the first entry's name and path; if the list is missing or empty, the default
            // name and path are saved instead.
            case R.id.ll_phone:
                iv_sd.setVisibility(View.INVISIBLE);
                iv_phone.setVisibility(View.VISIBLE);
                tv_phone.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tv_sd.setTextColor(Color.parseColor("#000000"));
                try {
                    SpUtils.getInstance(context).put("downloadPathName",sdList.get(0).getPathType());
                    SpUtils.getInstance(context).put("downloadPath",sdList.get(0).getPath());
                }catch(Exception e){
                    e.printStackTrace();
                    SpUtils.getInstance(context).put("downloadPathName","默认存储空间");
                    SpUtils.getInstance(context).put("downloadPath","/mnt/sdcard");
                }
                dismiss();
                break;
            // Marks the second row and saves entry 1's name and path before closing.
            case R.id.ll_sd:
                iv_sd.setVisibility(View.VISIBLE);
                iv_phone.setVisibility(View.INVISIBLE);
                tv_sd.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tv_phone.setTextColor(Color.parseColor("#000000"));

                try {
                    SpUtils.getInstance(context).put("downloadPathName",sdList.get(1).getPathType());
                    SpUtils.getInstance(context).put("downloadPath",sdList.get(1).getPath());
                }catch(Exception e){
                    e.printStackTrace();
                    SpUtils.getInstance(context).put("downloadPathName",sdList.get(1).getPathType());
                    SpUtils.getInstance(context).put("downloadPath",sdList.get(1).getPath());
                }
                dismiss();
                break;
        }
    }

    /**
     * Divides by 1024 and appends "M" below 1048576, otherwise divides by 1048576 and appends "G":
     * 524288 gives "512.00M" and 3145728 gives "3.00G". The "#.00" pattern has no leading zero, so
     * 512 gives ".50M".
     */
    public String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1048576L) {
            fileSizeString = df.format(fileS / 1024.0) + "M";
        } else {
            fileSizeString = df.format(fileS / 1048576.0) + "G";
        }
        return fileSizeString;
    }
}
