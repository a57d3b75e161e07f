// Stand-in for Realm's io.realm.internal.Property: one column of a stored class.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.Serializable;

public final class Property implements Serializable {
    public final String name;
    public final RealmFieldType type;
    public final boolean primaryKey;
    public final boolean required;
    /** Class name a link or object list points to, else null. */
    public final String link;

    public Property(String name, RealmFieldType type, boolean primaryKey, boolean required, String link) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.required = required;
        this.link = link;
    }

    /** What the schema check compares: name, type and primary key. */
    String describe() {
        return name + ":" + type + (primaryKey ? ":pk" : "") + (link != null ? ":" + link : "");
    }
}
