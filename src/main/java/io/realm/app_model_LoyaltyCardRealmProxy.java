/*
 * Binds a LoyaltyCard to a row of the "Banner" table. realm$injectObjectContext takes columnInfo
 * and proxyState from BaseRealm.u, and every accessor then goes through proxyState using the
 * column indices that LoyaltyCardColumnInfo looked up by property name. Getters call
 * proxyState.d.b() before reading proxyState.c, and setters choose between two write paths on
 * proxyState.b. equals and hashCode identify the object by realm path, table name and row index
 * rather than by field values, and toString prints every field in schema order. Accessors, equals
 * and hashCode all dereference proxyState, so none may run before injection.
 */
package io.realm;

import app.model.LoyaltyCard;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Date;

/**
 * Realm proxy for {@link LoyaltyCard}, stored as "Banner"; reads and writes go to the managed row.
 */
public class app_model_LoyaltyCardRealmProxy extends LoyaltyCard implements RealmObjectProxy, app_model_LoyaltyCardRealmProxyInterface {

    /**
     * Built once at class load; the field order here must match the getters and the column info.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices of the Banner schema, one per persisted field; adding a field means updating
     * this class, b, createExpectedObjectSchemaInfo, app_model_LoyaltyCardRealmProxyInterface and
     * toString together.
     */
    public static final class LoyaltyCardColumnInfo extends ColumnInfo {
        /**
         * Each index is assigned in the constructor from an a call given this field's property
         * name, and copied one-for-one by b.
         */
        public long idIndex;
        public long titleIndex;
        public long imageUrlIndex;
        public long actionTypeIndex;
        public long actionTargetIndex;
        public long startDateIndex;
        public long endDateIndex;
        public long positionIndex;
        public long descriptionIndex;
        public long shortDescriptionIndex;
        public long isActiveIndex;

        public LoyaltyCardColumnInfo(OsSchemaInfo schemaInfo) {
            // 11 matches the number of index fields below.
            super(11, true);
            // This name must equal the one given to OsObjectSchemaInfo.Builder in
            // createExpectedObjectSchemaInfo; all eleven a calls use the one schema fetched here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Banner");
            // Both name arguments are the same string in every call, and each must match a
            // property added in createExpectedObjectSchemaInfo.
            this.idIndex = this.a("id", "id", objectSchemaInfo);
            this.titleIndex = this.a("title", "title", objectSchemaInfo);
            this.imageUrlIndex = this.a("imageUrl", "imageUrl", objectSchemaInfo);
            this.actionTypeIndex = this.a("actionType", "actionType", objectSchemaInfo);
            this.actionTargetIndex = this.a("actionTarget", "actionTarget", objectSchemaInfo);
            this.startDateIndex = this.a("startDate", "startDate", objectSchemaInfo);
            this.endDateIndex = this.a("endDate", "endDate", objectSchemaInfo);
            this.positionIndex = this.a("position", "position", objectSchemaInfo);
            this.descriptionIndex = this.a("description", "description", objectSchemaInfo);
            this.shortDescriptionIndex = this.a("shortDescription", "shortDescription", objectSchemaInfo);
            this.isActiveIndex = this.a("isActive", "isActive", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo sourceInfo, ColumnInfo targetInfo) {
            // The casts accept only LoyaltyCardColumnInfo on both sides; any other ColumnInfo
            // subclass throws ClassCastException.
            LoyaltyCardColumnInfo src = (LoyaltyCardColumnInfo)sourceInfo;
            LoyaltyCardColumnInfo dst = (LoyaltyCardColumnInfo)targetInfo;
            // After this block the target holds the source's indices for all eleven fields; a
            // field left out here would keep its previous value in the target.
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.imageUrlIndex = src.imageUrlIndex;
            dst.actionTypeIndex = src.actionTypeIndex;
            dst.actionTargetIndex = src.actionTargetIndex;
            dst.startDateIndex = src.startDateIndex;
            dst.endDateIndex = src.endDateIndex;
            dst.positionIndex = src.positionIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.shortDescriptionIndex = src.shortDescriptionIndex;
            dst.isActiveIndex = src.isActiveIndex;
        }
    }

    /**
     * Binding sets both; every accessor dereferences them, so they must be filled before any getter or
     * setter runs.
     */
    public LoyaltyCardColumnInfo columnInfo;
    public ProxyState<LoyaltyCard> proxyState;

    public app_model_LoyaltyCardRealmProxy() {
        proxyState.b();
    }

    @Override
    public ProxyState<?> y() {
        // Null until realm$injectObjectContext has run, since only that method assigns proxyState.
        return this.proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call never replaces the state or the
        // column info.
        if (proxyState != null) return;
        // One context read supplies all five values below, so columnInfo and proxyState always
        // come from the same binding.
        BaseRealm.RealmObjectContext context = BaseRealm.u.get();
        // The cast assumes the context's column info was built for Banner.
        this.columnInfo = (LoyaltyCardColumnInfo)context.c;
        // columnInfo is assigned before proxyState, so whenever the early return above is taken,
        // columnInfo is already set.
        this.proxyState = new ProxyState<>(this);
        this.proxyState.d = context.a;
        this.proxyState.c = context.b;
        this.proxyState.e = context.d;
        this.proxyState.f = context.e;
    }

    @Override
    public int getId() {
        // Every getter makes this proxyState.d.b() call before touching the row, so no column is
        // read without it.
        this.proxyState.d.b();
        // The column read is narrowed to int; id, actionType and position are all int properties,
        // so the cast must stay in step with the setters.
        return (int)this.proxyState.c.m(this.columnInfo.idIndex);
    }

    @Override
    public void setId(int id) {
        // The primary key of a managed object is immutable.
        if (!this.proxyState.b) {
            // Only reached when proxyState.b is false; with it set the call returns without
            // writing, so id is never changed on either path.
            this.proxyState.d.b();
            throw new RealmException("Primary key field \'id\' cannot be changed after object was created.");
        }
    }

    @Override
    public String getTitle() {
        this.proxyState.d.b();
        // String getters return the row's value as given, with no null test, unlike the date
        // getters below.
        return this.proxyState.c.n(this.columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String title) {
        // Two write paths: with proxyState.b set, the value goes through the row's table at the
        // row's index and is dropped entirely unless proxyState.e is also set; otherwise
        // proxyState.d.b() runs first and the row is written directly.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (title == null) {
                row.v().A(this.columnInfo.titleIndex, row.L(), true);
            } else {
                row.v().B(this.columnInfo.titleIndex, row.L(), title, true);
            }
        } else {
            // On the direct path proxyState.d.b() runs before any write, the same call every
            // getter makes first.
            this.proxyState.d.b();
            if (title == null) {
                this.proxyState.c.A(this.columnInfo.titleIndex);
            } else {
                this.proxyState.c.k(this.columnInfo.titleIndex, title);
            }
        }
    }

    @Override
    public String getImageUrl() {
        this.proxyState.d.b();
        return this.proxyState.c.n(this.columnInfo.imageUrlIndex);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            // Null is written with a separate call rather than passed as a value; every nullable
            // column below uses the same split on both paths.
            if (imageUrl == null) {
                row.v().A(this.columnInfo.imageUrlIndex, row.L(), true);
            } else {
                row.v().B(this.columnInfo.imageUrlIndex, row.L(), imageUrl, true);
            }
        } else {
            this.proxyState.d.b();
            if (imageUrl == null) {
                this.proxyState.c.A(this.columnInfo.imageUrlIndex);
            } else {
                this.proxyState.c.k(this.columnInfo.imageUrlIndex, imageUrl);
            }
        }
    }

    @Override
    public int getActionType() {
        this.proxyState.d.b();
        return (int) this.proxyState.c.m(this.columnInfo.actionTypeIndex);
    }

    @Override
    public void setActionType(int actionType) {
        // Same branch on proxyState.b as the string setters, but with no null case, since
        // actionType is a required column.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            // Ints are written with z on this path and with q on the direct one; setPosition uses
            // the same pair.
            row.v().z(this.columnInfo.actionTypeIndex, row.L(), actionType, true);
        } else {
            this.proxyState.d.b();
            this.proxyState.c.q(this.columnInfo.actionTypeIndex, actionType);
        }
    }

    @Override
    public String getActionTarget() {
        this.proxyState.d.b();
        return this.proxyState.c.n(this.columnInfo.actionTargetIndex);
    }

    @Override
    public void setActionTarget(String actionTarget) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (actionTarget == null) {
                row.v().A(this.columnInfo.actionTargetIndex, row.L(), true);
            } else {
                row.v().B(this.columnInfo.actionTargetIndex, row.L(), actionTarget, true);
            }
        } else {
            this.proxyState.d.b();
            if (actionTarget == null) {
                this.proxyState.c.A(this.columnInfo.actionTargetIndex);
            } else {
                this.proxyState.c.k(this.columnInfo.actionTargetIndex, actionTarget);
            }
        }
    }

    @Override
    public Date getStartDate() {
        this.proxyState.d.b();
        // Dates are nullable in the schema, so the row is tested first and null is returned
        // instead of reading a value.
        return this.proxyState.c.z(this.columnInfo.startDateIndex) ? null : this.proxyState.c.r(this.columnInfo.startDateIndex);
    }

    @Override
    public void setStartDate(Date startDate) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (startDate == null) {
                row.v().A(this.columnInfo.startDateIndex, row.L(), true);
            } else {
                // Dates use y here and E on the direct path, where strings use B and k. Changing a
                // field's type means swapping both calls and the getter's read.
                row.v().y(this.columnInfo.startDateIndex, row.L(), startDate, true);
            }
        } else {
            this.proxyState.d.b();
            if (startDate == null) {
                this.proxyState.c.A(this.columnInfo.startDateIndex);
            } else {
                this.proxyState.c.E(this.columnInfo.startDateIndex, startDate);
            }
        }
    }

    @Override
    public Date getEndDate() {
        this.proxyState.d.b();
        // Same null test as getStartDate, so an end date stored as null comes back as null rather
        // than as a Date.
        return this.proxyState.c.z(this.columnInfo.endDateIndex) ? null : this.proxyState.c.r(this.columnInfo.endDateIndex);
    }

    @Override
    public void setEndDate(Date endDate) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (endDate == null) {
                row.v().A(this.columnInfo.endDateIndex, row.L(), true);
            } else {
                row.v().y(this.columnInfo.endDateIndex, row.L(), endDate, true);
            }
        } else {
            this.proxyState.d.b();
            if (endDate == null) {
                this.proxyState.c.A(this.columnInfo.endDateIndex);
            } else {
                this.proxyState.c.E(this.columnInfo.endDateIndex, endDate);
            }
        }
    }

    @Override
    public int getPosition() {
        this.proxyState.d.b();
        return (int) this.proxyState.c.m(this.columnInfo.positionIndex);
    }

    @Override
    public void setPosition(int position) {
        // Follows setActionType exactly, down to the z and q calls, with only the column index
        // changed.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            row.v().z(this.columnInfo.positionIndex, row.L(), position, true);
        } else {
            this.proxyState.d.b();
            this.proxyState.c.q(this.columnInfo.positionIndex, position);
        }
    }

    @Override
    public String getDescription() {
        this.proxyState.d.b();
        return this.proxyState.c.n(this.columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String description) {
        // Only the column index differs from setTitle, so a change to the path logic of one string
        // setter must be made in all five.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (description == null) {
                row.v().A(this.columnInfo.descriptionIndex, row.L(), true);
            } else {
                row.v().B(this.columnInfo.descriptionIndex, row.L(), description, true);
            }
        } else {
            this.proxyState.d.b();
            if (description == null) {
                this.proxyState.c.A(this.columnInfo.descriptionIndex);
            } else {
                this.proxyState.c.k(this.columnInfo.descriptionIndex, description);
            }
        }
    }

    @Override
    public String getShortDescription() {
        this.proxyState.d.b();
        return this.proxyState.c.n(this.columnInfo.shortDescriptionIndex);
    }

    @Override
    public void setShortDescription(String shortDescription) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            if (shortDescription == null) {
                row.v().A(this.columnInfo.shortDescriptionIndex, row.L(), true);
            } else {
                row.v().B(this.columnInfo.shortDescriptionIndex, row.L(), shortDescription, true);
            }
        } else {
            this.proxyState.d.b();
            if (shortDescription == null) {
                this.proxyState.c.A(this.columnInfo.shortDescriptionIndex);
            } else {
                this.proxyState.c.k(this.columnInfo.shortDescriptionIndex, shortDescription);
            }
        }
    }

    @Override
    public boolean getIsActive() {
        this.proxyState.d.b();
        // Booleans are read with N and written with x and C, with no null case because isActive is
        // a required column.
        return this.proxyState.c.N(this.columnInfo.isActiveIndex);
    }

    @Override
    public void setIsActive(boolean isActive) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }
            Row row = this.proxyState.c;
            row.v().x(this.columnInfo.isActiveIndex, row.L(), isActive, true);
        } else {
            this.proxyState.d.b();
            this.proxyState.c.C(this.columnInfo.isActiveIndex, isActive);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 11 here must equal the number of addPersistedProperty calls below and the count
        // given to super in LoyaltyCardColumnInfo; the 0 means no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Banner", 11, 0);
        // The flags are primary key, indexed and required; id is the only key and the only indexed
        // column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Strings and dates are added as not required, so they may hold null; the int and boolean
        // columns are required.
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        // Each name added here appears again in the LoyaltyCardColumnInfo constructor and in
        // toString; the three lists must agree.
        builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("actionType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("actionTarget", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("startDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("endDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shortDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isActive", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        // The identity test returns before any proxyState is read, so an object equals itself even
        // before injection.
        if (this == o) {
            return true;
        }
        // Exact class match, so a plain Banner or another subclass never equals a proxy, even with
        // the same field values.
        if (o == null || app_model_LoyaltyCardRealmProxy.class != o.getClass()) {
            return false;
        }
        app_model_LoyaltyCardRealmProxy other = (app_model_LoyaltyCardRealmProxy) o;
        // Both objects' proxyState is read, so each must have been through
        // realm$injectObjectContext before equals is called.
        BaseRealm realm      = this.proxyState.d;
        BaseRealm otherRealm = other.proxyState.d;

        String path      = realm.o.c;
        String otherPath = otherRealm.o.c;
        // Null-tolerant: two null paths count as equal, while a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        // The two m() results are compared with !=, not with equals().
        if (realm.m() != otherRealm.m()) {
            return false;
        }
        // Two proxies of the same row taken at different version IDs compare unequal.
        if (!realm.q.getVersionID().equals(otherRealm.q.getVersionID())) {
            return false;
        }

        String name      = this.proxyState.c.v().n();
        String otherName = other.proxyState.c.v().n();
        // Table names use the same null-tolerant test as the paths.
        if (name != null ? !name.equals(otherName) : otherName != null) {
            return false;
        }
        // Equal objects must agree on path, m(), version ID, table name and row index, checked in
        // that order, with the cheap early exits first.
        return this.proxyState.c.L() == other.proxyState.c.L();
    }

    @Override
    public int hashCode() {
        // Reads the path, table name and row index from the same sources as equals, and likewise
        // needs proxyState to be set.
        String path   = this.proxyState.d.o.c;
        String name   = this.proxyState.c.v().n();
        long   rowIdx = this.proxyState.c.L();
        // Version is left out of the hash, which stays consistent with equals because equal
        // objects always share path, table name and row.
        int result    = 17;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits; with a null path and name and row 5 the result
        // is 17*31*31 + 5 = 16342.
        result = 31 * result + (int)(rowIdx ^ (rowIdx >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Invalid objects are reported without calling any getter, so no row is read.
        if(!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With id 3 and a null title, the text begins "Banner = proxy[{id:3},{title:null}," and
        // the other fields follow in schema order.
        StringBuilder stringBuilder = new StringBuilder("Banner");
        stringBuilder.append(" = proxy[");

        stringBuilder.append("{id:");
        stringBuilder.append(this.getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        // Nullable fields print the literal "null"; each getter runs twice when the value is
        // non-null.
        stringBuilder.append(this.getTitle() != null ? this.getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(this.getImageUrl() != null ? this.getImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionType:");
        // Required int and boolean fields are appended directly, with no null test.
        stringBuilder.append(this.getActionType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionTarget:");
        stringBuilder.append(this.getActionTarget() != null ? this.getActionTarget() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        // Dates are appended through Date.toString, so the text depends on the default time zone.
        stringBuilder.append(this.getStartDate() != null ? this.getStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(this.getEndDate() != null ? this.getEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(this.getPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(this.getDescription() != null ? this.getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortDescription:");
        stringBuilder.append(this.getShortDescription() != null ? this.getShortDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isActive:");
        stringBuilder.append(this.getIsActive());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
