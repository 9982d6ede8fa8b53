/*
 * Full-screen dialog that lists up to three legal links (terms, data privacy and a privacy
 * supplement) taken from the LegalInfo that newInstance puts into the arguments. onCreate reads
 * the arguments, sets the theme and creates the custom tabs manager. onCreateView binds the views,
 * shows only the usable links and sets up a back toolbar. The custom tabs service is bound from
 * onStart to onStop. Once it connects, every non-empty link target is passed to mayLaunchUrl, and
 * a tap opens the target in a custom tab with a WebviewFallback passed along.
 */
package de.belviria.ident.core.processdescription;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.customtabs.CustomTabsManager;
import de.belviria.ident.core.customtabs.WebviewFallback;
import de.belviria.ident.core.io.endpoint.modules.processdescription.LegalInfo;
import de.belviria.ident.video.helpers.UiUtils;

import rx.subscriptions.CompositeSubscription;

public class DialogFragmentLegalLinks extends DialogFragment implements CustomTabsManager.CustomTabsListener {

    @BindView(R.id.tv_terms_of_use)
    protected TextView mTermsOfUse;
    @BindView(R.id.tv_privacy_policy)
    protected TextView mPrivacyPolicy;
    @BindView(R.id.tv_additional_privacy_policy)
    protected TextView mAdditionalPrivacyPolicy;

    @BindView(R.id.separator_line_1)
    protected View mSeparator1;
    @BindView(R.id.separator_line_2)
    protected View mSeparator2;
    @BindView(R.id.separator_line_3)
    protected View mSeparator3;

    private CustomTabsManager customTabs;
    private CompositeSubscription subscriptions;
    private LegalInfo legalInfo;

    private Unbinder unbinder;

    /**
     * Each row and its separator are touched only when the entry exists and passes bindLink's
     * checks, so absent entries keep the layout's default visibility.
     */
    private void bindLinks() {

        if (legalInfo.getTerms() != null) {
            bindLink(legalInfo.getTerms().getTarget(), legalInfo.getTerms().getText(), mTermsOfUse, mSeparator1);
        }

        if (legalInfo.getDataPrivacy() != null) {
            bindLink(legalInfo.getDataPrivacy().getTarget(), legalInfo.getDataPrivacy().getText(), mPrivacyPolicy, mSeparator2);
        }

        if (legalInfo.getDataPrivacySupplement() != null) {
            bindLink(legalInfo.getDataPrivacySupplement().getTarget(), legalInfo.getDataPrivacySupplement().getText(), mAdditionalPrivacyPolicy, mSeparator3);
        }
    }

    private void applyTheme() {
        // setStyle only affects a dialog that has not been created yet, which is why onCreate
        // calls it before onCreateDialog runs.
        setStyle(STYLE_NORMAL, android.R.style.ThemeOverlay_Material_ActionBar);
    }

    @Override
    public void onConnected() {
        openLinks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
        applyTheme();
        subscriptions = new CompositeSubscription();
        customTabs = new CustomTabsManager();
        customTabs.setListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before content is put into the window, and the
        // fragment's view is only attached after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal_links, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The links are bound before the toolbar is set up. Both need the views that ButterKnife
        // has just bound.
        bindLinks();
        setupToolbar(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are released before the views are unbound.
        subscriptions.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the service connection only while the
        // dialog is started.
        customTabs.bindCustomTabs(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        customTabs.unbindCustomTabs(getActivity());
    }

    public static DialogFragmentLegalLinks newInstance(LegalInfo legalInfo) {
        // A null LegalInfo fails here at creation instead of later in onCreateView.
        Preconditions.checkNotNull(legalInfo);
        DialogFragmentLegalLinks dialogFragment = new DialogFragmentLegalLinks();
        Bundle bundle = new Bundle();
        // The key must match the one read in getBundleExtras.
        bundle.putParcelable("LEGAL_INFO", legalInfo);

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void bindLink(String target, String text, TextView link, View separator) {
        // A row is shown only when the target is non-empty, passes URLUtil.isValidUrl and has
        // non-empty text. For example, a relative target such as "terms.html" fails the URL check,
        // so the row stays hidden.
        if (!TextUtils.isEmpty(target) && URLUtil.isValidUrl(target) && !TextUtils.isEmpty(text)) {
            link.setText(text);
            link.setVisibility(View.VISIBLE);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target string is captured by the listener and parsed only when the row
                    // is tapped.
                    openCustomTab(Uri.parse(target));
                }
            });
            separator.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow in the toolbar closes the dialog.
                DialogFragmentLegalLinks.this.dismiss();
            }
        });
    }

    private void openLinks() {
        // This only checks that the target is non-empty, not that it is a valid URL, so a target
        // hidden by bindLink can still be passed to mayLaunchUrl. The null check on legalInfo is
        // repeated for each entry.
        if (legalInfo != null && legalInfo.getTerms() != null && !TextUtils.isEmpty(legalInfo.getTerms().getTarget())) {
            customTabs.mayLaunchUrl(Uri.parse(legalInfo.getTerms().getTarget()), null, null);
        }

        if (legalInfo != null && legalInfo.getDataPrivacy() != null && !TextUtils.isEmpty(legalInfo.getDataPrivacy().getTarget())) {
            customTabs.mayLaunchUrl(Uri.parse(legalInfo.getDataPrivacy().getTarget()), null, null);
        }

        if (legalInfo != null && legalInfo.getDataPrivacySupplement() != null && !TextUtils.isEmpty(legalInfo.getDataPrivacySupplement().getTarget())) {
            customTabs.mayLaunchUrl(Uri.parse(legalInfo.getDataPrivacySupplement().getTarget()), null, null);
        }
    }

    private void openCustomTab(Uri link) {
        CustomTabsIntent.Builder builder = UiUtils.createTabBuilder(getContext());
        // The tab builder is built for this context, and the launch is passed the activity, the
        // link and a new WebviewFallback.
        CustomTabsManager.launchUrl(getActivity(), builder.build(), link, new WebviewFallback());
    }

    private void getBundleExtras() {
        Bundle args = getArguments();
        // A fragment created without newInstance has no arguments and fails here with the
        // error_check_new_instance message.
        Preconditions.checkNotNull(args, getString(R.string.error_check_new_instance));
        legalInfo = args.getParcelable("LEGAL_INFO");
    }
}
