/*
 * Shows one row per ident method of the case passed as POSTIDENT_PROCESS. A row's continue button
 * loads that method's case data through the app's CaseInfoClient, with this activity as listener.
 * While a request runs, every continue button is disabled, and each listener callback enables them
 * again. A method-specific answer opens that method's activity with the answer as its own
 * POSTIDENT_PROCESS extra. A plain case answer only re-enables the buttons, a plain ident answer
 * also shows an error dialog, and a failed request shows an error or no-connection dialog.
 */
package de.belviria.ident.core.methodselection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.identmethodselection.IdentMethodInfo;
import de.belviria.ident.core.io.endpoint.modules.identmethodselection.IdentMethodSelection;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;

import retrofit2.HttpException;

/**
 * Lets the user choose how to identify when the case offers several ident methods (extra
 * POSTIDENT_PROCESS, a CasesResponse): each method with its title, description and continue
 * button, which loads the method's case data and opens its screen.
 */
public class MethodSelectionActivity extends BaseActivity implements CaseInfoListener {

    /**
     * The case this screen was started with; onCreate needs it non-null, with modules and an ident
     * method selection, or the chain of getters throws.
     */
    private CasesResponse response;
    /**
     * Holds one inflated item per method, in the order of getIdentMethodInfos; setButtonsEnabled
     * walks its children.
     */
    private LinearLayout methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_method_selection);
        setupToolbarWithTitle(R.string.method_selection_title, true);
        response = getIntent().getParcelableExtra("POSTIDENT_PROCESS");
        methods = findViewById(R.id.method_selection_list);
        IdentMethodSelection selection = response.getModules().getIdentMethodSelection();
        ((TextView) findViewById(R.id.method_selection_header)).setText(selection.getHeader());
        for (IdentMethodInfo info : selection.getIdentMethodInfos()) {
            addMethod(info);
        }
    }

    private void addMethod(IdentMethodInfo info) {
        // Inflated without attaching, so the layout params come from the list; the row is added
        // below once its texts and button are set.
        View item = LayoutInflater.from(this).inflate(R.layout.item_ident_method, methods, false);
        ((TextView) item.findViewById(R.id.ident_method_title)).setText(info.getTitle());
        ((TextView) item.findViewById(R.id.ident_method_description)).setText(info.getDescription());
        ((TextView) item.findViewById(R.id.ident_method_footer)).setText(info.getFooter());
        Button button = item.findViewById(R.id.ident_method_continue);
        button.setText(info.getContinueButton().getText());
        // The lambda keeps this row's info, so each button requests its own method with its own
        // target.
        button.setOnClickListener(v -> choose(info));
        methods.addView(item);
    }

    private void choose(IdentMethodInfo info) {
        // Disabled first, so a second tap on this or another row cannot start a parallel request
        // before a callback arrives.
        setButtonsEnabled(false);
        // The continue button's formatted target is what the case-info request is made for.
        String target = info.getContinueButton().getFormattedTarget();
        switch (info.getMethod()) {
            case VIDEOIDENT:
                caseInfoClient().requestVideoidentInformation(target, this);
                break;
            case PHOTOIDENT:
                caseInfoClient().requestPhotoidentInformation(target, this);
                break;
            case BASIC:
                caseInfoClient().requestBasicInformation(target, this);
                break;
            case NPA:
                caseInfoClient().requestNpaInformation(target, this);
                break;
        }
    }

    private de.belviria.ident.caseinfo.CaseInfoClient caseInfoClient() {
        return App.getInstance().getComponent().getCaseInfoClient();
    }

    private void setButtonsEnabled(boolean enabled) {
        // Relies on every child of the list being an item_ident_method row with a continue button.
        for (int i = 0; i < methods.getChildCount(); i++) {
            methods.getChildAt(i).findViewById(R.id.ident_method_continue).setEnabled(enabled);
        }
    }

    private void open(IdentResponse identResponse, Class<?> activity) {
        // Re-enabled before leaving, so the rows work again when the user comes back to this
        // screen.
        setButtonsEnabled(true);
        Intent intent = new Intent(this, activity);
        // The next screen gets the answer under the same key this screen read its case from.
        intent.putExtra("POSTIDENT_PROCESS", identResponse);
        startActivity(intent);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse identResponse) {
        open(identResponse, VideoidentActivity.class);
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse identResponse) {
        open(identResponse, FotoidentActivity.class);
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse identResponse) {
        open(identResponse, BasicIdentOnboardingActivity.class);
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse identResponse) {
        open(identResponse, NpaActivity.class);
    }

    @Override
    public void onCaseResponse(CasesResponse casesResponse) {
        // A case answer opens nothing here; it only ends the wait.
        setButtonsEnabled(true);
    }

    @Override
    public void onIdentResponse(IdentResponse identResponse) {
        setButtonsEnabled(true);
        // An IdentResponse of none of the four method types is treated as an answer this screen
        // cannot use.
        UiUtils.showMessageDialog(this, getString(R.string.method_selection_error));
    }

    @Override
    public void onError(Throwable throwable) {
        setButtonsEnabled(true);
        // Retrofit raises HttpException for a response with a non-2xx status, so the server was
        // reached; any other throwable, such as a network IOException, is shown as no connection.
        if (throwable instanceof HttpException) {
            UiUtils.showMessageDialog(this, getString(R.string.method_selection_error));
        } else {
            UiUtils.showNoConnectionDialog(this);
        }
    }
}
