/*
 * Tests the self-assessment form, which this case reaches right after the process description,
 * with no photo step. The form's fields come from the server and are found by tag. The number is
 * typed in, the two dates are set through the spinner date picker that a touch opens, and send is
 * enabled only once all are filled. The server rejects the first number at its field, and the
 * corrected send leads to the OCR result screen with the dates sent as year-month-day.
 */
package de.belviria.ident.video.ocr;

import static de.belviria.ident.video.VideoIdentFlow.click;
import static de.belviria.ident.video.VideoIdentFlow.waitFor;
import static de.belviria.ident.video.VideoIdentFlow.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.VideoIdentFlow;
import de.belviria.ident.video.VideoidentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The self-assessment form: the server's fields, the dates from the picker, the server's checks. */
@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** A finger taps the field (the date fields open their picker on the tap). */
    private static void tap(View field) {
        // Both events use the same start time; the up is stamped 50 ms after the down, and both
        // are at the field's local point (1, 1) with no meta state.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The month is passed 1-based and turned into the picker's 0-based month, so 4 becomes 3 for
     * April. The method returns only once the field shows text, that is, after the chosen date was
     * written into it.
     */
    private static void pickDate(View field, int year, int month, int day) {
        tap(field);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month - 1, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((TextView) field).getText().length() > 0);
    }

    @Test
    public void fieldErrorsOfTheServerShowAtTheirFieldAndCorrectAnswersAreSent() {
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000004").get();
        waitForScreen(activity, ProcessDescriptionFragment.class);
        click(activity, R.id.btn_continue_to_identification);
        waitForScreen(activity, OCRUserSelfAssessmentFragment.class);
        View form = activity.findViewById(R.id.data_fields_container);
        // The fields are added after the screen appears, so the test waits for the first tagged
        // field.
        waitFor(() -> form.findViewWithTag("documentNumber") != null);
        View send = activity.findViewById(R.id.bt_validate_input);
        // Send stays disabled while the fields are empty.
        assertFalse(send.isEnabled());

        ((EditText) form.findViewWithTag("documentNumber")).setText("L01X0");
        pickDate(form.findViewWithTag("birthDate"), 1985, 4, 12);
        pickDate(form.findViewWithTag("validUntil"), 2031, 8, 31);
        assertTrue(send.isEnabled());
        send.performClick();

        // A field's error shows in a view tagged with the field's tag plus "_error".
        TextView error = form.findViewWithTag("documentNumber_error");
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Die Ausweisnummer besteht aus 9 Buchstaben und Ziffern.", error.getText().toString());
        // A server error disables send; the test then changes the number before clicking again.
        assertFalse(send.isEnabled());

        ((EditText) form.findViewWithTag("documentNumber")).setText("L01X00T47");
        send.performClick();

        waitForScreen(activity, OCRResultFragment.class);
        JsonObject sent = backend.backend().received("selfAssessment").get(0).getAsJsonObject();
        // The date picked as 12 April 1985 is sent as 1985-04-12, with the month and day
        // zero-padded.
        assertEquals("1985-04-12", sent.get("birthDate").getAsString());
        assertEquals("2031-08-31", sent.get("validUntil").getAsString());
        // The document type is sent as well, although the form filled here has no such field.
        assertEquals("ID_CARD", sent.get("documentType").getAsString());
    }
}
