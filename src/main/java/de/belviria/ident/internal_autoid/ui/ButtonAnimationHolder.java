/*
 * Pairs an app bar binding with its activity and gives each holder its own AnimatorSet, created at
 * construction; every field is final, so the set, view and activity stay fixed for the holder's
 * life.
 */
package de.belviria.ident.internal_autoid.ui;

import android.animation.AnimatorSet;

import ui.binding.AppBarBinding;

import de.belviria.ident.internal_autoid.JalmeNexActivity;

public final class ButtonAnimationHolder {
    public final JalmeNexActivity activity;
    public final AnimatorSet animatorSet = new AnimatorSet();
    public final AppBarBinding view;

    public ButtonAnimationHolder(AppBarBinding appBarBinding, JalmeNexActivity jalmeNexActivity) {
        this.view = appBarBinding;
        this.activity = jalmeNexActivity;
    }
}
