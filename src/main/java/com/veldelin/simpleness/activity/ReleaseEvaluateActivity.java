/*
 * Shows a screen where the user writes and publishes either a first evaluation or a follow-up
 * evaluation of a course. onCreate creates the handler, then initView finds the views and getData
 * fills the course summary from the launching intent. For a first evaluation only, getData also
 * fetches rating items on a pool thread. A text watcher caps the trimmed input at 200 characters
 * and keeps the counter current. The publish button posts the ids, the URL-encoded text and, for a
 * first evaluation, any scores on a worker thread. Workers report back only through the handler's
 * four message codes, which run on the main thread; on success the handler broadcasts the new
 * status and finishes with result 16.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.EvaluateRatingAdapter;
import com.veldelin.simpleness.entity.Rating;
import com.veldelin.simpleness.fragment.CourseDemandFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.SpaceItemDecoration;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.bumptech.glide.Glide;
import com.im.utils.GlideRoundTransform;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the course and ids from intent extras only, so the caller must supply them; anything it
 * omits leaves the matching view hidden or the id at 0.
 */
public class ReleaseEvaluateActivity extends BaseActivity {
    private TextView title;
    private TextView drawable_left, drawable_right2;
    private ImageView mCourseImg;//课程图片
    private TextView mCoursewareTitle;//课程标题
    private TextView mCoursewareNumber;//课件数量
    private TextView mCourseLength;//课程时长
    private TextView mOrgName;//企业名称
    private TextView mCourseType;//课程类型：点播课、网络班，预售课
    private NoEmojiEditText mCourseIdea;//评价输入框
    private TextView mInputText;//输入的文字数
    private TextView mTotalText;//总文字数
    private final int MAX_COUNT = 200;//限制输入字数
    /**
     * Read once from the intent; any other value, including the default 0, gets the
     * first-evaluation title, loads no ratings and is broadcast as status -1 after success.
     */
    private int evaluationStatus;//评价状态：1：评价、2：追评
    /**
     * Missing extras leave orgId and courseId at 0, and they are still sent with the submission as
     * "0".
     */
    private long orgId;//机构id
    private int courseId;//课程id
    /**
     * Assigned on a worker thread in requestRatingData before GET_RATING_SUCCESS is posted, and
     * read only in the handler for that message.
     */
    private ArrayList<Rating.itemInfo> ratingList;//评分集合实体类
    /**
     * Stays null until the rating items load, so publishing a follow-up, or publishing before the
     * load finishes, sends no itemJson.
     */
    private EvaluateRatingAdapter ratingAdapter;//评分
    private RecyclerView recyclerView_grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_release_evaluate);
        // The handler must exist before initView, because getData may start a worker that posts to
        // it straight away; it is built on the main thread, so its messages run there.
        handler = new ReleaseEvaluateHandler(this);
        initView();
        initListener();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        drawable_left = (TextView) findViewById(R.id.drawable_left);
        drawable_right2 = (TextView) findViewById(R.id.drawable_right2);
        drawable_right2.setTextColor(getResources().getColor(R.color.blue_0063FF));
        drawable_right2.setText("发布");
        mCourseImg = (ImageView) findViewById(R.id.course_img);
        mCoursewareTitle = (TextView) findViewById(R.id.courseware_title);
        mCoursewareNumber = (TextView) findViewById(R.id.courseware_number);
        mCourseLength = (TextView) findViewById(R.id.course_length);
        mOrgName = (TextView) findViewById(R.id.org_name);
        mCourseType = (TextView) findViewById(R.id.course_type);
        mCourseIdea = (NoEmojiEditText) findViewById(R.id.course_idea);
        mInputText = (TextView) findViewById(R.id.input_text);
        mTotalText = (TextView) findViewById(R.id.total_text);
        recyclerView_grade = (RecyclerView) findViewById(R.id.recyclerView_grade);

        //设置EditText的显示方式为多行文本输入
        mCourseIdea.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        //文字从顶部开始显示
        mCourseIdea.setGravity(Gravity.TOP);
        //改变默认的单行模式
        mCourseIdea.setSingleLine(false);
        //水平滚动设置为False
        mCourseIdea.setHorizontallyScrolling(false);
        //如果EditText中已有内容，将光标移到最后
        mCourseIdea.setSelection(mCourseIdea.length());
        mInputText.setText(0 + "");
        mTotalText.setText("/" + MAX_COUNT);

        // Runs after every view is found, because getData fills those views from the intent.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        evaluationStatus = intent.getIntExtra("evaluationStatus", 0);//评价状态：1：评价、2：追评
        // Only status 1 requests the rating items; status 2 shows text input only.
        if (evaluationStatus == 1) {
            title.setText("评价");
            requestRatingData();
        } else if (evaluationStatus == 2) {
            title.setText("追评");
        } else {
            title.setText("评价");
        }

        String largeCoursePhoto = intent.getStringExtra("largeCoursePhoto");//课程图片
        if (!TextUtils.isEmpty(largeCoursePhoto)) {
            // The placeholder drawable shows while the image loads and also replaces it if the
            // load fails.
            Glide.with(this).load(largeCoursePhoto)
                    .dontAnimate()
                    .placeholder(R.drawable.img_default_load_course)
                    .error(R.drawable.img_default_load_course)
                    .transform(new GlideRoundTransform(this, 5, largeCoursePhoto))
                    .into(mCourseImg);
        } else {
            mCourseImg.setBackgroundResource(R.drawable.img_default_load_course);
        }

        String courseTitle = intent.getStringExtra("courseTitle");//课程标题
        if (!TextUtils.isEmpty(courseTitle)) {
            mCoursewareTitle.setText(courseTitle);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout space when a value is missing.
            mCoursewareTitle.setVisibility(View.INVISIBLE);
        }

        String courseLength = intent.getStringExtra("courseLength");//课程时长
        if (!TextUtils.isEmpty(courseLength)) {
            mCourseLength.setText("课程时长：" + courseLength);
        } else {
            mCourseLength.setVisibility(View.INVISIBLE);
        }

        String orgCompanyName = intent.getStringExtra("orgCompanyName");//所属企业
        if (!TextUtils.isEmpty(orgCompanyName)) {
            mOrgName.setText(orgCompanyName);
        } else {
            mOrgName.setVisibility(View.INVISIBLE);
        }

        String courseType = intent.getStringExtra("courseType");//课程类型：点播课、网络班，预售课
        if (!TextUtils.isEmpty(courseType)) {
            // Unknown type strings hide the label, just as a missing one does.
            switch (courseType) {
                case "course"://点播课
                    mCourseType.setText("点播课");
                    break;
                case "presell_package"://预售课
                    mCourseType.setText("预售班");
                    break;
                case "package"://网络班
                    mCourseType.setText("网络班");
                    break;
                default:
                    mCourseType.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            mCourseType.setVisibility(View.INVISIBLE);
        }

        String courseContentCnt = intent.getStringExtra("courseContentCnt");//课件数量
        if (!TextUtils.isEmpty(courseContentCnt)) {
            // "course" labels the count as courseware; packages and presell packages label it as
            // courses, and a null type also takes the else branch.
            if ("course".equals(courseType)) {
                mCoursewareNumber.setText("课件数：" + courseContentCnt);
            } else {
                mCoursewareNumber.setText("课程数：" + courseContentCnt);
            }
        } else {
            mCoursewareNumber.setVisibility(View.INVISIBLE);
        }
        orgId = intent.getLongExtra("orgId", 0);
        courseId = intent.getIntExtra("courseId", 0);
    }

    private void requestRatingData() {
        // When offline, no loading dialog appears and the rating list never loads; only a toast is
        // shown.
        if (UIUtils.isNetworkAvailable()) {
            DialogUtils.loading(ReleaseEvaluateActivity.this, "正在加载中");
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception on this thread, in the request or the parse, is caught and
                        // reported as GET_RATING_FAIL, so the loading dialog is still dismissed.
                        String url = UrlHelper.getEvaluationItemListUrl;
                        String json = HttpHelper.doCookieGet(appContext, url);
                        if (!TextUtils.isEmpty(json)) {
                            Rating ratingInfo = JsonParse.parseRatingInfo(json);
                            ratingList = ratingInfo.getItemInfoList();
                            // ratingList is set before the message is sent, so the handler sees
                            // the parsed list.
                            handler.sendEmptyMessage(GET_RATING_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(GET_RATING_FAIL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(GET_RATING_FAIL);
                    }
                }
            });
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
        }
    }

    private void initListener() {
        //返回
        drawable_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Enforces MAX_COUNT after each edit, because NoEmojiEditText sets no length limit here.
        mCourseIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Counts trimmed text, so edge whitespace never counts. Example: 205 trimmed
                // characters are cut to the first 200. The setText call fires this watcher once
                // more, but it then finds exactly 200 and stops.
                if (mCourseIdea.getText().toString().trim().length() > MAX_COUNT) {
                    mCourseIdea.setText(mCourseIdea.getText().toString().trim().substring(0, MAX_COUNT));
                    // After setText the field holds the trimmed text, so this length puts the
                    // cursor at its end.
                    mCourseIdea.setSelection(mCourseIdea.getText().toString().trim().length());
                    ToastUtils.makeErrorToast(appContext, "不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
                }
                int length = mCourseIdea.getText().toString().trim().length();
                // Both labels turn red only at exactly 200, the highest value the truncation above
                // allows.
                if (length == MAX_COUNT) {
                    mInputText.setTextColor(getResources().getColor(R.color.red_ff6353));
                    mTotalText.setTextColor(getResources().getColor(R.color.red_ff6353));
                } else {
                    mInputText.setTextColor(getResources().getColor(R.color.black));
                    mTotalText.setTextColor(getResources().getColor(R.color.font_other_color));
                }
                // Shows the trimmed length, matching the limit the check above applies.
                mInputText.setText(length + "");
            }
        });

        //发布
        drawable_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtils.isNetworkAvailable()) {
                    // Whitespace-only text is rejected before the loading dialog is shown.
                    if (TextUtils.isEmpty(mCourseIdea.getText().toString().trim())) {
                        ToastUtils.makeErrorToast(appContext, "评价内容不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    DialogUtils.loading(ReleaseEvaluateActivity.this, "正在提交");
                    // Final so the Runnable below can capture it; ids are sent as decimal strings.
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("orgId", orgId + "");
                    params.put("courseId", courseId + "");
                    try {
                        // Scores go only with a first evaluation, and only when the adapter has
                        // recorded at least one item.
                        if (evaluationStatus == 1 && ratingAdapter != null && ratingAdapter.itemJson != null && ratingAdapter.itemJson.size() > 0) {
                            params.put("itemJson", buildJson(ratingAdapter.itemJson));
                        }
                        // Sends the untrimmed text, URL-encoded as UTF-8. Since both puts share
                        // one try, a JSONException from buildJson skips this line as well.
                        params.put("content", URLEncoder.encode(mCourseIdea.getText().toString(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ThreadPoolUtil.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs off the main thread; a null or non-JSON result throws and
                                // is reported as a plain COMMENT_FAIL.
                                String result = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitEvaluateUrl, params);
                                JSONObject jsonObj = new JSONObject(result);
                                // A false or absent "success" field counts as failure.
                                if (jsonObj.optBoolean("success")) {
                                    handler.sendEmptyMessage(COMMENT_SUCCESS);
                                } else {
                                    Message msg = new Message();
                                    // The server's "message" text rides in msg.obj so the handler
                                    // can show it; optString gives an empty string when the field
                                    // is absent.
                                    String str = jsonObj.optString("message");
                                    msg.obj = str;
                                    msg.what = COMMENT_FAIL;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(COMMENT_FAIL);
                            }
                        }
                    });
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
                }
            }
        });
    }


    /**
     * 将评分项组装为JSON字符串
     */
    private String buildJson(Map<Integer, Integer> itemJson) throws JSONException {
        // Turns each map entry into a one-key object with key and value both as strings. Example:
        // {3=5, 7=4} gives {"itemJson":[{"3":"5"},{"7":"4"}]}; entries follow the map's iteration
        // order.
        JSONObject json = new JSONObject();
        JSONArray itemArr = new JSONArray();
        Set<Map.Entry<Integer, Integer>> itemEntrys = itemJson.entrySet();
        for (Map.Entry<Integer, Integer> itemEntry : itemEntrys) {
            JSONObject itemObj = new JSONObject();
            itemObj.put(itemEntry.getKey() + "", itemEntry.getValue() + "");
            itemArr.put(itemObj);
        }
        json.put("itemJson", itemArr);
        return json.toString();
    }


    /**
     * The four codes are the only values handleMessage acts on; only COMMENT_FAIL may carry a
     * payload.
     */
    private static final int GET_RATING_SUCCESS = 0x1101;//评价 评分数据请求成功
    private static final int GET_RATING_FAIL = 0x1102;//评价 评分数据请求失败
    private static final int COMMENT_SUCCESS = 0x1103;//评价 评价课程成功
    private static final int COMMENT_FAIL = 0x1104;//评价 评价课程失败

    /**
     * 自定义Handler，防止handler传递内存泄漏
     */
    public ReleaseEvaluateHandler handler;

    /**
     * context holds the activity strongly from construction until onDestroy clears it; from then
     * on handleMessage drops every message.
     */
    public static class ReleaseEvaluateHandler extends Handler {
        private WeakReference<ReleaseEvaluateActivity> mOuter;
        private ReleaseEvaluateActivity context;

        ReleaseEvaluateHandler(ReleaseEvaluateActivity activity) {
            this.mOuter = new WeakReference<ReleaseEvaluateActivity>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Once context is null, late worker results are ignored, including the loading-dialog
            // dismissal.
            if (context != null) {
                switch (msg.what) {
                    case GET_RATING_SUCCESS://评分数据请求成功
                        // Builds the score list from the items the worker parsed; the adapter
                        // collects the user's choices into its itemJson map, which publishing
                        // reads later.
                        context.ratingAdapter = new EvaluateRatingAdapter(context, context.ratingList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.appContext);
                        context.recyclerView_grade.setLayoutManager(linearLayoutManager);
                        // Only one rating request runs per activity, so this decoration is added
                        // once.
                        context.recyclerView_grade.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp30)));
                        context.recyclerView_grade.setAdapter(context.ratingAdapter);
                        DialogUtils.dismissLoading();
                        break;
                    case GET_RATING_FAIL://评分数据请求失败
                        DialogUtils.dismissLoading();
                        break;
                    case COMMENT_SUCCESS://评价成功
                        DialogUtils.dismissLoading();
                        Intent intent = new Intent();
                        intent.setAction(CourseDemandFragment.updateEvaluateStatus);
                        // Maps the status just completed to the new list status: 1 becomes 2, 2
                        // becomes 3, and anything else -1.
                        int status = -1;
                        if (context.evaluationStatus == 1) {
                            status = 2;//已评价
                        } else if (context.evaluationStatus == 2) {
                            status = 3;//已追评
                        }
                        intent.putExtra("evaluationStatus", status);
                        intent.putExtra("courseId", context.courseId);
                        // The broadcast uses the action constant from CourseDemandFragment and
                        // carries courseId, so a listener can update that course's status.
                        context.sendBroadcast(intent);
                        ToastUtils.makeToast(context.appContext, "评价成功", Toast.LENGTH_LONG);
                        // Result code 16 tells a caller that used startActivityForResult that the
                        // evaluation was published.
                        context.setResult(16);
                        context.finish();
                        break;
                    case COMMENT_FAIL://评价失败
                        DialogUtils.dismissLoading();
                        // From sendEmptyMessage msg.obj is null, which isEmpty treats as empty, so
                        // the generic retry text is shown.
                        if (!TextUtils.isEmpty((String) msg.obj)) {
                            ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.makeErrorToast(context.appContext, "评价失败，请重试！", Toast.LENGTH_LONG);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止handler传递内存泄漏
        handler.context = null;
    }
}
