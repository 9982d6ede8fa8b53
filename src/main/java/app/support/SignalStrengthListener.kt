/*
 * Receives telephony signal-strength updates and reports one dBm-style value per cell entry to a
 * callback. On Android Q and later it walks every cell signal strength. GSM and WCDMA give their
 * dbm, LTE gives RSRP, NR gives CSI-RSRP only on Android R or later, and other types are skipped.
 * One update can therefore trigger several callback calls.
 */
package app.support

import android.os.Build
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.util.Log

class SignalStrengthListener(
    private val onStrengthChanged: (Int) -> Unit,
) : PhoneStateListener() {

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)

        // Below Android Q the update is ignored and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (cellSignalStrength in signalStrength.cellSignalStrengths) {
                // The starting 0 is never reported, because every branch that does not assign a
                // reading continues to the next entry.
                var dbm = 0

                when (cellSignalStrength) {
                    is CellSignalStrengthGsm -> {
                        dbm = cellSignalStrength.dbm
                        Log.d("SignalStrengthListener", "SignalStrength GSM Signal Strength: $dbm")
                    }
                    is CellSignalStrengthWcdma -> {
                        dbm = cellSignalStrength.dbm
                        Log.d("SignalStrengthListener", "SignalStrength WCDMA Signal Strength: $dbm")
                    }
                    is CellSignalStrengthLte -> {
                        dbm = cellSignalStrength.rsrp
                        Log.d("SignalStrengthListener", "SignalStrength LTE RSRP: $dbm")
                    }
                    is CellSignalStrengthNr -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            dbm = cellSignalStrength.csiRsrp
                            Log.d("SignalStrengthListener", "SignalStrength NR RSRP: $dbm")
                        } else {
                            continue
                        }
                    }
                    else -> {
                        continue
                    }
                }

                onStrengthChanged(dbm)
            }
        }
    }
}
