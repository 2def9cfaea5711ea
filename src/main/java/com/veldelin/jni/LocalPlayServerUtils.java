/*
 * Passes local-file playback requests to the PlayerServer singleton, using the AppContext stored
 * by init. init must run first because PlayerServer uses that context to load its native library
 * on first use.
 */
package com.veldelin.jni;

import com.veldelin.simpleness.app.AppContext;

public class LocalPlayServerUtils {

    private static LocalPlayServerUtils instance = new LocalPlayServerUtils();
    private AppContext appContext;

    public static LocalPlayServerUtils getInstance(){
        return instance;
    }

    public void init(AppContext appContext){
        instance.appContext = appContext;
    }

    /**
     * filePath:文件路径+文件名
     * oid:当前录播课id
     * isCurrentLive:系是否当前直播地址
     * */
    public int openLocalPlayServer(String filePath,long oid,boolean isCurrentLive){
        int result = PlayerServer.getInstance(appContext).prepairLocal(filePath, oid, isCurrentLive);
        return result;
    }

    /**
     * filePath:文件路径+文件名
     * isClose:是否关闭文件
     * */
    public void closeLocallayServer(String filePath,boolean isClose){
        PlayerServer.getInstance(appContext).closeLocal(filePath,isClose);
    }

}
