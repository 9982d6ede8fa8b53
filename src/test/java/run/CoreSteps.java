package run;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.RemoteMessage;

import de.belviria.ident.core.cloudmessaging.InstanceIDFirebaseService;
import de.belviria.ident.core.cloudmessaging.MessagingFirebaseService;
import de.belviria.ident.testing.QrCodeCamera;
import de.belviria.ident.testing.ShadowFirebaseInstanceId;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Device events around the core screens.
 * <ul>
 * <li>{@code qr <value>}: the camera of the QR code screen sees a code with this value; its
 * barcode detector hands the detection to the screen as it would for a camera frame</li>
 * <li>{@code item <text>}: taps the row of a list that shows the text</li>
 * <li>{@code link <url>}: the user opens a link; the system starts the activity whose intent
 * filter takes it</li>
 * <li>{@code referrer <value>}: the Play Store's install referrer broadcast (e.g. case:ABC...)</li>
 * <li>{@code apollo <case id>}: the broadcast of the "Apollo" app with the case id</li>
 * <li>{@code fcmtoken <token>}: Google Play services give the app a (new) push token</li>
 * <li>{@code push key=value,key=value}: a push message of the backend arrives (keys title,
 * message, caseId, type)</li>
 * </ul>
 */
final class CoreSteps {

    private CoreSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("qr", (session, argument) -> QrCodeCamera.codeSeen(session.activity(), argument));
        commands.put("item", (session, argument) -> {
            View row = session.findByText(argument);
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        });
        commands.put("link", (session, argument) -> {
            Context context = RuntimeEnvironment.getApplication();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(argument)).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(link, 0);
            if (handlers.isEmpty()) {
                throw new IllegalArgumentException("no activity of the app takes " + argument);
            }
            link.setClassName(context, handlers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(link);
        });
        commands.put("referrer", (session, argument) -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", argument)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName())));
        commands.put("apollo", (session, argument) -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("de.peldelia.postident.CASEID").putExtra("CASEID", argument)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName())));
        commands.put("fcmtoken", (session, argument) -> {
            ShadowFirebaseInstanceId.setDeviceToken(argument);
            Robolectric.buildService(InstanceIDFirebaseService.class,
                    new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
        });
        commands.put("push", (session, argument) -> {
            Bundle data = new Bundle();
            for (String pair : argument.split(",")) {
                int eq = pair.indexOf('=');
                data.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            Robolectric.buildService(MessagingFirebaseService.class).create().get().onMessageReceived(new RemoteMessage(data));
            System.out.println("   notifications: " + org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        });
    }
}
