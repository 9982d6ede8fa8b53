/*
 * Holds the pieces shared by extending activities: an injected API client factory, scheduler
 * provider and logger, plus a bound toolbar. setupToolbar installs that toolbar as the action bar
 * with an empty title and an up arrow but no home icon. It reads the toolbar field, so the view
 * binding must have run before it is called.
 */
package de.belviria.ident.core.mvp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.peldelia.postident.R;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

import javax.inject.Inject;

/**
 * Base activity with common mvp functionality.
 */
public abstract class MvpBaseActivity extends AppCompatActivity {
    @Inject
    protected ApiClientFactory mRestApi;
    @BindView(R.id.toolbar_actionbar)
    protected Toolbar toolbar;
    @Inject()
    protected SchedulerProvider mSchedulerProvider;
    @Inject
    protected Logger mLogProvider;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }
}
