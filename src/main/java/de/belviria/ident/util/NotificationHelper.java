package de.belviria.ident.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import de.peldelia.postident.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows the push messages of the backend as notifications. A tap opens the app's start screen,
 * with the message's case id filled in when it has one. The message about the user's place in the
 * waiting line of the video chat has a notification of its own, removed when the call ends.
 */
public final class NotificationHelper {

    static final String CHANNEL_ID = "push";
    static final int WAITING_LINE_NOTIFICATION_ID = 1;
    static final String TYPE_WAITING_LINE = "waitingLine";

    private static final AtomicInteger nextId = new AtomicInteger(WAITING_LINE_NOTIFICATION_ID + 1);

    private NotificationHelper() {
    }

    /**
     * Shows the message: the title and body of its notification part, else its data "title" and
     * "message"; a message with neither is not shown.
     */
    public static void handleRemoteMessage(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        String title = notification != null && notification.getTitle() != null ? notification.getTitle() : data.get("title");
        String text = notification != null && notification.getBody() != null ? notification.getBody() : data.get("message");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }

        boolean waitingLine = TYPE_WAITING_LINE.equals(data.get("type"));
        int id = waitingLine ? WAITING_LINE_NOTIFICATION_ID : nextId.getAndIncrement();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        if (open != null) {
            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (data.get("caseId") != null) {
                open.putExtra("CASEID", data.get("caseId"));
            }
            contentIntent = PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_push)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    public static void cancelWaitingLineNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(WAITING_LINE_NOTIFICATION_ID);
    }
}
