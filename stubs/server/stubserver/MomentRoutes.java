/*
 * Registers handlers on StubServer for moments: posts go into the state's "moments" array, replies
 * into "momentReplies", and reply notices into momentMsgs. The responses are built by moment,
 * reply and byWriter, which copy the picked fields and add the writer's nickName and headImg URL
 * from that user's record. post looks up forId and throws an ApiException with code 500 when no
 * post matches. The forum list keeps posts of the requested circle whose projectIdList holds the
 * project, reverses their insertion order, then sorts them by createTimeString descending. Because
 * List.sort is stable, posts with equal time strings stay newest-added first. Notices are listed
 * and counted through mine, which keeps only those whose reply belongs to a post listing the
 * requested project.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's paths for neighbourhood moments: circles with their tags per
 * project, posts with likes (the likers' ids) and replies. A reply tells the post's author (msgType 2,
 * "my posts") and the author of the reply it answers (msgType 1, "replies to me"); listing a type
 * marks it read.
 */
final class MomentRoutes {

    static void register(StubServer s) {
        s.on("app/api/owner/content/getAppCategrList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : State.all(r.st.arr("momentCategories"), "projectId", r.param("projectId"))) {
                l.add(State.pick(c, "id", "categroyName", "classifys"));
            }
            return l;
        });
        // newest first
        s.on("app/api/owner/content/queryForForumList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : State.all(r.st.arr("moments"), "cirId", r.param("cirId"))) {
                if (m.getAsJsonArray("projectIdList").contains(new JsonPrimitive(r.need("projectId")))) {
                    l.add(moment(r, m));
                }
            }
            Collections.reverse(l);
            l.sort((a, b) -> State.s(b, "createTimeString").compareTo(State.s(a, "createTimeString")));
            return StubServer.page(r, l);
        });
        // a detail fetch counts as a read
        s.on("app/api/owner/content/getForForumInfo", r -> {
            JsonObject m = post(r);
            m.addProperty("viewNum", m.get("viewNum").getAsInt() + 1);
            JsonObject o = moment(r, m);
            JsonArray replies = new JsonArray();
            for (JsonObject x : State.all(r.st.arr("momentReplies"), "forId", State.s(m, "id"))) {
                replies.add(reply(r, x));
            }
            o.add("messageList", replies);
            return o;
        });
        s.on("app/api/owner/content/appSaveForum", r -> {
            JsonObject b = r.body.getAsJsonObject();
            JsonObject c = State.find(r.st.arr("momentCategories"), "id", r.need("cirId"));
            JsonArray imgs = r.arr("imgList");
            if (c == null) {
                throw new ApiException(500, "圈子不存在");
            }
            if (r.param("content", "").trim().isEmpty() && imgs.size() == 0) {
                throw new ApiException(500, "请输入内容或添加图片");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", r.st.id());
            m.addProperty("userId", r.uid());
            JsonElement pros = b.get("projectIdList");
            if (pros == null || pros.isJsonNull()) {
                pros = new JsonArray();
                pros.getAsJsonArray().add(State.s(c, "projectId"));
            }
            m.add("projectIdList", pros);
            m.addProperty("cirId", State.s(c, "id"));
            m.addProperty("classId", r.param("classId"));
            m.addProperty("content", r.param("content", ""));
            m.add("imgsList", imgs);
            m.addProperty("createTimeString", State.now());
            m.addProperty("viewNum", 0);
            m.add("likes", new JsonArray());
            r.st.arr("moments").add(m);
            return null;
        });
        s.on("app/api/owner/content/appGitLike", r -> {
            JsonArray likes = post(r).getAsJsonArray("likes");
            JsonPrimitive me = new JsonPrimitive(r.uid());
            if (!likes.remove(me)) {
                likes.add(me);
            }
            return null;
        });
        // replayType "1" on the post, "2" to the reply whose id is given
        s.on("app/api/owner/content/appReplyForForm", r -> {
            JsonObject m = post(r);
            String content = r.need("content");
            JsonObject target = null;
            if ("2".equals(r.param("replayType"))) {
                target = State.find(r.st.arr("momentReplies"), "id", r.need("id"));
                if (target == null || !State.s(m, "id").equals(State.s(target, "forId"))) {
                    throw new ApiException(500, "回复不存在");
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", r.st.id());
            x.addProperty("forId", State.s(m, "id"));
            x.addProperty("userId", r.uid());
            x.addProperty("content", content);
            x.addProperty("targetId", target == null ? null : State.s(target, "id"));
            x.addProperty("replayTime", State.now());
            r.st.arr("momentReplies").add(x);
            notify(r, State.s(m, "userId"), 2, x);
            if (target != null) {
                notify(r, State.s(target, "userId"), 1, x);
            }
            return reply(r, x);
        });
        // answers how many tip-offs the post has
        s.on("app/api/owner/content/reportForum", r -> {
            String forId = State.s(post(r), "id");
            JsonObject t = new JsonObject();
            t.addProperty("forId", forId);
            t.addProperty("userId", r.uid());
            t.addProperty("reportType", r.need("reportType"));
            t.addProperty("time", State.now());
            r.st.tipOffs.add(t);
            return State.all(r.st.tipOffs, "forId", forId).size();
        });
        s.on("app/api/owner/content/getAPPForMsgList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : mine(r)) {
                if (State.s(n, "msgType").equals(r.param("msgType"))) {
                    n.addProperty("read", true);
                    JsonObject x = State.find(r.st.arr("momentReplies"), "id", State.s(n, "replyId"));
                    JsonObject m = State.find(r.st.arr("moments"), "id", State.s(x, "forId"));
                    JsonObject o = reply(r, x);
                    JsonArray imgs = m.getAsJsonArray("imgsList");
                    o.addProperty("forImage", imgs.size() > 0 ? imgs.get(0).getAsString() : null);
                    o.addProperty("forContent", State.s(m, "content"));
                    l.add(o);
                }
            }
            return StubServer.page(r, l);
        });
        s.on("app/api/owner/content/getAppNewForMsgCount", r -> State.all(mine(r), "read", "false").size());
    }

    /** The post named by forId. */
    private static JsonObject post(StubServer.Req r) {
        JsonObject m = State.find(r.st.arr("moments"), "id", r.need("forId"));
        if (m == null) {
            throw new ApiException(500, "帖子不存在或已删除");
        }
        return m;
    }

    /** A post as the app's MomentDetailModel, with the caller's like flag. */
    private static JsonObject moment(StubServer.Req r, JsonObject m) {
        JsonObject o = byWriter(r, m, "id", "content", "imgsList", "createTimeString", "viewNum");
        JsonArray tags = new JsonArray();
        JsonObject c = State.find(r.st.arr("momentCategories"), "id", State.s(m, "cirId"));
        JsonObject tag = State.find(c.getAsJsonArray("classifys"), "id", State.s(m, "classId"));
        if (tag != null) {
            tags.add(tag);
        }
        o.add("classifys", tags);
        JsonArray likes = m.getAsJsonArray("likes");
        o.addProperty("likeNum", likes.size());
        o.addProperty("isgitLike", likes.contains(new JsonPrimitive(r.uid())) ? "1" : "0");
        o.addProperty("replyNum", State.all(r.st.arr("momentReplies"), "forId", State.s(m, "id")).size());
        return o;
    }

    /** A reply as the app's MomentMessageModel. */
    private static JsonObject reply(StubServer.Req r, JsonObject x) {
        JsonObject o = byWriter(r, x, "id", "forId", "content", "targetId", "replayTime");
        JsonObject t = State.find(r.st.arr("momentReplies"), "id", State.s(x, "targetId"));
        if (t != null) {
            o.addProperty("targetNickName", State.s(r.st.user(State.s(t, "userId")), "nickName"));
        }
        return o;
    }

    /** The given fields of a post or reply with its writer's nickName and headImg. */
    private static JsonObject byWriter(StubServer.Req r, JsonObject x, String... keys) {
        JsonObject u = r.st.user(State.s(x, "userId"));
        JsonObject o = State.pick(x, keys);
        o.addProperty("nickName", State.s(u, "nickName"));
        o.addProperty("headImg", r.url(State.s(u, "avatar")));
        return o;
    }

    /** A moment message for a user other than the replier. */
    private static void notify(StubServer.Req r, String userId, int msgType, JsonObject x) {
        if (!r.uid().equals(userId)) {
            JsonObject n = new JsonObject();
            n.addProperty("userId", userId);
            n.addProperty("msgType", String.valueOf(msgType));
            n.addProperty("replyId", State.s(x, "id"));
            n.addProperty("read", false);
            r.st.momentMsgs.add(n);
        }
    }

    /** The user's moment messages about posts of the project, newest first. */
    private static List<JsonObject> mine(StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        JsonPrimitive pid = new JsonPrimitive(r.need("projectId"));
        for (JsonObject n : State.all(r.st.momentMsgs, "userId", r.uid())) {
            JsonObject x = State.find(r.st.arr("momentReplies"), "id", State.s(n, "replyId"));
            if (State.find(r.st.arr("moments"), "id", State.s(x, "forId")).getAsJsonArray("projectIdList").contains(pid)) {
                l.add(n);
            }
        }
        Collections.reverse(l);
        return l;
    }
}
