package stub.host;

import android.app.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

/**
 * Stand-in for the part of the Android system that Robolectric leaves out: a service of the app's own that calls
 * stopSelf is stopped as by stopService (see ShadowBindingContextImpl), where Robolectric only notes the call.
 */
@Implements(Service.class)
public class ShadowStoppingService extends ShadowService {

    @RealObject
    private Service service;

    @Implementation
    @Override
    protected void stopSelf() {
        super.stopSelf();
        ShadowBindingContextImpl.stop(service.getClass().getName(), service);
    }
}
