package de.belviria.ident.testing;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The instance id of Firebase without Google Play services, which register the app for push
 * messages on a device: the token is the one the device was given (a test, or the runner's
 * "fcmtoken" command), or none yet.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    private static String deviceToken;

    /** Google Play services gave the app this token. */
    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    @Resetter
    public static void reset() {
        deviceToken = null;
    }

    /**
     * The instance, made without its constructor: that needs a FirebaseApp with the components
     * of the Google services configuration, which the device of a test has not.
     */
    @Implementation
    protected static FirebaseInstanceId getInstance() {
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            FirebaseInstanceId instance = (FirebaseInstanceId) unsafe.getClass()
                    .getMethod("allocateInstance", Class.class).invoke(unsafe, FirebaseInstanceId.class);
            // what Robolectric's instrumented constructor does first: attach this shadow
            Method attachShadow = FirebaseInstanceId.class.getDeclaredMethod("$$robo$init");
            attachShadow.setAccessible(true);
            attachShadow.invoke(instance);
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected String getToken() {
        return deviceToken;
    }
}
