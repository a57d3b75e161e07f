package app.auth.prompts;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

/**
 * Launches the in-app review flow once the review info request has finished.
 */
public final class AppRatingRequester {
    public final Activity activity;
    public final f.f.a.d.a.e.d_2 reviewManager;

    public AppRatingRequester(f.f.a.d.a.e.d_2 reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    public final void onReviewComplete(f.f.a.d.a.g.o_2 task) {
        f.f.a.d.a.e.d_2 reviewManager = this.reviewManager;
        Activity activity = this.activity;
        // Only a successful task starts the flow; a failed request ends with no feedback. The
        // wrapper activity receives the confirmation intent and a result receiver.
        if (task.e()) {
            f.f.a.d.a.e.a reviewInfo = (f.f.a.d.a.e.a) task.d();
            Intent flowIntent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            flowIntent.putExtra("confirmation_intent", reviewInfo.a());
            f.f.a.d.a.g.l_2 completionSource = new f.f.a.d.a.g.l_2<>();
            flowIntent.putExtra("result_receiver", new f.f.a.d.a.e.c_2(reviewManager.b, completionSource));
            activity.startActivity(flowIntent);
        }
    }
}
