/*
 * Registers log-in and account handlers on the StubServer: genAuthCode keeps a six-digit code
 * under "type:mobile", which the token and editPhone paths check and then remove. Log-in creates
 * an unknown phone's user and maps a fresh access token to its user id; cancel marks the user and
 * drops its tokens, and its next log-in needs isReactivate=1.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's paths for log-in by SMS code and the user's own account.
 */
final class AccountRoutes {
    private static final Random RND = new SecureRandom();

    static void register(StubServer s) {
        // type "1" log in, "2" change phone; the code is printed as the SMS gateway's stand-in
        s.pub("app/api/owner/u/genAuthCode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ApiException(500, "请输入正确的手机号");
            }
            String code = String.format("%06d", RND.nextInt(1000000));
            r.st.codes.put(r.param("type") + ":" + mobile, code);
            r.st.lastCodes.put(mobile, code);
            System.out.println("[SMS] " + mobile + " 验证码(" + r.param("type") + ")：" + code);
            return null;
        });
        s.pub("auth-app/oauth/token", r -> {
            String mobile = r.param("username");
            checkCode(r, "1:" + mobile, r.param("password"));
            JsonObject u = State.find(r.st.users, "mobile", mobile);
            boolean first = u == null;
            if (first) {
                u = r.st.newUser(mobile);
            } else if (u.has("cancelled")) {
                if (r.intParam("isReactivate", 0) != 1) {
                    throw new ApiException(3104, "该账号已注销，是否重新注册？");
                }
                u.remove("cancelled");
            }
            r.st.codes.remove("1:" + mobile);
            JsonObject d = new JsonObject();
            d.addProperty("userId", State.s(u, "userId"));
            d.addProperty("ivParam", Long.toHexString(RND.nextLong()));
            d.addProperty("accessToken", UUID.randomUUID().toString());
            d.addProperty("refreshToken", UUID.randomUUID().toString());
            d.addProperty("isFirstLogin", first ? "1" : "0");
            r.st.tokens.put(State.s(d, "accessToken"), State.s(u, "userId"));
            return d;
        });
        s.on("app/api/owner/u/myInfo", r -> {
            JsonObject d = State.pick(r.user, "userId", "avatar", "nickName", "customerName", "mobile");
            d.addProperty("hadV", r.st.hadV(r.uid()));
            return d;
        });
        s.on("app/api/owner/u/editHeadImg", r -> {
            r.user.addProperty("avatar", r.need("headImg"));
            return null;
        });
        s.on("app/api/owner/u/editNickName", r -> {
            r.user.addProperty("nickName", r.need("nickName").trim());
            return null;
        });
        s.on("app/api/owner/u/editPhone", r -> {
            String phone = r.param("phone");
            checkCode(r, "2:" + phone, r.param("authCode"));
            if (State.find(r.st.users, "mobile", phone) != null) {
                throw new ApiException(500, "该手机号已被注册");
            }
            r.st.codes.remove("2:" + phone);
            r.user.addProperty("mobile", phone);
            return phone;
        });
        s.on("app/api/owner/u/cancel", r -> {
            r.user.addProperty("cancelled", true);
            r.st.tokens.values().removeIf(r.uid()::equals);
            return null;
        });
    }

    /** Throws unless given is the code sent for key ("type:phone"); the caller removes it once used. */
    private static void checkCode(StubServer.Req r, String key, String given) {
        String code = r.st.codes.get(key);
        if (code == null || !code.equals(given)) {
            throw new ApiException(500, "验证码错误");
        }
    }
}
