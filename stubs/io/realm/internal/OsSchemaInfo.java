// Stand-in for Realm's io.realm.internal.OsSchemaInfo: the stored columns, by class name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class OsSchemaInfo {
    final Map<String, OsObjectSchemaInfo> infos = new HashMap<>();

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        return infos.get(className);
    }
}
