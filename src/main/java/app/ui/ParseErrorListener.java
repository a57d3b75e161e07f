/*
 * Shows a long toast on the held activity when a task fails; the exception itself is neither read
 * nor logged.
 */
package app.ui;

import android.widget.Toast;

import ralrarix.id.android.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class ParseErrorListener implements OnFailureListener {
    public final MainActivity activity;

    public ParseErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        MainActivity activity = this.activity;
        // The literal 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(activity, "Unable to parse dynamic link response", 1).show();
    }
}
