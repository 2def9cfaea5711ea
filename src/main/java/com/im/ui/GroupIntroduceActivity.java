/*
 * Shows and edits one group's introduction text. onCreate reads the group id and the current text
 * from the launching Intent. initView puts that text in a read-only EditText and hides the edit
 * button for role 3. initData then fetches the group list in the background so parseData can
 * replace the text with the server's copy. Tapping edit_start unlocks the field; edit_ok validates
 * it and pushIndroduce posts it, and a successful save returns the text to the caller and writes
 * it to the local group list database. While the user types, a TextWatcher caps the trimmed text
 * at 100 characters.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.bean.GroupListBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.SpUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper bound on the trimmed length, enforced by mIntroduceWatcher; the toast text there
     * repeats the number, so change both together.
     */
    private static final int MAX_INTRODUCE_COUNT = 100;
    /**
     * Result code passed to setResult after a successful save; the caller must compare against
     * this same value.
     */
    private final int MODIFY_INTRODUCE_OK = 46;
    /**
     * Set by pushIndroduce on the UI thread, then read again by the background task and by
     * onPostExecute, so it holds the text of the latest save.
     */
    String description;
    private EditText edit_introduce;
    private TextView edit_start;
    private TextView edit_ok;
    private RelativeLayout rel_no_data;
    /**
     * Group id from the Intent; parseData calls equals on it, so it must not be null when the
     * group list arrives.
     */
    private String gId;
    private String orgId;
    /**
     * Introduction passed in by the caller; it stays on screen until parseData replaces it with
     * the server's copy.
     */
    private String getdescription;
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_group_introduce);
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        getdescription = intent.getStringExtra("description");
        initView();
        initData();
    }

    private void initView() {
        //返回键
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_introduce = (EditText) findViewById(R.id.edit_introduce);
        edit_start = (TextView) findViewById(R.id.edit_start);
        edit_start.setOnClickListener(this);
        edit_ok = (TextView) findViewById(R.id.edit_ok);
        edit_ok.setOnClickListener(this);
        // The field starts read-only; only the edit_start click enables it.
        edit_introduce.setEnabled(false);
        rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        edit_introduce.setText(getdescription);
        // A null or empty description becomes a single space. This runs before the watcher is
        // attached, so it does not trigger the length check.
        if (TextUtils.isEmpty(getdescription)) edit_introduce.setText(" ");
        edit_introduce.addTextChangedListener(mIntroduceWatcher);
        // Puts the cursor after the last character, for example at index 12 for a 12-character
        // text.
        edit_introduce.setSelection(edit_introduce.getText().length());
        // Roles are looked up per group id; if the map is empty or has no entry for this group,
        // edit_start keeps the visibility set by the layout.
        HashMap<String, Integer> roleMap = IM.getInstance().roleMap;
        if (roleMap != null && roleMap.size() > 0) {
            Integer role = roleMap.get(gId);
            if (role != null) {
                // Role 3 gets no edit button; any other known role sees it.
                if (role == 3) {
                    edit_start.setVisibility(View.GONE);
                } else {
                    edit_start.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initData() {
        orgId = SpUtils.getInstance(this).get("netschoolId", "");
        // The loading dialog stays up until onPostExecute dismisses it, whether or not the request
        // returned anything.
        DialogUtils.loading(this, "加载中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String url = UrlHelper.getGroupListUrl();
                AppLog.d(TAG, url);
                // Runs off the UI thread. A null or empty result is skipped in onPostExecute,
                // which leaves the Intent's text in place.
                return HttpHelper.doCookieGet(appContext, url);
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismisses only a dialog that is still showing, so a dialog already closed
                // elsewhere is not dismissed twice.
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                if (!TextUtils.isEmpty(result)) {
                    AppLog.d(TAG, result);
                    parseData(result);
                }
            }
        }.execute();
    }


    /**
     * Finds the entry whose id equals gId and shows its description; if that description is empty,
     * it hides the field and shows the no-data layout instead. Malformed JSON, success false or a
     * missing list returns without touching the view. The loop does not stop at a match, so if the
     * id appears twice the last entry wins.
     */
    private void parseData(String result) {
        final Gson gson = new Gson();
        GroupListBean groupListBean;
        try {
            groupListBean = gson.fromJson(result, GroupListBean.class);
        } catch (JsonParseException e) {
            groupListBean = null;
        }
        if (groupListBean == null || !groupListBean.success || groupListBean.myGroups == null || groupListBean.myGroups.list == null) {
            return;
        }
        ArrayList<GroupItem> list = groupListBean.myGroups.list;
        for (int i = 0; i < list.size(); i++) {
            GroupItem item = list.get(i);
            // A null entry is skipped instead of failing the whole parse.
            if (item == null) continue;
            String groupId = item.id;
            if (gId.equals(groupId)) {
                String description = item.description;
                if (!TextUtils.isEmpty(description)) {
                    edit_introduce.setVisibility(View.VISIBLE);
                    rel_no_data.setVisibility(View.GONE);
                    edit_introduce.setText(description);
                } else {
                    edit_introduce.setVisibility(View.GONE);
                    rel_no_data.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs after every edit, including the setText it performs itself. That nested call sees at
     * most 100 characters and returns at the second check, so the truncation does not repeat.
     */
    private final TextWatcher mIntroduceWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Whitespace-only text, such as the single space set in initView, is left alone.
            if (edit_introduce.getText().toString().trim().length() == 0) {
                return;
            }
            if (edit_introduce.getText().toString().trim().length() <= MAX_INTRODUCE_COUNT) {
                return;
            }
            // 超出最大字数时截断
            if (edit_introduce.getText().toString().trim().length() > MAX_INTRODUCE_COUNT) {
                // Keeps the first 100 characters of the trimmed text, so leading and trailing
                // spaces are dropped too. For example, typing to 105 characters leaves indices 0
                // through 99.
                edit_introduce.setText(edit_introduce.getText().toString().trim().substring(0, MAX_INTRODUCE_COUNT));
                // setText would leave the cursor at the start; this moves it back to the end.
                edit_introduce.setSelection(edit_introduce.getText().toString().trim().length());
                ToastUtils.makeErrorToast(GroupIntroduceActivity.this, "不能超过100个字", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 返回键
     * 编辑群介绍
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Enters edit mode. It shows the field even if parseData hid it for an empty
            // description, unlocks it and swaps edit_start for edit_ok.
            case R.id.edit_start:
                edit_introduce.setVisibility(View.VISIBLE);
                rel_no_data.setVisibility(View.GONE);
                edit_introduce.setEnabled(true);
                edit_start.setVisibility(View.GONE);
                edit_ok.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_ok:
                // Checks blank text first, then emoji; only text that passes both leaves edit mode
                // and is sent.
                if (isEmpty(edit_introduce.getText().toString())) {
                    ToastUtils.makeErrorToast(GroupIntroduceActivity.this, "群介绍不能为空", Toast.LENGTH_SHORT);
                } else if (containsEmoji(edit_introduce.getText().toString())) {
                    ToastUtils.makeErrorToast(GroupIntroduceActivity.this, "群介绍不能输入表情", Toast.LENGTH_SHORT);
                } else {
                    edit_ok.setVisibility(View.GONE);
                    edit_start.setVisibility(View.VISIBLE);
                    // The field is locked again before the request starts, so the text cannot
                    // change while the upload is pending.
                    edit_introduce.setEnabled(false);
                    pushIndroduce();
                }
                break;
        }
    }

    /**
     * Returns true when nothing but line breaks and whitespace remains; for example "\n  \r"
     * reduces to "" and counts as empty.
     */
    private boolean isEmpty(String input) {
        return input.replaceAll("\\n|\\r", "").trim().length() > 0 ? false : true;
    }

    /**
     * Returns true for any char outside the listed ranges: control chars other than NUL, tab, LF
     * and CR, the surrogate range 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. A Java String stores
     * emoji above 0xFFFF as surrogate pairs, so their surrogate halves are what get flagged.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    /**
     * 判断是否输入表情
     */
    private static boolean containsEmoji(String source) {
        // Scans char by char and returns at the first flagged one; an empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private void pushIndroduce() {
        // The text is sent as is, untrimmed; onClick has already rejected blank text.
        description = edit_introduce.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            // Without a network only the toast appears and no request is made, although onClick
            // has already left edit mode.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(GroupIntroduceActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                return;
            }

            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // The request goes to the group-name modify URL with gName sent as an empty
                    // string next to the URL-encoded description.
                    String url = UrlHelper.getModifyGroupNameUrl();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("gId", gId);
                    map.put("gName", "");
                    try {
                        // If UTF-8 encoding throws, the description key is left out of the map and
                        // the request is still sent.
                        map.put("description", URLEncoder.encode(description, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return HttpHelper.doCookiePost(appContext, url, map);
                }

                @Override
                protected void onPostExecute(String result) {
                    // An empty response, or one that is not JSON, leaves the screen open with no
                    // message.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.optBoolean("success");
                            String message = obj.optString("message");
                            if (success) {
                                // On success it reports, hands the text back to the caller,
                                // finishes, and then updates the cached group list of the current
                                // account.
                                ToastUtils.makeErrorToast(GroupIntroduceActivity.this, "修改成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent();
                                intent.putExtra("description", description);
                                setResult(MODIFY_INTRODUCE_OK, intent);
                                finish();
                                // The DAO instance is keyed by "groupList" followed by the account
                                // id.
                                IMDAO imdao = IMDAO.getInstance("groupList" + appContext.getUserInfo().getAccountId());
                                imdao.updateGroupListGroupMemberNameOrDescription(gId, null, description, false);
                            } else {
                                // When success is false, the server's message text is shown as is.
                                ToastUtils.makeErrorToast(GroupIntroduceActivity.this, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute();
        } else if (TextUtils.isEmpty(description)) {
            ToastUtils.makeErrorToast(GroupIntroduceActivity.this, "群介绍不能为空", Toast.LENGTH_SHORT);
        }
    }

}
