package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's paths for cities, projects, buildings and rooms, the user's rooms and room
 * authentication. A seed room with ownerName/ownerMobile is sold; an owner whose
 * name and phone match is bound at once, family ("1") and tenants ("2") wait for the room's verified
 * owner to review them.
 */
final class RoomRoutes {
    private static final String[] TYPES = {"业主", "家属", "租客"};

    static void register(StubServer s) {
        s.pub("app/api/pub/pro/getCity", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject c : State.list(r.st.arr("cities"))) {
                if (!State.all(r.st.arr("projects"), "cityId", State.s(c, "cityId")).isEmpty()) {
                    l.add(c);
                }
            }
            JsonObject d = new JsonObject();
            d.add("list2", l);
            return d;
        });
        // by cityId, else by cityName (with or without 市), else all
        s.pub("app/api/pub/pro/getPro", r -> {
            String cityId = r.param("cityId"), name = r.param("cityName");
            for (JsonObject c : State.list(r.st.arr("cities"))) {
                if (cityId == null && name != null && State.s(c, "cityName").replace("市", "").equals(name.replace("市", ""))) {
                    cityId = State.s(c, "cityId");
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : State.list(r.st.arr("projects"))) {
                if (cityId == null && name == null || State.s(p, "cityId").equals(cityId)) {
                    l.add(State.pick(p, "projectId", "projectName"));
                }
            }
            return l;
        });
        s.pub("app/api/pub/pro/getBuilding", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : State.all(r.st.arr("buildings"), "projectId", r.param("projectId"))) {
                if (State.s(b, "buildingName").contains(r.param("buildingName", ""))) {
                    l.add(State.pick(b, "buildingId", "buildingName"));
                }
            }
            return StubServer.page(r, l);
        });
        s.pub("app/api/pub/pro/getRoom", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : State.all(r.st.arr("rooms"), "buildingId", r.param("buildingId"))) {
                if (State.s(o, "roomName").contains(r.param("houseName", ""))) {
                    l.add(State.pick(o, "roomId", "roomName"));
                }
            }
            return StubServer.page(r, l);
        });
        s.on("app/api/owner/u/myRooms", r -> {
            Map<String, JsonObject> pros = new LinkedHashMap<>();
            for (JsonObject m : r.st.membersOf(r.uid(), null)) {
                JsonObject room = r.st.myRoom(m);
                JsonObject p = pros.get(State.s(room, "proId"));
                if (p == null) {
                    p = State.pick(r.st.project(State.s(room, "proId")), "projectId", "projectName", "begTime", "endTime");
                    p.add("custList", new JsonArray());
                    pros.put(State.s(room, "proId"), p);
                }
                p.getAsJsonArray("custList").add(room);
            }
            return new ArrayList<>(pros.values());
        });
        s.on("app/api/owner/u/verRoom", r -> {
            String uid = r.uid(), type = r.need("userType"), name = r.need("name"), mobile = r.need("mobile");
            JsonObject room = r.st.room(r.param("roomId"));
            if (room == null || !type.matches("[012]")) {
                throw new ApiException(3003, "未查询到相关信息");
            }
            String roomId = State.s(room, "roomId"), pid = r.st.projectIdOf(room), unit = r.st.unitName(room);
            if (!room.has("ownerName")) {
                throw new ApiException(3001, "该房屋尚未售出");
            }
            if (r.st.member(uid, null, roomId) != null) {
                throw new ApiException(3002, "您已认证过该房屋");
            }
            if (State.find(State.all(State.all(r.st.records, "roomId", roomId), "userId", uid), "authStatus", "1") != null) {
                throw new ApiException(3002, "您已提交过该房屋的认证申请");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("recordId", r.st.id());
            rec.addProperty("userId", uid);
            rec.addProperty("roomId", roomId);
            rec.addProperty("roomName", unit);
            rec.addProperty("applyName", name);
            rec.addProperty("applyPhone", mobile);
            rec.addProperty("applyType", type);
            rec.addProperty("certificateType", r.param("idType", ""));
            rec.addProperty("certificateNo", r.param("idNo", ""));
            String recordId = State.s(rec, "recordId");
            if ("0".equals(type)) {
                if (!name.equals(State.s(room, "ownerName")) || !mobile.equals(State.s(room, "ownerMobile"))) {
                    throw new ApiException(3003, "未查询到与您信息相符的业主登记");
                }
                rec.addProperty("authStatus", 2);
                r.st.records.add(rec);
                approve(r.st, rec);
            } else {
                List<JsonObject> owners = r.st.owners(roomId);
                if (owners.isEmpty()) {
                    throw new ApiException(3004, "该房屋业主尚未认证");
                }
                rec.addProperty("authStatus", 1);
                r.st.records.add(rec);
                for (JsonObject o : owners) {
                    r.st.message(State.s(o, "userId"), pid, 9, recordId, "房屋认证申请",
                            name + "申请认证为" + unit + "的" + TYPES[Integer.parseInt(type)] + "，请审核");
                }
            }
            return State.pick(rec, "recordId");
        });
        s.on("app/api/owner/u/verRoomDetail", r -> {
            JsonObject rec = State.find(r.st.records, "recordId", r.param("recordId"));
            if (rec == null) {
                throw new ApiException(500, "认证记录不存在");
            }
            return State.pick(rec, "recordId", "roomName", "authStatus");
        });
        // pending applications for the rooms the user owns
        s.on("app/api/owner/u/verRoomList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : State.list(r.st.records)) {
                if (rec.get("authStatus").getAsInt() == 1 && owns(r.st, r.uid(), State.s(rec, "roomId"))) {
                    l.add(State.pick(rec, "recordId", "applyName", "applyPhone", "applyType", "roomName", "certificateType", "certificateNo"));
                }
            }
            return StubServer.page(r, l);
        });
        // pass "2" approves, "3" rejects
        s.on("app/api/owner/u/auditVerRoom", r -> {
            JsonObject rec = State.find(r.st.records, "recordId", r.param("recordId"));
            String pass = r.param("pass");
            if (rec == null || rec.get("authStatus").getAsInt() != 1 || !owns(r.st, r.uid(), State.s(rec, "roomId"))) {
                throw new ApiException(500, "该申请不存在或已处理");
            }
            if (!"2".equals(pass) && !"3".equals(pass)) {
                throw new ApiException(500, "审核结果有误");
            }
            rec.addProperty("authStatus", Integer.parseInt(pass));
            if ("2".equals(pass)) {
                approve(r.st, rec);
            } else {
                r.st.message(State.s(rec, "userId"), r.st.projectIdOf(r.st.room(State.s(rec, "roomId"))), 11,
                        State.s(rec, "recordId"), "房屋认证未通过", "您对" + State.s(rec, "roomName") + "的认证申请未通过业主审核");
            }
            return null;
        });
        s.on("app/api/owner/u/housingTenants", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : State.all(r.st.members, "roomId", r.param("userightunitId"))) {
                JsonObject u = r.st.user(State.s(m, "userId"));
                JsonObject o = State.pick(m, "id", "propertyType");
                o.addProperty("custName", State.or(State.s(u, "customerName"), State.s(u, "nickName")));
                l.add(o);
            }
            return l;
        });
        // by the room's owner, or by the member itself
        s.on("app/api/owner/u/unBindMember", r -> {
            JsonObject m = State.find(r.st.members, "id", r.param("memberId"));
            if (m == null || !r.uid().equals(State.s(m, "userId")) && !owns(r.st, r.uid(), State.s(m, "roomId"))) {
                throw new ApiException(500, "该住户不存在或无权解绑");
            }
            r.st.members.remove(m);
            String userId = State.s(m, "userId");
            List<JsonObject> left = r.st.membersOf(userId, r.st.projectIdOf(r.st.room(State.s(m, "roomId"))));
            if ("1".equals(State.s(m, "isDefault")) && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", "1");
            }
            return null;
        });
        s.on("app/api/owner/u/setDefault", r -> {
            JsonObject m = State.find(r.st.members, "id", r.param("propertyId"));
            if (m == null || !r.uid().equals(State.s(m, "userId"))) {
                throw new ApiException(500, "房产不存在");
            }
            for (JsonObject o : r.st.membersOf(r.uid(), r.param("projectId"))) {
                o.addProperty("isDefault", o == m ? "1" : "0");
            }
            return null;
        });
    }

    /** Binds the applicant of an approved record and tells them. */
    private static void approve(State st, JsonObject rec) {
        String uid = State.s(rec, "userId");
        st.bind(uid, State.s(rec, "roomId"), State.s(rec, "applyType"));
        JsonObject u = st.user(uid);
        if (State.or(State.s(u, "customerName"), "").isEmpty()) {
            u.addProperty("customerName", State.s(rec, "applyName"));
        }
        st.message(uid, st.projectIdOf(st.room(State.s(rec, "roomId"))), 10, State.s(rec, "recordId"), "房屋认证通过",
                "您已认证为" + State.s(rec, "roomName") + "的" + TYPES[Integer.parseInt(State.s(rec, "applyType"))]);
    }

    private static boolean owns(State st, String userId, String roomId) {
        return State.find(st.owners(roomId), "userId", userId) != null;
    }
}
