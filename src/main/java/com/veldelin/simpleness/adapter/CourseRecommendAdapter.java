/*
 * Backs a list that mixes course rows and banner rows taken from one list of objects, and shows a
 * single placeholder row reading 暂无相关课程 when there is nothing to show or no course entries. The
 * constructor and updateData both split the incoming objects by type into mCourseRecommend and
 * mBanner, while courseRecommends keeps the display order. getCount and getView read these lists
 * together to decide when the placeholder row is appended. Each row is inflated anew and filled
 * from its entity, with images loaded through Glide.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 描述：课程推荐
 */
public class CourseRecommendAdapter extends BaseAdapter {
    private Context              context;
    /**
     * Only the course entries of courseRecommends; whether this is empty decides if a trailing
     * placeholder row is added.
     */
    private ArrayList<CourseRecommendEntity.CourseRecommend> mCourseRecommend;
    private ArrayList<CourseRecommendEntity.Banner> mBanner;
    /**
     * Display order for all rows, banners and courses mixed; its indexes are the adapter
     * positions, except for the trailing placeholder row.
     */
    private ArrayList<Object> courseRecommends;

    public CourseRecommendAdapter(Context context, ArrayList<Object> courseRecommends) {
        this.context = context;
        // The constructor copies the given items into its own list, so a null argument just yields
        // an empty adapter.
        this.courseRecommends = new ArrayList<>();
        if (courseRecommends != null) {
            this.courseRecommends.addAll(courseRecommends);
        }
        mCourseRecommend = new ArrayList<>();
        mBanner = new ArrayList<>();
        // Sort each item by type once here, so getCount can test for course entries without
        // scanning.
        for (int i = 0; i < this.courseRecommends.size(); i++) {
            if (this.courseRecommends.get(i) instanceof CourseRecommendEntity.CourseRecommend) {
                mCourseRecommend.add((CourseRecommendEntity.CourseRecommend) this.courseRecommends.get(i));
            } else if (this.courseRecommends.get(i) instanceof CourseRecommendEntity.Banner) {
                mBanner.add((CourseRecommendEntity.Banner) this.courseRecommends.get(i));
            }

        }
    }

    @Override
    public int getCount() {
        // Three cases: no items gives one placeholder row; items with no course entry, e.g. two
        // banners, give 2 + 1 = 3 rows with the placeholder last; otherwise one row per item and
        // no placeholder.
        if (courseRecommends.size() == 0) {
            return 1;
        } else if (courseRecommends.size() > 0 && mCourseRecommend.size() == 0) {
            return courseRecommends.size() + 1;
        } else {
            return courseRecommends.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // With no items the only row is the placeholder, so its position is returned in place of
        // an entity.
        if (courseRecommends.size() > 0) {
            return courseRecommends.get(position);
        } else {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 刷新数据
     * @param courseRecommend
     */
    public void updateData(ArrayList<Object> courseRecommend) {
        // A null list is ignored and the old data stays; otherwise, unlike the constructor, the
        // given list itself is kept rather than copied, and both type lists are rebuilt from it.
        if (courseRecommend != null) {
            courseRecommends = courseRecommend;
            mCourseRecommend.clear();
            mBanner.clear();
            for (Object item : courseRecommends) {
                if (item instanceof CourseRecommendEntity.CourseRecommend) {
                    mCourseRecommend.add((CourseRecommendEntity.CourseRecommend) item);
                } else if (item instanceof CourseRecommendEntity.Banner) {
                    mBanner.add((CourseRecommendEntity.Banner) item);
                }
            }
            // Invalidated rather than changed, so the list view drops its current rows and
            // rebuilds them.
            notifyDataSetInvalidated();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder              viewHolder;
        BannerHolder            bannerHolder;
        CourseRecommendEntity.CourseRecommend courseList;
        CourseRecommendEntity.Banner          banner;
        // Same rule as getCount: the placeholder is shown when there are no items, or for the
        // extra last row added when there are no course entries, e.g. position 2 of the three rows
        // from two banners.
        if (courseRecommends.size() == 0 || (position == getCount() - 1 && mCourseRecommend.size() == 0)) {
            convertView = View.inflate(context, R.layout.mask_layout, null);
            ((TextView) convertView.findViewById(R.id.mask_tv)).setText("暂无相关课程");
        } else {
            if (courseRecommends.get(position) instanceof CourseRecommendEntity.Banner) {
                // Each call inflates a new row and does not reuse convertView, so the holder set
                // as the tag is not read back anywhere in this class.
                bannerHolder = new BannerHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.course_recommend_list_banner, null);
                bannerHolder.banner_img = (ImageView) convertView.findViewById(R.id.course_recommend_banner_img);
                convertView.setTag(bannerHolder);
                banner = (CourseRecommendEntity.Banner) courseRecommends.get(position);
                // With an empty URL no load is started, and the freshly inflated image keeps its
                // layout default.
                if (!TextUtils.isEmpty(banner.getPhotoUrl())) {
                    Glide.with(this.context).load(banner.getPhotoUrl()).dontAnimate().placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(bannerHolder.banner_img);
                }
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.course_recommend_list_item, null);
                viewHolder.recommend_img = (RoundedImageView) convertView.findViewById(R.id.recommend_img);
                viewHolder.recommend_title = (TextView) convertView.findViewById(R.id.recommend_title);
                viewHolder.recommend_price = (TextView) convertView.findViewById(R.id.recommend_price);
                courseList = (CourseRecommendEntity.CourseRecommend) courseRecommends.get(position);
                if (!TextUtils.isEmpty(courseList.getCoursePhotoUrl())) {
                    Glide.with(this.context).load(courseList.getCoursePhotoUrl()).dontAnimate().placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(viewHolder.recommend_img);
                }
                // The text comes from getFullTitle but is only set when getTitle is non-null.
                if (courseList.getTitle() != null) {
                    viewHolder.recommend_title.setText(courseList.getFullTitle());
                }
                if (courseList.isShowPrice()) {
                    viewHolder.recommend_price.setVisibility(View.VISIBLE);
                    // Zero or negative prices read 免费; others get exactly two decimals, e.g. 12.5
                    // becomes ¥ 12.50 and 0.5 becomes ¥ 0.50.
                    if (courseList.getPrice() <= 0) {
                        viewHolder.recommend_price.setText("免费");
                    } else {
                        DecimalFormat decimalFormat    = new DecimalFormat("########0.00");
                        String        recommendPrice = decimalFormat.format(courseList.getPrice());
                        viewHolder.recommend_price.setText("¥ " + recommendPrice);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the space the price takes in the row.
                    viewHolder.recommend_price.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        RoundedImageView recommend_img;
        TextView     recommend_title;
        TextView     recommend_price;
    }

    static class BannerHolder {
        ImageView banner_img;
    }
}
