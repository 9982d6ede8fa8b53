/*
 * Waiting-room screen shown until an agent takes the call. On creation it marks the session as
 * WAITING_FOR_AGENT and broadcasts that state. While resumed, it receives waiting-line broadcasts
 * carrying a wait value in seconds, stores the value, fades the estimate row in or out, and
 * forwards the value to chatCallbacks. The first wait of at least 15 minutes opens a
 * non-cancelable dialog that offers to leave. Views are bound in onCreateView and unbound in
 * onDestroyView, which encloses the onResume to onPause window in which the receiver runs.
 */
package de.belviria.ident.video.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.helpers.duration.DurationBucketer;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FragmentWaitingForAgent
    extends BaseVideoFragment
{

    @BindView(R.id.waiting_line_time)
    protected LinearLayout waitingLineTime;

    @BindView(R.id.waiting_time_value)
    protected TextSwitcher waitingTimeTextView;

    @BindView(R.id.waiting_line_text)
    protected TextView waitingLineText;

    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject
    protected EmmiReporter reporter;

    @Inject
    protected ChatCallbacks chatCallbacks;

    @Inject
    protected SchedulerProvider schedulerProvider;

    private Unbinder unbinder;
    /**
     * Set once the call-center-full dialog has been shown and never reset, so the dialog appears
     * at most once per fragment instance.
     */
    private boolean dialogShown;

    /**
     * Supplies the TextSwitcher's child views; setFactory in onViewCreated asks it for the two
     * views the switcher alternates between.
     */
    private final ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory()
    {
        @Override
        public View makeView()
        {
            // Create a new TextView
            return LayoutInflater.from(getActivity()).inflate(R.layout.waiting_textview, null, false);
        }
    };
    private final DurationBucketer waitTimeCalculator = new DurationBucketer();
    private static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Last wait value in seconds from the waiting-line broadcast; it is -1 until the first
     * broadcast arrives, and any negative value hides the estimate row.
     */
    private int queuePosition = -1;


    private final BroadcastReceiver queueReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            int info = BroadcastIntents.getWaitingLineInfo(intent);
            // Negative values carry no estimate, and once the dialog has been shown it is not
            // offered again.
            if (info >= 0 && !dialogShown)
            {
                handleQueuePosition(info);
            }
            // Stored even when negative so that updateWaitingView can fade the row out.
            queuePosition = info;
            updateWaitingView();
            chatCallbacks.onWaitingTimeUpdate(info);
        }
    };


    private String buildWaitingLineText()
    {
        String waitingText;
        // queuePosition is in seconds, so this compares against 1800: a value of 2000 picks the
        // long text with 30 filled in, while 1800 or less picks the short text.
        if (queuePosition > TimeUnit.MINUTES.toSeconds(30))
        {
            waitingText = String.format(getString(R.string.waiting_line_text_long), 30);
        }
        else
        {
            waitingText = getString(R.string.waiting_line_text_short);
        }
        return waitingText;
    }


    private void updateWaitingView()
    {
        if (queuePosition < 0)
        {
            // A ViewPropertyAnimator starts on its own, so no start() call is needed; the fade
            // takes one second.
            waitingLineTime.animate()
                .alpha(0)
                .setDuration(ONE_SECOND_MS);
        }
        else
        {
            waitingLineTime.animate()
                .alpha(1)
                .setDuration(ONE_SECOND_MS);
            // DurationBucketer turns the raw seconds into a minute bucket, and the plural text
            // shows that bucket.
            int value = waitTimeCalculator.toMinuteBucket(queuePosition);
            waitingTimeTextView.setText(formatTimeUnit(value));
            waitingLineText.setText(buildWaitingLineText());
        }
    }


    private String formatTimeUnit(final int value)
    {
        // value both selects the plural form and fills in the number in the string.
        return getResources().getQuantityString(R.plurals.waiting_room_time_unit, value, value);
    }


    public static FragmentWaitingForAgent newInstance()
    {
        return new FragmentWaitingForAgent();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Setting the state here, before the options menu is built, makes BaseVideoFragment leave
        // out the chat toggle on this screen.
        VideoChatSession.getInstance().setState(WorkflowState.WAITING_FOR_AGENT);
        Intent intent = BroadcastIntents.createProgressUpdate(WorkflowState.WAITING_FOR_AGENT);
        // localBroadcastManager is already injected by super.onCreate, so it can be used right
        // after that call.
        localBroadcastManager.sendBroadcast(intent);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_waiting_for_agent, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Injection happens here, after super.onCreate. reporter is usable only from this point,
        // and the queue receiver registered in onResume relies on chatCallbacks being set here.
        App.getInstance().getComponent().inject(this);
        reporter.send(new EmmiReport(LogEvent.VC_WAIT));
        return v;
    }


    @Override
    public void onDestroyView()
    {
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with the registration in onResume so that no broadcast touches the views after
        // the fragment leaves the foreground.
        localBroadcastManager.unregisterReceiver(queueReceiver);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        localBroadcastManager.registerReceiver(queueReceiver, BroadcastIntents.waitingLineInfoFilter());
    }


    @Override
    public void onViewCreated(final View view,
        final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, where ButterKnife assigned waitingTimeTextView, and before
        // any setText call on the switcher.
        waitingTimeTextView.setFactory(viewFactory);
    }


    private void handleQueuePosition(final int queuePositionInSeconds)
    {
        // toMinutes truncates: 960 seconds gives 16 minutes and opens the dialog, while 899
        // seconds gives 14 minutes and does not.
        long waitTimeMins = TimeUnit.SECONDS.toMinutes(queuePositionInSeconds);

        final long timeToDisplayInMinutes = 15L;

        if (waitTimeMins >= timeToDisplayInMinutes)
        {
            showCallCenterFullDialog(waitTimeMins);
            dialogShown = true;
        }
    }


    private void showCallCenterFullDialog(final long timeInMinutes)
    {
        DialogInterface.OnClickListener onDialogButtonClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                // The activity may be gone by the time the button is pressed, in which case
                // finishing is skipped.
                if (getActivity() != null)
                {
                    getActivity().finish();
                }
            }
        };
        // Does nothing beyond the dialog's default dismissal, which leaves the user in the waiting
        // room.
        DialogInterface.OnClickListener onDialogCancelButtonClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {}
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Post_Dialog);
        builder.setTitle(getString(R.string.dialog_callcenter_full_title));

        final long timeToDisplayInMinutes = 15L;

        // The message shows the fixed 15-minute threshold rather than the measured wait; the
        // report below carries both values.
        builder.setMessage(String.format(getString(R.string.dialog_callcenter_full), timeToDisplayInMinutes));

        builder.setPositiveButton(
            getString(R.string.dialog_cancel_call_ok_button_text),
            onDialogButtonClickListener
        );
        builder.setNegativeButton(
            getString(R.string.dialog_cancel_call_cancel_button_text),
            onDialogCancelButtonClickListener
        );

        // Back presses and outside taps cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();

        Map<String, String> map = new HashMap<>();
        map.put("timeToDisplayInMinutes", String.valueOf(timeToDisplayInMinutes));
        map.put("timeInMinutes", String.valueOf(timeInMinutes));
        // The busy report is sent before the show check, so it goes out even if the dialog is not
        // shown.
        reporter.send(new EmmiReport(LogEvent.IH_SERVICECENTER_BUSY, map));

        if (getActivity() != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }
}
