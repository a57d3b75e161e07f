// Stand-in for Realm's SchemaConnector: how a sort finds its fields.
package io.realm.internal;

import io.realm.RealmSchema;

public class SchemaConnector {
    /**
     * The schema is ignored in this stub.
     */
    public SchemaConnector(RealmSchema schema) {
    }
}
