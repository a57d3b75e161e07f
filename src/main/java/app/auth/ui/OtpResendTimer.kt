/*
 * The flag is set in init, before start() begins the countdown, so a timer built but never started
 * leaves resending blocked; the tick every second changes nothing.
 */
package app.auth.ui

import android.os.CountDownTimer
import ralrarix.id.android.auth.OTPValidationActivity

/**
 * Blocks resending for a minute: the activity's resendTimerState is 1 from creation until the
 * timer finishes.
 */
class OtpResendTimer(private val activity: OTPValidationActivity) : CountDownTimer(60000, 1000) {

    init {
        activity.resendTimerState = 1
    }

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        activity.resendTimerState = OTPValidationActivity.DEFAULT_FLAG
    }
}
