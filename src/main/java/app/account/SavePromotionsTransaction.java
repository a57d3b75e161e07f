/*
 * Synchronizes the stored Banner rows with a JSON array inside a Realm transaction, using the
 * Realm passed to execute. Every stored banner is first marked inactive, and one new active banner
 * per array element is handed to realm.r. Banners still inactive afterwards are deleted, so rows
 * the response does not rewrite as active disappear. Exceptions pass through rethrow unchanged.
 */
package app.account;

import app.model.Banner;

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

public final class SavePromotionsTransaction implements io.realm.Realm.Transaction {
    /**
     * Holds one JSON object per banner. id, title, description and short_description are required,
     * because those get calls throw JSONException when a key is missing.
     */
    public final JSONArray responses;

    public SavePromotionsTransaction(JSONArray responses) {
        this.responses = responses;
    }

    @Override
    public final void execute(io.realm.Realm transactionRealm) {
        try {
            JSONArray responseArray = this.responses;
            // Unlike the notifications import, reads and writes here go through the Realm handed
            // to execute.
            io.realm.Realm realm = transactionRealm;
            // realm.where(Banner.class).findAll(), then mark every stored entry inactive
            realm.b();
            // An empty ordering keeps the results unsorted; the bulk update does not depend on
            // order.
            DescriptorOrdering ordering = new DescriptorOrdering();
            TableQuery query;
            if (!io.realm.RealmModel.class.isAssignableFrom(Banner.class)) {
                query = null;
            } else {
                query = realm.v.g(Banner.class).c.C();
            }
            realm.b();
            OsSharedRealm sharedRealm = realm.q;
            int resultsFlag = OsResults.u;
            query.n();
            long resultsPointer = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
            OsResults results = new OsResults(sharedRealm, query.m, resultsPointer);
            io.realm.RealmResults allBanners = new io.realm.RealmResults<>(realm, results, Banner.class);
            allBanners.m.b();
            allBanners.p.f();
            // Resetting every banner to inactive first lets the import decide which banners
            // survive the final delete.
            allBanners.setBoolean("isActive", false);
            io.realm.RealmList savedBanners = new io.realm.RealmList<>();
            int i = 0;
            // This is the last index. Two banners give 1, so i takes 0 and 1; an empty array gives
            // -1 and no banner is built.
            int length = responseArray.length() - 1;
            if (length >= 0) {
                while (true) {
                    int next = i + 1;
                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    Banner banner = new Banner();
                    banner.setId(jsonObject.getInt("id"));
                    String title = jsonObject.getString("title");
                    banner.setTitle(title);
                    String description = jsonObject.getString("description");
                    // The field mapping differs from the JSON names. description fills subtitle
                    // and short_description fills targetScreen; further down, terms_and_conditions
                    // fills callToAction and html_description fills body.
                    banner.setSubtitle(description);
                    String shortDescription = jsonObject.getString("short_description");
                    banner.setTargetScreen(shortDescription);
                    // Each banner built here starts active, the opposite of the earlier reset.
                    banner.setActive(true);
                    // isNull is true both for an absent key and for JSON null, so these optional
                    // fields stay unset in either case.
                    if (!jsonObject.isNull("image")) {
                        banner.setImageUrl(jsonObject.getString("image"));
                    }
                    if (!jsonObject.isNull("start_date")) {
                        String startDateText = jsonObject.getString("start_date");
                        Date date = null;
                        try {
                            // Text is parsed in the default time zone as local midnight of that
                            // day. An unparseable value leaves date null, and that null is stored.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(startDateText);
                        } catch (ParseException ignored) {
                        }
                        banner.setStartDate(date);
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
                            // Moves the end to the last moment of that day: 11, 12, 13 and 14 are
                            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so end date D becomes D
                            // 23:59:59.999 local time.
                            Calendar instance = Calendar.getInstance();
                            // The calendar uses the same default zone as the parser, so the
                            // adjusted time stays on the parsed day.
                            instance.setTime(endDate);
                            instance.set(11, 23);
                            instance.set(12, 59);
                            instance.set(13, 59);
                            instance.set(14, 999);
                            Date time = instance.getTime();
                            banner.setEndDate(time);
                        }
                    }
                    if (!jsonObject.isNull("terms_and_conditions")) {
                        banner.setCallToAction(jsonObject.getString("terms_and_conditions"));
                    }
                    if (!jsonObject.isNull("html_description")) {
                        banner.setBody(jsonObject.getString("html_description"));
                    }
                    realm.r(banner);
                    savedBanners.add(banner);
                    // The test comes after the work, so the element at index length is still
                    // processed before leaving.
                    if (i == length) {
                        break;
                    }
                    i = next;
                }
            }
            // realm.where(Banner.class).equalTo("isActive", false).findAll().deleteAllFromRealm()
            realm.b();
            DescriptorOrdering inactiveOrdering = new DescriptorOrdering();
            TableQuery inactiveQuery;
            io.realm.RealmObjectSchema schema;
            if (!io.realm.RealmModel.class.isAssignableFrom(Banner.class)) {
                inactiveQuery = null;
                schema = null;
            } else {
                schema = realm.v.g(Banner.class);
                inactiveQuery = schema.c.C();
            }
            // This value is never null, so the else branch below, with its false argument, builds
            // the isActive condition.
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
            io.realm.OrderedRealmCollectionImpl inactiveBanners = new io.realm.RealmResults<>(realm, inactiveResults, Banner.class);
            inactiveBanners.m.b();
            inactiveBanners.p.f();
            // Deletes every banner left inactive. An empty response array leaves all of them
            // inactive, so every stored banner is deleted.
            inactiveBanners.deleteAllFromRealm();
        } catch (Throwable error) {
            // JSONException and other failures leave execute unwrapped, so the transaction's
            // caller sees the original exception type.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
