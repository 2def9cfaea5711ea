package stub.host;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the part of the Android system that Robolectric, the app's host here, leaves out: the app's own
 * services run as on a device. Starting one (startService, startForegroundService) creates it once and delivers
 * each start to onStartCommand, on the main thread after the caller's turn; stopService or its stopSelf
 * (ShadowStoppingService) destroys it unless a connection still binds it. Binding to one creates it and hands its
 * binder to the connection (Robolectric otherwise connects it with a null binder); unbinding the last connection
 * destroys it unless it was started. ActivityManager lists the services that run. Robolectric still records each
 * intent; other services are left to it. The services belong to the test's Application and end with it, as with a
 * process: they are destroyed before the next test (ProcessEnd). The device's connectivity broadcast, which the system
 * keeps sticky, is there once the app starts its first service, so a receiver registered for it hears the network at once.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowBindingContextImpl extends ShadowContextImpl {

    private static Application owner;
    private static final Map<String, Service> running = new HashMap<>();
    private static final Set<String> started = new HashSet<>();
    private static final Map<ServiceConnection, String> bound = new HashMap<>();
    private static int startId;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        String name = own(intent);
        if (name != null) {
            Service service = service(name, intent);
            if (service == null) {
                return false;
            }
            bound.put(conn, name);
            shadowOf(owner).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        }
        return super.bindService(intent, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        String name = bound.remove(conn);
        if (name != null && !started.contains(name) && !bound.containsValue(name)) {
            destroy(name);
        }
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        String name = own(intent);
        if (name != null) {
            Application app = owner;
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = app == owner ? service(name, intent) : null;
                if (service != null) {
                    started.add(name);
                    report();
                    service.onStartCommand(intent, 0, ++startId);
                }
            });
        }
        return super.startService(intent);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        String name = own(intent);
        if (name == null) {
            return super.stopService(intent);
        }
        super.stopService(intent);
        boolean runs = running.containsKey(name);
        stop(name, null);
        return runs;
    }

    /** Stops the service of that name after the caller's turn, if it is still the one given (any one if null). */
    static void stop(String name, Service service) {
        Application app = owner;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (app == owner && (service == null || running.get(name) == service)) {
                started.remove(name);
                if (!bound.containsValue(name)) {
                    destroy(name);
                }
            }
        });
    }

    /** The class name of one of the app's own services that intent names, or null. */
    private static String own(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (owner != app) {
            owner = app;
            // the device's connectivity broadcast is sticky: a receiver registered for it hears the network at once
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(app.getPackageName())
                ? component.getClassName() : null;
    }

    /**
     * The last test's process ends (ProcessEnd calls this before each test's Application): its services are destroyed, so no timer or thread of theirs runs on into the next test,
     * FileProvider forgets the folders of this test's data directory, and the next test's app reads its own preferences.
     */
    public static void endProcess() {
        for (Service service : new ArrayList<>(running.values())) {
            try {
                service.onDestroy();
            } catch (RuntimeException e) {
                // a receiver the service registered may already be gone with its Application
            }
        }
        owner = null;
        running.clear();
        started.clear();
        bound.clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // what the process kept of its Application goes with it: the app's preferences, utilcode's Application, its activities
        ReflectionHelpers.setStaticField(SpUtils.class, "sp", null);
        ReflectionHelpers.setStaticField(Utils.class, "sApp", null);
        ReflectionHelpers.<List<?>>getField(ExitAppUtils.getInstance(), "activityList").clear();
        // and the loading dialog still up on one of them, which the next process's first loading would otherwise take for its own
        DialogUtils.loading_dialog = null;
        // and the crash handler its Application installed, which the next one would otherwise wrap again and again
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The running service of that name, created first if it does not run; null if there is no such class or it stopped. */
    private static Service service(String name, Intent intent) {
        Service service = running.get(name);
        if (service == null) {
            ServiceController<? extends Service> controller;
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                return null;
            }
            // listed before its creation, which runs the main looper: a start waiting there finds it instead of creating a second one
            running.put(name, controller.get());
            controller.create();
            report();
        }
        // null too if it stopped itself while it was created
        return running.get(name);
    }

    private static void destroy(String name) {
        Service service = running.remove(name);
        if (service != null) {
            report();
            service.onDestroy();
        }
    }

    /** Lists the services that run where ActivityManager.getRunningServices reads them. */
    private static void report() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(owner, name);
            info.started = started.contains(name);
            list.add(info);
        }
        shadowOf((ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }
}
