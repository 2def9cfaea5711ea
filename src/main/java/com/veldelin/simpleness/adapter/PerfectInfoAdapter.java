/*
 * Drives a ListView form for completing a user's profile, with one row per PerfectInfo entry.
 * getItemViewType sorts entries into three kinds. Picker rows (age, degree, city) open another
 * activity through startActivityForResult. Text rows have an EditText that writes trimmed input
 * back into the entry's value. Image rows show an uploaded photo or a button to take one. The
 * adapter edits the shared data list in place, writes the photo file and a FileUtils into fields
 * of the PerfectInfoActivity, and records which row last asked for a photo, returned by
 * getPhotoPosition. Entries whose status is "2" get an optional-field suffix on their label.
 */
package com.veldelin.simpleness.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.AddressActivity;
import com.veldelin.simpleness.activity.NeedPerfectInfoActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.GlideEngine;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;

import java.io.File;
import java.util.ArrayList;

public class PerfectInfoAdapter extends BaseAdapter {
    /**
     * Public and edited in place: text rows and the delete button write value and imageUrl
     * straight into these entries.
     */
    public ArrayList<PerfectInfo> data;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * These keys are compared against PerfectInfo.key to choose the row kind and input style. Age,
     * degree and city are picker rows; mobile, QQ and postcode get numeric input.
     */
    public final String AGE = "age";//年龄
    public final String DEGREE = "degree";//学历
    public final String CITY = "city";//城市
    public final String IDNO = "IDNo";//证件号
    public final String POSTCODE = "postcode";//邮编
    public final String MOBILE = "mobile";//手机号
    public final String QQ = "QQ";//QQ号
    /**
     * Index of the row that last opened the photo chooser; it stays -1 until openCamera runs.
     */
    private int position = -1;
    private PerfectInfoActivity activity;

    public PerfectInfoAdapter(Context context, PerfectInfoActivity activity, ArrayList<PerfectInfo> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {// 判断当前项的类别
        // Image entries take priority: an entry with imageType true is type 3 whatever its key.
        if (data.get(position).imageType) {//图片选择型
            return 3;
        } else {//文本型
            //判断是选择型还是输入型
            int textType = 2;
            // Example: key "city" gives type 1, key "mobile" gives type 2, and any key not listed
            // here also gives type 2.
            if (AGE.equals(data.get(position).key) || DEGREE.equals(data.get(position).key) || CITY.equals(data.get(position).key)) {
                textType = 1;//选择性--需要跳转到其他界面选择相应的东西，然后回传到本界面后显示
            } else {
                textType = 2;//输入型--在本界面输入，输入完成后保存到数据集
            }
            return textType;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call regardless of convertView, so each EditText
        // receives exactly one TextWatcher and each listener set below belongs to this row only.
        int type = getItemViewType(position);
        //先判断数据集中的数据类型
        ViewHolderFirstType viewHolderFirstType = null;
        ViewHolderSecondType viewHolderSecondType = null;
        ViewHolderThirdType viewHolderThirdType = null;
        //根据自定义的Type决定选择哪个布局
        switch (type) {
            case 1:
                viewHolderFirstType = new ViewHolderFirstType();
                convertView = mInflater.inflate(R.layout.item_perfect_first_type, parent, false);
                viewHolderFirstType.rel_info = (RelativeLayout) convertView.findViewById(R.id.rel_info);
                viewHolderFirstType.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolderFirstType.txt_value = (TextView) convertView.findViewById(R.id.txt_value);
                break;
            case 2:
                viewHolderSecondType = new ViewHolderSecondType();
                convertView = mInflater.inflate(R.layout.item_perfect_second_type, parent, false);
                viewHolderSecondType.edt_value = (EditText) convertView.findViewById(R.id.edt_value);
                // Mobile, QQ and postcode fields accept numbers only; every text field, numeric or
                // not, is capped at 50 characters.
                if (MOBILE.equals(data.get(position).key) || QQ.equals(data.get(position).key) || POSTCODE.equals(data.get(position).key)) {
                    viewHolderSecondType.edt_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    viewHolderSecondType.edt_value.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(50)
                    });
                } else {
                    viewHolderSecondType.edt_value.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(50)
                    });
                }
                break;
            case 3:
                viewHolderThirdType = new ViewHolderThirdType();
                convertView = mInflater.inflate(R.layout.item_perfect_third_type, parent, false);
                viewHolderThirdType.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolderThirdType.img_take = (ImageView) convertView.findViewById(R.id.img_take);
                viewHolderThirdType.rel_photo = (RelativeLayout) convertView.findViewById(R.id.rel_photo);
                viewHolderThirdType.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
                viewHolderThirdType.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                break;
        }

        //设置内容
        switch (type) {
            case 1:
                // Status "2" marks an optional field and appends the optional suffix to the label;
                // any other status, including null, shows the plain name.
                if ("2".equals(data.get(position).status)) {
                    viewHolderFirstType.txt_name.setText(String.valueOf(data.get(position).name) + "(非必填)");
                } else {
                    viewHolderFirstType.txt_name.setText(data.get(position).name);
                }
                viewHolderFirstType.txt_value.setText(data.get(position).value);
                //设置监听
                viewHolderFirstType.rel_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AGE.equals(data.get(position).key)) {
                            Intent intent = new Intent(context, NeedPerfectInfoActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("flag", false);
                            activity.startActivityForResult(intent, 3);
                        } else if (DEGREE.equals(data.get(position).key)) {
                            Intent intent = new Intent(context, NeedPerfectInfoActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("flag", true);
                            activity.startActivityForResult(intent, 3);
                        } else if (CITY.equals(data.get(position).key)) {
                            Intent intent = new Intent(context,AddressActivity.class);
                            intent.putExtra("position",position);
                            activity.startActivityForResult(intent,3);
                        }
                    }
                });
                break;
            case 2:
                // For text rows the label is shown as the hint, with the optional suffix added for
                // status "2".
                String hint = "2".equals(data.get(position).status) ? "(非必填)" : "";
                viewHolderSecondType.edt_value.setHint(data.get(position).name + hint);
                // Empty or null values leave the field blank so that the hint shows.
                if (!TextUtils.isEmpty(data.get(position).value)) {
                    viewHolderSecondType.edt_value.setText(data.get(position).value);
                }
                viewHolderSecondType.edt_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit is trimmed and stored directly into the entry, so the data
                        // list holds the latest typed text with no separate save step.
                        data.get(position).value = s.toString().trim();
                    }
                });

                break;
            case 3:
                if ("2".equals(data.get(position).status)) {
                    viewHolderThirdType.txt_name.setText(String.valueOf(data.get(position).name) + "(非必填)");
                } else {
                    viewHolderThirdType.txt_name.setText(data.get(position).name);
                }
                // A non-empty imageUrl shows the loaded photo and hides the take button; otherwise
                // the take button shows and the photo frame is hidden.
                if (!TextUtils.isEmpty(data.get(position).imageUrl)) {
                    Glide.with(context).load(data.get(position).imageUrl).placeholder(R.drawable.default_load_school_ico).error(R.drawable.default_load_school_ico).into(viewHolderThirdType.img_photo);
                    viewHolderThirdType.img_take.setVisibility(View.GONE);
                    viewHolderThirdType.rel_photo.setVisibility(View.VISIBLE);
                } else {
                    viewHolderThirdType.img_take.setVisibility(View.VISIBLE);
                    viewHolderThirdType.rel_photo.setVisibility(View.GONE);
                }
                //设置监听
                viewHolderThirdType.img_take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(position);
                    }
                });
                // Copied into a final local so that the delete listener can reach this row's
                // views.
                final ViewHolderThirdType tempViewHolder = viewHolderThirdType;
                viewHolderThirdType.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tempViewHolder.rel_photo.setVisibility(View.GONE);
                        tempViewHolder.img_take.setVisibility(View.VISIBLE);
                        // Clearing imageUrl to empty makes this row show the take button again the
                        // next time getView builds it.
                        data.get(position).imageUrl = "";
                    }
                });
                break;
        }
        return convertView;
    }

    private class ViewHolderFirstType {
        RelativeLayout rel_info;
        TextView txt_name;
        TextView txt_value;
    }

    private class ViewHolderSecondType {
        EditText edt_value;
    }

    private class ViewHolderThirdType {
        TextView txt_name;
        ImageView img_take;
        RelativeLayout rel_photo;
        ImageView img_photo;
        ImageView img_delete;
    }

    /**
     * Sets up the destination file and FileUtils on the activity and stores the row index, all
     * before the chooser dialog is shown.
     */
    private void openCamera(int position) {
        // 创建File对象，用于存储拍照后的图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File outputDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "uploadRegisterPic.jpg");
            activity.sdCardPath = outputDir;

        } else {
            activity.sdCardPath = new File(context.getFilesDir(), "/uploadRegisterPic.jpg");
        }
        activity.fileUtils = new FileUtils(context);
        // Stored so that getPhotoPosition can report which entry the chosen photo belongs to.
        setPhotoPosition(position);
        new AlertDialog.Builder(context).setItems(new String[]{"从相册选择", "拍照上传"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 opens the album without a camera button, using request code 8. Choice 1
                // opens the camera with request code 7, using the given FileProvider authority for
                // the captured file.
                if (which == 0) {
                    EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，[*][必填]照片加载引擎GlideEngine.getInstance()
                            .start(8);
                } else if (which == 1) {
                    EasyPhotos.createCamera(activity)
                            .setFileProviderAuthority("com.veldelin.cus.qiyijy.glideFileProvider")
                            .start(7);
                }
            }
        }).show();
    }

    /**
     * Public, so the photo row index can also be set from outside the adapter.
     */
    public void setPhotoPosition(int position) {
        this.position = position;
    }

    public int getPhotoPosition() {
        return position;
    }
}
