// Stand-in for Tencent Cloud's X-P2P SDK (com.qcloud.qvb, not served here; native in reality):
// with no P2P engine, a stream's proxy URL is the stream's own URL.
package com.qcloud.qvb;

public class XNet {
    public static String proxyOf(String url) {
        return url;
    }
}
