/*
 * Stateless form checks; none of them changes the view or the Calendar it is given.
 */
package app.auth.prompts

import android.widget.TextView
import java.util.Calendar

/**
 * Checks on form input. Text is taken as typed, without trimming.
 */
object InputValidator {

    fun isNotEmpty(textView: TextView): Boolean = textView.text.isNotEmpty()

    /**
     * Counts characters as typed, so "  ab" meets a minimum of 4.
     */
    fun hasMinLength(textView: TextView, minLength: Int): Boolean = textView.text.length >= minLength

    /**
     * True when the member turns 12 on or before today.
     */
    fun isAdult(birthday: Calendar): Boolean {
        // The limit is this instant less twelve years, clock time included; a birthday at exactly
        // that instant is not after it and passes.
        val latestBirthday = Calendar.getInstance()
        latestBirthday.add(Calendar.YEAR, -12)
        return !birthday.after(latestBirthday)
    }
}
