package de.belviria.ident.internal_core.process_description

import ui.binding.ControlsBinding
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment.ProcessDescriptionData
import kotlinx.coroutines.delay

// Advances the pager periodically, wrapping to the first page; stops once the pager accepts user input.
internal suspend fun autoScroll(fragment: ProcessDescriptionFragment, binding: ControlsBinding,
    data: ProcessDescriptionData) {
  // The interval is read once, so later changes to it do not affect a loop already running.
  val delayMillis = fragment.AUTOSCROLL_INTERVAL_MS
  do {
    delay(delayMillis)
    // Once the pager accepts user input, the coroutine ends for good rather than fighting manual
    // swipes.
    if (binding.previewImage.isUserInputEnabled) return
    if (binding.previewImage.currentItem == data.pageDataList.lastIndex) {
      binding.previewImage.setCurrentItem(0, true)
    } else {
      binding.previewImage.setCurrentItem(binding.previewImage.currentItem + 1, true)
    }
  } while (true)
}
