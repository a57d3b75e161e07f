/*
 * Process-wide and not persisted: ApiHelper reads it on every request, and it starts at 2 again
 * whenever the process restarts.
 */
package app.auth.prompts

/**
 * The API environment: 2 production, 1 staging. The hidden switch on the account screen sets it;
 * its value is also the merchant id sent with rewards, stores and activities.
 */
object AppConstants {
    @JvmField
    var environment: Int = 2
}
