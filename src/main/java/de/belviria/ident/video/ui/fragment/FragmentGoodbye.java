/*
 * Final goodbye screen of the video flow: it inflates its layout, binds views with ButterKnife and
 * sends a VC_STEP_ENDING report each time its view is created, then releases the bindings in
 * onDestroyView.
 */
package de.belviria.ident.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;

import javax.inject.Inject;

public final class FragmentGoodbye
    extends BaseVideoFragment
{
    private Unbinder unbinder;

    @Inject
    protected EmmiReporter reporter;


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injects this subclass so that reporter is set before onCreateView sends the ending
        // report; the superclass call has already run its own injection.
        App.getInstance().getComponent().inject(this);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_goodbye, container, false);
        unbinder = ButterKnife.bind(this, v);
        reporter.send(new EmmiReport(LogEvent.VC_STEP_ENDING));
        return v;
    }


    @Override
    public void onDestroyView()
    {
        // Clears the view references that ButterKnife.bind created in onCreateView, so the
        // fragment does not hold on to the destroyed view hierarchy.
        unbinder.unbind();
        super.onDestroyView();
    }
}
