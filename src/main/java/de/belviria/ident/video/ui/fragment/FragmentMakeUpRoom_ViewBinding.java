/*
 * Connects FragmentMakeUpRoom to its inflated layout: it assigns the start call button and the two
 * text views and sends clicks on the start call button and the language container to the
 * fragment's handlers. unbind undoes all of this exactly once.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentMakeUpRoom_ViewBinding implements Unbinder {
  private FragmentMakeUpRoom target;

  private View startCallButtonView;

  private View languageContainerView;

  public FragmentMakeUpRoom_ViewBinding(final FragmentMakeUpRoom target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error.
    view = Utils.findRequiredView(source, R.id.button_start_call, "field 'mStartCallButton' and method 'onStartCallClicked'");
    target.mStartCallButton = Utils.castView(view, R.id.button_start_call, "field 'mStartCallButton'", Button.class);
    startCallButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onStartCallClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartCallClicked();
      }
    });
    target.mLanguageText = Utils.findRequiredViewAsType(source, R.id.language_text, "field 'mLanguageText'", TextView.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.textview_consent_declaration, "field 'mLegalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language_container, "method 'onLanguageButtonClicked'");
    languageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLanguageButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMakeUpRoom target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartCallButton = null;
    target.mLanguageText = null;
    target.mLegalText = null;

    // Removing the listeners means the views no longer call into the fragment.
    startCallButtonView.setOnClickListener(null);
    startCallButtonView = null;
    languageContainerView.setOnClickListener(null);
    languageContainerView = null;
  }
}
