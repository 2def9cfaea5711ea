/*
 * Checks and requests the permission to draw floating windows over other apps.
 * requestSystemAlertWindowPermission returns true when the permission is already held; otherwise
 * it opens a settings screen and returns false, so the caller has to check again after the user
 * comes back. For two device manufacturers it reads the AppOps state through the hidden checkOp
 * method by reflection and opens a vendor permission editor; on other devices it uses the platform
 * overlay API from API 23. A lazily created singleton keeps the application context in a static
 * field.
 */
package com.veldelin.simpleness.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.veldelin.simpleness.app.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionFloatWindowUtils {

    private static PermissionFloatWindowUtils permissionFloatWindowUtils;

    private static AppContext appContext;

    /**
     * Only the context passed on the first call is kept; later arguments are ignored.
     */
    public static PermissionFloatWindowUtils getInstance(AppContext appContext){
        if(permissionFloatWindowUtils == null){
            permissionFloatWindowUtils = new PermissionFloatWindowUtils();
            PermissionFloatWindowUtils.appContext = appContext;
        }
        return permissionFloatWindowUtils;
    }

    public boolean requestSystemAlertWindowPermission(){
        if("Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)){
            return requestPermission(appContext);
        } else if("Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER)){
            return requestPermission(appContext);
        } else {
            // Below API 23, or when overlays are already allowed, nothing is requested and true is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
                try {
                    Class clazz = Settings.class;
                    // The action string is read by reflection; if that fails, the catch uses the
                    // same constant directly but without the package Uri, so the screen is not
                    // pointed at this app.
                    Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                    Intent intent = new Intent(field.get(null).toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + appContext.getPackageName()));
                    appContext.startActivity(intent);
                } catch (Exception e){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean requestPermission(Context context) {
        if(isFloatWindowOpAllowed(context)){
            return true;
        } else {
            openSetting();
            return false;
        }
    }

    private static boolean isFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24: 悬浮窗权限对应的AppOps操作码
            return checkOp(24);
        } else {
            return (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
        }
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(int, int, String) by reflection with
     * Binder.getCallingUid(), which outside a binder call is this process's own uid; only
     * MODE_ALLOWED gives true, and any reflection or invocation failure gives false, which makes
     * requestPermission open settings.
     */
    private static boolean checkOp(int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);

            try {
                Class<? extends AppOpsManager> cls = manager.getClass();
                Class[] argsClass = new Class[]{Integer.TYPE, Integer.TYPE, String.class};
                Method method = cls.getDeclaredMethod("checkOp", argsClass);

                Object[] args = new Object[]{op, Binder.getCallingUid(), appContext.getPackageName()};
                Object property = method.invoke(manager, args);

                Log.e("399", " property: " + (Integer) property);
                return (int) property == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("399", "Below API 19 cannot invoke!");
        }
        return false;
    }

    /**
     * Tries a vendor-specific permission editor first; if starting it throws, for example because
     * that activity does not exist, the platform app-details screen for this package opens
     * instead. NEW_TASK is needed because an application context, not an activity, starts them.
     */
    private void openSetting(){
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", appContext.getPackageName());
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(localIntent);
        } catch (Exception e){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", appContext.getPackageName(), null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            appContext.startActivity(intent);
        }
    }

}
