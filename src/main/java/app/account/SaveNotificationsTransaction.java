/*
 * Replaces the stored LoyaltyCard set with the cards in a JSON array, inside a Realm transaction.
 * It first marks every stored card inactive, then builds one card per array element with isActive
 * true and hands each to realm.r. Finally it deletes every card still inactive, so rows the loop
 * does not rewrite as active, such as cards absent from the response, are removed. Any exception,
 * checked or not, leaves execute unchanged through rethrow.
 */
package app.account;

import app.model.LoyaltyCard;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveNotificationsTransaction implements io.realm.Realm.Transaction {
    /**
     * The queries and writes all use this Realm rather than the one passed to execute.
     */
    public final io.realm.Realm realm;
    /**
     * Holds one JSON object per card. Each needs id, title, description, short_description and
     * position, because those get calls throw JSONException when a key is missing.
     */
    public final JSONArray responses;

    public SaveNotificationsTransaction(io.realm.Realm realm, JSONArray responses) {
        this.realm = realm;
        this.responses = responses;
    }

    @Override
    public final void execute(io.realm.Realm transactionRealm) {
        try {
            io.realm.Realm realm = this.realm;
            JSONArray responseArray = this.responses;
            // realm.where(LoyaltyCard.class).findAll(), then mark every stored entry inactive
            realm.b();
            // An empty ordering leaves the results unsorted; every card is updated regardless of
            // order.
            DescriptorOrdering ordering = new DescriptorOrdering();
            TableQuery query;
            if (!io.realm.RealmModel.class.isAssignableFrom(LoyaltyCard.class)) {
                query = null;
            } else {
                query = realm.v.g(LoyaltyCard.class).c.C();
            }
            realm.b();
            OsSharedRealm sharedRealm = realm.q;
            int resultsFlag = OsResults.u;
            query.n();
            long resultsPointer = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
            OsResults results = new OsResults(sharedRealm, query.m, resultsPointer);
            io.realm.RealmResults allCards = new io.realm.RealmResults<>(realm, results, LoyaltyCard.class);
            allCards.m.b();
            allCards.p.f();
            // Marks every stored card inactive before the import, so the loop below decides which
            // cards survive the final delete.
            allCards.setBoolean("isActive", false);
            io.realm.RealmList savedCards = new io.realm.RealmList<>();
            int i = 0;
            // This is the last valid index. Three responses give 2, so i runs 0, 1, 2 and the loop
            // breaks after index 2; an empty array gives -1 and skips the loop.
            int length = responseArray.length() - 1;
            if (length >= 0) {
                while (true) {
                    int next = i + 1;
                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    LoyaltyCard card = new LoyaltyCard();
                    card.setId(jsonObject.getInt("id"));
                    String title = jsonObject.getString("title");
                    card.setTitle(title);
                    card.setDescription(jsonObject.getString("description"));
                    card.setShortDescription(jsonObject.getString("short_description"));
                    // New cards start active, the counterpart to the earlier mass reset.
                    card.setIsActive(true);
                    card.setPosition(jsonObject.getInt("position"));
                    // isNull is true for a missing key as well as for a JSON null, so optional
                    // fields are left unset in either case.
                    if (!jsonObject.isNull("image")) {
                        card.setImageUrl(jsonObject.getString("image"));
                    }
                    if (!jsonObject.isNull("start_date")) {
                        String startDateText = jsonObject.getString("start_date");
                        Date date = null;
                        try {
                            // Parses in the default time zone to local midnight of that day. Text
                            // that cannot be parsed leaves date null, and that null is still
                            // stored as the start date.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(startDateText);
                        } catch (ParseException ignored) {
                        }
                        card.setStartDate(date);
                    }
                    if (!jsonObject.isNull("end_date")) {
                        String endDateText = jsonObject.getString("end_date");
                        Date endDate = null;
                        try {
                            endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateText);
                        } catch (ParseException ignored) {
                        }
                        // An unparseable end date stores null, as a start date does.
                        if (endDate != null) {
                            Intrinsics.checkNotNull(endDate);
                            // Moves the expiry to the end of that day: 11, 12, 13 and 14 are
                            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so an end date D becomes D
                            // 23:59:59.999 local time.
                            Calendar instance = Calendar.getInstance();
                            // Calendar.getInstance uses the same default zone as the parser, so
                            // the time moves within the parsed day.
                            instance.setTime(endDate);
                            instance.set(11, 23);
                            instance.set(12, 59);
                            instance.set(13, 59);
                            instance.set(14, 999);
                            Date time = instance.getTime();
                            card.setEndDate(time);
                        }
                    }
                    if (!jsonObject.isNull("action_type")) {
                        card.setActionType(jsonObject.getInt("action_type"));
                    }
                    if (!jsonObject.isNull("action_target")) {
                        card.setActionTarget(jsonObject.getString("action_target"));
                    }
                    realm.r(card);
                    savedCards.add(card);
                    // The exit test comes last, so the element at index length is processed before
                    // the break.
                    if (i == length) {
                        break;
                    }
                    i = next;
                }
            }
            // realm.where(LoyaltyCard.class).equalTo("isActive", false).findAll().deleteAllFromRealm()
            realm.b();
            DescriptorOrdering inactiveOrdering = new DescriptorOrdering();
            TableQuery inactiveQuery;
            io.realm.RealmObjectSchema schema;
            if (!io.realm.RealmModel.class.isAssignableFrom(LoyaltyCard.class)) {
                inactiveQuery = null;
                schema = null;
            } else {
                schema = realm.v.g(LoyaltyCard.class);
                inactiveQuery = schema.c.C();
            }
            // activeValue is never null, so the null branch below is not taken and the else
            // branch, with its false argument, builds the condition.
            Boolean activeValue = Boolean.FALSE;
            realm.b();
            io.realm.internal.fields.FieldDescriptor field = schema.f("isActive", RealmFieldType.BOOLEAN);
            if (activeValue == null) {
                inactiveQuery.j(field.d(), field.e());
            } else {
                inactiveQuery.e(field.d(), field.e(), false);
            }
            realm.b();
            OsSharedRealm inactiveSharedRealm = realm.q;
            int inactiveResultsFlag = OsResults.u;
            inactiveQuery.n();
            long inactiveResultsPointer = OsResults.nativeCreateResults(inactiveSharedRealm.getNativePtr(), inactiveQuery.n, inactiveOrdering.m);
            OsResults inactiveResults = new OsResults(inactiveSharedRealm, inactiveQuery.m, inactiveResultsPointer);
            io.realm.OrderedRealmCollectionImpl inactiveCards = new io.realm.RealmResults<>(realm, inactiveResults, LoyaltyCard.class);
            inactiveCards.m.b();
            inactiveCards.p.f();
            // Removes every card left inactive. With an empty response array every stored card
            // stays inactive and is deleted.
            inactiveCards.deleteAllFromRealm();
        } catch (Throwable error) {
            // JSONException and any other failure propagate unwrapped to whoever runs the
            // transaction.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
