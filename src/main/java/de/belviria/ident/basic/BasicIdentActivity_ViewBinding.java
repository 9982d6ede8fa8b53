/*
 * Binds the tab layout and view pager of BasicIdentActivity from the given root view after the
 * base binding has run. unbind clears them again before delegating to the base class.
 */
package de.belviria.ident.basic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.peldelia.postident.R;
import de.belviria.ident.core.mvp.MvpBaseActivity_ViewBinding;

public class BasicIdentActivity_ViewBinding extends MvpBaseActivity_ViewBinding {
    private BasicIdentActivity activity;

    public BasicIdentActivity_ViewBinding(BasicIdentActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Both views are required: a missing view or a view of the wrong type throws, and the
        // quoted field name appears in the error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BasicIdentActivity target = this.activity;
        // Calling unbind a second time throws, because the target reference is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
