package de.belviria.ident.basic.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.BasicIdentActivity;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoException;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.mvp.IdentView;
import de.belviria.ident.core.mvp.LifecyclePresenter;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;

/**
 * Abstract class for fragments used for basic id method activities
 *
 * @param <T> the presenter of the fragment
 */
public abstract class BaseIdentFragment<T extends LifecyclePresenter> extends Fragment implements IdentView<T> {

    /**
     * Set by subclasses and may stay null, which is why onPause and onResume check it before
     * calling stop and start.
     */
    protected T presenter;

    /**
     * Subclasses assign this when binding views; onDestroyView unbinds it without a null check, so
     * it must be set before the view is destroyed.
     */
    protected Unbinder unbinder;

    @Override
    public void showBasicIdentResult(BasicIdentResponse response) {
        // nothing to do here, just to prevent implementing it
    }

    @Override
    public void showVideoidentResult(VideoidentResponse response) {
        // nothing to do here, just to prevent implementing it
    }

    @Override
    public void showCasesResult(CasesResponse response) {
        // The cases response travels to method selection as an extra under the key
        // "POSTIDENT_PROCESS".
        Intent intent = new Intent(getContext(), MethodSelectionActivity.class);
        intent.putExtra("POSTIDENT_PROCESS", response);
        startActivity(intent);

        // Only a BasicIdentActivity host is finished; any other host stays beneath method
        // selection.
        if (getActivity() instanceof BasicIdentActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void showNoConnectionDialog() {
        UiUtils.showNoConnectionDialog(getContext());
    }

    @Override
    public void finishWithTechnicalIssue() {
        App.getInstance().setLastError(new CaseInfoException(getString(R.string.technical_issues)));
        getActivity().finish();
    }

    @Override
    public void showIdentResult(IdentResponse response) {
        // nothing to do here, just to prevent implementing it
    }

    @Override
    public void onDestroyView() {
        // A second unbind throws, because the binding refuses to clear itself twice.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showPhotoidentResult(PhotoidentResponse response) {
        // nothing to do here, just to prevent implementing it
    }

    @Override
    public void onPause() {
        // The presenter is stopped before super.onPause and started after super.onResume, so it
        // only runs while the fragment is resumed.
        if (presenter != null) {
            presenter.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }
}
