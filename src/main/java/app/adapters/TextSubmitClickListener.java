/*
 * Passes the area row's current text to the adapter's listener when the row is tapped.
 */
package app.adapters;

import android.view.View;

public final class TextSubmitClickListener implements View.OnClickListener {
    public final AreaAdapter areaAdapter;
    public final AreaAdapter.AreaHolder areaHolder;

    public TextSubmitClickListener(AreaAdapter areaAdapter, AreaAdapter.AreaHolder areaHolder) {
        this.areaAdapter = areaAdapter;
        this.areaHolder = areaHolder;
    }

    @Override
    public final void onClick(View view) {
        AreaAdapter areaAdapter = this.areaAdapter;
        AreaAdapter.AreaHolder areaHolder = this.areaHolder;
        // Text is read at tap time, so a recycled holder reports whatever it shows now.
        areaAdapter.getListener().invoke(areaHolder.textView.getText().toString());
    }
}
