// Stand-in for Realm's io.realm.internal.core.DescriptorOrdering: sorts, distincts and limits,
// applied in the order they were added.
package io.realm.internal.core;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class DescriptorOrdering {
    public final long m = OsSharedRealm.ptr(this);
    final List<Object> steps = new ArrayList<>();

    /** appendSort / appendDistinct */
    public void b(QueryDescriptor descriptor) {
        steps.add(descriptor);
    }

    public void limit(long limit) {
        steps.add(limit);
    }

    public DescriptorOrdering copy() {
        DescriptorOrdering copy = new DescriptorOrdering();
        copy.steps.addAll(steps);
        return copy;
    }

    public List<Long> apply(Table table, List<Long> keys) {
        for (Object step : steps) {
            if (step instanceof Long) {
                keys = new ArrayList<>(keys.subList(0, (int) Math.min(keys.size(), (Long) step)));
            } else {
                keys = ((QueryDescriptor) step).apply(table, keys);
            }
        }
        return keys;
    }
}
