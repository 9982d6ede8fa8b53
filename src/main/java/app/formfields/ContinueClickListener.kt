/*
 * Handles a continue tap. It marks the continue button busy and disables every button the owning
 * fragment lists. It then launches ContinueCoroutine in the fragment's lifecycleScope, passing
 * along the legal info DTO and the callback.
 */
package app.formfields

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_core.rest.LegalInfoDTO
import kotlinx.coroutines.launch
import widgets.ContinueButtonController

class ContinueClickListener(private val continueButtonController : ContinueButtonController,
                            private val owner : JalmeNexFragment,
                            private val dto : LegalInfoDTO,
                            private val onClicked : (LegalInfoDTO) -> Unit) : View.OnClickListener
{
  override fun onClick(view : View)
  {
    continueButtonController.setBusy(true, true)
    // Disabling the buttons before the launch keeps further taps on them from starting a second
    // coroutine.
    owner.buttons.forEach { it.isEnabled = false }
  
    owner.lifecycleScope.launch(block = ContinueCoroutine(owner = owner,
                                                          dto = dto,
                                                          onClicked = onClicked,
                                                          continueButtonController = continueButtonController))
  }
}
