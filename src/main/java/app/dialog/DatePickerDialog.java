/*
 * Takes its start date and result handler through the constructor. onCreateView copies the date
 * into the picker, and the confirm and cancel listeners each get the dialog itself, from which
 * datePicker and handler can be read.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import ralrarix.id.android.R;

import java.util.Calendar;

/**
 * Lets the member pick a date, starting at initialDate; Confirm reports it to the handler.
 */
public final class DatePickerDialog extends DialogFragment {
    public final Calendar initialDate;
    public final DateSelectionListener handler;
    public DatePicker datePicker;

    public DatePickerDialog(Calendar initialDate, DateSelectionListener handler) {
        this.initialDate = initialDate;
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        // Kept as a field, set only when the view is created, so the date can be read from the
        // dialog later.
        datePicker = view.findViewById(R.id.datePicker);
        // Calendar months count from zero, as DatePicker's updateDate does, so the month passes
        // through unchanged.
        datePicker.updateDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.confirmButton).setOnClickListener(new DatePickerConfirmListener(this));
        view.findViewById(R.id.cancelButton).setOnClickListener(new PickerCancelListener(this));
        return view;
    }

    public interface DateSelectionListener {
        void onDateSelected(Calendar dateSelected);
    }
}
