/*
 * Process-wide helper, reached through getInstance, that caches the gift list and runs the
 * gift-related network calls on ThreadPoolUtil's pool. A gift list fetch stores the parsed list in
 * both the static giftListData and giftMap. It then calls the registered list listeners directly
 * on the worker thread, so receivers must move UI work to their own thread. Balance, send and
 * reward-permission calls instead report through a caller-supplied Handler. They use the message
 * codes below in what and a Bundle or obj for the result, and the last known balance is kept in
 * the balance field.
 */
package com.veldelin.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AccountBalance;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GiftUtil {
    public static GiftUtil giftUtil;
    public UpdateGiftUIListener updateGiftUIListener;//直播大屏模式下更新礼物列表
    /**
     * Second listener slot, called after updateGiftUIListener by each list fetch.
     */
    public UpdateGiftUIListener updateFullScreenUIListener;
    /**
     * Static cache shared by all instances; getGiftListData falls back to giftMap when it is
     * empty.
     */
    public static ArrayList<Gift> giftListData;
    /**
     * Holds the last fetched list under the key gifts.
     */
    public HashMap<String,ArrayList<Gift>> giftMap;
    public static String path = PathUtils.getInternalAppFilesPath() +"/gift/";//回放存储礼物的路径
    public double balance;//学生直播账户余额

    /**
     * Values placed in Message.what so the receiving Handler can tell the results apart; sendGifts
     * also uses GET_BALANCE for its balance update.
     */
    private final int GET_BALANCE = 0x13886;
    private final int SEND_GIFTS_SUCCESS = 0x13887;
    private final int SEND_GIFTS_FAIL =0x13888;
    private final int GET_TEACHER_AUTH = 0x1388A;//判断老师是否有打赏权限

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static GiftUtil getInstance(){
        if(giftUtil == null){
            giftUtil = new GiftUtil();
        }
        return giftUtil;
    }

    public GiftUtil(){
        giftMap = new HashMap<>();
    }

    /**
     * Never returns null: a null cache becomes an empty list, and an empty cache is replaced by
     * the giftMap entry, or by a new empty list if giftMap has none.
     */
    public ArrayList<Gift> getGiftListData() {
        if(giftListData == null){
            giftListData = new ArrayList<>();
        }
        if(giftListData.size()<=0){
            giftListData = getData();
        }
        return giftListData;
    }

    private ArrayList<Gift> getData(){
        ArrayList<Gift> gifts = new ArrayList<>();
        ArrayList<Gift> mapGifts = giftMap.get("gifts");
        if(mapGifts!=null){
            gifts = mapGifts;
        }
        return gifts;
    }



    /**
     * 直播间获取礼物的方法
     * @param appContext
     */
    public void requestGifts(final AppContext appContext){
        // Runs on a pool thread: GETs UrlHelper.giftList through HttpHelper, parses it, caches it
        // in giftListData and giftMap, then calls both listeners on that same thread.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpHelper.doCookieGet(appContext,UrlHelper.giftList);
                ArrayList<Gift> gifts = JsonParse.getGifts(result);
                giftListData = gifts;
                saveGifts(gifts);
                if(updateGiftUIListener != null){
                    updateGiftUIListener.updateGiftUI(giftListData);
                }
                if(updateFullScreenUIListener !=null){
                    updateFullScreenUIListener.updateGiftUI(giftListData);
                }
            }
        });
    }

    private void saveGifts(ArrayList<Gift> gifts){
        giftMap.put("gifts",gifts);
    }

    /**
     * 获取账户余额
     * @param appContext
     * @param handler
     */
    public void requesBalance(final AppContext appContext, final Handler handler, final boolean isTip){
        // Posts one GET_BALANCE message whose Bundle has success and isTip. The balance field
        // changes only when the parsed reply is non-null with success true. Any exception,
        // including one from a reply that fails to parse, yields success false.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                try{
                    String result = HttpHelper.doCookieGet(appContext,UrlHelper.getBalanceUrl);
                    Gson gson = new Gson();
                    AccountBalance accountBalance = gson.fromJson(result,AccountBalance.class);
                    if(accountBalance != null && accountBalance.success){
                        balance = accountBalance.balance;
                        bundle.putBoolean("success",true);
                    }else{
                        bundle.putBoolean("success",false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    bundle.putBoolean("success",false);
                }
                bundle.putBoolean("isTip",isTip);
                message.setData(bundle);
                message.what = GET_BALANCE;
                handler.sendMessage(message);
            }
        });
    }

    public void sendGifts(final AppContext appContext, final Handler handler, final Gift gift, final long classTimeId, final int teacherId){
        // Posts the gift id, class time id, count taken from gift.num and teacher id as string
        // form fields, and reports success or failure to handler.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                try {
                    HashMap<String, String> _params = new HashMap<>();
                    _params.put("id", "" + gift.id);
                    _params.put("classTimeId", "" + classTimeId);
                    _params.put("count", "" + gift.num);
                    _params.put("receiverId", "" + teacherId);
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.sendGiftsUrl, _params);
                    JSONObject json = new JSONObject(result);
                    if(json.optBoolean("success")){
                        // 先通知界面刷新余额，再通知赠送成功
                        Message balanceMessage = Message.obtain();
                        GiftUtil.this.balance = json.optDouble("balance");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("success",true);
                        balanceMessage.setData(bundle);
                        balanceMessage.what = GET_BALANCE;
                        handler.sendMessage(balanceMessage);

                        message.obj = gift;
                        message.what = SEND_GIFTS_SUCCESS;
                        handler.sendMessage(message);
                        // Returning here keeps the failure message below from also being sent.
                        return;
                    }else{
                        // A reply without success puts the server's message text in obj; after an
                        // exception obj stays null, so receivers of SEND_GIFTS_FAIL see either
                        // case.
                        message.obj = json.optString("message");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                message.what = SEND_GIFTS_FAIL;
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Fills price, title, type and both image URLs of an incoming gift from the first cached gift
     * with the same id, keeping its id and num. The same object is returned, unchanged when no
     * cached id matches.
     */
    public Gift handlerGiftMsg(Gift gift){
        ArrayList<Gift> giftListData = getGiftListData();
        for(int i=0;i<giftListData.size();i++){
            if(gift.id == giftListData.get(i).id){
                gift.price = giftListData.get(i).price;
                gift.title = giftListData.get(i).title;
                gift.type = giftListData.get(i).type;
                gift.url = giftListData.get(i).url;
                gift.gifUrl = giftListData.get(i).gifUrl;
                break;
            }
        }
        return gift;
    }

    public interface UpdateGiftUIListener{
        public void updateGiftUI(ArrayList<Gift> gifts);
    }

    /**
     * Single slot: setting it replaces the previous listener, and null disconnects.
     */
    public void setUpdateGiftUIListener(UpdateGiftUIListener updateGiftUIListener){
        this.updateGiftUIListener = updateGiftUIListener;
    }

    public void setUpdateGiftFullScreenUIListener(UpdateGiftUIListener updateFullScreenUIListener){
        this.updateFullScreenUIListener = updateFullScreenUIListener;
    }

    /**
     * 判断老师是否有打赏权限
     * @param appContext
     * @param handler
     * @param teacherId
     */
    public void getTeacherRewardAuthentication(final AppContext appContext, final Handler handler, final int teacherId){
        // Posts GET_TEACHER_AUTH with a Boolean obj: the reply's canReward when success is true,
        // otherwise false, and also false on any exception.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                try {
                    HashMap<String, String> _params = new HashMap<>();
                    _params.put("id", "" + teacherId);
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.getTeacherRewardAuthentication, _params);
                    JSONObject json = new JSONObject(result);
                    if(json.optBoolean("success")){
                        message.obj = json.optBoolean("canReward");
                    }else{
                        message.obj = false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    message.obj = false;
                }
                message.what = GET_TEACHER_AUTH;
                handler.sendMessage(message);
            }
        });
    }
}
