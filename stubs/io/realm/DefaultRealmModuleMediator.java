// Stand-in for the mediator Realm generates for an app: the model classes it stores, the proxies
// written for two of them (app_model_PromotionRealmProxy for Promotion,
// app_model_LoyaltyCardRealmProxy for LoyaltyCard), and the columns of the others, read from
// their fields.
package io.realm;

import app.model.Banner;
import app.model.LoyaltyCard;
import app.model.Notification;
import app.model.Promotion;
import app.model.Reward;
import app.model.StampsExpirationJournal;
import app.model.Store;
import app.model.Voucher;
import app.model.Voucher2;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import io.realm.annotations.Required;
import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DefaultRealmModuleMediator {
    static final List<Class<?>> MODELS = Arrays.asList(Banner.class, LoyaltyCard.class, Notification.class,
            Promotion.class, Reward.class, StampsExpirationJournal.class, Store.class, Voucher.class, Voucher2.class);
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    private DefaultRealmModuleMediator() {
    }

    static Class<?> modelClass(Class<?> someClass) {
        for (Class<?> c = someClass; c != null; c = c.getSuperclass()) {
            if (MODELS.contains(c)) {
                return c;
            }
        }
        throw new IllegalArgumentException("No model class for " + someClass + ".");
    }

    static Class<?> byName(String simpleName) {
        for (Class<?> c : MODELS) {
            if (c.getSimpleName().equals(simpleName)) {
                return c;
            }
        }
        throw new IllegalArgumentException("No model class named " + simpleName + ".");
    }

    static Class<?> proxyClass(Class<?> model) {
        return model == Promotion.class ? app_model_PromotionRealmProxy.class : model == LoyaltyCard.class ? app_model_LoyaltyCardRealmProxy.class : null;
    }

    private static OsObjectSchemaInfo proxyInfo(Class<?> model) {
        return model == Promotion.class ? app_model_PromotionRealmProxy.n : model == LoyaltyCard.class ? app_model_LoyaltyCardRealmProxy.expectedObjectSchemaInfo : null;
    }

    static ColumnInfo columnInfo(Class<?> model, Table table) {
        if (model == Promotion.class) {
            return new app_model_PromotionRealmProxy.PromotionColumnInfo(ColumnIndices.schemaInfo(app_model_PromotionRealmProxy.n.className, table));
        }
        return model == LoyaltyCard.class ? new app_model_LoyaltyCardRealmProxy.LoyaltyCardColumnInfo(ColumnIndices.schemaInfo(app_model_LoyaltyCardRealmProxy.expectedObjectSchemaInfo.className, table)) : null;
    }

    /** Copies through the written proxy where there is one with a copy method; else null. */
    static Object copy(Realm realm, Object object, boolean update) {
        if (object instanceof Promotion) {
            return app_model_PromotionRealmProxy.copyOrUpdate(realm, (app_model_PromotionRealmProxy.PromotionColumnInfo) realm.v.f.a(Promotion.class), (Promotion) object, update, new HashMap<>(), new HashSet<>());
        }
        return null;
    }

    /** Inserts or updates through the written proxy where there is one with an insert method. */
    static boolean insert(Realm realm, Object object) {
        if (object instanceof Promotion) {
            app_model_PromotionRealmProxy.insertOrUpdate(realm, (Promotion) object, new HashMap<>());
            return true;
        }
        return false;
    }

    /** The stored columns of a class: its proxy's schema, or its fields. */
    static List<Property> properties(Class<?> model) {
        OsObjectSchemaInfo info = proxyInfo(model);
        if (info != null) {
            return info.properties;
        }
        List<Property> properties = new ArrayList<>();
        for (Map.Entry<String, Field> entry : fields(model).entrySet()) {
            Field field = entry.getValue();
            RealmFieldType type = type(field.getType(), field.getGenericType());
            String link = null;
            if (type == RealmFieldType.OBJECT) {
                link = field.getType().getSimpleName();
            } else if (type == RealmFieldType.LIST) {
                link = ((Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]).getSimpleName();
            }
            boolean required = field.getType().isPrimitive() || field.isAnnotationPresent(Required.class);
            properties.add(new Property(entry.getKey(), type, field.isAnnotationPresent(PrimaryKey.class), required, link));
        }
        return properties;
    }

    /** The stored fields of a class by column name (the field name, or its @RealmField). */
    static synchronized Map<String, Field> fields(Class<?> model) {
        return FIELDS.computeIfAbsent(model, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Field field : c.getDeclaredFields()) {
                // Static and transient fields are left out, but @Ignore is not read here, while
                // Realm's generated mediator leaves @Ignore fields out too.
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    RealmField name = field.getAnnotation(RealmField.class);
                    fields.put(name != null ? name.value() : field.getName(), field);
                }
            }
            return fields;
        });
    }

    static RealmFieldType type(Class<?> c, Type generic) {
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class || c == Short.class || c == byte.class || c == Byte.class) {
            return RealmFieldType.INTEGER;
        } else if (c == boolean.class || c == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        } else if (c == String.class) {
            return RealmFieldType.STRING;
        } else if (c == byte[].class) {
            return RealmFieldType.BINARY;
        } else if (c == Date.class) {
            return RealmFieldType.DATE;
        } else if (c == float.class || c == Float.class) {
            return RealmFieldType.FLOAT;
        } else if (c == double.class || c == Double.class) {
            return RealmFieldType.DOUBLE;
        } else if (RealmModel.class.isAssignableFrom(c)) {
            return RealmFieldType.OBJECT;
        } else if (c == RealmList.class && generic instanceof ParameterizedType) {
            Class<?> element = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (RealmModel.class.isAssignableFrom(element)) {
                return RealmFieldType.LIST;
            }
            return RealmFieldType.values()[type(element, null).ordinal() + RealmFieldType.INTEGER_LIST.ordinal()];
        }
        throw new IllegalArgumentException("The store cannot keep a field of type " + c + ".");
    }
}
