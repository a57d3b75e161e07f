package g.a;

import io.realm.internal.OsSharedRealm;

public class b_2 implements OsSharedRealm.InitializationCallback {
    public final a b;
    public final y.a a;

    public b_2(a realm, y.a callback) {
        this.b = realm;
        this.a = callback;
    }

    @Override
    public void onInit(OsSharedRealm realm) {
        y instance = new y(realm);
        a.a(instance);
    }
}
