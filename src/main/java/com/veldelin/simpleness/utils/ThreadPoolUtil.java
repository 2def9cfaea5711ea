/*
 * Lazily creates two process-wide cached thread pools, one general and one for PDF loading, and
 * stops PDF downloads by setting DownFile.needStop instead of shutting the pool down.
 */
package com.veldelin.simpleness.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能: 线程池工具类
 */
public class ThreadPoolUtil {

    private static ExecutorService instance = null;
    private static ExecutorService loadPdfExecutorService = null;

    private ThreadPoolUtil() {
    }

    //cachedThread适用于并发执行大量的短期的小任务
    public static ExecutorService getInstance() {
        if (instance == null) {
            instance = Executors.newCachedThreadPool();
        }
        return instance;
    }

    public static ExecutorService getLoadPdfExecutorService() {
        if (null == loadPdfExecutorService) {
            loadPdfExecutorService = Executors.newCachedThreadPool();
        }
        return loadPdfExecutorService;
    }

    /**
     * 停止下载PDF线程
     */
    public static void shunDownPdfThread() {
        // The stop flag is set only while the PDF pool exists and is not shut down, and the pool
        // itself stays alive for later tasks.
        if (null != loadPdfExecutorService && !loadPdfExecutorService.isShutdown()) {
            DownFile.needStop = true;
        }
    }
}
