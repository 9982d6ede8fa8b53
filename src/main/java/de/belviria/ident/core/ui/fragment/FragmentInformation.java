/*
 * Builds the information and settings screen. It shows two switch rows, for push notifications and
 * for sending reports, followed by three text rows that open the licenses, privacy and imprint
 * pages. onCreate must inject apiClientFactory and schedulerProvider first, because the push
 * switch's listener uses them when it asks the server to drop the device token. onCreateView binds
 * the views, fills items and hands them to ItemListAdapter together with the shared viewTypes
 * list. Switch changes go through createToggleListener into PreferenceStore, and taps on text rows
 * go through showInformation.
 */
package de.belviria.ident.core.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.service.beans.DeviceToken;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.core.ui.UrlLauncher;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.core.ui.list.ItemListAdapter;
import de.belviria.ident.core.ui.list.item.ListEntry;
import de.belviria.ident.core.ui.list.item.SwitchEntry;
import de.belviria.ident.core.ui.list.item.TextEntry;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FragmentInformation extends Fragment {

    /**
     * Maps each entry class to a view type by its index: TextEntry is 0 and SwitchEntry is 1, so
     * an adapter row holding a SwitchEntry reports type 1. Every class put into items must be
     * listed here, or ItemListAdapter.getItemViewType throws.
     */
    private static final ArrayList<Class<? extends ListEntry>> viewTypes = new ArrayList<>();
    /**
     * Holds the rows in display order; the click listener looks up the tapped row here by
     * position.
     */
    private final ArrayList<ListEntry> items = new ArrayList<>();

    @BindView(R.id.listview_information)
    protected ListView mInformationListView;

    @BindView(R.id.information_snackbar)
    protected View mSnackbar;

    @BindView(R.id.app_version)
    protected TextView mAppVersion;

    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject
    protected SchedulerProvider schedulerProvider;


    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    static {
        // Runs once when the class loads, so the list is filled a single time and shared by all
        // instances.
        viewTypes.add(TextEntry.class);
        viewTypes.add(SwitchEntry.class);
    }

    /**
     * Asks the server to drop the stored device token on schedulerProvider.io(). The response
     * and any error are both ignored, so a failed call leaves no trace.
     */
    private void removeDeviceToken() {
        final String token = PreferenceStore.getString("PREF_DEVICE_TOKEN");
        apiClientFactory.createPostidentService()
            .removeToken(new DeviceToken(token))
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<de.belviria.ident.core.io.endpoint.Void>() {
                @Override
                public void call(final de.belviria.ident.core.io.endpoint.Void data) {
                    // response is ignored
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable error) {
                    // errors are ignored
                }
            });
    }

    /**
     * Returns the switch callback for a row type. Only "PUSH" and "ANALYTICS_REPORT" are known,
     * and any other string throws IllegalArgumentException. Both listeners store the new state
     * under a preference key and show a snackbar anchored on mSnackbar, which must be bound when
     * the switch is flipped.
     */
    private SwitchEntry.ToggleListener createToggleListener(final String type) {
        switch (type) {
            case "PUSH":
                return new SwitchEntry.ToggleListener() {
                    @Override
                    public void onChecked(final boolean checked) {
                        if (!checked) {
                            PreferenceStore.putBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", false);
                            Snackbar.make(mSnackbar, getResources().getString(R.string.push_notification_snackbar_disabled),
                                Snackbar.LENGTH_LONG).show();
                            // The server request is sent only when a token was stored; with an
                            // empty or unset token nothing is removed. Turning the switch back on
                            // only stores true and sends no token.
                            if (!TextUtils.isEmpty(PreferenceStore.getString("PREF_DEVICE_TOKEN"))) {
                                removeDeviceToken();
                            }
                        } else {
                            PreferenceStore.putBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", true);
                            Snackbar.make(mSnackbar, getResources().getString(R.string.push_notification_snackbar_enabled),
                                Snackbar.LENGTH_LONG).show();
                        }
                    }
                };
            case "ANALYTICS_REPORT":
                return new SwitchEntry.ToggleListener() {
                    @Override
                    public void onChecked(final boolean checked) {
                        // One message is shown for both states, unlike the push switch.
                        Snackbar.make(mSnackbar, getResources().getString(R.string.send_crash_reports_snackbar_text),
                            Snackbar.LENGTH_LONG).show();
                        PreferenceStore.putBoolean("PREF_SEND_REPORTS", checked);
                    }
                };
            default:
                throw new IllegalArgumentException("Type unknown!");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before onCreateView, whose toggle listeners reach apiClientFactory and
        // schedulerProvider.
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_information, container, false);
        unbinder = ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setupToolbarWithTitle(R.string.information_title, true);
        // Produces text of the form name-number from the two values.
        mAppVersion.setText(String.format("%s-%s", "5.6.2", 407247));
        // The list is cleared because onCreateView runs again after the view is destroyed while
        // the fragment lives on; without this, each recreation would append another five rows.
        items.clear();
        // The stored switch state defaults to true when the preference was never written, so both
        // switches start on for a new install.
        items.add(new SwitchEntry(
            getResources().getString(R.string.push_notification),
            getResources().getString(R.string.push_notification_description),
            InformationType.NO_MENU_TYPE,
            PreferenceStore.getBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", true),
            createToggleListener("PUSH")));
        items.add(new SwitchEntry(
            getResources().getString(R.string.analytics_report),
            getResources().getString(R.string.analytics_report_description),
            InformationType.NO_MENU_TYPE,
            PreferenceStore.getBoolean("PREF_SEND_REPORTS", true),
                createToggleListener("ANALYTICS_REPORT")));
        // Text rows carry the InformationType that showInformation switches on; the switch rows
        // use NO_MENU_TYPE, which showInformation rejects.
        items.add(new TextEntry(getResources().getString(R.string.third_party_licenses),
            InformationType.THIRD_PARTY_LICENSES));
        items.add(new TextEntry(getResources().getString(R.string.privacy_text), InformationType.PRIVACY));
        items.add(new TextEntry(getResources().getString(R.string.imprint_text), InformationType.IMPRINT));
        final ItemListAdapter adapter = new ItemListAdapter(getActivity(), items, viewTypes);
        mInformationListView.setAdapter(adapter);
        mInformationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Only text rows react to a tap; taps on switch rows are ignored here, since those
                // rows act through their toggle.
                if (items.get(position) instanceof TextEntry) {
                    final InformationType infoType = ((TextEntry) items.get(position)).getInfoType();
                    showInformation(infoType);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views. This must not run twice for one binding, since a second unbind
        // throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void showInformation(final InformationType infoType) {
        // Returns early when the fragment is no longer attached, because every branch needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        switch (infoType) {
            case IMPRINT:
                UrlLauncher.openUrlInActivity(getActivity(), getString(R.string.imprint_url));
                break;
            case THIRD_PARTY_LICENSES:
                // Opens the licenses inside this app and adds the change to the back stack, so
                // Back returns to this list.
                FragmentTransactions.replaceFragmentWithBackstack(
                        new FragmentLicenseWebView(),
                        getActivity().getSupportFragmentManager(),
                        R.id.content_pane_fragment);
                break;
            case PRIVACY:
                UrlLauncher.openUrlInActivity(getActivity(), getString(R.string.privacy_url));
                break;
            // These types mark rows with no page, so reaching here throws.
            case NO_MENU_TYPE: // fallthrough
            case NO_CASE_ID:
            default:
                throw new IllegalArgumentException("information type unknown!");
        }
    }

    /**
     * Kinds of rows; the three with a page are IMPRINT, THIRD_PARTY_LICENSES and PRIVACY.
     */
    public enum InformationType {
        IMPRINT,
        NO_CASE_ID,
        NO_MENU_TYPE,
        THIRD_PARTY_LICENSES,
        PRIVACY
    }
}
