/*
 * Checks whether the camera can really be used by opening it, reading its parameters and releasing
 * it again.
 */
package com.veldelin.simpleness.utils;

import android.hardware.Camera;

/**
 * 相机是否可用：6.0 以下权限在安装时授予，被安全软件禁用时只能靠实际打开一次相机来判断。
 */
public class CameraUtils {

    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Any exception from opening, such as a busy or blocked camera, counts as unusable.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // 部分机型 open 成功但取参数时才失败
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // The camera is released on every path, so the check does not keep it open.
                camera.release();
            }
        }
    }
}
