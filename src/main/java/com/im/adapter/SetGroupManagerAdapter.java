/*
 * Lists a group's owner, teachers and student managers in a ListView and lets the user revoke
 * student managers. updateCount writes the role-4 count into computeNum and toggles spaceView,
 * both at construction and after each removal. A remove tap calls deleteManager, which requests
 * the delete URL in an AsyncTask. On success it removes the member from the shared list, refreshes
 * the rows and the count, and has sendRemindMsg pass two reminders to MsgManager.
 */
package com.im.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.im.bean.GroupMember;
import com.im.bean.MsgBean;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.MsgManager;
import com.im.utils.SpUtils;
import com.im.utils.ToastUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ItemGroupmembersBinding;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 群管理员列表：群主（角色1）、老师（角色2）和学生管理员（角色4）。
 * 学生管理员可以点"移除"取消其管理员身份，成功后从列表去掉并通知群和本人。
 * compute_num显示学生管理员人数；列表为空时显示space_view占位。
 */
public class SetGroupManagerAdapter extends BaseAdapter {
    private static final String TAG = "SetGroupManagerAdapter";
    /** 由群主或老师设置的学生管理员 */
    private static final int ROLE_STUDENT_MANAGER = 4;

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy, so a successful removal in deleteManager also
     * shrinks the list the caller holds.
     */
    private final ArrayList<GroupMember> items;
    private final View spaceView;
    private final TextView computeNum;
    /**
     * Group id used in the delete URL and as the first reminder's recipient. It is also parsed
     * with Integer.parseInt as that reminder's sender id, so it must be a decimal number.
     */
    private final String gId;
    private final String groupMemberName;
    private final String groupName;
    private final String iconUrl;

    public SetGroupManagerAdapter(Context context, ArrayList<GroupMember> items, View spaceView, TextView computeNum,
                                  String gId, String groupMemberName, String groupName, String iconUrl) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.spaceView = spaceView;
        this.computeNum = computeNum;
        this.gId = gId;
        this.groupMemberName = groupMemberName;
        this.groupName = groupName;
        this.iconUrl = iconUrl;
        updateCount();
    }

    /** 学生管理员人数，列表为空时显示占位 */
    private void updateCount() {
        // Example: roles 1, 2, 4, 4 give "2" and hide spaceView, while an empty list gives "0" and
        // shows it.
        int count = 0;
        for (GroupMember member : items) {
            if (member.role == ROLE_STUDENT_MANAGER) {
                count++;
            }
        }
        computeNum.setText(String.valueOf(count));
        spaceView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).accountId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemGroupmembersBinding holder;
        // Reuses the binding stored in the recycled row's tag, and inflates a new one only when
        // the ListView has no row to recycle.
        if (convertView == null) {
            holder = ItemGroupmembersBinding.inflate(mInflater, parent, false);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ItemGroupmembersBinding) convertView.getTag();
        }
        final GroupMember member = items.get(position);
        holder.tvName.setText(member.memberName);
        Glide.with(context).load(member.photoUrl).dontAnimate()
                .placeholder(R.drawable.numbers_default)
                .error(R.drawable.numbers_default).into(holder.img);
        if (member.role == ROLE_STUDENT_MANAGER) {
            holder.tvType.setText("移除");
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteManager(member);
                }
            });
        } else {
            holder.tvType.setText(member.role == 1 ? "群主" : "管理员");
            // Clears any listener left on a recycled row that last showed a role-4 member, so
            // tapping an owner or manager label does nothing.
            holder.tvType.setOnClickListener(null);
        }
        return convertView;
    }

    /** 取消学生管理员 */
    private void deleteManager(final GroupMember member) {
        final AppContext appContext = (AppContext) context.getApplicationContext();
        final String orgId = SpUtils.getInstance(context).get("netschoolId", "");
        DialogUtils.loading(context, "加载中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext, UrlHelper.getDeleteManagerUrl(gId, member.accountId + "", orgId));
            }

            @Override
            protected void onPostExecute(String result) {
                // This dismissal step runs before any result check, so empty, failed and malformed
                // responses all pass through it.
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                // An empty or null body ends here silently, with no toast and no change to the
                // list.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                AppLog.d(TAG, result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing "success" key reads as false, so the server's "message" is shown
                    // and nothing is removed.
                    if (!object.optBoolean("success")) {
                        ToastUtils.makeErrorToast(context, object.optString("message"), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Removal is by object identity, since GroupMember does not override equals.
                    // The member captured in getView is the list's own element.
                    items.remove(member);
                    notifyDataSetChanged();
                    updateCount();
                    sendRemindMsg(appContext, member);
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the user sees no message and the list
                    // stays unchanged.
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 与设置管理员相同的两条提醒：一条发到群里，一条发给被取消的人（noticeType 1表示取消）
     */
    private void sendRemindMsg(AppContext appContext, GroupMember member) {
        String screenName = appContext.getUserInfo().getScreenName();
        MsgBean bean = new MsgBean();
        bean.setContent(screenName + "取消了" + member.memberName + "的管理员身份");
        bean.setMsgType(109);
        bean.setMsgTime(System.currentTimeMillis());
        bean.setRecvId(gId);
        bean.setRecvType(0);
        bean.setMsgId(0);
        bean.setSenderName(screenName);
        // Throws NumberFormatException if gId is not a decimal integer, before either message is
        // sent.
        bean.setSenderId(Integer.parseInt(gId));
        MsgManager.getInstace().sendRemindMsg(bean);

        // The same bean is reused, so the personal message keeps msgType 109, msgTime, msgId,
        // senderName and senderId from the group message. Only the fields set below change.
        bean.setContent("");
        bean.setSenderIcon(iconUrl);
        bean.setRecvType(1);
        bean.setGroupName(TextUtils.isEmpty(groupName) ? groupMemberName : groupName);
        bean.setNoticeType(1);
        bean.setRecvId(member.accountId + "");
        MsgManager.getInstace().sendRemindMsg(bean);
    }
}
