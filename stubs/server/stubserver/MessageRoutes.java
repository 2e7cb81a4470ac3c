package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's paths for the user's system messages: those State.message
 * adds as things happen to the user, and the seed's welcome messages; readStatus "1" unread, "2" read.
 */
final class MessageRoutes {

    static void register(StubServer s) {
        s.on("app/api/owner/message/getMsgInfoList", r -> StubServer.page(r, mine(r)));
        s.on("app/api/owner/message/getNotReadCount", r -> State.all(mine(r), "readStatus", "1").size());
        // body: a JSON array of ids
        s.on("app/api/owner/message/updateReadStatus", r -> {
            for (JsonElement id : r.body.getAsJsonArray()) {
                JsonObject m = State.find(r.st.messages, "id", id.getAsString());
                if (m != null && r.uid().equals(State.s(m, "userId"))) {
                    m.addProperty("readStatus", "2");
                }
            }
            return null;
        });
    }

    /** The user's messages for the project in the request (and those for every project), newest first. */
    private static List<JsonObject> mine(StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : State.all(r.st.messages, "userId", r.uid())) {
            String pid = State.s(m, "projectId");
            if (pid == null || r.param("projectId") == null || pid.equals(r.param("projectId"))) {
                l.add(m);
            }
        }
        Collections.reverse(l);
        return l;
    }
}
