/*
 * Wires FragmentNoConnection's two buttons to its click methods and undoes the wiring. Each button
 * is looked up by id, kept in a field and given a debouncing listener that calls the fragment
 * method. unbind clears both listeners and fields, and it throws IllegalStateException if called a
 * second time.
 */
package de.belviria.ident.core.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentNoConnection_ViewBinding implements Unbinder {
  private FragmentNoConnection fragment;

  /**
   * Kept so that unbind can remove the listener from this view.
   */
  private View buttonInformation;

  private View buttonNoCaseId;

  public FragmentNoConnection_ViewBinding(final FragmentNoConnection fragment, View source) {
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.button_information, "method 'onClickInformation'");
    buttonInformation = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start the
    // navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClickInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no_case_id, "method 'onClickNoCaseId'");
    buttonNoCaseId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClickNoCaseId();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNoConnection fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Removing the listeners ends the views' hold on the fragment through the anonymous classes.
    buttonInformation.setOnClickListener(null);
    buttonInformation = null;
    buttonNoCaseId.setOnClickListener(null);
    buttonNoCaseId = null;
  }
}
