package app.account;

import i.h.b.e_2;

/**
 * Rebuilds the recycler view on every results change; a payload that is not a g.a.k0 makes the
 * cast throw.
 */
public final class DashboardChangeListener implements g.a.b0 {
    public final NewsFragment fragment;

    public DashboardChangeListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void a(Object obj) {
        NewsFragment newsFragment = this.fragment;
        g.a.k0 results = (g.a.k0) obj;
        e_2.d(newsFragment, "this$0");
        newsFragment.setupRecyclerView();
    }
}
