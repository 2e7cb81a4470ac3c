/*
 * Registers keeper handlers over the shared State; at registration each seed guest-book entry with
 * a reply also becomes a message to its writer. stewardInfo takes the user's default room in the
 * project, its building, then the first keeper whose buildingIds contain it, and adds the first
 * three board entries. Entries stay in insertion order and board reverses them, so an entry from
 * addGuestBook comes first. A rating updates the keeper's one-decimal average from its count:
 * average 4.5 over two ratings plus a 3 gives 12/3, stored as "4.0" with count 3.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's paths for the keeper (butler) page, its guest book, ratings and the service
 * phone book. A seed keeper looks after the buildings in its buildingIds; the user's
 * keeper is the one of the default room in the project. Guest-book messages are public to the keeper's
 * page.
 */
final class KeeperRoutes {

    static void register(StubServer s) {
        State st = s.state();
        // the seed's keeper replies reach their writers as messages (objectType 12)
        for (JsonObject b : State.list(st.arr("guestBooks"))) {
            if (b.has("reply")) {
                st.message(State.s(b, "userId"), State.s(b, "projectId"), 12, State.s(b, "id"), "管家回复了您的留言",
                        State.s(b.getAsJsonObject("reply"), "content"));
            }
        }
        // -1 no room at all, -2 rooms only in other projects, -33 no default room here, -3 no keeper for it
        s.on("app/api/owner/stw/stewardInfo", r -> {
            String pid = r.need("projectId");
            if (r.st.membersOf(r.uid(), null).isEmpty()) {
                throw new ApiException(-1, "您还未认证房屋");
            }
            if (r.st.membersOf(r.uid(), pid).isEmpty()) {
                throw new ApiException(-2, "您在当前项目下没有房屋");
            }
            JsonObject m = r.st.defaultMember(r.uid(), pid);
            if (m == null) {
                throw new ApiException(-33, "请先设置默认房屋");
            }
            String building = State.s(r.st.room(State.s(m, "roomId")), "buildingId");
            JsonObject k = null;
            for (JsonObject o : State.list(r.st.arr("keepers"))) {
                if (k == null && o.getAsJsonArray("buildingIds").contains(new JsonPrimitive(building))) {
                    k = o;
                }
            }
            if (k == null) {
                throw new ApiException(-3, "该房屋暂未分配管家");
            }
            JsonObject info = State.pick(k, "id", "userName", "image", "goldButler", "contactTel", "appraisalVal",
                    "center", "centerPhone", "projectAddr");
            info.addProperty("image", r.url(State.s(k, "image")));
            info.addProperty("isAppraisal", rated(r, State.s(k, "id")) ? "2" : "1");
            JsonObject p = r.st.project(pid);
            info.addProperty("begTime", State.s(p, "begTime"));
            info.addProperty("endTime", State.s(p, "endTime"));
            List<JsonObject> board = board(r, State.s(k, "id"));
            JsonObject d = new JsonObject();
            d.add("housekeeperInfo", info);
            d.add("msgBoardList", State.array(board.subList(0, Math.min(3, board.size()))));
            return d;
        });
        s.on("app/api/owner/stw/guestBookList", r -> StubServer.page(r, board(r, r.need("stewardId"))));
        s.on("app/api/owner/stw/getBoardById", r -> {
            JsonObject b = State.find(r.st.arr("guestBooks"), "id", r.param("id"));
            if (b == null) {
                throw new ApiException(500, "留言不存在");
            }
            return shown(r, b);
        });
        s.on("app/api/owner/stw/addGuestBook", r -> {
            String stewardId = r.need("stewardId"), content = r.need("content");
            if (State.find(r.st.arr("keepers"), "id", stewardId) == null) {
                throw new ApiException(500, "管家不存在");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", r.st.id());
            b.addProperty("stewardId", stewardId);
            b.addProperty("projectId", r.param("projectId"));
            b.addProperty("userId", r.uid());
            b.addProperty("content", content);
            b.add("imgs", r.arr("imgs"));
            b.addProperty("time", State.now());
            r.st.arr("guestBooks").add(b);
            return null;
        });
        // one rating per user and keeper; the keeper's average takes it in
        s.on("app/api/owner/stw/housekeeperappraisal", r -> {
            String stewardId = r.need("stewardId");
            int val = r.intParam("appraisalVal", 0);
            JsonObject k = State.find(r.st.arr("keepers"), "id", stewardId);
            if (k == null || val < 1 || val > 5) {
                throw new ApiException(500, "评分有误");
            }
            if (rated(r, stewardId)) {
                throw new ApiException(500, "您已评价过");
            }
            JsonObject a = new JsonObject();
            a.addProperty("stewardId", stewardId);
            a.addProperty("userId", r.uid());
            a.addProperty("appraisalVal", val);
            r.st.appraisals.add(a);
            int n = k.get("appraisalNum").getAsInt();
            BigDecimal sum = new BigDecimal(State.s(k, "appraisalVal")).multiply(BigDecimal.valueOf(n)).add(BigDecimal.valueOf(val));
            k.addProperty("appraisalNum", n + 1);
            k.addProperty("appraisalVal", sum.divide(BigDecimal.valueOf(n + 1), 1, RoundingMode.HALF_UP).toPlainString());
            return null;
        });
        s.on("app/api/owner/serving/serviceTelList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : State.all(r.st.arr("serviceTels"), "projectId", r.param("projectId"))) {
                l.add(State.pick(t, "sname", "stel"));
            }
            return StubServer.page(r, l);
        });
    }

    private static boolean rated(StubServer.Req r, String stewardId) {
        return State.find(State.all(r.st.appraisals, "stewardId", stewardId), "userId", r.uid()) != null;
    }

    /** The keeper's guest book, newest first. */
    private static List<JsonObject> board(StubServer.Req r, String stewardId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : State.all(r.st.arr("guestBooks"), "stewardId", stewardId)) {
            l.add(shown(r, b));
        }
        Collections.reverse(l);
        return l;
    }

    /** A guest-book entry as the app's KeeperMessageModel, with its writer's name and picture. */
    private static JsonObject shown(StubServer.Req r, JsonObject b) {
        JsonObject u = r.st.user(State.s(b, "userId"));
        JsonObject o = State.pick(b, "id", "content", "time", "imgs", "reply");
        o.addProperty("name", State.s(u, "nickName"));
        o.addProperty("headIcon", r.url(State.s(u, "avatar")));
        o.addProperty("projectName", State.s(r.st.project(State.s(b, "projectId")), "projectName"));
        return o;
    }
}
