/*
 * Pairs a scroll binding with its activity and gives each holder its own AnimatorSet, created at
 * construction; every field is final, so the set, view and activity stay fixed for the holder's
 * life.
 */
package de.belviria.ident.internal_autoid.ui;

import android.animation.AnimatorSet;

import ui.binding.ScrollBinding;

import de.belviria.ident.internal_autoid.JalmeNexActivity;

public final class ViewAnimationHolder {
    public final JalmeNexActivity activity;
    public final AnimatorSet animatorSet = new AnimatorSet();
    public final ScrollBinding view;

    public ViewAnimationHolder(ScrollBinding jScrollView, JalmeNexActivity jalmeNexActivity) {
        this.view = jScrollView;
        this.activity = jalmeNexActivity;
    }
}
