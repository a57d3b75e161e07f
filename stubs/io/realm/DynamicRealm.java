// Stand-in for Realm's io.realm.DynamicRealm: the Realm a migration works on, by class name.
package io.realm;

import io.realm.internal.OsSharedRealm;

public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema = new RealmSchema(this);

    DynamicRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    @Override
    public RealmSchema j() {
        return schema;
    }
}
