/*
 * Completion handler for a ReviewInfo task that, on success, launches the Play in-app review flow
 * over the stored activity using the stored ReviewManager.
 */
package app.auth.prompts;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class AppRatingRequester implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public AppRatingRequester(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager reviewManager = this.reviewManager;
        Activity activity = this.activity;
        // Only a successful task starts the flow; a failed request ends with no feedback.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // The review flow needs both the ReviewInfo from this task and a live Activity to host
            // it; its own result is not observed here.
            reviewManager.launchReviewFlow(activity, reviewInfo);
        }
    }
}
