/*
 * Handles the result of binding to the AusweisApp2 SDK service and completes a suspended connect
 * call. On connect it turns the binder into an IAusweisApp2Sdk, stores it on the CommandSender,
 * registers the sender's SDK callback, creates and enables the NFC reader mode if none exists yet,
 * and then passes connectedFlag, continuation and connectionRef to CommandSender.resumeConnection.
 * That call receives null on success or the caught exception on failure. On disconnect only the
 * stored SDK is cleared.
 */
package de.belviria.ident.internal_eid

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.governikus.ausweisapp2.IAusweisApp2Sdk

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class EidServiceConnection(
    private val reader: CommandSender,
    private val connectedFlag: Ref.BooleanRef,
    private val continuation: Continuation<ServiceConnection>,
    private val connectionRef: Ref.ObjectRef<ServiceConnection>,
) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        try {
            val sdk = IAusweisApp2Sdk.Stub.asInterface(service)
            reader.sdk = sdk
            // asInterface may return null, in which case connectSdk is skipped and the reader-mode
            // setup below is skipped too.
            sdk?.connectSdk(reader.sdkCallback)
            val connectedSdk = reader.sdk
            // Reader mode is only built once; a later reconnect keeps the existing ReaderMode and
            // does not enable it again.
            if (connectedSdk != null && reader.readerMode == null) {
                val readerMode = CommandSender.ReaderMode(
                    reader.activity,
                    connectedSdk,
                    reader.sdkCallback.readerName,
                    EidErrorCallback(reader)
                )
                reader.readerMode = readerMode
                // With no NFC adapter on the device, reader mode is simply not enabled and no
                // error is raised; the extras bundle is null.
                readerMode.nfcAdapter?.enableReaderMode(
                    readerMode.activity,
                    readerMode.readerCallback,
                    readerMode.readerFlags,
                    null
                )
            }
            CommandSender.resumeConnection(connectedFlag, continuation, connectionRef, null)
        } catch (ex: Exception) {
            // Any exception from the steps above still resumes the waiting caller, so the connect
            // call never stays suspended because of a failure here.
            CommandSender.resumeConnection(connectedFlag, continuation, connectionRef, ex)
        }
    }

    override fun onServiceDisconnected(className: ComponentName) {
        // Only the SDK reference is dropped; readerMode and the already resumed continuation are
        // left as they are.
        reader.sdk = null
    }

}
