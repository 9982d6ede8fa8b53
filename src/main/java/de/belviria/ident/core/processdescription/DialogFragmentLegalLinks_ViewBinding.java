/*
 * Generated binder for DialogFragmentLegalLinks. On creation it looks up the three link TextViews
 * and the three separator views in the inflated layout and assigns them to the fragment's fields.
 * On unbind it sets all six back to null. ButterKnife's findRequiredView helpers throw if an id is
 * missing from the layout or the view has the wrong type, so the layout and these ids must stay in
 * step.
 */
package de.belviria.ident.core.processdescription;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class DialogFragmentLegalLinks_ViewBinding implements Unbinder {
    private DialogFragmentLegalLinks target;

    public DialogFragmentLegalLinks_ViewBinding(DialogFragmentLegalLinks target, View source) {
        this.target = target;

        target.mTermsOfUse = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_use, "field 'mTermsOfUse'", TextView.class);
        target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mPrivacyPolicy'", TextView.class);
        target.mAdditionalPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_additional_privacy_policy, "field 'mAdditionalPrivacyPolicy'", TextView.class);
        // Separators are fetched as plain View, so any view type under these ids is accepted.
        target.mSeparator1 = Utils.findRequiredView(source, R.id.separator_line_1, "field 'mSeparator1'");
        target.mSeparator2 = Utils.findRequiredView(source, R.id.separator_line_2, "field 'mSeparator2'");
        target.mSeparator3 = Utils.findRequiredView(source, R.id.separator_line_3, "field 'mSeparator3'");
    }

    @Override
    public void unbind() {
        DialogFragmentLegalLinks target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsOfUse = null;
        target.mPrivacyPolicy = null;
        target.mAdditionalPrivacyPolicy = null;
        target.mSeparator1 = null;
        target.mSeparator2 = null;
        target.mSeparator3 = null;
    }
}
