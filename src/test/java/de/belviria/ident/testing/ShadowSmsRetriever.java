package de.belviria.ident.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The SMS User Consent API of Google Play services, which the machine lacks: an app that asked
 * for consent ({@code startSmsUserConsent}) is told of the next SMS that arrives
 * ({@link #receiveSms}) by the broadcast Play services send, with the intent of the consent
 * screen; the user's consent is that screen's result (RESULT_OK with the SMS text).
 */
@Implements(SmsRetriever.class)
public class ShadowSmsRetriever {

    /** The consent screen's intent; its result carries {@link SmsRetriever#EXTRA_SMS_MESSAGE}. */
    public static final String CONSENT_ACTION = "com.google.android.gms.auth.api.phone.USER_CONSENT";

    private static boolean consentRequested;

    @Resetter
    public static void reset() {
        consentRequested = false;
    }

    @Implementation
    public static SmsRetrieverClient getClient(Activity activity) {
        return client();
    }

    @Implementation
    public static SmsRetrieverClient getClient(Context context) {
        return client();
    }

    /**
     * The client without its GoogleApi constructor: the auth-api-phone 18 classes sit on the
     * play-services-base 17 of the other Play services, whose API options differ.
     */
    private static SmsRetrieverClient client() {
        try {
            java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            return (SmsRetrieverClient) unsafe.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(unsafe, ConsentClient.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An SMS arrives: an app waiting for consent gets the broadcast, sent as Play services sends it; returns whether one waited. */
    public static boolean receiveSms(Context context, String message) {
        if (!consentRequested) {
            return false;
        }
        consentRequested = false;
        Intent consent = new Intent(CONSENT_ACTION).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION);
        return true;
    }

    private static final class ConsentClient extends SmsRetrieverClient {

        private ConsentClient(Context context) {
            super(context);
        }

        @Override
        public Task<Void> startSmsRetriever() {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> startSmsUserConsent(String sender) {
            consentRequested = true;
            return Tasks.forResult(null);
        }
    }
}
