package app.account;

/**
 * Rebuilds the recycler view on every results change; a payload that is not a RealmResults makes the
 * cast throw.
 */
public final class DashboardChangeListener implements io.realm.RealmChangeListener {
    public final NewsFragment fragment;

    public DashboardChangeListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onChange(Object obj) {
        NewsFragment newsFragment = this.fragment;
        io.realm.RealmResults results = (io.realm.RealmResults) obj;
        newsFragment.setupRecyclerView();
    }
}
