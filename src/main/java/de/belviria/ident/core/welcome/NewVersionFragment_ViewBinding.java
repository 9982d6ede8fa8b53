/*
 * Wires three buttons in the new-version fragment's layout to fragment methods and detaches them
 * again. The constructor finds each button in the source view, keeps a reference to it and
 * installs a click listener that forwards to the target fragment. unbind() removes those listeners
 * and drops the button references and the target, which is why the views are kept in fields. The
 * constructor must run before unbind(), and unbind() can succeed only once.
 */
package de.belviria.ident.core.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NewVersionFragment_ViewBinding implements Unbinder {
    private NewVersionFragment target;

    private View loadNewestVersionButton;

    private View informationButton;

    private View noCaseIdButton;

    public NewVersionFragment_ViewBinding(final NewVersionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source; the description string names
        // the bound method in that failure's message.
        view = Utils.findRequiredView(source, R.id.button_load_newest_version, "method 'openBrowserWithStoreUrl'");
        loadNewestVersionButton = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap reaches
        // openBrowserWithStoreUrl only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBrowserWithStoreUrl();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_information, "method 'onClickInformation'");
        informationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInformation();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_no_case_id, "method 'onClickNoCaseId'");
        noCaseIdButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNoCaseId();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so the same binding cannot be
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        loadNewestVersionButton.setOnClickListener(null);
        loadNewestVersionButton = null;
        informationButton.setOnClickListener(null);
        informationButton = null;
        noCaseIdButton.setOnClickListener(null);
        noCaseIdButton = null;
    }
}
