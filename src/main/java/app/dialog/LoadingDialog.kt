/*
 * Shown before a request and closed from both listener paths. close and dismissLoading are other
 * names for dismissIfShowing, whose isShowing check makes a second call do nothing.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import ralrarix.id.android.R

/**
 * A spinner shown over the screen while a request runs; the back key does not close it.
 */
class LoadingDialog(context: Context) : AppCompatDialog(context) {

    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }

    fun dismissIfShowing() {
        if (isShowing) dismiss()
    }

    fun close() = dismissIfShowing()

    fun dismissLoading() = dismissIfShowing()
}
