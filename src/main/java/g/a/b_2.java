package g.a;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.internal.OsSharedRealm;

public class b_2 implements OsSharedRealm.InitializationCallback {
    public final BaseRealm b;
    public final Realm.Transaction a;

    public b_2(BaseRealm realm, Realm.Transaction callback) {
        this.b = realm;
        this.a = callback;
    }

    @Override
    public void onInit(OsSharedRealm realm) {
        Realm instance = new Realm(realm);
        a.execute(instance);
    }
}
