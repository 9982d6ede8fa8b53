/*
 * Entry screen of an identification process. It shows a title, an auto-sliding pager of
 * description pages, legal notes or a legal link, and a continue button. The IdentResponse arrives
 * through newInstance arguments. onCreate injects the dependencies, builds the presenter, and
 * builds the pager adapter from the page factory chosen by case type. Continue disables the button
 * and calls presenter.acceptTerms. The presenter answers through the view callbacks: the error
 * dialogs re-enable the button, and the start callbacks hand the response to the host activity,
 * which each callback casts to its own activity class. The presenter runs between onResume and
 * onPause.
 */
package de.belviria.ident.core.processdescription;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.customtabs.CustomTabsManager;
import de.belviria.ident.core.customtabs.WebviewFallback;
import de.belviria.ident.core.io.endpoint.PostidentType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.helpers.text.LinkSpan;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ProcessDescriptionFragment extends Fragment implements ProcessDescriptionView, LinkSpan.LinkClickListener, CustomTabsManager.CustomTabsListener, View.OnClickListener {

    private static final String TAG = ProcessDescriptionFragment.class.getSimpleName();

    @BindView(R.id.legal_notes)
    protected TextView mLegalNotes;
    @BindView(R.id.legal_link)
    protected TextView mLegalLink;
    @BindView(R.id.welcome_title)
    protected TextView mTitle;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    protected ViewPager mPager;
    @BindView(R.id.btn_continue_to_identification)
    protected Button mContinueButton;
    @Inject
    protected ApiClientFactory apiClientFactory;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected Logger logger;
    @Inject
    protected EmmiReporter reporter;
    @Inject
    protected NetworkMonitor networkMonitor;

    private CustomTabsManager customTabs;
    private Unbinder unbinder;
    /**
     * Kept apart from rxSubscriptions so that a touch on the pager can stop only the auto slide.
     */
    private Subscription autoSlideSubscription;
    private IdentResponse identResponse;
    private ProcessDescriptionPresenter presenter;
    private ProcessPagerAdapter pagerAdapter;
    private CompositeSubscription rxSubscriptions;
    private PageSelectedListener pageListener;
    /**
     * Updated by PageSelectedListener and reapplied in onResume, so the pager returns to the last
     * shown page.
     */
    private int currentPage = 0;
    private ProcessDescription processDescription;

    /**
     * Makes the words of the terms text and the privacy text inside the legal text clickable. Each
     * word range, found by UiUtils.findWordRange, gets a LinkSpan to its target and a link text
     * style. This reads both the terms and the data privacy entries without null checks.
     */
    private void bindLegalNotes() {
        mLegalNotes.setVisibility(View.VISIBLE);
        String legalText = processDescription.getLegalInfo().getLegalText();
        String termsText = processDescription.getLegalInfo().getTerms().getText();
        String dataText = processDescription.getLegalInfo().getDataPrivacy().getText();

        Pair<Integer, Integer> termsRange = UiUtils.findWordRange(legalText, termsText);
        Pair<Integer, Integer> dataRange = UiUtils.findWordRange(legalText, dataText);

        SpannableString htmlSpannable = new SpannableString(legalText);
        UiUtils.applySpans(htmlSpannable, termsRange, new LinkSpan(this, processDescription.getLegalInfo().getTerms().getTarget()), new TextAppearanceSpan(getContext(), R.style.TextViewStyle_links_in_terms_and_conditions));
        UiUtils.applySpans(htmlSpannable, dataRange, new LinkSpan(this, processDescription.getLegalInfo().getDataPrivacy().getTarget()), new TextAppearanceSpan(getContext(), R.style.TextViewStyle_links_in_terms_and_conditions));

        mLegalNotes.setText(htmlSpannable.subSequence(0, htmlSpannable.length()));
        // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
        mLegalNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindTitle() {
        mTitle.setText(processDescription.getTitle());
    }

    private void bindLegalLinks() {
        // The classic and signing_classic types show the whole legal text as one tappable line
        // that opens the legal links dialog. Every other type gets inline links from
        // bindLegalNotes.
        if (PostidentType.classic == identResponse.getPostidentType() || PostidentType.signing_classic == identResponse.getPostidentType()) {
            mLegalLink.setText(processDescription.getLegalInfo().getLegalText());
            mLegalLink.setVisibility(View.VISIBLE);
            mLegalLink.setOnClickListener(this);
        } else { // default
            bindLegalNotes();
        }
    }

    private void startAutoSlide() {
        // Ticks every 5000 ms on the io scheduler and advances the pager on the ui scheduler.
        // Errors are swallowed, so a failure just stops the sliding.
        autoSlideSubscription = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // Wraps from the last page to the first. With 4 pages, currentPage 3 goes
                        // to 0, while page 2 moves to setCurrentItem(3) and the page listener then
                        // stores 3.
                        if (currentPage == pagerAdapter.getCount() - 1) {
                            // if we've reached the end of the list, go back to the beginning
                            currentPage = 0;
                            mPager.setCurrentItem(currentPage);
                        } else {
                            int newPage = currentPage + 1;
                            mPager.setCurrentItem(newPage);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors of the auto slide are ignored
                    }
                });
        // Adding it to rxSubscriptions lets onDestroyView end the timer together with the view.
        rxSubscriptions.add(autoSlideSubscription);
    }

    private void openLegalLinks() {
        // Preloads the terms and privacy targets once the service connects. Unlike the dialog,
        // this assumes both entries are non-null.
        if (!TextUtils.isEmpty(processDescription.getLegalInfo().getTerms().getTarget())) {
            customTabs.mayLaunchUrl(Uri.parse(processDescription.getLegalInfo().getTerms().getTarget()), null, null);
        }

        if (!TextUtils.isEmpty(processDescription.getLegalInfo().getDataPrivacy().getTarget())) {
            customTabs.mayLaunchUrl(Uri.parse(processDescription.getLegalInfo().getDataPrivacy().getTarget()), null, null);
        }
    }

    public static ProcessDescriptionFragment newInstance(IdentResponse response) {
        Preconditions.checkNotNull(response);
        ProcessDescriptionFragment fragment = new ProcessDescriptionFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in getBundleExtras.
        bundle.putParcelable("POSTIDENT_PROCESS", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getBundleExtras() {
        Bundle args = getArguments();
        Preconditions.checkNotNull(args, getString(R.string.error_check_new_instance));
        identResponse = args.getParcelable("POSTIDENT_PROCESS");
        // processDescription is taken from the response's modules and is shared by the title,
        // buttons, legal texts and pager.
        processDescription = identResponse.getModules().getProcessDescription();
    }


    @Override
    public void showAttemptError() {
        // Re-enabled because onContinueClicked disabled the button before the attempt.
        mContinueButton.setEnabled(true);
        UiUtils.showMessageDialog(getContext(), getString(R.string.dialog_technical_error));
    }

    @Override
    public void onConnected() {
        openLegalLinks();
    }

    @Override
    public void showLoadError() {
        mContinueButton.setEnabled(true);
        UiUtils.showNoConnectionDialog(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.legal_link) {
            // Only the legal_link view is handled. It opens the legal links dialog for this
            // process's LegalInfo.
            FragmentTransactions.showLegalLinksDialogFragment(getFragmentManager(), processDescription.getLegalInfo(), TAG);
        }
    }

    @OnClick(R.id.btn_continue_to_identification)
    public void onContinueClicked() {
        // Disabled to block repeated taps while the presenter works. Error callbacks and onResume
        // enable it again.
        mContinueButton.setEnabled(false);
        presenter.acceptTerms();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the presenter is built from the injected fields.
        App.getInstance().getComponent().inject(this);
        getBundleExtras();
        rxSubscriptions = new CompositeSubscription();
        customTabs = new CustomTabsManager();
        customTabs.setListener(this);

        presenter = new ProcessDescriptionPresenterImpl(this, identResponse, apiClientFactory, schedulerProvider, logger, reporter, networkMonitor);

        ProcessDescriptionPageFactorySelector pageFactorySelector = new ProcessDescriptionPageFactorySelector();
        // The case type of the response decides which page factory, and so which set of pages, the
        // pager shows.
        ProcessDescriptionPageFactory pageProvider = pageFactorySelector.selectPageFactory(identResponse.getCaseType());

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ProcessPagerAdapter(getChildFragmentManager(), pageProvider, processDescription);
        pageListener = new PageSelectedListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_process_description, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The tab layout is linked to the pager before the adapter is set. It follows adapter
        // changes on the pager, so the tabs fill in once setAdapter runs.
        mTabLayout.setupWithViewPager(mPager);
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageListener);

        bindContinueButton(processDescription);
        // Each new view starts its own timer, and the previous one was cleared in onDestroyView.
        startAutoSlide();
        bindTitle();
        bindLegalLinks();

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // clear ends the subscriptions but keeps the composite usable, so a later view can add a
        // new auto slide to it.
        if (rxSubscriptions.hasSubscriptions()) {
            rxSubscriptions.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The presenter is stopped before the fragment pauses, and onResume starts it again.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
        // Brings the pager back to the last page recorded by the listener.
        mPager.setCurrentItem(currentPage);

        // Enables the button again in case an attempt left it disabled before the fragment was
        // paused.
        mContinueButton.setEnabled(true);
    }


    @OnTouch(R.id.view_pager)
    public boolean onViewPagerTouched() {
        // when the user touches the pager, interrupt and stop the auto scrolling
        if (autoSlideSubscription != null && !autoSlideSubscription.isUnsubscribed()) {
            // After a touch the auto slide stays stopped until the view is recreated.
            autoSlideSubscription.unsubscribe();
        }
        // Returning false lets the pager still handle the touch for swiping.
        return false;
    }


    @Override
    public void showServiceUnavailable() {
        mContinueButton.setEnabled(true);
        UiUtils.showMessageDialog(getContext(), getString(R.string.dialog_no_agent_available));
    }


    private void openLegalLink(Uri link) {
        CustomTabsIntent.Builder builder = UiUtils.createTabBuilder(getContext());
        CustomTabsManager.launchUrl(getActivity(), builder.build(), link, new WebviewFallback());
    }

    private void bindContinueButton(ProcessDescription processDescription) {
        mContinueButton.setText(processDescription.getContinueButton().getText());
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onLinkClicked(Uri link) {
        openLegalLink(link);
    }


    @Override
    public void startVideoident(VideoidentResponse response) {
        // Returns without doing anything if the fragment is no longer attached.
        if (getActivity() == null) {
            return;
        }

        boolean isSsp = response.getModules().isSelfServicePhotoModuleValid();
        boolean isUsa = response.getModules().isUsaModuleValid();

        // The SSP check result is always reported, as SUCCESS or ERROR.
        reporter.send(new EmmiReport(LogEvent.CR_SSP_MODULES_CHECK_RESULT, LogLevel.INFO, isSsp ? EventStatus.SUCCESS : EventStatus.ERROR, null));

        // A valid SSP module takes priority and goes to OCR. Otherwise a valid USA module goes to
        // self-assessment. When neither is valid, a USA ERROR report is sent and the flow goes to
        // the makeup room.
        if (isSsp) {
            ((VideoidentActivity) getActivity()).showOcr(response);
        } else if (isUsa) {
            ((VideoidentActivity) getActivity()).showSelfAssessment(response);
        } else {
            reporter.send(new EmmiReport(LogEvent.CR_USA_MODULES_CHECK_RESULT, LogLevel.INFO, EventStatus.ERROR, null));
            ((VideoidentActivity) getActivity()).showMakeUpRoom(response);
        }
    }

    @Override
    public void setPresenter(ProcessDescriptionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This and the following start callbacks cast the host activity to the class matching the
     * flow, so they throw ClassCastException under any other host.
     */
    @Override
    public void startPhotoident(PhotoidentResponse response) {
        ((FotoidentActivity) getActivity()).showGroups(response);
    }

    @Override
    public void showBasicIdentCoupon(BasicIdentResponse response, Coupon coupon) {
        ((BasicIdentOnboardingActivity) getActivity()).openBasicIdent(response, coupon);
    }

    @Override
    public void showOutOfBusinessTime(String title, String description, String copyright) {
        ((VideoidentActivity) getActivity()).showCallCenterClosed(title, description, copyright);
    }

    @Override
    public void startNpaIdent(NpaIdentResponse response) {
        ((NpaActivity) getActivity()).showIdentFragment(response, false);
    }


    /**
     * Records the selected page so the auto slide advances from it and onResume can restore it.
     */
    private class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    }

    /**
     * Builds each page through the selected page factory, giving it the shared description and its
     * position.
     */
    private static class ProcessPagerAdapter extends FragmentPagerAdapter {
        private final ProcessDescriptionPageFactory pageProvider;
        private final ProcessDescription description;

        ProcessPagerAdapter(FragmentManager fm, ProcessDescriptionPageFactory pageProvider, ProcessDescription description) {
            super(fm);
            this.pageProvider = pageProvider;
            this.description = description;
        }

        @Override
        public Fragment getItem(int position) {
            // If the factory fails to create the page class, the exception is ignored and null is
            // returned for that position.
            BaseProcessDescriptionFragment page = null;

            try {
                Class<? extends BaseProcessDescriptionFragment> fragmentClass = pageProvider.getPageClass(position);
                page = pageProvider.createFragment(fragmentClass, description, position);
            } catch (IllegalAccessException | java.lang.InstantiationException | UnknownPageException ignored) {
            }

            return page;
        }

        @Override
        public int getCount() {
            // The page count comes from the factory, not from the description's subtitle list.
            return pageProvider.getCount();
        }
    }
}
