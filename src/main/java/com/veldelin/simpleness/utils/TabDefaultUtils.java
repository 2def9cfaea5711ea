/*
 * Supplies a fallback main-tab configuration by parsing a fixed JSON literal with Gson into a new
 * MainTabEntity on each call.
 */
package com.veldelin.simpleness.utils;

import com.veldelin.simpleness.entity.MainTabEntity;
import com.google.gson.Gson;

public class TabDefaultUtils {

    /**
     * 获取默认的 Tab
     * @return
     */
    public static MainTabEntity getMainTabEntity(){
        // Holds appTabList.list with four tabs ranked 1 to 4 (home, download, ac, my), each with a
        // normal and a checked color.
        String json = "{\"appTabList\":{\"list\":[{\"rank\":1,\"color\":\"#b3b3b3\",\"checkColor\":\"#00aaff\",\"name\":\"首页\",\"tabType\":\"home\"},{\"rank\":2,\"color\":\"#b3b3b3\",\"checkColor\":\"#00aaff\",\"name\":\"下载\",\"tabType\":\"download\"},{\"rank\":3,\"color\":\"#b3b3b3\",\"checkColor\":\"#00aaff\",\"name\":\"交流\",\"tabType\":\"ac\"},{\"rank\":4,\"color\":\"#b3b3b3\",\"checkColor\":\"#00aaff\",\"name\":\"我的\",\"tabType\":\"my\"}]}}";
        return new Gson().fromJson(json, MainTabEntity.class);
    }
}
