// Stand-in for Realm's io.realm.internal.android.ISO8601Utils.
package io.realm.internal.android;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ISO8601Utils {
    public static Date parse(String date, ParsePosition position) throws ParseException {
        // Only these three forms are read here; Realm's parser accepts more ISO 8601 forms.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"}) {
            int start = position.getIndex();
            Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date, position);
            if (parsed != null) {
                return parsed;
            }
            position.setIndex(start);
        }
        throw new ParseException("Not an ISO 8601 date: " + date, position.getIndex());
    }
}
