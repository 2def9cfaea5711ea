/*
 * Common type of playlist lines, which tag themselves with one of the TYPE constants.
 */
package com.veldelin.m3u8.bean;

/**
 * M3U8文件行的数据对象.
 */
public interface M3U8Line {
    /**
     * Int tags returned by getType. M3U8 treats only KEY and TS as files.
     */
    class TYPE {
        /**
         * 秘钥信息
         */
        public static final int KEY = 1001;
        /**
         * ts文件
         */
        public static final int TS = 1002;
        /**
         * 其他
         */
        public static final int EXTRA = 1003;
    }

    int getType();
}
