/*
 * Base class for pager pages that each show one subtitle of a process description, chosen by the
 * page's position. The owner calls setDescription before the view exists, and the subclass calls
 * createView from its own onCreateView to inflate its layout, bind the title view and fill it in.
 * Both values are written to the saved state and read back in onCreate, so a recreated page shows
 * the same subtitle.
 */
package de.belviria.ident.core.processdescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;
import butterknife.Unbinder;

import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;

public abstract class BaseProcessDescriptionFragment extends Fragment {

    protected int position;
    protected ProcessDescription processDescription;

    @BindView(R.id.title)
    protected TextView mTitle;
    private Unbinder unbinder;

    /**
     * Shows the subtitle at index position. It returns without touching the title when the list is
     * too short: with 3 subtitles and position 3, 3 + 1 > 3, so nothing is set.
     */
    void updateSubtitle() {
        if (position + 1 > processDescription.getSubtitle().size()) {
            return;
        }

        String text = processDescription.getSubtitle().get(position);

        mTitle.setText(text);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);

        // Binding must come before updateSubtitle, because that method writes to mTitle.
        unbinder = ButterKnife.bind(this, view);
        updateSubtitle();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            processDescription = savedInstanceState.getParcelable("PROCESS_DESCRIPTION");
            // The current position is the default, so a missing key leaves the value from
            // setDescription unchanged.
            position = savedInstanceState.getInt("POSITION", position);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears mTitle through the generated binding. A second call throws, so this must run once
        // per bound view.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("PROCESS_DESCRIPTION", processDescription);
        outState.putInt("POSITION", position);
        super.onSaveInstanceState(outState);
    }

    public void setDescription(ProcessDescription processDescription, int position) {
        this.processDescription = processDescription;
        this.position = position;
    }
}
