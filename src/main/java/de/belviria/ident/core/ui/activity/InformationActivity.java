/*
 * Picks one of two fragments when the screen is created: a case id entry fragment when no case id
 * is present, otherwise an information fragment. It then sends a matching report event. Injection
 * runs again here after the base class injection, so this subclass's own reporter field is filled
 * before it is used. The toolbar home button is routed to the back action.
 */
package de.belviria.ident.core.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.core.ui.Navigator;
import de.belviria.ident.core.ui.fragment.FragmentInformation;
import de.belviria.ident.core.ui.fragment.NoCaseIdFragment;

import javax.inject.Inject;

/**
 * This Activity displays the screen for entering a case id, if there is none, otherwise the
 * information about the app.
 */
public class InformationActivity extends BaseActivity {

    @Inject
    protected EmmiReporter emmiReporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dagger injection
        App.getInstance().getComponent().inject(this);

        // Must come before the fragment transactions, which place their fragment into a content
        // pane from this layout.
        setContentView(R.layout.activity_single_fragment);

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // without a case id, ask the user to enter one
        if (Navigator.hasNoCaseId(this)) {
            setupToolbarWithTitle(R.string.enter_case_id_title, true);
            FragmentTransactions.replaceFragmentWithNoBackStack(new NoCaseIdFragment(), supportFragmentManager, R.id.content_pane_fragment);
            emmiReporter.send(new EmmiReport(LogEvent.CE_INFO_CASE_ID));
        } else {
            FragmentTransactions.replaceFragmentWithNoBackStack(new FragmentInformation(), supportFragmentManager, R.id.content_pane_fragment);
            emmiReporter.send(new EmmiReport(LogEvent.CE_INFO_SETTINGS));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Execution still falls through to the superclass, so the home item is not reported as
            // consumed here.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
