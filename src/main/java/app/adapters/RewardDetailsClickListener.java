/*
 * Opens RewardDetailsActivity for the reward bound to a list row, passing the holder's rewardId as
 * the "id" extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.RewardDetailsActivity;

public final class RewardDetailsClickListener implements View.OnClickListener {
    public final RewardAdapter rewardAdapter;
    public final RewardAdapter.RewardHolder rewardHolder;

    public RewardDetailsClickListener(RewardAdapter rewardAdapter, RewardAdapter.RewardHolder rewardHolder) {
        this.rewardAdapter = rewardAdapter;
        this.rewardHolder = rewardHolder;
    }

    @Override
    public final void onClick(View view) {
        RewardAdapter rewardAdapter = this.rewardAdapter;
        RewardAdapter.RewardHolder rewardHolder = this.rewardHolder;
        // The adapter's context is cast to Activity before startActivity, so it must be an
        // Activity; any other context throws ClassCastException on tap.
        Intent intent = new Intent(rewardAdapter.context, RewardDetailsActivity.class);
        intent.putExtra("id", rewardHolder.rewardId);
        ((Activity) rewardAdapter.context).startActivity(intent);
    }
}
