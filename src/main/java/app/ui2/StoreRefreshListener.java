package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.activities.StoreDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StoreDetailActivity activity;

    public StoreRefreshListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public final void onRefresh() {
        StoreDetailActivity this$0 = this.activity;
        int i = StoreDetailActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this.activity.fetchStore();
    }
}
