/*
 * Implements ChatConnection by polling the REST changes endpoint instead of holding a socket.
 * connect starts one Rx chain that polls, waits one second after each completed poll and polls
 * again, retries failures through RetryWithDelay and hands each change in a response to the change
 * listener on the ui scheduler. Errors that outlast the retries are posted to the error listener
 * on the main thread. stop clears the subscriptions, which ends polling until connect runs again.
 * One shared instance is kept in a static field.
 */
package de.belviria.ident.video.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.video.service.callback.ChatChangeListener;
import de.belviria.ident.video.service.callback.ChatstepListener;
import de.belviria.ident.video.service.callback.ErrorListener;
import de.belviria.ident.video.service.models.response.ChangesResponse;
import de.belviria.ident.video.service.models.response.ChatChangeTypeModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PollingChatConnection implements ChatConnection {

    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static PollingChatConnection instance;

    private Integer chatId;
    private String token;
    private ErrorListener errorListener = null;
    private ChatChangeListener changeListener = null;
    /**
     * Holds the running poll subscriptions; clearing it in stop unsubscribes them but leaves the
     * composite usable for the next connect.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription subscription;

    private SchedulerProvider schedulers;
    //Handler, used to post to the main thread
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApiClientFactory serviceFactory;

    private PollingChatConnection(ApiClientFactory serviceFactory, SchedulerProvider schedulers) {

        this.schedulers = schedulers;
        this.serviceFactory = serviceFactory;
    }

    public static PollingChatConnection getInstance(ApiClientFactory serviceFactory, SchedulerProvider schedulers) {
        if (instance == null) {
            instance = new PollingChatConnection(serviceFactory, schedulers);
        }
        return instance;
    }

    /**
     * The listener is read when the posted runnable runs on the main thread, not when the error
     * happens, so a listener cleared in between gets nothing.
     */
    private void notifyError(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(e);

                }
            }
        });

    }

    @Override
    public void clearErrorListener() {
        errorListener = null;
    }

    /**
     * This implementation keeps no close listener; failures reach callers only through the error
     * listener.
     */
    @Override
    public void setCloseListener(ChatstepListener chatLogoutListener) {

    }

    @Override
    public void clearCloseListener() {

    }

    @Override
    public void clearChangeListener() {
        changeListener = null;
    }

    @Override
    public void stop() {
        // clear rather than unsubscribe keeps the composite reusable; the guard skips the call
        // once the composite itself has been unsubscribed.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void connect(final Integer chatId, final String token) {
        this.chatId = chatId;
        this.token = token;
        // Five attempts with 2000 ms between them, counted since the last successful response.
        final RetryWithDelay retryWithDelay = new RetryWithDelay(5, 2000);
        // An empty token is sent to poll as null. doOnNext resets the attempt count on every
        // response, so only consecutive failures add up. repeatWhen resubscribes one second after
        // each completed poll, which makes this a loop that runs until stop; retryWhen sits after
        // it, so a failure anywhere restarts the whole polling chain.
        subscription = serviceFactory.createVideoIdentService(token)
                                     .poll(chatId, TextUtils.isEmpty(token) ? null : token)
                                     .doOnNext(r -> retryWithDelay.attempts = 0)
                                     .repeatWhen(completions -> completions.delay(1L, TimeUnit.SECONDS))
                                     .retryWhen(retryWithDelay) // retry logic
                                     .subscribeOn(schedulers.io())
                                     .observeOn(schedulers.ui())
                                     .subscribe(new Action1<ChangesResponse>() {
                                         @Override
                                         public void call(ChangesResponse response) {
                                             // Null responses and responses without a change array
                                             // are ignored; otherwise every change is passed in
                                             // array order with false as the second argument.
                                             if (response != null) {
                                                 if (response.getChangesType() != null) {
                                                     for (int i = 0; i < response.getChangesType().length; i++) {
                                                         ChatChangeTypeModel ccModel = response.getChangesType()[i];
                                                         changeListener.onChatChange(ccModel, false);
                                                     }
                                                 }

                                             }

                                         }
                                     }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only after RetryWithDelay passes the error on, which also ends
                        // the polling loop.
                        notifyError(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public Integer getChatId() {
        return chatId;
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;

    }

    @Override
    public void setChangeListener(ChatChangeListener chatChangeListener) {
        this.changeListener = chatChangeListener;
    }

    //Retries with a delay, up to a maximum number of attempts
    public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int delayMillis;
        /**
         * Counted per instance and reset after each successful poll. connect creates a new instance
         * on each call.
         */
        private int attempts;

        public RetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
            this.attempts = 0;
        }

        /**
         * Maps each upstream error either to a timer, after which retryWhen resubscribes, or to
         * the error itself, which ends the chain. With maxRetries 5 the pre-increment gives:
         * errors one to four raise attempts to 1 through 4 and each gets a 2000 ms retry; the
         * fifth raises it to 5, fails the check and is passed on, so at most four retries run
         * between successes.
         */
        @Override
        public Observable<?> call(Observable<? extends Throwable> errors) {
            return errors.flatMap((Func1<? super Throwable, ? extends Observable<?>>) new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    if (++attempts < maxRetries) {
                        //Delayed Retry
                        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                    //Cancel Retry
                    return Observable.error(throwable);
                }
            });
        }
    }
}
