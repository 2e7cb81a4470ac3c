package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The stand-in server's access-control paths. It stands in for a server that
 * commands door machines, but no door is driven: it answers the project's door firms (controlType
 * containing "7" issues QR codes), issues a fresh code on each request and keeps it, finds the
 * Bluetooth doors a user may open among scanned serials (a door with buildingIds only for residents of
 * those buildings) and logs openings.
 */
final class AcsRoutes {
    private static final Random RND = new SecureRandom();

    static void register(StubServer s) {
        s.on("app/api/owner/accessControl/queryFirmByProjectId", r -> {
            List<JsonObject> rooms = new ArrayList<>(), firms = new ArrayList<>();
            for (JsonObject m : r.st.membersOf(r.uid(), r.need("projectId"))) {
                rooms.add(r.st.myRoom(m));
            }
            for (JsonObject f : State.all(r.st.arr("acsFirms"), "projectId", r.param("projectId"))) {
                firms.add(State.pick(f, "firmId", "controlType", "serviceUuid"));
            }
            JsonObject d = new JsonObject();
            d.add("custList", State.array(rooms));
            d.add("firmList", State.array(firms));
            return d;
        });
        // codeType 1 resident (valid 60 s), 2 visitor (days 1-3, total uses, reasons, visitor name and phone)
        s.on("app/api/owner/accessControl/getCodeByApp", r -> {
            String pid = r.need("projectId");
            JsonObject f = State.find(r.st.arr("acsFirms"), "firmId", r.param("firmId"));
            JsonObject m = r.st.member(r.uid(), pid, r.param("userightunitId"));
            if (f == null || !pid.equals(State.s(f, "projectId")) || !State.s(f, "controlType").contains("7") || m == null) {
                throw new ApiException(4002, "暂时无法生成二维码");
            }
            boolean visitor = r.intParam("codeType", 1) == 2;
            int days = r.intParam("days", 1), total = r.intParam("total", 1);
            if (visitor) {
                r.need("visitorName");
                r.need("visitorPhone");
                if (days < 1 || days > 3 || total < 1) {
                    throw new ApiException(500, "有效期或次数有误");
                }
            }
            long now = System.currentTimeMillis();
            JsonObject c = State.pick(r.body.getAsJsonObject(), "codeType", "firmId", "total", "days", "reasons", "visitorName", "visitorPhone");
            c.addProperty("tempCode", String.format("%016X", RND.nextLong()));
            c.addProperty("userId", r.uid());
            c.addProperty("roomId", State.s(m, "roomId"));
            c.addProperty("unitName", r.st.unitName(r.st.room(State.s(m, "roomId"))));
            c.addProperty("startTime", State.time(now));
            c.addProperty("endTime", State.time(now + (visitor ? days * 86400000L : 60000L)));
            r.st.acsCodes.add(c);
            JsonObject o = c.deepCopy();
            o.remove("userId");
            o.remove("roomId");
            return o;
        });
        // devSns: the scanned serials joined by ","; firmId: the firm whose devices they are
        s.on("app/api/owner/accessControl/selectEquipmentByApp", r -> {
            List<String> buildings = new ArrayList<>();
            for (JsonObject m : r.st.membersOf(r.uid(), r.need("projectId"))) {
                buildings.add(State.s(r.st.room(State.s(m, "roomId")), "buildingId"));
            }
            List<JsonObject> l = new ArrayList<>();
            for (String sn : r.need("devSns").split(",")) {
                JsonObject d = State.find(r.st.arr("acsDevices"), "devSn", sn.trim());
                if (d != null && !buildings.isEmpty() && r.param("projectId").equals(State.s(d, "projectId"))
                        && (r.param("firmId") == null || r.param("firmId").equals(State.s(d, "firmId"))) && mayOpen(d, buildings)) {
                    l.add(State.pick(d, "devSn", "doorId", "doorName", "openCode"));
                }
            }
            return l;
        });
        // devSn: the door opened (doorId)
        s.on("app/api/owner/accessControl/insertACLog", r -> {
            JsonObject d = State.find(r.st.arr("acsDevices"), "doorId", r.need("devSn"));
            if (d == null) {
                throw new ApiException(500, "门禁设备不存在");
            }
            JsonObject log = State.pick(r.body.getAsJsonObject(), "logType", "userType");
            log.addProperty("doorId", State.s(d, "doorId"));
            log.addProperty("userId", r.uid());
            log.addProperty("time", State.now());
            r.st.acsLogs.add(log);
            return null;
        });
    }

    /** A door without buildingIds is for every resident of the project. */
    private static boolean mayOpen(JsonObject d, List<String> buildings) {
        if (!d.has("buildingIds")) {
            return true;
        }
        for (String b : buildings) {
            if (d.getAsJsonArray("buildingIds").contains(new JsonPrimitive(b))) {
                return true;
            }
        }
        return false;
    }
}
