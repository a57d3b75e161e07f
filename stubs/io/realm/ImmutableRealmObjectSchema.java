// Stand-in for Realm's io.realm.ImmutableRealmObjectSchema.
package io.realm;

import io.realm.internal.Table;

public class ImmutableRealmObjectSchema extends RealmObjectSchema {
    public ImmutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table) {
        super(realm, schema, table);
    }
}
