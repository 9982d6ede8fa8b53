package de.belviria.ident.core.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

import androidx.core.content.ContextCompat;

/**
 * Permission groups passed to requestPermissions and to the checks below. The checks do not depend
 * on order.
 */
public class PermissionUtils {

    /**
     * Camera and external storage permissions.
     */
    public final static String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Camera, external storage and audio permissions.
     */
    public final static String[] CAMERA_STORAGE_AUDIO_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * This stores the storage permissions.
     */
    public final static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * NFC is a normal permission granted at install time, so requesting it shows no dialog.
     */
    public final static String[] NFC_PERMISSIONS = new String[]{
            Manifest.permission.NFC
    };

    /**
     * NFC status can be disabled, absent or enabled.
     *
     * @param context context to get NFC service.
     * @return state of NFC on current device.
     */
    public static NfcState getNfcState(Context context) {
        // getSystemService can return null. That case and a null adapter both count as
        // NOT_PRESENT.
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);

        if (nfcManager == null) {
            return NfcState.NOT_PRESENT;
        }

        NfcAdapter defaultNfcAdapter = nfcManager.getDefaultAdapter();
        if (defaultNfcAdapter == null) {
            return NfcState.NOT_PRESENT;
        } else if (defaultNfcAdapter.isEnabled()) {
            return NfcState.ENABLED;
        } else {
            return NfcState.DISABLED;
        }
    }

    /**
     * Helper method to check if the permissions are already granted.
     *
     * @param context     context for validate permissions.
     * @param permissions permission list for validation.
     * @return true if the permissions are already granted.
     */
    @TargetApi(23)
    public static boolean hasPermissions(Context context,
                                         String[] permissions) {
        // Gives exactly the same result as hasAllPermissions.
        return hasAllPermissions(context, permissions);
    }

    /**
     * Validate all permissions in a list.
     *
     * @param context     context for validate permissions.
     * @param permissions permission list for validation.
     * @return true if all permission are already granted.
     */
    @TargetApi(23)
    public static boolean hasAllPermissions(Context context,
                                            String[] permissions) {
        // Stops at the first permission that is not granted. An empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    public static boolean hasPermissionsAndNfcEnabled(Context context, String[] permissions) {
        // Short-circuits, so the NFC state is read only when every permission is granted.
        return hasAllPermissions(context, permissions) && getNfcState(context) == NfcState.ENABLED;
    }

    /**
     * Helper method to check the results of a permission request.
     *
     * @param grantResults permission from request result.
     * @return true if all permissions are granted.
     */
    public static boolean allGranted(int[] grantResults) {
        // First we need to check if at least one permission is given.
        if (grantResults.length < 1) {
            // An empty result, as returned for an interrupted request, counts as not granted. This
            // differs from hasAllPermissions given an empty array.
            return false;
        }
        // Check if all given permissions are true.
        for (int result : grantResults) {
            // A single denial makes the whole result false. For example, {GRANTED, DENIED} returns
            // false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
