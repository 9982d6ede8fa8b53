/*
 * Foreground Android service that runs a video identification call and is driven only by started
 * intents. Other components build intents with the static factories here; onStartCommand hands
 * each to dispatchAction, which routes it by action to handlers that forward to the injected
 * VideoChatServer and manage the idle watcher and the ongoing notification. The in-call flag, call
 * start time and queue position are static, so they outlive an instance and are read through
 * static methods. A start-call intent must come first: a tan before it throws, and close, pause
 * and resume are ignored. Destroying the service stops the watcher and the server and leaves the
 * foreground state.
 */
package de.belviria.ident.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.util.NotificationHelper;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.service.server.VideoChatServer;
import de.belviria.ident.video.state.ServerStateDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static de.belviria.ident.util.Preconditions.checkArgument;
import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * Manages the call the stream and communication with the server.
 */
public class VideochatService extends Service {

    /**
     * One id shared by notify, startForeground and cancel, so stopping the call removes the same
     * notification that was posted.
     */
    public static final int NOTIFICATION_ID = -889275714;

    /**
     * The channel is created on Android O and later when a call starts, and every notification
     * builder names it.
     */
    private static final String CHANNEL_ID = "notificationVideochatService";

    /**
     * dispatchAction answers this action with stopCall alone, which leaves the server and the
     * service running.
     */
    static final String ACTION_STOP_NOTIFICATION = "Stop.Notification." + VideochatService.class.getName();

    /**
     * Filled in onCreate through the app component, so they are set before the first
     * onStartCommand.
     */
    @Inject protected NotificationManager notificationManager;
    @Inject protected ServerStateDispatcher stateDispatcher;
    @Inject protected VideoChatServer chatServer;

    /**
     * A pool of one thread: the idle watcher submitted by startCall runs there, and further
     * submissions queue behind it.
     */
    private final Executor executor = Executors.newFixedThreadPool(1);

    private CallTimeoutWatcher idleTimer;

    /**
     * Epoch milliseconds at the last call start; reportWaitingTime measures from it.
     */
    private static long callStartTime = 0;

    /**
     * Reset to 0 on each call start; setQueuePosition only writes while it is 0 or less, so the
     * first positive position reported for a call sticks. Example: after a start, setting 7 stores
     * 7 and a later 3 is ignored.
     */
    private static int queuePosition = 0;

    /**
     * Read through isInCall from outside the service; volatile makes each write visible to other
     * threads.
     */
    private static volatile boolean inCall = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Only startService is supported; any bind attempt throws.
        throw new UnsupportedOperationException("Not allowed to bind to service");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        App.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // The watcher is stopped before the executor shuts down, because shutdown does not
        // interrupt a task that is already running.
        if (idleTimer != null) {
            idleTimer.stop();
            idleTimer = null;
        }

        ((ExecutorService) executor).shutdown();

        // A failure while releasing is logged and swallowed, so super.onDestroy still runs.
        try {
            releaseResources();
        } catch (Exception e) {
            AnalyticsHelper.logException(e);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        dispatchAction(intent);

        // The system does not restart the service with a null intent after its process is killed,
        // so dispatchAction sees no null intent from a restart.
        return START_NOT_STICKY;
    }

    private void forwardZipMessage(Intent intent) {
        String zip = IntentExtras.getZipMessage(intent);
        chatServer.sendZipMessage(zip);
    }

    /**
     * Order matters: the server starts communication from the intent's extras, the idle watcher is
     * submitted, the channel exists before the notification that names it, and startForeground
     * promotes the service before the static state marks the call as running.
     */
    private void startCall(Intent intent) {
        chatServer.startCommunication(intent);

        idleTimer = getIdleTimer();
        executor.execute(idleTimer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.push_channel_service_name);
            String description = getString(R.string.push_channel_service_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[] { 0 });
            notificationManager.createNotificationChannel(channel);
        }

        Notification serviceNotification = buildNotification(getApplicationContext(), VideoidentActivity.class);

        notificationManager.notify(NOTIFICATION_ID, serviceNotification);
        startForeground(NOTIFICATION_ID, serviceNotification); // run this service in the foreground

        inCall = true;
        callStartTime = System.currentTimeMillis();
        queuePosition = 0;
    }

    private void resetTimeout() {
        // Moves the watcher's deadline back to the configured background timeout; the
        // reset-timeout action sent after a connection leads here.
        getIdleTimer().setDeadline(getResources().getInteger(R.integer.APP_IN_IDLE_BACKGROUND_TIMEOUT));
    }

    private void stopCall() {
        // Cleared first, so the gateway stops forwarding events while the rest of the teardown
        // runs.
        inCall = false;

        notificationManager.cancel(NOTIFICATION_ID); // dismiss notification
        // The true argument also removes the foreground notification.
        stopForeground(true);// stop the foreground status

        // After the stream controller is released, VideoChatSession reports none, which also stops
        // the gateway from forwarding.
        VideoChatSession.getInstance().releaseStreamController();
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP delivers the intent to an existing top instance of viewClass
     * instead of starting a new one. Request code 0 keeps it apart from the end-call intent.
     */
    public static PendingIntent createContentPendingIntent(Context context, Class viewClass) {

        checkNotNull(context);

        Intent stopCallIntent = new Intent(context, viewClass);
        stopCallIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(context, 0, stopCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same target as the content intent plus the stop extra that isStopRequested reads. The
     * separate request code matters: PendingIntents that differ only in extras count as one, and
     * FLAG_UPDATE_CURRENT would overwrite one's extras with the other's.
     */
    public static PendingIntent createEndCallPendingIntent(Context context, Class viewClass) {

        checkNotNull(context);

        Intent stopCallIntent = new Intent(context, viewClass);
        stopCallIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        stopCallIntent.putExtra("UI.STOP", true); // add the stop call information

        return PendingIntent.getActivity(context, 2005410355, stopCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the call notification: ongoing so the user cannot dismiss it, not removed on tap,
     * default priority; tapping opens viewClass and the end-call action opens it with the stop
     * extra.
     */
    public static Notification buildNotification(Context context, Class viewClass) {

        checkNotNull(context);

        CharSequence ticker = context.getString(R.string.service_notification_ticker);
        CharSequence title = context.getString(R.string.service_notification_title);
        CharSequence text = context.getString(R.string.service_notification_text);

        PendingIntent contentPendingIntent = createContentPendingIntent(context, viewClass);
        PendingIntent endCallPendingIntent = createEndCallPendingIntent(context, viewClass);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setOngoing(true);
        builder.setPriority(0);
        builder.setAutoCancel(false);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_stat_app_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        builder.setContentIntent(contentPendingIntent);
        builder.addAction(R.drawable.ic_close_black_24dp, context.getString(R.string.notification_action_end_call_text), endCallPendingIntent);

        builder.setTicker(ticker);

        return builder.build();
    }

    /**
     * Created lazily with the app, VideoChatSession for two parameters, this service, and the
     * background timeout and push threshold from resources; the same instance is returned until
     * onDestroy drops it.
     */
    public CallTimeoutWatcher getIdleTimer() {
        if (idleTimer == null) {
            idleTimer = new CallTimeoutWatcher(App.getInstance(), VideoChatSession.getInstance(), VideoChatSession.getInstance(), this,
                                               getResources().getInteger(R.integer.APP_IN_IDLE_BACKGROUND_TIMEOUT), getResources().getInteger(R.integer.APP_IN_IDLE_PUSH_NOTIFICATION_THRESHOLD));
        }

        return idleTimer;
    }

    /**
     * The null check keeps a second call away from the already released server; finally makes
     * stopCall and stopSelf run even when clearing the dispatcher or stopping the server throws,
     * and the exception then passes to onDestroy.
     */
    private void releaseResources() throws Exception {
        try {
            if (chatServer != null) {
                stateDispatcher.clear();
                stateDispatcher = null;

                chatServer.stop();
                chatServer = null;
            }
        } finally {
            stopCall();
            stopSelf();
        }
    }

    public static boolean isInCall() {
        return inCall;
    }

    /**
     * False for a null intent or one without the stop extra; true for intents carrying that extra,
     * as the end-call action sets it.
     */
    public static boolean isStopRequested(Intent intent) {

        if (intent == null) {
            return false;
        }

        return intent.getBooleanExtra("UI.STOP", false);
    }

    /**
     * No argument checks here; the gateway checks the case id before calling, and the other extras
     * may be null.
     */
    public static Intent createStartCallIntent(Context context, String caseid, String countryIso, String callcenterCategory, String chatLaunchId) {
        Intent callControlIntent = new Intent(context, VideochatService.class);
        callControlIntent.setAction(IntentActions.ACTION_START_CALL);
        callControlIntent.putExtra(IntentExtras.EXTRA_CASE_ID, caseid);
        callControlIntent.putExtra(IntentExtras.EXTRA_COUNTRY_ISO, countryIso);
        callControlIntent.putExtra(IntentExtras.EXTRA_CALLCENTER_CATEGORY, callcenterCategory);
        callControlIntent.putExtra(IntentExtras.EXTRA_CHAT_LAUNCH_ID, chatLaunchId);
        return callControlIntent;
    }

    /**
     * A null or empty tan throws before any intent is built.
     */
    public static Intent createTanIntent(Context context, String tan) {

        checkNotNull(context);
        checkNotNull(tan);
        checkArgument(tan.length() > 0);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_SEND_TAN);
        tanIntent.putExtra(IntentExtras.EXTRA_TAN, tan);
        return tanIntent;
    }

    /**
     * The zip text is not checked and may be null.
     */
    public static Intent createZipMessageIntent(Context context, String zipMessage) {

        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_SEND_ZIP_MESSAGE);
        tanIntent.putExtra(IntentExtras.EXTRA_ZIP_MESSAGE, zipMessage);
        return tanIntent;
    }

    public static Intent createCloseChatIntent(Context context) {

        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_CLOSE_CHAT);
        return tanIntent;
    }

    /**
     * secondsLeft is read back by IntentExtras.getTimeout in updateTimeout.
     */
    public static Intent createTimeoutIntent(Context context, long secondsLeft) {

        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.putExtra(IntentExtras.EXTRA_TIMEOUT, secondsLeft);
        tanIntent.setAction(IntentActions.ACTION_UPDATE_TIMEOUT);
        return tanIntent;
    }

    public static Intent createResetTimeoutIntent(Context context) {

        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_RESET_TIMEOUT);
        return tanIntent;
    }

    /**
     * Cancels the waiting-line notification first; stopService returns whether a running service
     * was asked to stop, and stopping it then leads to onDestroy.
     */
    public static boolean stopVideochatService(Context context) {
        NotificationHelper.cancelWaitingLineNotification(context);
        Intent service = new Intent(context, VideochatService.class);
        return context.stopService(service);
    }

    public static void setQueuePosition(int position) {
        if (VideochatService.queuePosition <= 0) {
            VideochatService.queuePosition = position;
        }

    }

    /**
     * Elapsed time is truncated to whole seconds, so 65900 ms is reported as 65.
     */
    public static void reportWaitingTime() {
        long duration = System.currentTimeMillis() - callStartTime;
        long waitingTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        AnalyticsHelper.reportWaitingTime(queuePosition, waitingTimeInSeconds);
    }

    /**
     * A null action throws, and an action not listed below throws IllegalArgumentException out of
     * onStartCommand.
     */
    private void dispatchAction(Intent intent) {

        String action = intent.getAction();

        checkNotNull(action, "Action cant be null");

        if (IntentActions.ACTION_SEND_TAN.equals(action)) {
            handleTan(intent);
        } else if (IntentActions.ACTION_START_CALL.equals(action)) {
            startCall(intent);
        } else if (ACTION_STOP_NOTIFICATION.equals(action)) {
            stopCall();
        } else if (IntentActions.ACTION_UPDATE_TIMEOUT.equals(action)) {
            updateTimeout(intent);
        } else if (IntentActions.ACTION_RESET_TIMEOUT.equals(action)) {
            resetTimeout();
        } else if (IntentActions.ACTION_SEND_ZIP_MESSAGE.equals(action)) {
            forwardZipMessage(intent);
        } else if (IntentActions.ACTION_CLOSE_CHAT.equals(action)) {
            closeChat();
        } else if (IntentActions.ACTION_PAUSE_APP.equals(action)) {
            pauseApp();
        } else if (IntentActions.ACTION_RESUME_APP.equals(action)) {
            resumeApp();
        } else {
            throw new IllegalArgumentException("Unknown Action :" + action);
        }

    }

    private void handleTan(Intent intent) {
        // Unlike close, pause and resume, which return quietly outside a call, a tan outside a
        // call throws IllegalStateException.
        checkInCall(intent);
        String tan = IntentExtras.getTan(intent);
        chatServer.sendTan(tan);
    }

    private void closeChat() {
        if (!inCall) {
            return;
        }


        // the service stops once the request has ended: stopping it before cancels the request
        chatServer.closeChat(() -> stopVideochatService(this));
    }

    private void pauseApp() {
        if (!inCall) {
            return;
        }

        chatServer.appPause();
    }

    public static Intent createPauseAppIntent(Context context) {
        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_PAUSE_APP);
        return tanIntent;
    }

    public static Intent createResumeAppIntent(Context context) {
        checkNotNull(context);

        Intent tanIntent = new Intent(context, VideochatService.class);
        tanIntent.setAction(IntentActions.ACTION_RESUME_APP);
        return tanIntent;
    }

    private void resumeApp() {
        if (!inCall) {
            return;
        }

        chatServer.appResume();
    }

    /**
     * Example: an extra of 60 seconds becomes 60000; if that exceeds the configured timeout T, the
     * deadline becomes 60000 plus T, otherwise the deadline is left unchanged. Without the extra,
     * the configured value itself is taken as seconds and multiplied by 1000.
     */
    private void updateTimeout(Intent intent) {
        checkNotNull(intent);

        long appIdleBackgroundTimeout = getResources().getInteger(R.integer.APP_IN_IDLE_BACKGROUND_TIMEOUT);
        int timeout = getResources().getInteger(R.integer.APP_IN_IDLE_BACKGROUND_TIMEOUT);
        long secondsTimeout = IntentExtras.getTimeout(intent, timeout) * 1000;

        if (secondsTimeout > appIdleBackgroundTimeout) {
            secondsTimeout += appIdleBackgroundTimeout; // add our own idle timeout too
            getIdleTimer().setDeadline(secondsTimeout);
        }
    }

    private void checkInCall(Intent intent) throws IllegalStateException {

        if (!inCall) {
            throw new IllegalStateException("You're calling the service without being in calling state, Action was:" + intent.getAction());
        }
    }

    /**
     * Each action string ends with the class name, so it cannot clash with actions of other
     * components.
     */
    static final class IntentActions {
        static final String ACTION_START_CALL = "Action.start.call." + VideochatService.class.getName();
        static final String ACTION_SEND_TAN = "Action.send.tan." + VideochatService.class.getName();
        static final String ACTION_SEND_ZIP_MESSAGE = "Action.send.zip_message." + VideochatService.class.getName();
        static final String ACTION_UPDATE_TIMEOUT = "Action.update.timeout." + VideochatService.class.getName();
        static final String ACTION_RESET_TIMEOUT = "Action.reset.timeout." + VideochatService.class.getName();
        static final String ACTION_CLOSE_CHAT = "Action.send.closeChat." + VideochatService.class.getName();
        static final String ACTION_PAUSE_APP = "Action.send.pauseApp." + VideochatService.class.getName();
        static final String ACTION_RESUME_APP = "Action.send.resumeApp." + VideochatService.class.getName();
    }

    /**
     * Keys end with the class name like the actions; the getters read them back from intents built
     * by the factories above.
     */
    public static final class IntentExtras {
        static final String EXTRA_TAN = "TAN_NR." + VideochatService.class.getName();
        static final String EXTRA_CASE_ID = "CASE_ID." + VideochatService.class.getName();
        static final String EXTRA_COUNTRY_ISO = "COUNTRY_ISO." + VideochatService.class.getName();
        static final String EXTRA_TIMEOUT = "TIMEOUT." + VideochatService.class.getName();
        static final String EXTRA_ZIP_MESSAGE = "ZIP_MESSAGE." + VideochatService.class.getName();
        static final String EXTRA_CALLCENTER_CATEGORY = "CALLCENTER_CATEGORY." + VideochatService.class.getName();
        static final String EXTRA_CHAT_LAUNCH_ID = "CHAT_LAUNCH_ID." + VideochatService.class.getName();

        public static String getCallcenterCategory(Intent intent) {
            return intent.getStringExtra(EXTRA_CALLCENTER_CATEGORY);
        }

        public static String getChatLaunchId(Intent intent) {
            return intent.getStringExtra(EXTRA_CHAT_LAUNCH_ID);
        }

        public static String getCountryIso(Intent intent) {
            return intent.getStringExtra(EXTRA_COUNTRY_ISO);
        }

        public static String getZipMessage(Intent intent) {
            return intent.getStringExtra(EXTRA_ZIP_MESSAGE);
        }

        static String getTan(Intent intent) {
            return intent.getStringExtra(EXTRA_TAN);
        }

        /**
         * defaultTimeout is returned when the intent carries no timeout extra.
         */
        public static long getTimeout(Intent intent, long defaultTimeout) {
            return intent.getLongExtra(EXTRA_TIMEOUT, defaultTimeout);
        }
    }

}
