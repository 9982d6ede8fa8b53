package ui.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also hands out its saved-state registry.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /** Returns the {@link androidx.savedstate.SavedStateRegistry} attached to this owner. */
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
