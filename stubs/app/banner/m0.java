// Stand-in for Realm's SchemaConnector (called app.banner.m0): how a sort finds its fields.
package app.banner;

import io.realm.RealmSchema;

public class m0 {
    public m0(RealmSchema schema) {
    }
}
