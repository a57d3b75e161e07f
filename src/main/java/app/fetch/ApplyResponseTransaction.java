/*
 * Applies a server response to stored Voucher2 records inside a Realm write transaction. It first
 * queries the vouchers whose integer "type" column equals 4. It writes 2 into their "status"
 * column through a generic setter path: the path checks that the field exists, converts strings to
 * the column's type and then dispatches on the value's class. Next it sets isActive to false and
 * quantity to 1 on every voucher. Finally it hands the "asssigned" and "birthday" arrays of the
 * response to Voucher2.parseVouchers, each with its own Realm from Realm.getDefaultInstance().
 */
package app.fetch;

import app.model.Voucher2;

import io.realm.BaseRealm;
import io.realm.ImmutableRealmObjectSchema;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.android.ISO8601Utils;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.fields.FieldDescriptor;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the realm and response given at construction; execute works on the stored realm and does
 * not use its own transactionRealm argument.
 */
public final class ApplyResponseTransaction implements Realm.Transaction {

    /**
     * Realm that every query and write in execute runs against.
     */
    public final Realm realm;
    /**
     * Parsed reply that must hold both the "asssigned" and "birthday" arrays, or getJSONArray
     * throws JSONException part way through execute.
     */
    public final JSONObject response;

    public ApplyResponseTransaction(Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(Realm transactionRealm) {
        // Everything runs in one try block, so any throwable, checked or not, reaches sneakyThrow
        // and leaves execute as it was thrown.
        try {
            Realm realm = this.realm;

            JSONObject response = this.response;

            // Vouchers of type 4 get status 2
            realm.b();
            // Ordering with nothing added; it is only passed to nativeCreateResults below, so the
            // results follow the query as built.
            DescriptorOrdering ordering = new DescriptorOrdering();
            RealmObjectSchema schema;
            TableQuery query;
            // The type check decides whether a schema and a query exist at all; the steps below
            // dereference both, so they rely on Voucher2 being a RealmModel.
            if (!RealmModel.class.isAssignableFrom(Voucher2.class)) {
                schema = null;
                query = null;
            } else {
                schema = realm.v.g(Voucher2.class);
                query = schema.c.C();
            }
            // Boxed so that the null check below can choose between two query calls; it holds 4,
            // so the branch that passes the int value runs.
            Integer typeValue = 4;
            realm.b();
            // A single-element array holding INTEGER is passed with the "type" name; integerType
            // is reused later by the short, long and byte setters.
            RealmFieldType[] types = new RealmFieldType[1];
            RealmFieldType integerType = RealmFieldType.INTEGER;
            types[0] = integerType;
            FieldDescriptor descriptor = schema.f("type", types);
            if (typeValue == null) {
                query.j(descriptor.d(), descriptor.e());
            } else {
                query.c(descriptor.d(), descriptor.e(), typeValue.intValue());
            }
            realm.b();
            OsSharedRealm sharedRealm = realm.q;
            int ignored = OsResults.u;
            query.n();
            // Native results are built from the shared realm's native pointer, the query and the
            // empty ordering; the OsResults and RealmResults wrappers then bind them to this realm
            // and to Voucher2.
            long resultsPtr = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
            OsResults results = new OsResults(sharedRealm, query.m, resultsPtr);
            RealmResults vouchers = new RealmResults<>(realm, results, Voucher2.class);
            vouchers.m.b();
            vouchers.p.f();

            // Held as Object so that it follows the generic path. It is an Integer, not a String,
            // so the conversion switch is skipped and the Integer branch calls setInt.
            Object value = 2;
            vouchers.k("status");
            vouchers.m.c();
            // fieldName, not the literal "status", is what the checks and setters below receive.
            String fieldName = vouchers.s("status");
            boolean isString = value instanceof String;
            String stringValue = isString ? (String) value : null;
            String className = vouchers.p.p.g();
            vouchers.m.b();
            BaseRealm baseRealm = vouchers.m;
            // The schema lookup below is only reachable through a typed Realm; any other BaseRealm
            // stops here with IllegalStateException.
            if (!(baseRealm instanceof Realm)) {
                throw new IllegalStateException("This method is only available for typed Realms");
            }
            // The schema is looked up by the class name taken from the results, not by
            // Voucher2.class.
            RealmObjectSchema voucherSchema = ((Realm) baseRealm).v.d(className);
            // A column index of -1 is reported as a missing field, naming both the field and the
            // class.
            if (voucherSchema.c.i(fieldName) == -1L) {
                throw new IllegalArgumentException(String.format("Field '%s' could not be found in class '%s'", fieldName, className));
            }
            // A null value skips both conversion and type dispatch; with 2 the else branch runs.
            if (value == null) {
                vouchers.p.w(fieldName);
            } else {
                // Only when the column's actual type differs from STRING is a String value
                // converted.
                long columnKey = voucherSchema.e(fieldName);
                RealmFieldType fieldType = voucherSchema.c.l(columnKey);
                // String values are converted to the column's type
                if (isString && fieldType != RealmFieldType.STRING) {
                    // The cases follow RealmFieldType's declaration order, because they switch on
                    // ordinal(). An unparsable string ends in the parse call's own exception; for
                    // example "abc" in the ordinal-0 case throws NumberFormatException from
                    // Long.parseLong.
                    switch (fieldType.ordinal()) {
                        case 0:
                            value = Long.parseLong(stringValue);
                            break;
                        case 1:
                            value = Boolean.parseBoolean(stringValue);
                            break;
                        // A null or empty string yields a null value. Otherwise three forms are
                        // tried in turn: the first capture group of JsonUtils.a as milliseconds, a
                        // whole-string match of JsonUtils.b parsed as milliseconds, and finally
                        // ISO 8601 parsing.
                        case 4: {
                            Pattern ignoredPattern = JsonUtils.a;
                            if (stringValue != null && stringValue.length() != 0) {
                                Matcher matcher = JsonUtils.a.matcher(stringValue);
                                if (matcher.find()) {
                                    String millis = matcher.group(1);
                                    value = new Date(Long.parseLong(millis));
                                } else if (JsonUtils.b.matcher(stringValue).matches()) {
                                    try {
                                        value = new Date(Long.parseLong(stringValue));
                                    } catch (NumberFormatException e) {
                                        throw new RealmException(e.getMessage(), e);
                                    }
                                } else {
                                    try {
                                        // The shared position object is reset to 0 before parsing,
                                        // so reading starts at the first character.
                                        JsonUtils.c.setIndex(0);
                                        value = ISO8601Utils.parse(stringValue, JsonUtils.c);
                                    } catch (ParseException e) {
                                        throw new RealmException(e.getMessage(), e);
                                    }
                                }
                            } else {
                                value = null;
                            }
                            break;
                        }
                        case 5:
                            value = Float.parseFloat(stringValue);
                            break;
                        case 6:
                            value = Double.parseDouble(stringValue);
                            break;
                        // Any other column type cannot take a converted string and is rejected,
                        // with the field name and the value in the message.
                        default:
                            throw new IllegalArgumentException(String.format(Locale.US,
                                    "Field %s is not a String field, and the provide value could not be automatically converted: %s. Use a typedsetter instead",
                                    fieldName, value));
                    }
                }
                // Dispatch matches the boxed primitives and String by exact class, Date, byte[]
                // and RealmModel by instanceof, and RealmList by exact class again; any other
                // class is rejected.
                Class valueClass = value.getClass();
                if (valueClass == Boolean.class) {
                    vouchers.setBoolean(fieldName, (Boolean) value);
                } else if (valueClass == Short.class) {
                    // The short, long and byte branches all pass integerType and make the same
                    // write call; only the Java type being unboxed differs.
                    short shortValue = (Short) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, integerType);
                    vouchers.p.s(internalName, shortValue);
                } else if (valueClass == Integer.class) {
                    vouchers.setInt(fieldName, (Integer) value);
                } else if (valueClass == Long.class) {
                    long longValue = (Long) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, integerType);
                    vouchers.p.s(internalName, longValue);
                } else if (valueClass == Byte.class) {
                    byte byteValue = (Byte) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, integerType);
                    vouchers.p.s(internalName, byteValue);
                } else if (valueClass == Float.class) {
                    // Float and double each declare their own field type, FLOAT or DOUBLE, before
                    // writing.
                    float floatValue = (Float) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.FLOAT);
                    vouchers.p.q(internalName, floatValue);
                } else if (valueClass == Double.class) {
                    double doubleValue = (Double) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.DOUBLE);
                    vouchers.p.o(internalName, doubleValue);
                } else if (valueClass == String.class) {
                    String text = (String) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.STRING);
                    vouchers.p.z(internalName, text);
                } else if (value instanceof Date) {
                    Date date = (Date) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.DATE);
                    vouchers.p.m(internalName, date);
                } else if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.BINARY);
                    vouchers.p.h(internalName, bytes);
                } else if (value instanceof RealmModel) {
                    RealmModel model = (RealmModel) value;
                    vouchers.k(fieldName);
                    vouchers.m.c();
                    String internalName = vouchers.s(fieldName);
                    vouchers.p(internalName, RealmFieldType.OBJECT);
                    // The Row obtained for the model, not the model itself, is what the write call
                    // below receives.
                    Row row = vouchers.l(internalName, model);
                    vouchers.p.x(internalName, row);
                } else {
                    // The RealmList check uses exact class equality, so any other class reaching
                    // this point, including a subclass of RealmList, ends in
                    // IllegalArgumentException.
                    if (valueClass != RealmList.class) {
                        throw new IllegalArgumentException("Value is of a type not supported: " + value.getClass());
                    }
                    RealmList list = (RealmList) value;
                    vouchers.k(fieldName);
                    String internalName = vouchers.s(fieldName);
                    vouchers.m.c();
                    // For lists, the element type comes from the schema of the collection's class,
                    // so that schema is resolved before any element is checked.
                    RealmSchema realmSchema = vouchers.m.j();
                    String listClassName = vouchers.p.p.g();
                    String tableName = Table.o(listClassName);
                    RealmObjectSchema listSchema = realmSchema.d.get(tableName);
                    // A cached schema is reused only when it exists, passes its check and names
                    // the same class. Otherwise a missing table ends in IllegalArgumentException,
                    // and an existing table gets a new ImmutableRealmObjectSchema, cached under
                    // the table name.
                    if (listSchema == null || !listSchema.c.t() || !listSchema.d().equals(listClassName)) {
                        if (!realmSchema.e.q.hasTable(tableName)) {
                            throw new IllegalArgumentException("The class " + listClassName + " doesn't exist in this Realm.");
                        }
                        BaseRealm schemaRealm = realmSchema.e;
                        listSchema = new ImmutableRealmObjectSchema(schemaRealm, realmSchema, schemaRealm.q.getTable(tableName));
                        realmSchema.d.put(tableName, listSchema);
                    }
                    RealmFieldType listFieldType = listSchema.g(internalName);
                    // Ordinal 8 is handled as a list of models and 10 by element class. Ordinals
                    // 11 to 16 each check a fixed element class before writing. Any other ordinal
                    // means the field is not a list.
                    switch (listFieldType.ordinal()) {
                        case 8:
                            // The element-class check runs first with RealmModel; the list's first
                            // element is then passed with the field name before the list itself is
                            // written.
                            vouchers.r(list, RealmModel.class);
                            vouchers.l(internalName, (RealmModel) list.k(false, null));
                            vouchers.p.v(internalName, list);
                            break;
                        case 10: {
                            Class elementClass;
                            // The first element decides the integer width. For example, a list [1,
                            // 2] of Integers goes to the Integer call, and an empty list defaults
                            // to Long.
                            if (!list.isEmpty()) {
                                elementClass = list.k(true, null).getClass();
                            } else {
                                elementClass = Long.class;
                            }
                            if (elementClass.equals(Integer.class)) {
                                vouchers.p.t(internalName, list);
                                break;
                            }
                            if (elementClass.equals(Long.class)) {
                                vouchers.p.u(internalName, list);
                                break;
                            }
                            if (elementClass.equals(Short.class)) {
                                vouchers.p.y(internalName, list);
                                break;
                            }
                            // Byte is the last accepted width; any other element class, String for
                            // instance, is rejected with that class named in the message.
                            if (!elementClass.equals(Byte.class)) {
                                throw new IllegalArgumentException(String.format("List contained the wrong type of elements. Elements that can be mapped to Integers was expected, but the actual type is '%s'",
                                        elementClass));
                            }
                            vouchers.p.l(internalName, list);
                            break;
                        }
                        case 11:
                            vouchers.r(list, Boolean.class);
                            vouchers.p.j(internalName, list);
                            break;
                        case 12:
                            vouchers.r(list, String.class);
                            vouchers.p.A(internalName, list);
                            break;
                        case 13:
                            vouchers.r(list, byte[].class);
                            vouchers.p.k(internalName, list);
                            break;
                        case 14:
                            vouchers.r(list, Date.class);
                            vouchers.p.n(internalName, list);
                            break;
                        case 15:
                            vouchers.r(list, Float.class);
                            vouchers.p.r(internalName, list);
                            break;
                        case 16:
                            vouchers.r(list, Double.class);
                            vouchers.p.p(internalName, list);
                            break;
                        default:
                            throw new IllegalArgumentException(String.format("Field '%s' is not a list but a %s",
                                    internalName, listFieldType));
                    }
                }
            }

            // All vouchers become inactive
            realm.b();
            // The same query-building steps as above, but no condition is added, so every Voucher2
            // row is selected.
            DescriptorOrdering inactiveOrdering = new DescriptorOrdering();
            TableQuery inactiveQuery;
            if (!RealmModel.class.isAssignableFrom(Voucher2.class)) {
                inactiveQuery = null;
            } else {
                inactiveQuery = realm.v.g(Voucher2.class).c.C();
            }
            realm.b();
            OsSharedRealm inactiveSharedRealm = realm.q;
            inactiveQuery.n();
            long inactiveResultsPtr = OsResults.nativeCreateResults(inactiveSharedRealm.getNativePtr(), inactiveQuery.n, inactiveOrdering.m);
            OsResults inactiveResults = new OsResults(inactiveSharedRealm, inactiveQuery.m, inactiveResultsPtr);
            RealmResults inactiveVouchers = new RealmResults<>(realm, inactiveResults, Voucher2.class);
            inactiveVouchers.m.b();
            inactiveVouchers.p.f();
            // Writes false to isActive on each row of the results.
            inactiveVouchers.setBoolean("isActive", false);

            // Every voucher's quantity is set to 1
            realm.b();
            // Rebuilt from scratch rather than reusing inactiveVouchers; with no condition it
            // again covers every Voucher2 row.
            DescriptorOrdering quantityOrdering = new DescriptorOrdering();
            TableQuery quantityQuery;
            if (!RealmModel.class.isAssignableFrom(Voucher2.class)) {
                quantityQuery = null;
            } else {
                quantityQuery = realm.v.g(Voucher2.class).c.C();
            }
            realm.b();
            OsSharedRealm quantitySharedRealm = realm.q;
            quantityQuery.n();
            long quantityResultsPtr = OsResults.nativeCreateResults(quantitySharedRealm.getNativePtr(), quantityQuery.n, quantityOrdering.m);
            OsResults quantityResults = new OsResults(quantitySharedRealm, quantityQuery.m, quantityResultsPtr);
            RealmResults quantityVouchers = new RealmResults<>(realm, quantityResults, Voucher2.class);
            quantityVouchers.m.b();
            quantityVouchers.p.f();
            quantityVouchers.setInt("quantity", 1);

            // A default Realm instance is opened for each parseVouchers call; the stored realm is
            // not passed to either of them.
            Realm assignedRealm = Realm.getDefaultInstance();

            // A missing key throws JSONException here, before the birthday array is read.
            JSONArray newVouchers = response.getJSONArray("asssigned");

            Voucher2.parseVouchers(assignedRealm, newVouchers);

            Realm birthdayRealm = Realm.getDefaultInstance();

            JSONArray newBday = response.getJSONArray("birthday");

            Voucher2.parseVouchers(birthdayRealm, newBday);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only ends the catch block for the
            // language's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as it is,
        // checked exceptions included.
        throw (T) thrown;
    }
}
