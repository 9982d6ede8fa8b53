package run;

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

import java.util.Map;

import org.jalvavel.android.utils.NfcUtils;
import org.robolectric.RuntimeEnvironment;

/**
 * The device events of the eID: the NFC switch in the settings and the ID card held to the phone.
 * <ul>
 * <li>{@code nfc on} / {@code nfc off}: NFC switched on or off in the settings;</li>
 * <li>{@code nfc noextended}: NFC on, but its controller sends no extended-length APDUs;</li>
 * <li>{@code nfc [card]}: the ID card (a name of stubs/eidcard/cards.json; the first one when
 * none is given) taps the phone: the NFC tag intent goes to the screen in front.</li>
 * </ul>
 */
final class NpaSteps {

    /** TagTechnology.ISO_DEP: the ID card's chip speaks ISO 14443-4. */
    private static final int ISO_DEP = 3;

    private NpaSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("nfc", (session, argument) -> {
            switch (argument) {
                case "on":
                case "off":
                case "noextended":
                    System.setProperty(NfcUtils.EXTENDED_LENGTH_SETTING, String.valueOf(!"noextended".equals(argument)));
                    switchNfc(!"off".equals(argument));
                    break;
                default:
                    tap(session.activity(), argument);
            }
        });
    }

    /** Switches NFC of the device (which has an NFC chip) on or off. */
    static void switchNfc(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        if (adapter == null) {
            throw new IllegalStateException("the app looked for NFC before the device had it: start the run with `nfc on`");
        }
        shadowOf(adapter).setEnabled(on);
    }

    /** The card's tag discovered by the NFC controller, delivered to the activity in front. */
    static void tap(Activity activity, String cardName) {
        EidCard card = EidCard.byName(cardName);
        if (card == null) {
            throw new IllegalArgumentException("no card \"" + cardName + "\" in eidcard/cards.json");
        }
        Tag tag = Tag.createMockTag(card.tagId, new int[]{ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, card.tagId);
        System.out.println("   (card \"" + card.name + "\" held to the phone)");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
    }
}
