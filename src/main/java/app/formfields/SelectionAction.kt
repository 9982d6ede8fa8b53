/*
 * Selection events: expanding an item, starting an ident method, or opening an FAQ URL.
 */
package app.formfields

import de.belviria.ident.internal_core.rest.IdentMethodInfoDTO

sealed class SelectionAction
{
  data class Expanded(val methodSelectionItem : MethodSelectionViewHolder) : SelectionAction()
  data class Started(val identMethodInfo: IdentMethodInfoDTO) : SelectionAction()
  data class Faq(val url : String) : SelectionAction()
}
