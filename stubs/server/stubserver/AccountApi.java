// Stand-in for the API server's endpoints of account: users kept by phone with the MD5 of
// their password as the app sends it, SMS codes (table smsCodes, the last code sent to each phone),
// and third-party identities (table otherLogins {openId, userSource, userId}) bound to a user.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.on("GET", "/api/addre/sendMessage", r -> {
            String phone = r.get("phoneNo");
            if (phone == null || phone.isEmpty()) {
                return fail("手机号不能为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sent = s.find("smsCodes", "phone", phone);
            if (sent == null) {
                sent = new JsonObject();
                sent.addProperty("phone", phone);
                s.insert("smsCodes", sent);
            }
            sent.addProperty("code", code);
            return ok("发送成功", "mobileCode", code);
        });

        s.on("GET", "/api/user/login", r -> {
            JsonObject user = s.find("users", "phone", r.get("userName"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            // The stored hash is compared without regard to case. A user made by bindPhone has no
            // password, so every login fails for that user until findPassword sets one.
            if (!user.has("password") || !user.get("password").getAsString().equalsIgnoreCase(String.valueOf(r.get("passWord")))) {
                return fail("密码错误");
            }
            return ok("登录成功", "userId", user.get("id").getAsString());
        });

        s.on("GET", "/api/user/userSaveSubmit", r -> {
            String phone = r.get("phoneNo");
            if (!codeMatches(s, phone, r.get("code"))) {
                return fail("验证码错误");
            }
            if (s.find("users", "phone", phone) != null) {
                return fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("password", r.get("password"));
            user.addProperty("nickName", phone);
            user.addProperty("avatar", "");
            s.insert("users", user);
            return ok("注册成功");
        });

        // Resets a forgotten password, or sets the first one of a user who came in through WeChat or QQ.
        s.on("GET", "/api/user/findPassword", r -> {
            String phone = r.get("phoneNo");
            if (!codeMatches(s, phone, r.get("code"))) {
                return fail("验证码错误");
            }
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                return fail("该手机号未注册");
            }
            user.addProperty("password", r.get("password"));
            return ok("设置成功");
        });

        s.on("GET", "/api/user/otherLogin", r -> {
            JsonObject identity = s.find("otherLogins", "openId", r.get("openId"));
            if (identity == null) {
                JsonObject unbound = fail("请绑定手机号");
                unbound.addProperty("code", 2);
                return unbound;
            }
            return ok("登录成功", "userId", identity.get("userId").getAsString());
        });

        // Binds a WeChat or QQ identity to the phone's user, who is created when the phone is new.
        s.on("GET", "/api/user/bindPhone", r -> {
            String phone = r.get("phoneNo");
            if (!codeMatches(s, phone, r.get("code"))) {
                return fail("验证码错误");
            }
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                user.addProperty("nickName", r.get("nickName"));
                user.addProperty("avatar", r.get("userImage"));
                s.insert("users", user);
            }
            JsonObject identity = new JsonObject();
            identity.addProperty("openId", r.get("openId"));
            identity.addProperty("userSource", r.get("userSource"));
            identity.addProperty("userId", user.get("id").getAsString());
            s.insert("otherLogins", identity);
            return ok("绑定成功", "userId", user.get("id").getAsString());
        });

        s.on("GET", "/api/user/checkOldPhone", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            if (!user.get("phone").getAsString().equals(r.get("oldPhone"))) {
                return fail("原手机号不正确");
            }
            if (!codeMatches(s, r.get("oldPhone"), r.get("code"))) {
                return fail("验证码错误");
            }
            return ok("验证成功");
        });

        s.on("GET", "/api/user/updatePhone", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            String phone = r.get("newPhone");
            if (!codeMatches(s, phone, r.get("code"))) {
                return fail("验证码错误");
            }
            if (s.find("users", "phone", phone) != null) {
                return fail("该手机号已被使用");
            }
            user.addProperty("phone", phone);
            return ok("修改成功");
        });
    }

    /** Whether code is the last one sent to phone. */
    private static boolean codeMatches(StubServer s, String phone, String code) {
        JsonObject sent = s.find("smsCodes", "phone", phone);
        // None of these handlers removes a code after it matches, so the same code passes again
        // and again until the next sendMessage for that phone.
        return sent != null && sent.get("code").getAsString().equals(code);
    }
}
