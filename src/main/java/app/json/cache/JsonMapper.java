/*
 * Maps between JSONObject and annotated objects by reflection. fromJson creates an instance
 * through its no-argument constructor, fills the JsonField fields of the class and its
 * superclasses through read, and then runs every AfterDeserialize method. toJson walks the same
 * fields and converts each non-null value through write. read recurses into fromJson for nested
 * objects and list elements, and write recurses into toJson the same way.
 */
package app.json.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes objects of JsonClass classes through their JsonField fields: numbers, booleans,
 * strings, nested JsonClass objects and lists of them. Fields absent from the JSON keep their
 * default values.
 */
public class JsonMapper {

    /**
     * The no-argument constructor may be private, since it is made accessible. Reflection
     * failures, including a missing constructor or an exception thrown by an AfterDeserialize
     * method, come out as JSONException. A value of the wrong JSON type, such as a string for an
     * int field, throws ClassCastException instead, which is not wrapped.
     */
    public static <T> T fromJson(Class<T> type, JSONObject json) throws JSONException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Walks from the class up to, but not including, Object, so inherited annotated fields
            // are filled too.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JsonField info = field.getAnnotation(JsonField.class);
                    // Static fields, keys missing from the JSON and explicit JSON nulls are all
                    // skipped, so such a field keeps whatever the constructor gave it.
                    if (info == null || Modifier.isStatic(field.getModifiers()) || !json.has(info.name()) || json.isNull(info.name())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(object, read(field.getType(), info.listClass(), json.get(info.name())));
                }
            }
            // Hook methods run only after every field is set. Subclass methods run before
            // superclass ones, and the order within a class follows getDeclaredMethods, which does
            // not specify one.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(AfterDeserialize.class)) {
                        method.setAccessible(true);
                        method.invoke(object);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new JSONException("Cannot read " + type.getName() + ": " + e);
        }
    }

    /**
     * Converts one JSON value to the declared field type. Numbers go through Number, so 3.7 read
     * into an int field gives 3. String fields accept any value through String.valueOf, so 42
     * becomes "42".
     */
    static Object read(Class<?> type, Class<?> listClass, Object value) throws JSONException {
        // Any List-typed field receives a new ArrayList, and each element is read with listClass
        // as its type.
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(listClass, Object.class, array.get(i)));
            }
            return list;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // No coercion here: the JSON string "true" in a boolean field throws
            // ClassCastException.
            return (Boolean) value;
        }
        if (type.isAnnotationPresent(JsonClass.class)) {
            return fromJson(type, (JSONObject) value);
        }
        // Any other type gets the JSON value unchanged, for example a JSONObject or JSONArray
        // field.
        return value;
    }

    /**
     * Null fields are left out, so fromJson on the result leaves them at their defaults.
     * Superclasses are visited after the subclass, so a superclass field with the same JSON name
     * overwrites the subclass entry.
     */
    public static JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JsonField info = field.getAnnotation(JsonField.class);
                    if (info == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        json.put(info.name(), write(value));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new JSONException("Cannot write " + object.getClass().getName() + ": " + e);
        }
        return json;
    }

    /**
     * Lists become JSONArrays and JsonClass objects become nested JSONObjects. Numbers, strings,
     * booleans and everything else are handed to put as they are.
     */
    static Object write(Object value) throws JSONException {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(write(item));
            }
            return array;
        }
        if (value.getClass().isAnnotationPresent(JsonClass.class)) {
            return toJson(value);
        }
        return value;
    }
}
