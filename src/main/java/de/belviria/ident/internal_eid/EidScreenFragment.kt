/*
 * Displays whichever ViewFactory the current EidManager's screenState holds. The fragment replaces
 * the root's content on each change and passes itself as the scope to createView. Its coroutine
 * context is the lifecycle scope's context.
 */
package de.belviria.ident.internal_eid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_eid.databinding.PiFragmentEidBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class EidScreenFragment : Fragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext = lifecycleScope.coroutineContext

    lateinit var viewBinding: PiFragmentEidBinding

    fun ViewFactory.showScreen() {
        logInfo("Show screen: $this")
        // Clears the previous screen so the root holds only the newly created view.
        viewBinding.root.removeAllViews()

        this.createView(layoutInflater, viewBinding.root, this@EidScreenFragment).let {
            viewBinding.root.addView(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = PiFragmentEidBinding.inflate(inflater, container, false)

        // Throws IllegalStateException when no manager is current.
        val screenState = checkNotNull(EidManager.current).screenState
        screenState.observe(viewLifecycleOwner) { it.showScreen() }
        // Renders the current value right away instead of waiting for the observer's first
        // delivery, which comes once the view lifecycle is started.
        screenState.value?.showScreen()

        return viewBinding.root
    }
}
