/*
 * Gives video chat fragments shared objects that are built on first use. component is the
 * VideoCameraManager singleton, and viewModel is an EventReporter built from it.
 */
package de.belviria.ident.internal_video.ui

import androidx.fragment.app.Fragment
import de.belviria.ident.internal_video.VideoCameraManager
import events.EventReporter

internal abstract class VideochatBaseFragment : Fragment() {
    private val componentLazy: Lazy<VideoCameraManager> = lazy(ComponentLookup)

    private object ComponentLookup : () -> VideoCameraManager {
        // Throws IllegalStateException if no instance exists when component is first read.
        override fun invoke(): VideoCameraManager = checkNotNull(VideoCameraManager.instance)
    }

    /**
     * Reading viewModel first also resolves component.
     */
    private val viewModelLazy = lazy { EventReporter(component) }

    val viewModel by viewModelLazy

    val component by componentLazy
}
