package de.belviria.ident.core.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.StateFragmentRegistry;
import de.belviria.ident.video.state.UnknownStateException;

import javax.inject.Inject;

/**
 * Base class for activities that display the screens of the workflow states with
 * fragment transactions.
 */
public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Enables the usage of vector graphics from xml
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The registry that maps the workflow states to their fragments.
     */
    private final StateFragmentRegistry screenRegistry = new StateFragmentRegistry();

    /**
     * Holds the last displayed screen.
     */
    private WorkflowState currentScreen;

    /**
     * The workflow state we will navigate to, if {@link #onResumeFragments()} has been called.
     */
    private WorkflowState pendingScreen;

    /**
     * True, if this activity is currently resumed.
     */
    private volatile boolean resumed;

    /**
     * The video chat session.
     */
    @Inject
    VideoChatSession videoComponent;

    /**
     * Returns true when navigation must be blocked. An unknown next screen is always blocked, and
     * once at or past CAPTURE_SCREENSHOT_IDCARD_FRONT the workflow may not move to a state before
     * it.
     */
    private boolean isAdvancing(WorkflowState current, WorkflowState next) {
        // if current state is null, there is no advancing to prevent
        if (current == null) {
            return false;
        }

        // block advancing, if the next screen is unknown
        if (next == null) {
            return true;
        }

        if (current.getStatusCode() >= WorkflowState.CAPTURE_SCREENSHOT_IDCARD_FRONT.getStatusCode()
                && next.getStatusCode() < WorkflowState.CAPTURE_SCREENSHOT_IDCARD_FRONT.getStatusCode()) {
            return true;
        }

        return false;
    }

    /**
     * Switches to the screen defined by the {@param screen}. The screen is displayed by replacing
     * the shown fragment with the fragment of the screen. Nothing happens, if the screen is
     * already displayed or if it would go back behind
     * {@link WorkflowState#CAPTURE_SCREENSHOT_IDCARD_FRONT}.
     *
     * @param screen the workflow state to display
     */
    protected final void navigateTo(WorkflowState screen) throws InstantiationException,
            IllegalAccessException, UnknownStateException, IllegalStateException {
        // get the top-most back stack entry
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Index of the newest entry: a count of 3 gives 2, a count of 1 gives 0. With no entries
        // nothing is read.
        int backStackPosition = 0;

        if (fragmentManager.getBackStackEntryCount() != 1) {
            backStackPosition = fragmentManager.getBackStackEntryCount() - 1;
        }

        FragmentManager.BackStackEntry backStackEntry = null;

        if (fragmentManager.getBackStackEntryCount() != 0) {
            backStackEntry = fragmentManager.getBackStackEntryAt(backStackPosition);
        }

        // Account for server response redundancy
        if (backStackEntry != null && backStackEntry.getName().equals(screenRegistry.getFragmentName(screen))) {
            // The same state can be delivered more than once; the fragment is not replaced if it
            // already tops the back stack.
            return;
        }

        // Checked before currentScreen changes, so a refused state leaves the current screen as it
        // was.
        if (isAdvancing(currentScreen, screen)) {
            return;
        }

        // if current screen is null, this means we didn't start yet, so don't animate forward
        boolean isForward = currentScreen == null || currentScreen.isBefore(screen);
        // If a registry lookup throws, the exception reaches the caller and currentScreen is not
        // yet updated.
        Class<? extends Fragment> clazz = screenRegistry.getFragmentClass(screen);
        Fragment fragment = screenRegistry.createFragment(clazz);

        currentScreen = screen;

        FragmentTransactions.replaceFragmentWithDirection(fragment, fragmentManager, R.id.content_pane_calling, isForward);

        // Once navigation succeeds, the pending screen is dropped, so onResumeFragments does not
        // show it again.
        clearPendingScreen();
    }

    /**
     * @param screen the workflow state to display, once the fragments are resumed
     */
    protected final void setPendingScreen(WorkflowState screen) {
        // Only the latest state is kept; it is shown at the next onResumeFragments.
        pendingScreen = screen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps every screen of the subclasses out of screenshots and the recent apps
        // preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // inject the dependencies from the dagger module
        App.getInstance()
                .getComponent()
                .inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The flag is volatile, so other threads see the current value without locking.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
    }

    /**
     * Marks this activity as resumed and displays the pending screen, if there is one.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Set again here because fragment transactions are expected only once the fragments are
        // resumed.
        resumed = true;

        // If navigateTo throws, the exception is swallowed and pendingScreen stays set, so the
        // next resume tries again.
        if (pendingScreen != null) {
            try {
                // display the screen
                navigateTo(pendingScreen);
            } catch (InstantiationException | IllegalAccessException | UnknownStateException | IllegalStateException ignored) {
                // ignore
            }
        }
    }

    /**
     * Internal method to notify the {@link BaseActivity} that the target screen was
     * displayed.
     */
    private void clearPendingScreen() {
        pendingScreen = null;
    }

    /**
     * @return true, if this activity is currently resumed
     */
    public final boolean isActivityResumed() {
        return resumed;
    }

    public void setupActionBar(boolean enableBack) {
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(actionToolbar);

        // set the title to an empty string
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(enableBack);
    }

    public void setupToolbarWithTitle(int title, boolean enableBack) {
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        // hide the header image of the toolbar
        ImageView headerImage = (ImageView) actionToolbar.findViewById(R.id.toolbar_header);
        // The header image is hidden only when a title is shown.
        headerImage.setVisibility(View.GONE);

        setSupportActionBar(actionToolbar);

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enableBack);
    }

    protected void showCancelDialog(DialogInterface.OnClickListener listener) {
        // The second button only closes the dialog, so the call keeps running.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // keep the call running
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Post_Dialog);
        builder.setMessage(getString(R.string.dialog_cancel_call_message));
        builder.setPositiveButton(getString(R.string.dialog_cancel_call_ok_button_text), listener);
        builder.setNegativeButton(getString(R.string.dialog_cancel_call_cancel_button_text), onClickListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    protected void setupToolbar() {
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(actionToolbar);

        // set the title to an empty string
        getSupportActionBar().setTitle("");
    }
}
