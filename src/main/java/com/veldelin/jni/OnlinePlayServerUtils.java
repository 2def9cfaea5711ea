/*
 * Points remote stream links at a local PlayerServer instance. The first getLocalServerLink call
 * opens the server, tells it the real host and port, and rewrites the link to 127.0.0.1. When
 * currentIdc is set, it first replaces the host in every link; while it is empty, defaultIdc
 * records the link's own authority. currentServerPort also serves as the running flag and is reset
 * by closeFLVPlayServer.
 */
package com.veldelin.jni;

import android.os.Environment;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.im.utils.SpUtils;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlinePlayServerUtils {
    private static OnlinePlayServerUtils instance = new OnlinePlayServerUtils();
    private AppContext appContext;
    //服务器地址
    public String defaultIdc;
    //服务器
    public String currentIdc;
    //服务器端口号
    private int currentServerPort;


    public static OnlinePlayServerUtils getInstance(){
        return instance;
    }

    public void init(AppContext appContext){
        instance.appContext = appContext;
    }

    /**
     * 是否有服务在运行
     * @return true 运行 ,false 不再运行
     * */
    public boolean isServerRunning() {
        return currentServerPort > 0;
    }

    /**
     * 获取本地服务器的地址
     * */
    public String getLocalServerLink(String originLink){
        String flvPlayServerLink = null;
        //启动服务
        int flvPlayServerPort = getFLVPlayServerPort();
        if(flvPlayServerPort <= 0){
            return originLink;
        }
        try {
            URL url = new URL(originLink);
            String originIdc = url.getAuthority();
            if(!TextUtils.isEmpty(currentIdc)){
                // Only the first occurrence of the authority text, the host part, is swapped.
                originLink = originLink.replaceFirst(Pattern.quote(originIdc), Matcher.quoteReplacement(currentIdc));
                url = new URL(originLink);
            }else{
                defaultIdc = originIdc;
            }

            //设置该播放地址真实的ip地址和之前的备用ip地址
            int port = url.getPort();
            // URL reports -1 when the link has no explicit port.
            if(port == -1 || port == 0 || port == 80){
                port = 80;
            }
            String authority = url.getAuthority();
            if(!TextUtils.isEmpty(authority)){
                PlayerServer.getInstance(appContext).setServerPort(port,authority);
                flvPlayServerLink = originLink.replaceFirst(Pattern.quote(authority), "127.0.0.1:" + flvPlayServerPort);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flvPlayServerLink;
    }

    /**
     * Does the same host substitution as getLocalServerLink without the local server. Returns the
     * input unchanged on a parse error or when currentIdc is empty.
     */
    public String getBestIdcLink(String originLink){
        try{
            URL url = new URL(originLink);
            String originIdc = url.getAuthority();
            if(!TextUtils.isEmpty(currentIdc)){
                originLink = originLink.replaceFirst(Pattern.quote(originIdc), Matcher.quoteReplacement(currentIdc));
            }else{
                defaultIdc = originIdc;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return originLink;
    }

    /**
     * 获取断点续传服务的服务的端口号
     * @return flv服务的端口号
     * */
    private int getFLVPlayServerPort(){
        // Opens a server only while no port is held, so a failed open (a result of 0 or less) is
        // retried on the next call.
        if(currentServerPort <=0){
            String downloadPath = SpUtils.getInstance(appContext).get("downloadPath", Environment.getExternalStorageDirectory().getPath());
            // The directory comes from the downloadPath preference, defaulting to external
            // storage, plus /veldelin/. It is passed with requested port 0.
            downloadPath = downloadPath + "/veldelin/";
            //设置断点续传服务临时存放目录
            currentServerPort = PlayerServer.getInstance(appContext).openServer(0,0, downloadPath);
        }
        return currentServerPort;
    }

    /**
     * 设置服务器地址
     * 断点续传服务中使用到的服务器地址
     * */
    public int serFLVPlayServer(String idc,int port){
        int result = PlayerServer.getInstance(appContext).setServerPort(port,idc);
        return result;
    }

    /**
     * 关闭服务器
     * */
    public void closeFLVPlayServer(){
        if(currentServerPort > 0){
            PlayerServer.getInstance(appContext).closeServer(currentServerPort);
            // Resetting to 0 makes the next getLocalServerLink open a new server.
            currentServerPort = 0;
        }
    }


}
