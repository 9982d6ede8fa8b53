/*
 * Binds the process-description fragment to its inflated layout. The constructor looks up the
 * title, pager, tab layout, legal notes, legal link and continue button by resource id and stores
 * them in the fragment's fields. It then attaches a touch listener to the pager and a click
 * listener to the button, both of which call back into the fragment. unbind reverses this by
 * nulling the fields and detaching both listeners, and it may run only once per binding.
 */
package de.belviria.ident.core.processdescription;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.peldelia.postident.R;

public class ProcessDescriptionFragment_ViewBinding implements Unbinder {
    private ProcessDescriptionFragment fragment;
    private View pagerView;
    private View continueButtonView;

    @SuppressLint("ClickableViewAccessibility")
    public ProcessDescriptionFragment_ViewBinding(ProcessDescriptionFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.welcome_title, "field 'mTitle'", TextView.class);

        // The description string appears only in the error raised when the id is missing from the
        // layout. The raw view is kept in pagerView so that unbind can detach the listener later.
        View view = Utils.findRequiredView(source, R.id.view_pager, "field 'mPager' and method 'onViewPagerTouched'");
        fragment.mPager = Utils.castView(view, R.id.view_pager, "field 'mPager'", ViewPager.class);
        this.pagerView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p, MotionEvent event) {
                // The fragment's return value becomes the touch result, so returning true consumes
                // the event before the pager itself handles it.
                return fragment.onViewPagerTouched();
            }
        });
        fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        fragment.mLegalNotes = Utils.findRequiredViewAsType(source, R.id.legal_notes, "field 'mLegalNotes'", TextView.class);
        fragment.mLegalLink = Utils.findRequiredViewAsType(source, R.id.legal_link, "field 'mLegalLink'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_continue_to_identification, "field 'mContinueButton' and method 'onContinueClicked'");
        fragment.mContinueButton = Utils.castView(view, R.id.btn_continue_to_identification, "field 'mContinueButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap continues only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProcessDescriptionFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.mTitle = null;
        target.mPager = null;
        target.mTabLayout = null;
        target.mLegalNotes = null;
        target.mLegalLink = null;
        target.mContinueButton = null;

        this.pagerView.setOnTouchListener(null);
        this.pagerView = null;

        this.continueButtonView.setOnClickListener(null);
        this.continueButtonView = null;
    }
}
