/*
 * Lists the course's teachers, one row each with a round photo, a name and a description. Rows are
 * recycled through a ViewHolder stored as the view's tag. Photos load through Glide only when a
 * path is present.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Teacher;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

// 课程详情中老师适配器
public class CourseDetailTeacherListAdapter extends BaseAdapter {
    private Context context;
    private List<Teacher> teachers;

    public CourseDetailTeacherListAdapter(Context context, List<Teacher> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout_ attributes on the row's root element in
            // XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_coursedetail, null);
            holder.teacherPhoto = (CircleImageView) convertView.findViewById(R.id.photo_teacher);
            holder.name = (TextView) convertView.findViewById(R.id.name_teacher);
            holder.description = (TextView) convertView.findViewById(R.id.period_teacher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty path skips Glide and sets the default user drawable directly. A present
        // path uses the same drawable as placeholder and error image, and dontAnimate shows the
        // result without a fade.
        if(!TextUtils.isEmpty(teachers.get(position).getTeacherPhotoPath())){
            Glide.with(context)
                    .load(teachers.get(position).getTeacherPhotoPath())
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .dontAnimate()
                    .into(holder.teacherPhoto);
        } else {
            holder.teacherPhoto.setImageResource(R.drawable.user);
        }
            // Name and description are set on every bind, so a recycled row never keeps the
            // previous teacher's text.
            holder.name.setText(teachers.get(position).getName());
            holder.description.setText(teachers.get(position).getDescription());
        return convertView;
    }

    class ViewHolder {
        CircleImageView teacherPhoto;
        TextView name;
        TextView description;
    }

}
