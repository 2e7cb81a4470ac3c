package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's paths for repair reports and complaints, "matters". State 10
 * pending, 20/30/35 in hand, 40 handled (to rate), 50 rated, 60 closed, 70 cancelled; each step adds a
 * flow entry (logType "10".."150"). A new matter stays pending: nothing here handles it, so the other
 * states come from the seed. A complaint is one whose serviceId is a suggestion type (eventType "3").
 */
final class ReportRoutes {
    private static final int[] MONTHS = {0, 1, 3, 6};

    static void register(StubServer s) {
        s.on("app/api/owner/srs/getSuggestionType", r -> types(r.st.arr("suggestionTypes"), null));
        s.on("app/api/owner/srs/getMatterType", r -> types(r.st.arr("matterTypes"), r.param("type")));
        // body: projectId, userightunitId (else the default room), serviceId, eventType, place, content,
        // contactName, contactPhone, imgs
        s.on("app/api/owner/srs/subMatter", r -> {
            String serviceId = r.need("serviceId"), content = r.need("content");
            JsonObject sug = State.find(r.st.arr("suggestionTypes"), "serviceId", serviceId);
            JsonObject type = sug != null ? sug : State.find(r.st.arr("matterTypes"), "serviceId", serviceId);
            JsonObject mem = r.param("userightunitId") == null ? r.st.defaultMember(r.uid(), r.param("projectId"))
                    : r.st.member(r.uid(), null, r.param("userightunitId"));
            if (type == null) {
                throw new ApiException(500, "问题类型不存在");
            }
            if (mem == null) {
                throw new ApiException(500, "请选择您已认证的房屋");
            }
            JsonObject room = r.st.room(State.s(mem, "roomId"));
            String pid = r.st.projectIdOf(room), id = r.st.id(), event = sug != null ? "3" : r.param("eventType", "1");
            JsonObject m = new JsonObject();
            m.addProperty("matterId", id);
            m.addProperty("matterNo", (sug != null ? "TS" : "BX") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            m.addProperty("userId", r.uid());
            m.addProperty("projectId", pid);
            m.addProperty("roomId", State.s(room, "roomId"));
            m.addProperty("serviceId", serviceId);
            m.addProperty("matterType", State.s(type, "serviceName"));
            m.addProperty("eventType", event);
            m.addProperty("place", r.param("place", State.s(r.st.project(pid), "projectName") + r.st.unitName(room)));
            m.addProperty("content", content);
            m.add("imgs", r.arr("imgs"));
            m.addProperty("contactName", r.param("contactName", State.or(State.s(r.user, "customerName"), State.s(r.user, "nickName"))));
            m.addProperty("contactPhone", r.param("contactPhone", State.s(r.user, "mobile")));
            m.addProperty("sourcString", "业主APP");
            m.addProperty("createTime", State.now());
            m.addProperty("state", 10);
            m.add("flows", new JsonArray());
            flow(m, 10, "10", new JsonObject());
            r.st.arr("matters").add(m);
            return State.pick(m, "matterId", "matterNo");
        });
        // type 1 all, 2 to rate; timeType "1"/"2"/"3" the last 1/3/6 months; orderType 1 oldest first
        s.on("app/api/owner/srs/matterList/V2", r -> {
            String serviceId = r.param("serviceId", ""), key = r.param("keyWord", "");
            int months = MONTHS[r.intParam("timeType", 0)];
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -months);
            String since = months == 0 ? "" : State.time(c.getTimeInMillis());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : State.all(r.st.arr("matters"), "userId", r.uid())) {
                String text = State.s(m, "content") + State.s(m, "matterType") + State.s(m, "place") + State.s(m, "matterNo");
                if ((r.intParam("type", 1) != 2 || m.get("state").getAsInt() == 40) && State.s(m, "createTime").compareTo(since) >= 0
                        && (serviceId.isEmpty() || serviceId.equals(State.s(m, "serviceId"))) && text.contains(key)) {
                    l.add(shown(m));
                }
            }
            l.sort((a, b) -> State.s(a, "createTime").compareTo(State.s(b, "createTime")));
            if (r.intParam("orderType", 2) != 1) {
                Collections.reverse(l);
            }
            return StubServer.page(r, l);
        });
        s.on("app/api/owner/srs/matterDetail", r -> shown(mine(r)));
        s.on("app/api/owner/srs/disMatter", r -> {
            JsonObject m = mine(r);
            int st = m.get("state").getAsInt();
            if (st != 10 && st != 20) {
                throw new ApiException(500, "工单已在处理，无法撤销");
            }
            flow(m, 70, "150", new JsonObject());
            return null;
        });
        s.on("app/api/owner/srs/closeMatter", r -> {
            JsonObject m = mine(r);
            if (m.get("state").getAsInt() >= 50) {
                throw new ApiException(500, "工单已结束");
            }
            flow(m, 60, "140", new JsonObject());
            return null;
        });
        // body: matterId, content, items [{key, value}]
        s.on("app/api/owner/srs/eval", r -> {
            JsonObject m = mine(r);
            if (m.get("state").getAsInt() != 40) {
                throw new ApiException(500, "该工单当前不可评价");
            }
            JsonObject d = State.pick(r.body.getAsJsonObject(), "items", "content");
            d.addProperty("isAuto", "0");
            flow(m, 50, "130", d);
            return null;
        });
    }

    private static List<JsonObject> types(JsonArray a, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : State.list(a)) {
            if (type == null || type.isEmpty() || type.equals(State.s(t, "type"))) {
                l.add(State.pick(t, "serviceId", "serviceName"));
            }
        }
        return l;
    }

    /** The caller's matter named by matterId. */
    private static JsonObject mine(StubServer.Req r) {
        JsonObject m = State.find(r.st.arr("matters"), "matterId", r.need("matterId"));
        if (m == null || !r.uid().equals(State.s(m, "userId"))) {
            throw new ApiException(500, "工单不存在");
        }
        return m;
    }

    /** Moves a matter to a state with its flow entry. */
    private static void flow(JsonObject m, int state, String logType, JsonObject desc) {
        JsonObject f = new JsonObject();
        f.addProperty("logType", logType);
        f.addProperty("processTime", State.now());
        f.add("descJo", desc);
        m.getAsJsonArray("flows").add(f);
        m.addProperty("state", state);
    }

    /** A matter as the app's ReportDetaileModel: flows newest first. */
    private static JsonObject shown(JsonObject m) {
        JsonObject o = m.deepCopy();
        List<JsonObject> flows = State.list(m.getAsJsonArray("flows"));
        Collections.reverse(flows);
        o.add("flows", State.array(flows));
        return o;
    }
}
