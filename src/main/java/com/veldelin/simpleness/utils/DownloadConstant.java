package com.veldelin.simpleness.utils;

/**
 * 下载模块的标记接口：下载相关的类实现它。
 */
public interface DownloadConstant {
}
