package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The stand-in server's in-memory state: the seed (seed.json, whose arrays are changed in place)
 * and what the app has sent since the start. Users, room bindings ("members"), authentication
 * records and messages are Gson objects named by the app's JSON fields.
 */
public class State {
    public final JsonObject seed = load();
    public final JsonArray users = arr("users");
    public final JsonArray members = arr("members");
    public final JsonArray records = new JsonArray();
    public final JsonArray messages = new JsonArray();
    public final JsonArray feedbacks = new JsonArray();
    public final JsonArray honestReports = new JsonArray();
    /** Keeper ratings, moment tip-offs, moment messages, door codes and door-open logs. */
    public final JsonArray appraisals = new JsonArray();
    public final JsonArray tipOffs = new JsonArray();
    public final JsonArray momentMsgs = new JsonArray();
    public final JsonArray acsCodes = new JsonArray();
    public final JsonArray acsLogs = new JsonArray();
    /** token → userId; "type:phone" → SMS code; phone → the last code sent to it. */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> lastCodes = new HashMap<>();
    /** Uploaded files by name (served at /files/name). */
    public final Map<String, byte[]> files = new HashMap<>();
    private int next = 10000;

    State() {
        for (JsonObject u : list(users)) {
            welcome(s(u, "userId"));
        }
    }

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A seed array (created empty when the seed has none). */
    public JsonArray arr(String k) {
        if (!seed.has(k)) {
            seed.add(k, new JsonArray());
        }
        return seed.getAsJsonArray(k);
    }

    public String id() {
        return String.valueOf(next++);
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** A time as the app shows it, yyyy-MM-dd HH:mm:ss. */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A field as text; null when absent. */
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** v, or def when v is null or empty. */
    public static String or(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    public static List<JsonObject> list(Iterable<? extends JsonElement> a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    public static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) {
            a.add(e);
        }
        return a;
    }

    /** The objects of a whose field k is v. */
    public static List<JsonObject> all(Iterable<? extends JsonElement> a, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(a)) {
            if (Objects.equals(s(o, k), v)) {
                l.add(o);
            }
        }
        return l;
    }

    public static JsonObject find(Iterable<? extends JsonElement> a, String k, String v) {
        List<JsonObject> l = all(a, k, v);
        return v == null || l.isEmpty() ? null : l.get(0);
    }

    /** A copy holding only the given fields. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k));
            }
        }
        return c;
    }

    public JsonObject user(String userId) {
        return find(users, "userId", userId);
    }

    public JsonObject room(String roomId) {
        return find(arr("rooms"), "roomId", roomId);
    }

    public JsonObject project(String projectId) {
        return find(arr("projects"), "projectId", projectId);
    }

    public String projectIdOf(JsonObject room) {
        return s(find(arr("buildings"), "buildingId", s(room, "buildingId")), "projectId");
    }

    /** Building and room name, e.g. 1幢1单元101. */
    public String unitName(JsonObject room) {
        return s(find(arr("buildings"), "buildingId", s(room, "buildingId")), "buildingName") + s(room, "roomName");
    }

    /** The user's room bindings, in one project or (projectId null) in all. */
    public List<JsonObject> membersOf(String userId, String projectId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : all(members, "userId", userId)) {
            if (projectId == null || projectId.equals(projectIdOf(room(s(m, "roomId"))))) {
                l.add(m);
            }
        }
        return l;
    }

    /** The verified owners' bindings of a room. */
    public List<JsonObject> owners(String roomId) {
        return all(all(members, "roomId", roomId), "propertyType", "0");
    }

    /** "1" when the user is the verified owner of some room (the app's hadV), else "0". */
    public String hadV(String userId) {
        return find(membersOf(userId, null), "propertyType", "0") != null ? "1" : "0";
    }

    /** The user's binding of a room in a project (projectId null: in any); null when none. */
    public JsonObject member(String userId, String projectId, String roomId) {
        return find(membersOf(userId, projectId), "roomId", roomId);
    }

    /** The user's default binding in a project; null when none. */
    public JsonObject defaultMember(String userId, String projectId) {
        return find(membersOf(userId, projectId), "isDefault", "1");
    }

    /** A binding as the app's MyRoomModel. */
    public JsonObject myRoom(JsonObject m) {
        JsonObject room = room(s(m, "roomId"));
        JsonObject o = pick(m, "id", "isDefault");
        o.addProperty("userightunitId", s(room, "roomId"));
        o.addProperty("unitName", unitName(room));
        o.addProperty("proId", projectIdOf(room));
        return o;
    }

    /** Binds a user to a room as type "0" owner, "1" family or "2" tenant; a first room in a project becomes its default. */
    public JsonObject bind(String userId, String roomId, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id());
        m.addProperty("userId", userId);
        m.addProperty("roomId", roomId);
        m.addProperty("propertyType", type);
        m.addProperty("isDefault", membersOf(userId, projectIdOf(room(roomId))).isEmpty() ? "1" : "0");
        members.add(m);
        return m;
    }

    public JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", id());
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("customerName", "");
        users.add(u);
        welcome(s(u, "userId"));
        return u;
    }

    /** Gives a new user the seed's messages. */
    private void welcome(String userId) {
        for (JsonObject t : list(arr("messages"))) {
            message(userId, s(t, "projectId"), t.get("objectType").getAsInt(), null, s(t, "msgTitle"), s(t, "msgContent"));
        }
    }

    /** Adds an unread message for a user (projectId null: shown in every project). */
    public void message(String userId, String projectId, int objectType, String objectId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id());
        m.addProperty("userId", userId);
        m.addProperty("projectId", projectId);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("createTimeString", now());
        m.addProperty("readStatus", "1");
        m.addProperty("objectType", objectType);
        m.addProperty("objectId", objectId);
        messages.add(m);
    }
}
