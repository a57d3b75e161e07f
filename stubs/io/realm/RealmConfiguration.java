// Stand-in for Realm's io.realm.RealmConfiguration: the file (under the app's files dir), the
// schema version and the migration.
package io.realm;

import java.io.File;

/**
 * This stub's builder has only a schema version and a migration, while Realm's builder also takes
 * a file name and a directory.
 */
public class RealmConfiguration {
    /** Canonical path of the file. */
    public final String c;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(String path, long schemaVersion, RealmMigration migration) {
        this.c = path;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private final File directory;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.context == null) {
                throw new IllegalStateException("No context to keep the store in: Realm.init has not run.");
            }
            directory = Realm.context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            // This stub stores the absolute path, while Realm's RealmConfiguration resolves the
            // file's canonical path.
            return new RealmConfiguration(new File(directory, "default.realm").getAbsolutePath(), schemaVersion, migration);
        }
    }
}
