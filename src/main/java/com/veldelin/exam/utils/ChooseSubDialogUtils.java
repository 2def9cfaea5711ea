/*
 * Fetches the subject list for a category and organization on a pool thread, turns the response
 * into SubjectBean rows and prepares one shared ExamSubjectDialogFragment for picking a subject.
 * openDialog starts the request. The background task fills bean, list and dialogFragment and sets
 * canOpenDialog, which getDialogFragment checks before handing the fragment out. getBean and
 * getList read what that task last stored. closeDialog dismisses the fragment, empties the list
 * and drops the shared instance, so the next getInstance builds a fresh one.
 */
package com.veldelin.exam.utils;

import com.veldelin.exam.bean.ProjectTitleBean;
import com.veldelin.exam.bean.SubjectBean;
import com.veldelin.exam.view.ExamSubjectDialogFragment;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//单例，负责获取学科列表并准备学科选择dialog
public class ChooseSubDialogUtils {
    /**
     * Filled on the background thread by openDialog; the getters read what the last successful
     * request left here.
     */
    private String resultJson;
    private ProjectTitleBean bean;
    /**
     * Stays -1 until a request succeeds. After that it holds the passed subjectId, replaced by the
     * id of each item the user clicks.
     */
    private int positionId = -1;
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built object;
     * closeDialog resets it to null.
     */
    private static volatile ChooseSubDialogUtils instance;

    //单例模式
    public static ChooseSubDialogUtils getInstance() {
        if (instance == null) {
            synchronized (ChooseSubDialogUtils.class) {
                if (instance == null) {
                    instance = new ChooseSubDialogUtils();
                }
            }
        }
        return instance;
    }

    public ExamSubjectDialogFragment dialogFragment;
    /**
     * Written by the background task and read by openDialog and getDialogFragment. It is set to
     * false after a null, failed or data-less response.
     */
    public boolean canOpenDialog = false;
    private final List<SubjectBean> list = new ArrayList<>();

    /**
     * Queues the request and returns canOpenDialog as it stands without waiting for the queued
     * task, so the value reflects an earlier request. This request's outcome shows up later
     * through getDialogFragment.
     */
    public Boolean openDialog(final String orgId, final int categoryId, final int subjectId, final AppContext context) {
        final Map map = new HashMap();
        // categoryId is sent as a string, so 12 becomes "12".
        map.put("categoryId",categoryId + "");
        map.put("orgId", orgId);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                resultJson = HttpHelper.doPost(context, UrlHelper.showProTitle, new Gson().toJson(map));
                if (resultJson != null) {
                    ProjectTitleBean result = new Gson().fromJson(resultJson, ProjectTitleBean.class);
                    if (result != null && result.isSuccess() && result.getData() != null) {//数据获取成功则填充列表并准备dialog
                        bean = result;
                        // Cleared before refilling so rows from an earlier response never mix with
                        // this one; the same list object is kept across requests.
                        list.clear();
                        positionId = subjectId;
                        // Builds one row per subject in response order. Each row carries its index
                        // i, which is the position the click listener later uses to index the same
                        // data.
                        for (int i = 0; i < bean.getData().getChoicedSubjectInfo().size(); i++) {
                            //对dialog的数据进行赋值
                            if (subjectId == bean.getData().getChoicedSubjectInfo().get(i).getIdS()
                                    && subjectId == positionId) {
                                // Only the subject whose id matches subjectId gets the true flag.
                                // For ids 3, 7, 9 and subjectId 7, only the second row is flagged.
                                list.add(new SubjectBean(bean.getData().getChoicedSubjectInfo().get(i).getNameS(), i, bean.getData().getChoicedSubjectInfo().get(i).getIdS(), true));
                            } else {
                                list.add(new SubjectBean(bean.getData().getChoicedSubjectInfo().get(i).getNameS(), i, bean.getData().getChoicedSubjectInfo().get(i).getIdS(), false));
                            }
                        }
                        // The fragment is built once with list. Later successful requests reuse
                        // it, refill the list and set a new click listener.
                        if (dialogFragment == null) {
                            dialogFragment = new ExamSubjectDialogFragment(list);
                        }
                        dialogFragment.setOnClick(new ExamSubjectDialogFragment.OnItemClick() {
                            @Override
                            public void onItemClick(int position, String name) {
                                // Uses the bean the list was built from. A click position must
                                // index the same response the list was built from.
                                positionId = bean.getData().getChoicedSubjectInfo().get(position).getIdS();
                            }
                        });
                        canOpenDialog = true;
                    } else {
                        canOpenDialog = false;
                    }
                } else {
                    canOpenDialog = false;
                }
            }
        });
        return canOpenDialog;
    }

    //返回dialog
    public ExamSubjectDialogFragment getDialogFragment() {
        // Returns null while no request has finished yet or the last finished one failed.
        if (canOpenDialog) {
            return dialogFragment;
        } else {
            return null;
        }
    }

    //返回接口返回的数据
    public ProjectTitleBean.DataBean getBean() {
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            return bean.getData();
        } else {
            return null;
        }
    }

    //关闭Dialog
    public void closeDialog() {
        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
            list.clear();
            // Only reached when a fragment exists. Dropping the instance means the next
            // getInstance starts with no bean, list or fragment.
            instance = null;
        }
    }

    //获取学科列表
    public List<SubjectBean> getList() {
        return list;
    }
}
