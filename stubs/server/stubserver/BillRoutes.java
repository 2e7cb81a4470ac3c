/*
 * Registers bill handlers over State's "charges" and "payments" for rooms the user belongs to.
 * Charges are summed with BigDecimal per month and charge unit in TreeMaps, so both come out in
 * ascending key order, and are rounded half-up to two places only when shown: 10.005 plus 0.001
 * gives 10.006, shown "10.01". in cuts each bound to the value's length, so a month is compared
 * with a day bound's first seven characters.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's paths for the bills of the user's rooms. Payment happens
 * outside the app, so this stand-in never marks a charge paid: the seed's charges stay unpaid and its
 * payments are the paid records. Dates are "yyyy-MM-dd"; an empty bound is open.
 */
final class BillRoutes {

    static void register(StubServer s) {
        s.on("app/api/owner/charge/getBindHouseList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : r.st.membersOf(r.uid(), null)) {
                l.add(r.st.myRoom(m));
            }
            return l;
        });
        // months oldest first, each with its charges summed per charge unit
        s.on("app/api/owner/charge/getChargeListByHouseId", r -> {
            JsonObject room = house(r);
            Map<String, Map<String, BigDecimal>> months = new TreeMap<>();
            for (JsonObject c : State.all(r.st.arr("charges"), "roomId", r.param("houseId"))) {
                String month = State.s(c, "month"), unit = State.s(c, "unitName");
                if (in(month, r.param("startDate"), r.param("endDate"))) {
                    Map<String, BigDecimal> units = months.computeIfAbsent(month, k -> new TreeMap<>());
                    units.merge(unit != null ? unit : r.st.unitName(room), new BigDecimal(State.s(c, "amount")), BigDecimal::add);
                }
            }
            BigDecimal total = BigDecimal.ZERO;
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Map<String, BigDecimal>> e : months.entrySet()) {
                BigDecimal sum = BigDecimal.ZERO;
                JsonArray details = new JsonArray();
                for (Map.Entry<String, BigDecimal> u : e.getValue().entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("unitName", u.getKey());
                    d.addProperty("nonAmountSum", money(u.getValue()));
                    details.add(d);
                    sum = sum.add(u.getValue());
                }
                JsonObject m = new JsonObject();
                m.addProperty("month", e.getKey());
                m.addProperty("amount", money(sum));
                m.add("detailList", details);
                list.add(m);
                total = total.add(sum);
            }
            JsonObject o = new JsonObject();
            o.addProperty("amount", money(total));
            o.add("chargeListBodyDetailDTOS", list);
            return o;
        });
        // newest first
        s.on("app/api/owner/charge/getChargePayListByHouseId", r -> {
            JsonObject room = house(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : State.all(r.st.arr("payments"), "roomId", r.param("houseId"))) {
                if (in(State.s(p, "payDate").substring(0, 10), r.param("startDate"), r.param("endDate"))) {
                    l.add(shown(r, p, room));
                }
            }
            l.sort((a, b) -> State.s(b, "payDate").compareTo(State.s(a, "payDate")));
            return l;
        });
        s.on("app/api/owner/charge/getChargePayDetailsById", r -> {
            JsonObject p = State.find(r.st.arr("payments"), "id", r.param("id"));
            JsonObject room = p == null ? null : r.st.room(State.s(p, "roomId"));
            if (room == null || r.st.member(r.uid(), null, State.s(room, "roomId")) == null) {
                throw new ApiException(500, "缴费记录不存在");
            }
            return shown(r, p, room);
        });
    }

    /** The user's room named by houseId. */
    private static JsonObject house(StubServer.Req r) {
        if (r.st.member(r.uid(), null, r.need("houseId")) == null) {
            throw new ApiException(500, "未找到该房屋");
        }
        return r.st.room(r.param("houseId"));
    }

    /** A payment as the app's BillPaidModel. */
    private static JsonObject shown(StubServer.Req r, JsonObject p, JsonObject room) {
        JsonObject o = p.deepCopy();
        o.remove("roomId");
        o.addProperty("houseName", r.st.unitName(room));
        return o;
    }

    /** Whether a "yyyy-MM" or "yyyy-MM-dd" value lies within the bounds, compared at its length. */
    private static boolean in(String v, String start, String end) {
        int n = v.length();
        return (start == null || start.isEmpty() || v.compareTo(start.substring(0, n)) >= 0)
                && (end == null || end.isEmpty() || v.compareTo(end.substring(0, n)) <= 0);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
