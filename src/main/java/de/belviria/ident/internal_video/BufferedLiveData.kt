package de.belviria.ident.internal_video

import androidx.lifecycle.MutableLiveData
import java.util.LinkedList

/**
 * LiveData implementation that is capable of pausing value delivery/updates and replaying
 * the held back values once it is no longer paused.
 */
internal class BufferedLiveData<T> : MutableLiveData<T>() {

    val deferredValues: LinkedList<T> = LinkedList<T>()
    val deferredDispatches: LinkedList<T> = LinkedList<T>()

    val pausedFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    init {
        // Dispatches held back while paused replay before held-back values, each in arrival order;
        // replay stops once the flag is no longer false, leaving the rest queued.
        pausedFlag.observeForever { paused ->
            if (!paused) {
                //if not paused anymore, replay all values that came in while we were paused
                while (pausedFlag.value == false) {
                    val buffer = deferredDispatches.poll() ?: break
                    setValue(buffer)
                }
                while (pausedFlag.value == false) {
                    val buffer = deferredValues.poll() ?: break
                    setValue(buffer)
                }
            }
        }
    }

    override fun setValue(o: T) {
        // Only an explicit true pauses; a null flag lets values through but also halts replay.
        if (pausedFlag.value == true) {
            //if the flag is paused, queue up other updates that should be sent after it's unpaused
            deferredValues.add(o)
        } else {
            super.setValue(o)
        }
    }

    override fun postValue(o: T) {
        if (pausedFlag.value == true) {
            //if the flag is paused, queue up other dispatches that should be handled after it's unpaused
            deferredDispatches.add(o)
        } else {
            super.postValue(o)
        }
    }
}
