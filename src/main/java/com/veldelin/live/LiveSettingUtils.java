/*
 * Reads and stores the kind of mic link that is approved automatically (audio, video or off)
 * through SpUtils under one key, behind a lazily created singleton.
 */
package com.veldelin.live;

import com.veldelin.simpleness.app.AppContext;
import com.im.utils.SpUtils;

public class LiveSettingUtils {
    public static final int AUTO_AGREE_LINK_TYPE_AUDIO = 1001;
    public static final int AUTO_AGREE_LINK_TYPE_VIDEO = 1002;
    public static final int AUTO_AGREE_LINK_TYPE_OFF = 1003;

    private static LiveSettingUtils instance;
    private String auto_agree_link_type = "auto_agree_link_type";
    private AppContext appContext;
    private LiveSettingUtils(AppContext appContext){
        this.appContext = appContext;
    }

    /**
     * The context from the first call is kept, and later calls return the same instance and ignore
     * their argument.
     */
    public static LiveSettingUtils getInstance(AppContext mContext) {
        if (instance == null) {
            instance = new LiveSettingUtils(mContext);
        }
        return instance;
    }
    /*
    获取当前自动同意上麦类型
     */
    public  int getCurrentAutoAgreeLinkType(){
        // Returns AUTO_AGREE_LINK_TYPE_OFF (1003) until a value has been stored.
        return SpUtils.getInstance(appContext).get(auto_agree_link_type, AUTO_AGREE_LINK_TYPE_OFF);
    }
    /*
    设置当前自动同意上麦类型
     */
    public  void setCurrentAutoAgreeLinkType(int autoAgreeLinkType){
        SpUtils.getInstance(appContext).put(auto_agree_link_type,autoAgreeLinkType);
    }

}
