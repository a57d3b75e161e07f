// Stand-in for Realm's ImportFlag; no flag is used.
package io.realm;

public enum ImportFlag {
}
