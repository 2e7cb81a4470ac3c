/*
 * Registers home-page handlers; of gathers the project's items and those without a projectId,
 * sorts them by startTime descending and maps them to copies with display fields, so seed objects
 * change only in view_count, which addViews raises in place. The index keeps the first five
 * activities and two notices; activity status compares the current "yyyy-MM-dd HH:mm" time as text
 * with the item's times.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The stand-in server's paths for the home page, notices, activities and the parking-lot page.
 * Seed items without a projectId belong to every project; view counts grow with
 * addViews; a banner's objectId is the activity it opens.
 */
final class HomeRoutes {
    private static final String[] ANN_TYPES = {"临时通知", "政府通知", "集团通告", "公司公告", "物业公告", "一般通知"};

    static void register(StubServer s) {
        s.on("app/api/owner/art/index", r -> {
            JsonObject d = new JsonObject();
            List<JsonObject> act = activities(r), ann = notices(r);
            d.add("adv", State.array(of(r, "banners", b -> {
                JsonObject o = b.deepCopy();
                o.addProperty("imgUrl", r.url(State.s(b, "imgUrl")));
                return o;
            })));
            d.add("act", State.array(act.subList(0, Math.min(5, act.size()))));
            d.add("ann", State.array(ann.subList(0, Math.min(2, ann.size()))));
            d.addProperty("hadV", r.st.hadV(r.uid()));
            return d;
        });
        // objectType 2 = activity, else notice
        s.on("app/api/owner/art/addViews", r -> {
            JsonObject o = State.find(r.st.arr(r.intParam("objectType", 0) == 2 ? "activities" : "notices"), "id", r.param("objectId"));
            if (o == null) {
                throw new ApiException(500, "内容不存在");
            }
            o.addProperty("view_count", o.get("view_count").getAsInt() + 1);
            return null;
        });
        s.on("app/api/owner/art/annList", r -> StubServer.page(r, notices(r)));
        s.on("app/api/owner/art/annDetail", r -> {
            JsonObject n = State.find(r.st.arr("notices"), "id", r.param("id"));
            if (n == null) {
                throw new ApiException(500, "通知不存在");
            }
            return notice(n);
        });
        s.on("app/api/owner/art/actList", r -> StubServer.page(r, activities(r)));
        s.on("app/api/owner/art/actDetail", r -> {
            JsonObject a = State.find(r.st.arr("activities"), "id", r.param("id"));
            if (a == null) {
                throw new ApiException(5004, "活动不存在或已下架");
            }
            return activity(r, a);
        });
        s.pub("app/api/public/system/getParkingLotUrl", r -> r.url(State.s(r.st.seed, "parkingLotUrl")));
    }

    /** The project's items of a seed array as shown, newest (largest startTime) first. */
    private static List<JsonObject> of(StubServer.Req r, String key, UnaryOperator<JsonObject> shown) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : State.list(r.st.arr(key))) {
            String pid = State.s(o, "projectId");
            if (pid == null || pid.equals(r.param("projectId"))) {
                l.add(o);
            }
        }
        l.sort((a, b) -> String.valueOf(State.s(b, "startTime")).compareTo(String.valueOf(State.s(a, "startTime"))));
        l.replaceAll(shown);
        return l;
    }

    private static List<JsonObject> notices(StubServer.Req r) {
        return of(r, "notices", HomeRoutes::notice);
    }

    private static JsonObject notice(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.addProperty("annTypeTitle", ANN_TYPES[Integer.parseInt(State.s(n, "annType")) - 1]);
        return o;
    }

    private static List<JsonObject> activities(StubServer.Req r) {
        return of(r, "activities", a -> activity(r, a));
    }

    /** An activity with its status from the clock: "1" not started, "2" running, "3" ended. */
    private static JsonObject activity(StubServer.Req r, JsonObject a) {
        JsonObject o = a.deepCopy();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        o.addProperty("activityStatus", now.compareTo(State.s(a, "startTime")) < 0 ? "1" : now.compareTo(State.s(a, "endTime")) < 0 ? "2" : "3");
        o.addProperty("mainPic", r.url(State.s(a, "mainPic")));
        o.addProperty("webUrl", r.url(State.s(a, "webUrl")));
        return o;
    }
}
