/*
 * Hosts the feedback screen. It reads the feedback data, chat id and case id from its launching
 * intent, then shows a FeedbackFragment built from them without a back stack. When it closes
 * through finishFeedback, it records in PreferenceStore that feedback was displayed.
 */
package de.belviria.ident.core.feedback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.ui.FragmentTransactions;

public class FeedbackActivity extends MvpBaseActivity {

    /**
     * The intent extra for {@link CustomerFeedback}
     */
    private CustomerFeedback customerFeedback;
    private int chatId;
    private String caseId;

    /**
     * A missing CHAT_ID becomes 0 and a missing CASE_ID becomes null. FeedbackFragment.newInstance
     * later rejects a null feedback object through Preconditions.
     */
    private void getArguments() {
        Preconditions.checkNotNull(getIntent());
        customerFeedback = getIntent().getParcelableExtra("POSTIDENT_FEEDBACK");
        chatId = getIntent().getIntExtra("CHAT_ID", 0);
        caseId = getIntent().getStringExtra("CASE_ID");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        App.getInstance().getComponent().inject(this);

        getArguments();

        // The transparent window background lets what lies behind the activity show around the
        // fragment's layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FragmentTransactions.replaceFragmentWithNoBackStack(FeedbackFragment.newInstance(customerFeedback, chatId, caseId),
                getSupportFragmentManager(), R.id.content);
    }

    /**
     * Called by the fragment after sending or skipping feedback, and by back presses, so the
     * displayed flag is set on each of these exits.
     */
    public void finishFeedback() {
        PreferenceStore.putBoolean("PREF_WAS_FEEDBACK_DISPLAYED", true);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishFeedback();
    }
}
