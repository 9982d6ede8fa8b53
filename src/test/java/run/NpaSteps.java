package run;

import de.belviria.ident.testing.NfcDevice;

import java.util.Map;

import org.openecard.android.utils.NfcUtils;

/**
 * The device events of the eID: the NFC switch in the settings and the ID card held to the phone.
 * <ul>
 * <li>{@code nfc on} / {@code nfc off}: NFC switched on or off in the settings;</li>
 * <li>{@code nfc noextended}: NFC on, but its controller sends no extended-length APDUs;</li>
 * <li>{@code nfc none}: the device has no NFC chip from then on;</li>
 * <li>{@code nfc [card]}: the ID card (a name of stubs/eidcard/cards.json: erika, transport,
 * blocked; erika when none is given) taps the phone: its tag intent goes to the screen in
 * front;</li>
 * <li>{@code keypad <digits>}: presses the digits on the on-screen keypad of the PIN screens.</li>
 * </ul>
 */
final class NpaSteps {

    private NpaSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("nfc", (session, argument) -> {
            switch (argument) {
                case "on":
                case "off":
                case "noextended":
                    System.setProperty(NfcUtils.EXTENDED_LENGTH_SETTING, String.valueOf(!"noextended".equals(argument)));
                    NfcDevice.switchNfc(!"off".equals(argument));
                    break;
                case "none":
                    NfcDevice.removeChip();
                    break;
                default:
                    System.out.println("   (card \"" + NfcDevice.tap(session.activity(), argument).name + "\" held to the phone)");
            }
        });
        commands.put("keypad", (session, argument) -> {
            for (char digit : argument.toCharArray()) {
                session.click(session.activity().findViewById(session.id("keypad_number_" + digit)));
            }
        });
    }
}
