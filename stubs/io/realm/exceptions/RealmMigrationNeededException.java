// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException: the stored schema
// differs from the model classes and no migration made them meet.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        // The path is only added to the message, while Realm's exception keeps the message as
        // given and returns the path from getPath.
        super(message + " (" + path + ")");
    }
}
