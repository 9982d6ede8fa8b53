/*
 * Dispatches each SelectionAction from the method selection screen. FAQ actions open their URL in
 * WebviewActivity. Expand actions toggle detail sections among the fragment's method holders.
 * Start actions run IdentMethodStarter with the case response in the fragment's lifecycleScope,
 * and changed contact data goes to the hosting StartActivity.
 */
package app.formfields

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_core.rest.CaseResponseDTO
import de.belviria.ident.internal_core.rest.ContactDataDTO
import de.belviria.ident.internal_core.start.MethodSelectionFragment
import de.belviria.ident.internal_core.start.StartActivity
import de.belviria.ident.internal_core.util.WebviewActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SelectionActionHandler(private val fragment : MethodSelectionFragment,
                             private val caseResponse : CaseResponseDTO) : Function1<SelectionAction, Unit>
{
  override fun invoke(action : SelectionAction)
  {
    when
    {
      action is SelectionAction.Faq ->
        // Display FAQ for the selected ident method.
        WebviewActivity.start(fragment.requireActivity(), action.url)
      action is SelectionAction.Expanded ->
      {
        val item = action.methodSelectionItem
        // Tapping an already expanded item only collapses it. Otherwise each holder is expanded
        // exactly when it equals the tapped item, so with holders A, B and C and B tapped, only B
        // stays open.
        if (item.expanded)
        {
          // Collapse the same item
          item.setDetailsExpanded(false)
        }
        else
        {
          // Expand the chosen item and collapse all other items
          fragment.methodHolders.forEach { it.setDetailsExpanded(it == item) }
        }
      }
      action is SelectionAction.Started ->
      {
        val item = action
        fragment.lifecycleScope.launch {
          try
          {
            // The running flag is set to false before the start and back to true in the finally
            // block, even if the start throws.
            MethodSelectionFragment.setIdentRunning(fragment, false)
            val activity = fragment.requireActivity()
            // Changed contact data goes to the hosting StartActivity, if there is one
            IdentMethodStarter(activity,
                               { contactData : ContactDataDTO -> (fragment.activity as? StartActivity)?.updateContactData(contactData) },
                               StartIdentCallback).start(item.identMethodInfo, caseResponse)
          }
          finally
          {
            // Here cancel() targets this launched coroutine's own scope, not the fragment's
            // lifecycleScope.
            cancel()
            MethodSelectionFragment.setIdentRunning(fragment, true)
          }
        }
      }
    }
  }
}
