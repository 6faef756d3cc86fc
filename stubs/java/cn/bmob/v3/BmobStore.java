// Part of the Bmob cloud stand-in (replaces the Bmob SDK's network calls): the "server side" that the
// stand-in classes BmobObject, BmobUser, BmobQuery and BmobSMS talk to, kept in this process.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The objects the cloud holds, per table (a BmobObject subclass's simple name; "_User" for every
 * BmobUser subclass), stored as JSON copies so later edits of a caller's object don't reach them.
 * Tables start from the data file bmob_seed.json (classpath root) on first use. Users and the SMS
 * codes sent are kept here too. Callbacks are posted to the main thread.
 */
final class BmobStore {

    static final String TAG = "BmobStandIn";
    static final String USER_TABLE = "_User";
    static final Gson GSON = new Gson();

    private static final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    /** Phone number → the last code sent to it that has not been used yet. */
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Random random = new SecureRandom();
    private static boolean seeded;
    private static int lastSmsId;

    private BmobStore() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers an UpdateListener on the main thread with error (null on success). */
    static void postDone(final UpdateListener listener, final BmobException error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.done(error);
            }
        });
    }

    static String tableName(Class<?> cls) {
        return BmobUser.class.isAssignableFrom(cls) ? USER_TABLE : cls.getSimpleName();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String newObjectId() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static synchronized LinkedHashMap<String, JsonObject> table(String name) {
        if (!seeded) {
            seeded = true;
            loadSeed();
        }
        LinkedHashMap<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** bmob_seed.json: {"TableName": [ {row}, ... ], ...}; rows keep their objectId or get one. */
    private static void loadSeed() {
        InputStream in = BmobStore.class.getClassLoader().getResourceAsStream("bmob_seed.json");
        if (in == null) {
            Log.w(TAG, "bmob_seed.json not found; the cloud starts empty");
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                LinkedHashMap<String, JsonObject> t = new LinkedHashMap<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    if (!o.has("objectId")) o.addProperty("objectId", newObjectId());
                    if (!o.has("createdAt")) o.addProperty("createdAt", now());
                    if (!o.has("updatedAt")) o.addProperty("updatedAt", o.get("createdAt").getAsString());
                    t.put(o.get("objectId").getAsString(), o);
                }
                tables.put(e.getKey(), t);
            }
        } catch (Exception ex) {
            Log.e(TAG, "bmob_seed.json could not be read", ex);
        }
    }

    /** The copy handed back to a caller: never carries the password. */
    static <T> T toObject(JsonObject row, Class<T> cls) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        return GSON.fromJson(copy, cls);
    }

    /** The class a listener's anonymous subclass names as its type argument, or null. */
    static Class<?> typeArgument(Object listener, Class<?> listenerBase) {
        Class<?> c = listener.getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == listenerBase) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) return (Class<?>) arg;
                if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    // ---------------------------------------------------------------- objects

    /** Inserts a copy of obj; sets objectId/createdAt/updatedAt on obj too. Returns the new row. */
    static synchronized JsonObject insert(BmobObject obj) {
        JsonObject row = GSON.toJsonTree(obj).getAsJsonObject();
        String id = newObjectId();
        String time = now();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", time);
        row.addProperty("updatedAt", time);
        table(tableName(obj.getClass())).put(id, row);
        obj.setObjectId(id);
        obj.setTimes(time, time);
        return row;
    }

    /** Copies obj's non-null fields onto the stored row objectId. */
    static synchronized void update(BmobObject obj, String objectId) throws BmobException {
        if (objectId == null || objectId.isEmpty()) {
            throw new BmobException(9006, "objectId is null");
        }
        JsonObject row = table(tableName(obj.getClass())).get(objectId);
        if (row == null) {
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
        JsonObject changes = GSON.toJsonTree(obj).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            String key = e.getKey();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            row.add(key, e.getValue().deepCopy());
        }
        String time = now();
        row.addProperty("updatedAt", time);
        obj.setTimes(row.get("createdAt").getAsString(), time);
    }

    static synchronized void delete(BmobObject obj) throws BmobException {
        String objectId = obj.getObjectId();
        if (objectId == null || objectId.isEmpty()) {
            throw new BmobException(9006, "objectId is null");
        }
        if (table(tableName(obj.getClass())).remove(objectId) == null) {
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
    }

    /** Conditions: each {field, op, value}, "=" on text, "<" or ">" on numbers; all must hold. */
    static synchronized List<JsonObject> find(String tableName, List<Object[]> conditions, int limit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(tableName).values()) {
            if (out.size() >= limit) break;
            boolean ok = true;
            for (Object[] c : conditions) {
                if (!matches(row.get((String) c[0]), (String) c[1], c[2])) {
                    ok = false;
                    break;
                }
            }
            if (ok) out.add(row);
        }
        return out;
    }

    private static boolean matches(JsonElement stored, String op, Object value) {
        if (stored == null || stored.isJsonNull()) {
            return false;
        }
        if (op.equals("=")) {
            // Equality compares text, so an Integer 3 passed as value never equals a stored 3; the
            // Bmob cloud matches numbers by value.
            return stored.getAsString().equals(value);
        }
        int cmp = new BigDecimal(stored.getAsString()).compareTo(new BigDecimal(String.valueOf(value)));
        return op.equals("<") ? cmp < 0 : cmp > 0;
    }

    // ---------------------------------------------------------------- users

    private static JsonObject userWhere(String field, String value) {
        for (JsonObject row : table(USER_TABLE).values()) {
            JsonElement v = row.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return row;
        }
        return null;
    }

    static synchronized JsonObject signUp(BmobUser user) throws BmobException {
        if (userWhere("username", user.getUsername()) != null) {
            throw new BmobException(202, "username '" + user.getUsername() + "' already taken.");
        }
        return insert(user);
    }

    static synchronized JsonObject login(String username, String password) throws BmobException {
        JsonObject row = username == null ? null : userWhere("username", username);
        JsonElement pwd = row == null ? null : row.get("password");
        if (pwd == null || password == null || !pwd.getAsString().equals(password)) {
            throw new BmobException(101, "username or password incorrect.");
        }
        return row;
    }

    /** Logs in the account whose mobilePhoneNumber is phone, creating it if there is none. */
    static synchronized JsonObject loginBySMSCode(String phone, String code) throws BmobException {
        useSmsCode(phone, code);
        JsonObject row = userWhere("mobilePhoneNumber", phone);
        if (row == null) {
            row = userWhere("username", phone);
        }
        // The SDK's loginBySMSCode fails when no account has this phone number; creating one here
        // is what its signOrLoginByMobilePhone does.
        if (row == null) {
            BmobUser user = new BmobUser();
            user.setUsername(phone);
            user.setMobilePhoneNumber(phone);
            row = insert(user);
        }
        return row;
    }

    static synchronized void resetPasswordBySMSCode(String code, String newPassword) throws BmobException {
        String phone = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getValue().equals(code)) {
                phone = e.getKey();
                break;
            }
        }
        if (phone == null) {
            throw new BmobException(207, "code error.");
        }
        JsonObject row = userWhere("mobilePhoneNumber", phone);
        if (row == null) {
            throw new BmobException(101, "no user with mobilePhoneNumber " + phone + ".");
        }
        smsCodes.remove(phone);
        row.addProperty("password", newPassword);
        row.addProperty("updatedAt", now());
    }

    // ---------------------------------------------------------------- SMS

    /** Makes a 6-digit code for phone, keeps it, and returns the SMS id. */
    static synchronized int newSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
        return ++lastSmsId;
    }

    static String randomCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    /** Checks code against the last one sent to phone; a matching code is used up. */
    static synchronized void useSmsCode(String phone, String code) throws BmobException {
        String sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || code == null || !sent.equals(code)) {
            throw new BmobException(207, "code error.");
        }
        smsCodes.remove(phone);
    }
}
