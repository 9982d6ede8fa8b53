/*
 * Takes a picture through the manager's camera wrapper on the main dispatcher, stores the bytes in
 * the shared photo reference, then sets manager.photoTaken.
 */
package de.belviria.ident.internal_autoid

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TakePhotoCoroutine(val manager: WebsocketManager, var photo: Ref.ObjectRef<ByteArray>){
    suspend fun run(){
        withContext(Dispatchers.Main){
            val camera = manager.cameraWrapper
            manager.act.currentScreen.name
            photo.element = camera.takePicture(false)
            manager.photoTaken = true
        }
    }
}
