package app.formfields

import android.view.View

/**
 * The kind fixed at creation decides which action reaches the owner.
 */
class ChoiceClickListener(private val owner : MethodSelectionViewHolder,
                          private val kind : Int) : View.OnClickListener
{
  override fun onClick(view : View)
  {
    // Kind 0 toggles the item's details, any other kind starts the ident method
    when(kind)
    {
      0 -> owner.onMethodSelected(SelectionAction.Expanded(owner))
      else -> owner.onMethodSelected(SelectionAction.Started(owner.methodInfo))
    }
  }
}
