package de.belviria.ident.testing;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run as it is. Robolectric's own shadow keeps the shown child in a field of its
 * own, while ViewSwitcher.getNextView reads ViewAnimator's: a TextSwitcher then writes every new
 * text into the same child, which shows only every other time (the waiting room's time, the
 * agent's data went blank after each second update).
 */
@Implements(ViewAnimator.class)
public class ShadowViewAnimator extends ShadowViewGroup {
}
