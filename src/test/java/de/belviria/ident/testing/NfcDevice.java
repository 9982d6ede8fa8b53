package de.belviria.ident.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import eidcard.EidCard;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's NFC as the eID uses it: the switch in the settings, and an ID card of
 * stubs/eidcard/cards.json held to the phone, whose tag intent goes to the screen in front.
 */
public final class NfcDevice {

    /** TagTechnology.ISO_DEP: the ID card's chip speaks ISO 14443-4. */
    private static final int ISO_DEP = 3;

    private NfcDevice() {
    }

    /** Switches NFC of the device (which has an NFC chip) on or off. */
    public static void switchNfc(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        if (adapter == null) {
            throw new IllegalStateException("the device has no NFC chip");
        }
        shadowOf(adapter).setEnabled(on);
    }

    /** Takes the NFC chip away: the device finds no NFC adapter from now on. */
    public static void removeChip() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNfcAdapter.setNfcHardwareExists(false);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        // the NFC service that the app's context has already made keeps its adapter
        ReflectionHelpers.setField(context.getSystemService(Context.NFC_SERVICE), "mAdapter", null);
    }

    /** The card (by its name; the first one for null or "") taps the phone. */
    public static EidCard tap(Activity activity, String cardName) {
        EidCard card = EidCard.byName(cardName);
        if (card == null) {
            throw new IllegalArgumentException("no card \"" + cardName + "\" in eidcard/cards.json");
        }
        Tag tag = Tag.createMockTag(card.tagId, new int[]{ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, card.tagId);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        return card;
    }
}
