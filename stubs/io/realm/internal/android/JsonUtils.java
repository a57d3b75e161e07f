// Stand-in for Realm's io.realm.internal.android.JsonUtils: the date patterns it reads.
package io.realm.internal.android;

import java.text.ParsePosition;
import java.util.regex.Pattern;

public class JsonUtils {
    public static final Pattern a = Pattern.compile("/Date\\((\\d*)(?:[+-]\\d*)?\\)/");
    public static final Pattern b = Pattern.compile("-?\\d+");
    public static final ParsePosition c = new ParsePosition(0);
}
