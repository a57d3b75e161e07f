package app.dialog;

import android.view.View;

/**
 * Calls only dismiss(). initialDate and the handler are left untouched.
 */
public final class PickerCancelListener implements View.OnClickListener {
    public final DatePickerDialog datePickerDialog;

    public PickerCancelListener(DatePickerDialog datePickerDialog) {
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        this.datePickerDialog.dismiss();
    }
}
