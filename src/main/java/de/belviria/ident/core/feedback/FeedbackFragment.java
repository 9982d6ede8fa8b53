/*
 * Shows a rating and comment form for one feedback request and sends the result to the server.
 * onCreate reads back the arguments bundle built by newInstance, and ButterKnife binds the views
 * in onCreateView. The rating view reports each change to onFeedbackChanged, which keeps the
 * latest model and toggles the send button. Sending posts the rating, comment, chat id and case
 * id, then either offers a store-comment dialog for high ratings or closes. Closing goes through
 * FeedbackActivity.finishFeedback, and the cast there requires the host to be a FeedbackActivity.
 */
package de.belviria.ident.core.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.CustomerFeedbackResult;
import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.helpers.UiUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackFragment extends Fragment implements FeedbackRatingView.CustomFeedbackListener {

    /**
     * Logging
     */
    private static final String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * The intent extra for {@link CustomerFeedback}
     */
    private CustomerFeedback customerFeedback;
    private int chatId;
    private String caseId;

    @Inject
    protected ApiClientFactory mRestApi;

    @Inject
    protected SchedulerProvider mSchedulerProvider;

    @Inject
    protected EmmiReporter emmiReporter;

    @BindView(R.id.custom_feedback)
    protected FeedbackRatingView feedbackRatingView;

    @BindView(R.id.text_feedback_description)
    protected TextView descriptionFeedBackTextView;

    @BindView(R.id.send_feedback_btn)
    protected Button sendFeedback;

    @BindView(R.id.feedback_layout)
    protected RelativeLayout feedbackLayout;
    private Unbinder mUnbinder;

    /**
     * Stays null if creating the service throws; onSendFeedbackClicked then skips the network call
     * and only closes.
     */
    private PostidentEmmiService postidentEmmiService;

    /**
     * Only customerFeedback is checked for null; caseId may be null and is stored as it is. The
     * keys match those that getBundleExtras reads.
     */
    public static FeedbackFragment newInstance(final CustomerFeedback customerFeedback, final int chatId, String caseId) {
        Preconditions.checkNotNull(customerFeedback);

        final Bundle bundle = new Bundle();
        bundle.putParcelable("POSTIDENT_FEEDBACK", customerFeedback);
        bundle.putInt("CHAT_ID", chatId);
        bundle.putString("CASE_ID", caseId);
        final FeedbackFragment feedbackFragment = new FeedbackFragment();
        feedbackFragment.setArguments(bundle);
        return feedbackFragment;
    }

    private void getBundleExtras() {
        customerFeedback = getArguments().getParcelable("POSTIDENT_FEEDBACK");
        chatId = getArguments().getInt("CHAT_ID", 0);
        caseId = getArguments().getString("CASE_ID");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.feedbackRatingView.invalidate();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before onCreateView, which needs mRestApi and emmiReporter.
        App.getInstance().getComponent().inject(this);
        getBundleExtras();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // initFeedbackUI reads customerFeedback, so it depends on onCreate having already read the
        // arguments.
        initFeedbackUI();
        try {
            postidentEmmiService = mRestApi.createPostidentService();
        } catch (Exception e) {
        }

        // A DISPLAY_RATING event is reported each time the view is created, so recreating the view
        // reports it again.
        emmiReporter.send(new EmmiReport(LogEvent.DISPLAY_RATING));

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; sendFeedback is null afterwards, which isSendFeedbackValid
        // checks before the button is touched.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.send_feedback_btn)
    public void onSendFeedbackClicked() {
        // Disabled first so the form cannot be sent twice while the request runs; neither the
        // success path nor the error path enables it again.
        setSendFeedbackEnabled(false);
        UiUtils.hideKeyboard(getActivity(), feedbackLayout);
        // feedbackModel holds the last model the rating view pushed through onFeedbackChanged.
        final int rating = feedbackModel.getRating();
        final String comment = feedbackModel.getComment();
        final CustomerFeedbackResult customerFeedbackResult = new CustomerFeedbackResult(rating,  comment, chatId, caseId);
        // sending the feedback result if the customerFeedback object is present and valid and the service exists
        if (customerFeedback != null && customerFeedback.isValid() && postidentEmmiService != null) {

            // Posts to the continue button's formatted target. The request runs on the io
            // scheduler and delivers results on the Android main thread, where the activity may be
            // touched.
            postidentEmmiService.sendCustomerFeedback(customerFeedbackResult,
                            customerFeedback.getContinueButton().getFormattedTarget())
                            .subscribeOn(mSchedulerProvider.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<de.belviria.ident.core.io.endpoint.Void>() {
                                      @Override
                                      public void call(final de.belviria.ident.core.io.endpoint.Void response) {
                                          finishFeedbackAndDisplayDialog(rating);
                                      }
                                    }, new Action1<Throwable>() {
                                      @Override
                                      public void call(final Throwable throwable) {
                                          // A failed send closes the screen the same way a skipped
                                          // one does, and the user is not told.
                                          finishFeedback();
                                      }
                            });
        } else {
            finishFeedback();
        }
    }

    /**
     * The raw rating is halved into stars before the comparison. For example, rating 8 gives 4
     * stars, which against a threshold of 4 opens the store dialog; rating 7 gives 3 by integer
     * division and closes.
     */
    private void finishFeedbackAndDisplayDialog(final int rating) {

        final Integer threshold = customerFeedback.getStoreComment().getThreshold();
        final int ratingStars = rating / 2;

        if (ratingStars >= threshold) {
            displayDialog();
        } else {
            finishFeedback();
        }
    }

    private void displayDialog() {
        // The dialog is not cancelable, so OK is its only way out; OK dismisses the dialog and
        // closes the activity.
        final DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            dialog.dismiss();
            finishFeedback();
        };

        // With no attached activity, the dialog is skipped and nothing closes.
        if (getActivity() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                    R.style.Theme_Post_Dialog);
            builder.setTitle(getString(R.string.dialog_store_comment_title));
            builder.setMessage(getText(R.string.dialog_store_comment_description) + "\n");
            builder.setPositiveButton(R.string.default_btn_ok, dialogClickListener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * The cast requires the hosting activity to be a FeedbackActivity.
     */
    private void finishFeedback() {
        if (getActivity() != null) {
            ((FeedbackActivity) getActivity()).finishFeedback();
        }
    }

    @OnClick(R.id.ignore_feedback_btn)
    public void onIgnoreFeedbackClicked() {
        UiUtils.hideKeyboard(getActivity(), feedbackLayout);
        finishFeedback();
    }

    /**
     * initialise the UI components of the custom feedback screen.
     */
    private void initFeedbackUI() {
        // Registers this fragment so rating changes arrive at onFeedbackChanged.
        feedbackRatingView.setFeedbackListener(this);
        descriptionFeedBackTextView.setText(customerFeedback.getDescription());
        feedbackRatingView.setCommentsText(customerFeedback.getCommentHeader());
    }

    /**
     * Current rating and comment reported by the rating view.
     */
    private FeedbackRatingView.FeedbackModel feedbackModel;

    /**
     * Keeps the new model, then enables the button and reveals the comment field once a rating
     * exists. A rating of -1 disables the button again. Both branches are skipped after the views
     * are unbound.
     */
    @Override
    public void onFeedbackChanged(final FeedbackRatingView.FeedbackModel feedbackModel) {
        setFeedbackModel(feedbackModel);
        if (isSendFeedbackValid() && hasValidFeedbackRating()) {
            setSendFeedbackEnabled(true);
            setCommentTextVisible();
        } else if (isSendFeedbackValid()) {
            setSendFeedbackEnabled(false);
        }
    }

    private boolean hasValidFeedbackRating() {
        // Any rating other than -1 counts as chosen.
        return feedbackModel.getRating() != -1;
    }

    private boolean isSendFeedbackValid() {
        return sendFeedback != null;
    }

    /**
     * Enables or disables the send feedback button.
     */
    private void setSendFeedbackEnabled(final boolean enabled) {
        sendFeedback.setEnabled(enabled);
    }

    private void setFeedbackModel(final FeedbackRatingView.FeedbackModel feedbackModel) {
        this.feedbackModel = feedbackModel;
    }

    private void setCommentTextVisible() {
        // Only reveals the comment field; nothing here hides it again after a later -1 rating.
        feedbackRatingView.etCommentsText.setVisibility(View.VISIBLE);
    }
}
