/*
 * Stand-in for the spinner date picker library (published on JitPack only, not served here): the
 * dialog with the day, month and year spinners; OK hands the date to the listener.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        /** The month is counted from 0. */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callBack;

    DatePickerDialog(Context context, int theme, OnDateSetListener callBack, boolean showTitle,
                     boolean showDaySpinner, Calendar defaultDate, Calendar minDate, Calendar maxDate) {
        super(context, theme);
        this.callBack = callBack;
        datePicker = new DatePicker(getContext(), minDate, maxDate, showDaySpinner);
        datePicker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH));
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        if (showTitle) {
            setTitle(android.text.format.DateFormat.getDateFormat(context).format(defaultDate.getTime()));
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            datePicker.clearFocus();
            callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
