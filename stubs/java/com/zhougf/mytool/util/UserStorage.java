// Stand-in for the tool library com.zhougf.mytool (class util.UserStorage), written from the app's calls.
package com.zhougf.mytool.util;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Keeps an object's public fields in SharedPreferences, each under its own field name as the key.
 * Fields of type String, int, long, float and boolean (or their wrappers) are handled; static and
 * final fields are left out.
 */
public final class UserStorage {

    private UserStorage() {
    }

    /** Sets each stored field of the object from the prefs; fields with no stored value keep theirs. */
    public static void load(SharedPreferences prefs, Object target) {
        Map<String, ?> all = prefs.getAll();
        for (Field field : target.getClass().getFields()) {
            if (!isStored(field) || !all.containsKey(field.getName())) {
                continue;
            }
            Object value = all.get(field.getName());
            Class<?> type = field.getType();
            try {
                if (value == null) {
                    if (!type.isPrimitive()) {
                        field.set(target, null);
                    }
                } else if (type == String.class && value instanceof String) {
                    field.set(target, value);
                } else if ((type == int.class || type == Integer.class) && value instanceof Integer) {
                    field.set(target, value);
                } else if ((type == long.class || type == Long.class) && value instanceof Long) {
                    field.set(target, value);
                } else if ((type == float.class || type == Float.class) && value instanceof Float) {
                    field.set(target, value);
                } else if ((type == boolean.class || type == Boolean.class) && value instanceof Boolean) {
                    field.set(target, value);
                }
            } catch (IllegalAccessException e) {
                LogUtil.log("UserStorage.load " + field.getName() + ": " + e);
            }
        }
    }

    /** Writes each handled field of the object to the prefs (a null String removes its key). */
    public static void save(SharedPreferences prefs, Object source) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Field field : source.getClass().getFields()) {
            if (!isStored(field)) {
                continue;
            }
            String key = field.getName();
            Class<?> type = field.getType();
            try {
                Object value = field.get(source);
                if (value == null) {
                    editor.remove(key);
                } else if (type == String.class) {
                    editor.putString(key, (String) value);
                } else if (type == int.class || type == Integer.class) {
                    editor.putInt(key, (Integer) value);
                } else if (type == long.class || type == Long.class) {
                    editor.putLong(key, (Long) value);
                } else if (type == float.class || type == Float.class) {
                    editor.putFloat(key, (Float) value);
                } else if (type == boolean.class || type == Boolean.class) {
                    editor.putBoolean(key, (Boolean) value);
                }
            } catch (IllegalAccessException e) {
                LogUtil.log("UserStorage.save " + key + ": " + e);
            }
        }
        editor.commit();
    }

    private static boolean isStored(Field field) {
        int mod = field.getModifiers();
        return !Modifier.isStatic(mod) && !Modifier.isFinal(mod);
    }
}
