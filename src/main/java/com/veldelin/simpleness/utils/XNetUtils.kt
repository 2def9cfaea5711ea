/*
 * Turns an HTTPS media address into a P2P proxy address. getxresid picks a resource id from the
 * path. p2pUrl appends that id as a query parameter with mode flags, then swaps the scheme for the
 * prefix returned by XNet.proxyOf.
 */
package com.veldelin.simpleness.utils

import android.util.Log
import com.qcloud.qvb.XNet

class XNetUtils {
    fun getxresid(url: String): String {
        Log.e("url===",url)
        val strings = url.split("/").toTypedArray()
        // last path segment containing .mp4 or .m4a, else one containing .m3u8, otherwise the first one
        var resIdPostion = 0
        for (i in strings.indices) {
            if (strings[i].contains(".mp4")) {
                resIdPostion = i
            }else{
                if(strings[i].contains(".m4a") || (strings[i].contains(".m3u8") && resIdPostion == 0)){
                    resIdPostion = i
                }
            }
        }
        // If no segment matches, index 0 is used, for example "https:".
        val segment = strings[resIdPostion]

        // Keeps the text before the first dot, so "video.mp4?t=1" gives "video". A segment with no
        // dot makes substring throw, and p2pUrl turns that into an empty string.
        val  xresid  = segment.substring(0, segment.indexOf("."))
        return  xresid;
    }

    fun p2pUrl(url: String,isDownload:Boolean): String {
        var p2ppUrl = ""
        try {
            val xrid = getxresid(url)
            var  specialChar ="?"
            if(url.contains("?")){
                specialChar ="&"
            }
            if(isDownload){
                p2ppUrl = url+specialChar+"xresid="+xrid
            }else{
                p2ppUrl = url+specialChar+"xresid="+xrid+"&xhttps=1"
            }

            val proxyStr: String
            if (url.contains(".m3u8")) {
                proxyStr = "hls.vod.p2p.com"
            } else {
                p2ppUrl = p2ppUrl + "&xmode=ordered"
                proxyStr = "xdfs.p2p.com"
            }
            val proxyUrl = XNet.proxyOf(proxyStr)
            p2ppUrl = p2ppUrl.replace("https://", proxyUrl)
        } catch (e: Exception) {

            e.printStackTrace()
            return ""
        }
        return p2ppUrl
    }
}
