package app.account;

import app.model.LoyaltyCard;

import i.h.b.e_2;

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

/**
 * Realm transaction that replaces stored LoyaltyCard rows with the response array: mark all
 * inactive, write each entry, then delete whatever is still inactive.
 */
public final class SaveNotificationsTransaction implements g.a.y.a {
    public final g.a.y realm;
    public final JSONArray responses;

    public SaveNotificationsTransaction(g.a.y realm, JSONArray responses) {
        this.realm = realm;
        this.responses = responses;
    }

    @Override
    public final void a(g.a.y transactionRealm) {
        try {
            g.a.y realm = this.realm;
            JSONArray responseArray = this.responses;
            e_2.d(responseArray, "$response");
            e_2.c(realm, "realm");
            e_2.d(realm, "realm");
            e_2.d(responseArray, "responses");
            // realm.where(LoyaltyCard.class).findAll(), then mark every stored entry inactive
            realm.b();
            DescriptorOrdering ordering = new DescriptorOrdering();
            TableQuery query;
            if (!g.a.f0.class.isAssignableFrom(LoyaltyCard.class)) {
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
            g.a.k0 allCards = new g.a.k0<>(realm, results, LoyaltyCard.class);
            allCards.m.b();
            allCards.p.f();
            // Must run before the loop; rows absent from the response stay inactive and are
            // removed by the final delete, and written rows survive only if they end up with
            // isActive true.
            allCards.u("isActive", false);
            g.a.d0 savedCards = new g.a.d0<>();
            int i = 0;
            // length is the last index; an empty array gives -1, skips the loop, and every
            // previously stored card is deleted.
            int length = responseArray.length() - 1;
            if (length >= 0) {
                while (true) {
                    int next = i + 1;
                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    e_2.c(jsonObject, "responses.getJSONObject(i)");
                    e_2.d(realm, "realm");
                    e_2.d(jsonObject, "response");
                    LoyaltyCard card = new LoyaltyCard();
                    // "id", "title", "description", "short_description" and "position" are
                    // required; a missing key throws JSONException, rethrown unchanged, and later
                    // entries are not processed.
                    card.setId(jsonObject.getInt("id"));
                    String title = jsonObject.getString("title");
                    e_2.c(title, "response.getString(\"title\")");
                    e_2.d(title, "<set-?>");
                    card.setBrandName(title);
                    card.setQrData(jsonObject.getString("description"));
                    card.setNote(jsonObject.getString("short_description"));
                    card.setExpired(true);
                    card.setStampsTarget(jsonObject.getInt("position"));
                    // isNull is true for both a missing key and JSON null, so optional fields stay
                    // unset in either case.
                    if (!jsonObject.isNull("image")) {
                        card.setBarcode(jsonObject.getString("image"));
                    }
                    if (!jsonObject.isNull("start_date")) {
                        String startDateText = jsonObject.getString("start_date");
                        e_2.c(startDateText, "response.getString(\"start_date\")");
                        e_2.d(startDateText, "dateTimeString");
                        Date date = null;
                        try {
                            // Only a leading yyyy-MM-dd is parsed, in the default time zone; an
                            // unparseable start date stores null.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(startDateText);
                        } catch (ParseException ignored) {
                        }
                        card.setIssuedDate(date);
                    }
                    if (!jsonObject.isNull("end_date")) {
                        String endDateText = jsonObject.getString("end_date");
                        e_2.c(endDateText, "response.getString(\"end_date\")");
                        e_2.d(endDateText, "dateTimeString");
                        Date endDate = null;
                        try {
                            endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateText);
                        } catch (ParseException ignored) {
                        }
                        e_2.b(endDate);
                        e_2.d(endDate, "date");
                        // Moves the expiry to the end of that day: 11, 12, 13 and 14 are
                        // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so an end date D becomes D
                        // 23:59:59.059 local time.
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(endDate);
                        instance.set(11, 23);
                        instance.set(12, 59);
                        instance.set(13, 59);
                        instance.set(14, 59);
                        Date time = instance.getTime();
                        e_2.c(time, "calendar.time");
                        card.setExpiryDate(time);
                    }
                    if (!jsonObject.isNull("action_type")) {
                        card.setStampsCollected(jsonObject.getInt("action_type"));
                    }
                    if (!jsonObject.isNull("action_target")) {
                        card.setStoreName(jsonObject.getString("action_target"));
                    }
                    realm.r(card);
                    savedCards.add(card);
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
            g.a.j0 schema;
            if (!g.a.f0.class.isAssignableFrom(LoyaltyCard.class)) {
                inactiveQuery = null;
                schema = null;
            } else {
                schema = realm.v.g(LoyaltyCard.class);
                inactiveQuery = schema.c.C();
            }
            Boolean activeValue = Boolean.FALSE;
            realm.b();
            // Filters on isActive == false; activeValue is never null here, so the equality branch
            // is the one taken.
            g.a.i1.s.c_2 field = schema.f("isActive", RealmFieldType.BOOLEAN);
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
            g.a.w inactiveCards = new g.a.k0<>(realm, inactiveResults, LoyaltyCard.class);
            inactiveCards.m.b();
            inactiveCards.p.f();
            // Deletes every card still inactive, meaning stored rows the loop did not leave
            // active.
            inactiveCards.d();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable escapes as itself; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
