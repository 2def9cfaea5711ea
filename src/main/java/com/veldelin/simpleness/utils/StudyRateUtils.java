/*
 * Fetches per-courseware study rates from the server and passes them to a listener and to the
 * local download database. The constructor registers a receiver for connectivity changes and for
 * ACTION_UPDATE_RATE; setOnUpdateRateListener triggers a fetch once more than 10 s have passed
 * since the stored "updateRateTime". Each fetch is an UpdateRateTask: doInBackground collects
 * playable ids from DownloadDao and posts them, and onPostExecute fills idToRateMap, writes the
 * rates to the dao and calls the listener. While a task runs, only a full refresh may replace a
 * targeted one; other requests are dropped. clearTask cancels the task and unregisters the
 * receiver.
 */
package com.veldelin.simpleness.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyRateUtils{
    /**
     * StudyProgressUtils sends this action after a final report; its optional extras are courseId,
     * courseWareId and type.
     */
    static final String ACTION_UPDATE_RATE = "com.veldelin.simpleness.update.rate";
    /**
     * The lower value is the broader request; startRateTask lets a lower level replace a running
     * higher one.
     */
    private static final int UPDATE_ALL_COURSES = 1;
    private static final int UPDATE_ASSIGNED_COURSES = 2;
    private AppContext appContext;
    private UpdateRateTask rateTask;
    private DownloadDao dao;
    private int accountId;

    /**
     * Maps courseware id to rate; entries build up across fetches and are only cleared in
     * clearTask.
     */
    private SparseIntArray idToRateMap = new SparseIntArray();
    /**
     * Set to -1 whenever startRateTask finds no network; the receiver stores the latest state in
     * it while offline.
     */
    private int beforeNetState = -1;
    /**
     * The receiver only reacts to connectivity changes while this is false.
     */
    private boolean isNet;
    /** 当前正在运行的任务 **/
    private int oldUpdateLevel;
    /**
     * Ids from the last fetch: "nc" coursewares here and "sc" snapshots on the next line.
     */
    private ArrayList<Integer> coursewareIds;
    private ArrayList<Integer> courseContentSnapshotIds;
    private static final int UPDATE_RATE_INTERVAL = 10 * 1000;

    private OnUpdateRateListener onUpdateRateListener;
    private updateReceiver updateReceiver;

    /**
     * Set by the receiver just before a targeted task starts, which reads them in doInBackground.
     */
    private String courseId,courseWareId,type;// 这是只有广播传递过来的关于指定目录的时候，要更新的记录
    public interface OnUpdateRateListener{
        void updateRate(SparseIntArray idToRateMap);
    }

    public StudyRateUtils(AppContext appContext){
        this.appContext = appContext;
        dao = DownloadDao.getInstance(appContext);
        // The account id is captured once, so every query and every stored rate uses the account
        // that was active at construction.
        accountId = appContext.getUserInfo().getAccountId();
        updateReceiver = new updateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ACTION_UPDATE_RATE);// 普通课程的播放记录
        // Must be balanced by clearTask, which unregisters this receiver.
        appContext.registerReceiver(updateReceiver, filter);
        isNet = UIUtils.isNetworkAvailable();
        oldUpdateLevel = UPDATE_ALL_COURSES;
    }

    public void setOnUpdateRateListener(OnUpdateRateListener onUpdateRateListener) {
        this.onUpdateRateListener = onUpdateRateListener;
        // Setting a listener checks the throttle at once and may start a full fetch.
        checkWhetherToStartTask();
    }

    /**
     * 检查是否应该发起联网任务获取学习进度
     */
    public void checkWhetherToStartTask() {
        if(checkUpdateTime()){
            startRateTask(UPDATE_ALL_COURSES);
        }
    }

    /**
     * 根据时间界限决定是否请求
     * @return
     */
    private boolean checkUpdateTime() {
        // A stored time later than now (a clock moved back) is reset to 0 so that fetching is not
        // blocked.
        long odbTime = SpUtils.getInstance(appContext).get("updateRateTime", 0L);
        // 记录的时间晚于当前时间时，重置
        if (System.currentTimeMillis() - odbTime < 0) {
            SpUtils.getInstance(appContext).put("updateRateTime", 0L);
            odbTime = 0;
        }
        // Strictly greater; for example, 20 000 ms since the stored time starts a fetch, and
        // exactly 10 000 does not.
        if (System.currentTimeMillis() - odbTime > UPDATE_RATE_INTERVAL) {
            return true;
        }
        return false;
    }

    /**
     * 开启获取学习进度任务<br>
     * 当正在开启对应等级的任务时，不再开启<br>
     * 当有对应等级更高的任务在运转时，取消旧的任务，开启新的任务
     * @param updateLevel
     */
    private void startRateTask(int updateLevel) {
        try {
            if(UIUtils.isNetworkAvailable()){
                //有无正在运行的任务
                if (rateTask != null && rateTask.getStatus() == AsyncTask.Status.RUNNING) {
                    //根据情况，确定新的请求是否执行
                    if (updateLevel >= oldUpdateLevel) {
                        return;//不执行新请求
                    } else {
                        rateTask.cancel(true);//取消旧任务
                        // Detaches the cancelled task from this object before it is replaced.
                        rateTask.context = null;
                        rateTask = null;
                    }
                }
                oldUpdateLevel = updateLevel;
                isNet = true;
                // 设置发起请求的时间
                SpUtils.getInstance(appContext).put("updateRateTime", System.currentTimeMillis());
                rateTask = new UpdateRateTask(this,updateLevel);
                // Each task runs on a newly created cached thread pool.
                rateTask.executeOnExecutor(Executors.newCachedThreadPool());
            } else {
                // Marks the network as down so the next connectivity broadcast can retry.
                isNet = false;
                beforeNetState = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 任务结束时，清除对象
     */
    public void clearTask(){
        if (rateTask != null && rateTask.getStatus() == AsyncTask.Status.RUNNING) {
            rateTask.cancel(true);//取消任务
            rateTask.context = null;
            rateTask = null;
            // Resetting the stamp to 0 lets the next check fetch at once.
            SpUtils.getInstance(appContext).put("updateRateTime", 0L);//重置标志可以立即再进行一次更新
        }
        try{
            if (coursewareIds != null && coursewareIds.size() > 0) {
                coursewareIds.clear();
                coursewareIds = null;
            }
            if (courseContentSnapshotIds != null && courseContentSnapshotIds.size() > 0) {
                courseContentSnapshotIds.clear();
                courseContentSnapshotIds = null;
            }
            if (idToRateMap.size() > 0) {
                idToRateMap.clear();
                idToRateMap = null;
            }
            // unregisterReceiver throws if the receiver is no longer registered; the empty catch
            // swallows that on a repeated call.
            if (updateReceiver!=null) {
                appContext.unregisterReceiver(updateReceiver);
            }
        }catch(Exception e){
        }
    }

    /**
     * 联网获取每一个课程的学习进度(百分比)，并更新本地数据
     */
    public static class UpdateRateTask extends AsyncTask<Void, Void, String>{
        private WeakReference<StudyRateUtils> mOuter;
        private StudyRateUtils context;
        private int updateLevel;

        UpdateRateTask(StudyRateUtils context,int updateLevel){
            mOuter = new WeakReference<StudyRateUtils>(context);
            this.context = mOuter.get();
            this.updateLevel = updateLevel;
        }
        /**
         * Filled by setParams and posted as the request body.
         */
        HashMap<String, String> params = new HashMap<>();
        @Override
        protected String doInBackground(Void... params) {
            try {
                if(updateLevel == UPDATE_ASSIGNED_COURSES){
                    // courseId is parsed as an int; if parsing fails, the catch leads to a null
                    // result, which resets the stamp. An empty courseWareId becomes -1.
                    ArrayList<Integer> idList = context.dao.getCourseWareIdInPlayable(
                            context.accountId + "",
                            Integer.parseInt(context.courseId),
                            !TextUtils.isEmpty(context.courseWareId) ? Integer.parseInt(context.courseWareId) : -1,
                            context.type);
                    if(idList.size() > 0){
                        // "sc" fills the snapshot ids and empties the courseware ids; any other
                        // type does the reverse, so setParams sends "" for the emptied list.
                        if (TextUtils.equals(context.type, "sc"))
                        {// sc 类型
                            if (context.coursewareIds!=null) {
                                context.coursewareIds.clear();
                            }
                            context.courseContentSnapshotIds = idList;
                        }
                        else
                        {// 其他类型
                            context.coursewareIds = idList;
                            if (context.courseContentSnapshotIds != null) {
                                context.courseContentSnapshotIds.clear();
                            }
                        }
                    }else {
                        return null;
                    }
                }else{
                    // A full refresh queries "nc" and "sc" ids with -1 for both course and
                    // courseware; if both lists are empty, nothing is requested.
                    context.coursewareIds = context.dao.getCourseWareIdInPlayable(context.accountId+"",-1,-1,"nc");
                    context.courseContentSnapshotIds = context.dao.getCourseWareIdInPlayable(context.accountId+"",-1,-1,"sc");
                    if (context.coursewareIds.size() > 0 || context.courseContentSnapshotIds.size() > 0) {

                    } else {// 两者都没有，直接返回null
                        return null;
                    }
                }
                setParams(context.coursewareIds, context.courseContentSnapshotIds);
                // Checks for cancellation before the network call, so a task cancelled during the
                // dao queries posts nothing.
                if(!isCancelled()){
                    return HttpHelper.doCookiePost(context.appContext, UrlHelper.getStudyProgress, this.params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (context != null) {
                    // An empty result, a missing "result", or a listener call that is skipped all
                    // fall through to the reset below, so the next check fetches again.
                    if (!TextUtils.isEmpty(result)){
                        JSONObject json = new JSONObject(result);
                        if(json.has("result")){
                            JSONArray list = json.optJSONObject("result").optJSONArray("list");
                            for (int i = 0; i < list.length(); i++){
                                JSONObject json0 = list.optJSONObject(i);
                                if (!json0.optBoolean("isDelete")) {
                                    int rate;
                                    // Free items get the fixed rate 10000; deleted items and
                                    // entries missing a rate or a courseContentId are skipped.
                                    if(json0.optBoolean("isFree")){
                                        rate = 10000;
                                    }else{
                                        rate = json0.optInt("rate", -1);
                                    }
                                    int courseWareId = json0.optInt("courseContentId", -1);
                                    if (rate != -1 && courseWareId != -1) {
                                        context.idToRateMap.put(courseWareId, rate);
                                        //更新本地进度数据
                                        context.dao.updateStudyRate(context.accountId+"",courseWareId+"", rate);
                                    }
                                }
                            }
                            // The listener gets the shared map itself and is only called when the
                            // map has at least one entry.
                            if (context.onUpdateRateListener != null
                                    && context.idToRateMap.size() > 0) {
                                context.onUpdateRateListener.updateRate(context.idToRateMap);
                                // 此处现在成功获取到数据，所以保存请求时间
                                SpUtils.getInstance(context.appContext).put("updateRateTime", System.currentTimeMillis());
                                return;
                            }
                        }
                    }
                    // 进度内容data为空，那么请求时间标记重置为0
                    SpUtils.getInstance(context.appContext).put("updateRateTime", 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Joins ids with commas and no trailing comma; for example, [3,5,7] gives "3,5,7". A null
         * or empty list sends "".
         */
        private void setParams(ArrayList<Integer> coursewareIds,
                               ArrayList<Integer> courseContentSnapshotIds) {
            if (coursewareIds!=null && coursewareIds.size() > 0) {
                StringBuilder b = new StringBuilder();
                for (int id : coursewareIds) {
                    if(id != coursewareIds.get(coursewareIds.size() - 1).intValue()){
                        b.append(id);
                        b.append(",");
                    }else{
                        b.append(id);
                    }
                }
                params.put("courseContentIds", b.toString() + "");
            } else {
                params.put("courseContentIds", "");
            }
            if (courseContentSnapshotIds!=null && courseContentSnapshotIds.size() > 0) {
                StringBuilder b = new StringBuilder();
                for (int id : courseContentSnapshotIds) {
                    if(id != courseContentSnapshotIds.get(courseContentSnapshotIds.size() - 1).intValue()){
                        b.append(id);
                        b.append(",");
                    }else{
                        b.append(id);
                    }
                }
                params.put("courseContentSnapshotIds", b.toString()+"");
            } else {
                params.put("courseContentSnapshotIds", "");
            }
        }
    }

    /**
     * 监听网络状态改变和学习进度更新广播，更新本地的进度
     */
    class updateReceiver extends BroadcastReceiver{
        /**
         * An inner class, so it reads and updates the outer object's network flags and target
         * fields directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)){
                //网络状态发生改变
                if(!isNet){
                    //上次检测是无网络
                    int state = UIUtils.getNetState();
                    // Only a state that differs from the last one seen while offline starts a full
                    // refresh.
                    if(beforeNetState != state){
                        beforeNetState = state;
                        startRateTask(UPDATE_ALL_COURSES);
                    }
                }
            }else if(TextUtils.equals(intent.getAction(), ACTION_UPDATE_RATE)){
                // 更新播放进度
                try{
                    // 获取传递过来的数据，解析传递过来的数据，更新数据库的播放记录
                    courseId = intent.getStringExtra("courseId");
                    courseWareId = intent.getStringExtra("courseWareId");
                    type = intent.getStringExtra("type");

                    // A broadcast without courseId or type, such as the one after
                    // sendLocalProgress, triggers a full refresh; otherwise only the named course
                    // is refreshed.
                    if(TextUtils.isEmpty(courseId) || TextUtils.isEmpty(type)){
                        startRateTask(UPDATE_ALL_COURSES);
                    }else{
                        startRateTask(UPDATE_ASSIGNED_COURSES);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
