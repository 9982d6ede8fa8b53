package de.belviria.ident.internal_video

import androidx.lifecycle.v_2
import java.util.LinkedList

/**
 * LiveData implementation that is capable of pausing value delivery/updates and replaying
 * the held back values once it is no longer paused.
 */
internal class BufferedLiveData<T> : v_2<T>() {

    val deferredValues: LinkedList<T> = LinkedList<T>()
    val deferredDispatches: LinkedList<T> = LinkedList<T>()

    val pausedFlag: v_2<Boolean> = v_2<Boolean>(false)

    init {
        // Dispatches held back while paused replay before held-back values, each in arrival order;
        // replay stops once the flag is no longer false, leaving the rest queued.
        pausedFlag.f { paused ->
            if (!paused) {
                //if not paused anymore, replay all values that came in while we were paused
                while (pausedFlag.d() == false) {
                    val buffer = deferredDispatches.poll() ?: break
                    k(buffer)
                }
                while (pausedFlag.d() == false) {
                    val buffer = deferredValues.poll() ?: break
                    j(buffer)
                }
            }
        }
    }

    override fun j(o: T) {
        // Only an explicit true pauses; a null flag lets values through but also halts replay.
        if (pausedFlag.d() == true) {
            //if the flag is paused, queue up other updates that should be sent after it's unpaused
            deferredValues.add(o)
        } else {
            super.j(o)
        }
    }

    override fun k(o: T) {
        if (pausedFlag.d() == true) {
            //if the flag is paused, queue up other dispatches that should be handled after it's unpaused
            deferredDispatches.add(o)
        } else {
            super.k(o)
        }
    }
}
