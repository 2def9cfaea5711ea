// Stand-in for Tencent Cloud's X-P2P SDK (com.qcloud.qvb, not served here; native in reality):
// with no P2P engine there is no local proxy, so the prefix that takes the place of "https://" in a
// stream's URL is "https://" itself and the stream goes to its origin.
package com.qcloud.qvb;

public class XNet {
    public static String proxyOf(String domain) {
        return "https://";
    }
}
