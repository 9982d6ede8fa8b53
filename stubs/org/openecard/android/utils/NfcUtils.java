/*
 * Stand-in for the eCard library's Android utilities (org.openecard). The ID card needs
 * extended-length APDUs; the simulated device's NFC controller supports them unless the setting
 * (system property) nfc.extendedLength is false.
 */
package org.openecard.android.utils;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

public final class NfcUtils {

    public static final String EXTENDED_LENGTH_SETTING = "nfc.extendedLength";

    private NfcUtils() {
    }

    public static NfcCapabilityResult checkExtendedLength(Context context) {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager == null ? null : manager.getDefaultAdapter();
        if (adapter == null) {
            return NfcCapabilityResult.NOT_SUPPORTED;
        }
        if (!adapter.isEnabled()) {
            return NfcCapabilityResult.NFC_SYSTEM_DISABLED;
        }
        return Boolean.parseBoolean(System.getProperty(EXTENDED_LENGTH_SETTING, "true"))
                ? NfcCapabilityResult.SUPPORTED : NfcCapabilityResult.NOT_SUPPORTED;
    }
}
