package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's paths for feedback and honesty reports, uploads and the version check.
 */
final class MiscRoutes {

    static void register(StubServer s) {
        s.pub("app/api/public/system/insertFeedback", r -> {
            r.st.feedbacks.add(stored(r, r.uid()));
            return null;
        });
        // anonymous 1 keeps the reporter out of the record
        s.pub("app/api/public/system/insertHonestReport", r -> {
            r.st.honestReports.add(stored(r, r.intParam("anonymous", 0) == 1 ? null : r.uid()));
            return null;
        });
        // stores each file part and answers the URLs it is served at, in order
        s.pub("app/api/public/system/uploadPicList", r -> {
            List<String> urls = new ArrayList<>();
            for (StubServer.Part p : r.parts) {
                if (p.filename != null) {
                    int dot = p.filename.lastIndexOf('.');
                    String name = r.st.id() + (dot < 0 ? "" : p.filename.substring(dot));
                    r.st.files.put(name, p.data);
                    urls.add(r.url("files/" + name));
                }
            }
            if (urls.isEmpty()) {
                throw new ApiException(500, "没有可上传的文件");
            }
            return urls;
        });
        // the seed's newest version; the app compares versionNum with its own
        s.pub("app/api/public/system/versionUpdateCheck", r -> {
            JsonObject v = null;
            for (JsonObject o : State.list(r.st.arr("versions"))) {
                if (v == null || o.get("versionNum").getAsInt() > v.get("versionNum").getAsInt()) {
                    v = o;
                }
            }
            JsonObject d = v.deepCopy();
            d.addProperty("downloadUrl", r.url(State.s(v, "downloadUrl")));
            d.addProperty("isShowNeighbour", State.s(r.st.seed, "isShowNeighbour"));
            return d;
        });
    }

    /** The request body as stored, with its sender and time. */
    private static JsonObject stored(StubServer.Req r, String userId) {
        r.need("content");
        JsonObject o = r.body.getAsJsonObject().deepCopy();
        o.addProperty("userId", userId);
        o.addProperty("createTime", State.now());
        return o;
    }
}
