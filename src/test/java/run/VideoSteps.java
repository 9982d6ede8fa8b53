package run;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.Map;

/**
 * Device events of the video ident before the call (the touch screen where a click is not what
 * the app listens to).
 * <ul>
 * <li>{@code tap <text>}: a finger taps what shows the text (e.g. a row of the language list);</li>
 * <li>{@code date <field>=<yyyy-mm-dd>}: taps the date field (its key, e.g. birthDate), turns the
 * spinners of the date picker it opens to the date and presses OK.</li>
 * </ul>
 */
final class VideoSteps {

    private VideoSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("tap", (session, argument) -> tap(session.findByText(argument)));
        commands.put("date", (session, argument) -> {
            int eq = argument.indexOf('=');
            View field = session.activity().getWindow().getDecorView().findViewWithTag(argument.substring(0, eq));
            if (field == null) {
                throw new IllegalStateException("no date field " + argument.substring(0, eq));
            }
            tap(field);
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

    /**
     * A finger down and up on the view's middle. A row of a list gets it through its list (the
     * list watches the touches of its rows), any other view directly.
     */
    static void tap(View view) {
        View target = view;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof RecyclerView) {
                target = (View) row.getParent();
                x = row.getLeft() + row.getWidth() / 2f;
                y = row.getTop() + row.getHeight() / 2f;
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        target.dispatchTouchEvent(down);
        target.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
