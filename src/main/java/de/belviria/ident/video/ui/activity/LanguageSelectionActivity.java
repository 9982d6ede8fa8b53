/*
 * Shows the language picker as a single fragment and hands the chosen language code back to the
 * caller as an activity result. onCreate reads the language list and the current code from the
 * starting intent and passes both to FragmentNavigator. The fragment reports a choice through
 * onLanguageSelected. A choice, the back button and the toolbar home item all end in
 * finishWithResult, so each of these exits returns RESULT_OK with EXTRA_SELECTED_LANGUAGE. If the
 * user leaves without choosing, that extra still holds the code that was passed in.
 */
package de.belviria.ident.video.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.LanguageInfo;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.video.helpers.FragmentNavigator;

import java.util.ArrayList;

public class LanguageSelectionActivity extends BaseActivity {
    private ArrayList<LanguageInfo> languageList;
    private String selectedLanguage;

    /**
     * Wraps selectedLanguage in a bundle under the same key the caller used to pass it in, so an
     * unchanged value round-trips to the caller.
     */
    private Intent createResultIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_LANGUAGE", selectedLanguage);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Ends the activity and puts the data in the result intent
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK, createResultIntent());
        finish();
    }

    /**
     * Gets the arguments from the intent for this activity
     */
    private void getArguments() {
        // Both extras are read from the same intent and key names that createResultIntent writes
        // back, so caller and picker must agree on them.
        Preconditions.checkNotNull(getIntent());
        languageList = getIntent().getParcelableArrayListExtra("EXTRA_LANGUAGE_LIST");
        selectedLanguage = getIntent().getStringExtra("EXTRA_SELECTED_LANGUAGE");
    }

    public void onLanguageSelected(String languageCode) {
        selectedLanguage = languageCode;
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        setupToolbar();

        getArguments();

        FragmentManager fm = getSupportFragmentManager();

        FragmentNavigator.showLanguageFragment(fm,
                languageList,
                selectedLanguage);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

}
