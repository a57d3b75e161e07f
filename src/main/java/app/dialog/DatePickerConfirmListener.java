/*
 * Confirm handler of DatePickerDialog; it reads the picker and the handler from the dialog and
 * leaves the time-of-day fields of initialDate unchanged.
 */
package app.dialog;

import android.view.View;

import java.util.Calendar;

/**
 * Copies the picker's date into initialDate, calls dismiss, and then reports the date to the handler.
 */
public final class DatePickerConfirmListener implements View.OnClickListener {
    public final DatePickerDialog datePickerDialog;

    public DatePickerConfirmListener(DatePickerDialog datePickerDialog) {
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialog datePickerDialog = this.datePickerDialog;
        datePickerDialog.initialDate.set(Calendar.DAY_OF_MONTH, datePickerDialog.datePicker.getDayOfMonth());
        // DatePicker months are zero-based like Calendar.MONTH, so the value is copied with no
        // offset.
        datePickerDialog.initialDate.set(Calendar.MONTH, datePickerDialog.datePicker.getMonth());
        datePickerDialog.initialDate.set(Calendar.YEAR, datePickerDialog.datePicker.getYear());
        datePickerDialog.dismiss();
        // The handler receives the dialog's own initialDate object, not a copy, so later edits to
        // it show up in the dialog too.
        datePickerDialog.handler.onDateSelected(datePickerDialog.initialDate);
    }
}
