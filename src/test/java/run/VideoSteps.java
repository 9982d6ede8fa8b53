package run;

import android.app.AlertDialog;
import android.view.View;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.Map;

/**
 * Device events of the video ident before the call.
 * <ul>
 * <li>{@code date <field>=<yyyy-mm-dd>}: taps the date field (its key, e.g. birthDate), turns the
 * spinners of the date picker it opens to the date and presses OK.</li>
 * </ul>
 */
final class VideoSteps {

    private VideoSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("date", (session, argument) -> {
            int eq = argument.indexOf('=');
            View field = session.activity().getWindow().getDecorView().findViewWithTag(argument.substring(0, eq));
            if (field == null) {
                throw new IllegalStateException("no date field " + argument.substring(0, eq));
            }
            session.click(field);
            session.settle(300);
            if (!(session.dialog() instanceof DatePickerDialog)) {
                throw new IllegalStateException("no date picker shows");
            }
            DatePickerDialog picker = (DatePickerDialog) session.dialog();
            String[] date = argument.substring(eq + 1).split("-");
            picker.getDatePicker().updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]));
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
    }
}
