package backend;

import static backend.EndpointHelpers.required;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

/**
 * The account endpoints of the login part: SMS-code and password login (/auth/login, channel "ly"),
 * third-party login (channel "google"/"facebook", the token the sign-in stand-in issued), binding a
 * studio account to the signed-in user (/auth/login with userId), e-mail registration, password
 * reset by e-mail code, the open (developer) account token, and the signed-in user's profile.
 *
 * State (seed-login.json): "accounts" (userId, username, mobile, email, password, nickName, channel
 * (the login's: "ly", "google", "facebook"), uid (the bound studio account), logOff (1: deleted), ...),
 * "smsCodes" (mobile -> code), "emailCodes" (email -> code), "sessions" (session -> userId),
 * "openTokens" (token -> email). Codes are drawn at random and kept here, where a test reads
 * them as a user reads the SMS or the mail.
 */
public class LoginEndpoints {

    static final SecureRandom RANDOM = new SecureRandom();

    /** errno the app reads as "this e-mail is already registered" (OpenBindEmailActivity). */
    public static final int EMAIL_EXISTS = 10053;

    public static void register(StandInServer server) {
        // api.sendSmsLoginCode {mobile}
        server.route("POST /auth/sms/login/code", (request, state) -> {
            String mobile = required(request, "mobile");
            if (!mobile.matches("^1\\d{10}$")) {
                throw new StandInServer.Answer(400, "invalid mobile number");
            }
            map(state, "smsCodes").put(mobile, newCode());
            return null;
        });

        // api.loginByChannel / api.loginByUser {channel, extraInfo (JSON text), pid, userId?, ...}
        server.route("POST /auth/login", (request, state) -> {
            String channel = required(request, "channel");
            JSONObject extra = JSON.parseObject(required(request, "extraInfo"));
            String bindTo = request.param("userId");
            JSONObject account;
            if ("ly".equals(channel)) {
                account = loginStudio(state, extra);
            } else if ("google".equals(channel) || "facebook".equals(channel)) {
                account = loginThirdParty(state, channel, extra);
            } else {
                throw new StandInServer.Answer(400, "unknown channel: " + channel);
            }
            if (bindTo != null && !bindTo.isEmpty()) {
                // Binding: the studio account is attached to the user who is signed in.
                JSONObject user = byField(state, "userId", bindTo);
                if (user == null || !bindTo.equals(map(state, "sessions").getString(request.session()))) {
                    throw new StandInServer.Answer(10024, "please log in first");
                }
                if (user.getString("uid") != null) {
                    throw new StandInServer.Answer(400, "a studio account is already bound");
                }
                user.put("uid", account.getString("userId"));
                account = user;
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            map(state, "sessions").put(session, account.getString("userId"));
            JSONObject data = new JSONObject(true);
            data.put("session", session);
            data.put("userId", account.getString("userId"));
            data.put("channel", channel);
            return data;
        });

        // api.fetchAccountInfo {userId}: the given user, else the one the session belongs to
        server.route("GET /account/info", (request, state) -> {
            String userId = request.param("userId");
            if (userId == null || userId.isEmpty()) {
                userId = map(state, "sessions").getString(request.session());
                if (userId == null) {
                    throw new StandInServer.Answer(10024, "please log in first");
                }
            }
            JSONObject user = byField(state, "userId", userId);
            if (user == null) {
                throw new StandInServer.Answer(404, "no such user");
            }
            return profile(state, user);
        });

        // api.sendRegisterEmailCode {email}: a code for an address not yet registered
        server.route("POST /auth/register/email-code", (request, state) -> {
            String email = email(request);
            if (byField(state, "email", email) != null) {
                // The open account screen then logs in with the password alone.
                throw new StandInServer.Answer(EMAIL_EXISTS, "this e-mail is already registered");
            }
            map(state, "emailCodes").put(email, newCode());
            return null;
        });

        // api.registerByEmail {email, code, password}
        server.route("POST /auth/email/register", (request, state) -> {
            String email = email(request);
            checkCode(state, email, request.param("code"));
            if (byField(state, "email", email) != null) {
                throw new StandInServer.Answer(EMAIL_EXISTS, "this e-mail is already registered");
            }
            JSONObject user = newAccount(state, email, required(request, "password"));
            user.put("email", email);
            return profile(state, user);
        });

        // api.sendMailCode {email}: a code for resetting the password of a registered address
        server.route("POST /auth/sendMailCode", (request, state) -> {
            String email = email(request);
            if (byField(state, "email", email) == null) {
                throw new StandInServer.Answer(404, "no account with this e-mail");
            }
            map(state, "emailCodes").put(email, newCode());
            return null;
        });

        // api.resetPwdByEmail {email, code, password}
        server.route("POST /auth/resetpwdByEmail", (request, state) -> {
            String email = email(request);
            checkCode(state, email, request.param("code"));
            JSONObject user = byField(state, "email", email);
            if (user == null) {
                throw new StandInServer.Answer(404, "no account with this e-mail");
            }
            refuseDeleted(user);
            user.put("password", required(request, "password"));
            return null;
        });

        // api.createOpenToken {email, code, password, type}: type 1 registers the open account with
        // the e-mailed code (on the signed-in user if he has no e-mail yet, his own password typed if
        // he has one, else as a new account), type 0 signs in to an existing one with its password (the
        // screen sends no code then); a wrong password is 301, which the app shows as such.
        server.route("POST /api/open/token", (request, state) -> {
            String email = email(request);
            String password = required(request, "password");
            JSONObject user = byField(state, "email", email);
            if ("1".equals(request.param("type"))) {
                if (user != null) {
                    throw new StandInServer.Answer(EMAIL_EXISTS, "this e-mail is already registered");
                }
                user = byField(state, "userId", map(state, "sessions").getString(request.session()));
                if (user != null && user.getString("email") == null && user.getString("password") != null
                        && !password.equals(user.getString("password"))) {
                    throw new StandInServer.Answer(301, "wrong e-mail or password");
                }
                checkCode(state, email, request.param("code"));
                if (user == null || user.getString("email") != null) {
                    user = newAccount(state, email, password);
                }
                user.put("email", email);
                user.put("password", password);
            } else if (user == null || !password.equals(user.getString("password"))) {
                throw new StandInServer.Answer(301, "wrong e-mail or password");
            } else {
                refuseDeleted(user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            map(state, "openTokens").put(token, email);
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            return data;
        });
    }

    /** extraInfo {username, password, loginType}: 1 = SMS code (a new number gets an account), 0 = password. */
    static JSONObject loginStudio(JSONObject state, JSONObject extra) {
        String username = extra.getString("username");
        String secret = extra.getString("password");
        if (username == null || username.isEmpty() || secret == null || secret.isEmpty()) {
            throw new StandInServer.Answer(400, "username and password are required");
        }
        if (extra.getIntValue("loginType") == 1) {
            String code = map(state, "smsCodes").getString(username);
            if (code == null || !code.equals(secret)) {
                throw new StandInServer.Answer(312, "wrong verification code");
            }
            map(state, "smsCodes").remove(username);
            JSONObject user = byField(state, "mobile", username);
            if (user == null) {
                user = newAccount(state, username, null);
                user.put("mobile", username);
            }
            return refuseDeleted(user);
        }
        JSONObject user = byField(state, "username", username);
        if (user == null) {
            user = byField(state, "mobile", username);
        }
        if (user == null) {
            user = byField(state, "email", username);
        }
        if (user == null || user.getString("password") == null || !user.getString("password").equals(secret)) {
            throw new StandInServer.Answer(301, "wrong account or password");
        }
        return refuseDeleted(user);
    }

    /**
     * extraInfo {id_token, input_token}: Google sends its token in id_token, Facebook in input_token.
     * The account is the one whose channel uid is that token's subject (the "sub" claim of the
     * Firebase ID token, a JWT), created on first sign-in.
     */
    static JSONObject loginThirdParty(JSONObject state, String channel, JSONObject extra) {
        String token = "google".equals(channel) ? extra.getString("id_token") : extra.getString("input_token");
        if (token == null || token.isEmpty()) {
            throw new StandInServer.Answer(400, "token is required");
        }
        String subject;
        try {
            subject = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getString("sub");
        } catch (RuntimeException e) {
            subject = null;
        }
        if (subject == null || subject.isEmpty()) {
            throw new StandInServer.Answer(400, "invalid token");
        }
        for (Object o : accounts(state)) {
            JSONObject user = (JSONObject) o;
            if (channel.equals(user.getString("channel")) && subject.equals(user.getString("channelUid"))) {
                return refuseDeleted(user);
            }
        }
        JSONObject user = newAccount(state, channel + "_" + subject, null);
        user.put("channel", channel);
        user.put("channelUid", subject);
        return user;
    }

    static JSONObject newAccount(JSONObject state, String username, String password) {
        JSONArray accounts = accounts(state);
        JSONObject user = new JSONObject(true);
        String userId = String.valueOf(100001 + accounts.size());
        user.put("userId", userId);
        user.put("username", username);
        user.put("password", password);
        user.put("nickName", "Player" + userId);
        user.put("fansCount", "0");
        user.put("followCount", "0");
        user.put("sex", "2");
        user.put("channel", "ly");
        accounts.add(user);
        return user;
    }

    /** A deleted account (logOff 1) signs in no more. */
    static JSONObject refuseDeleted(JSONObject user) {
        if (user.getIntValue("logOff") == 1) {
            throw new StandInServer.Answer(10046, "this account has been deleted");
        }
        return user;
    }

    /**
     * The account as the app reads it (LYUserInfoModel): everything but the password, with the grade
     * (cup) of the user's default game role, as the record stand-in keeps the bound roles.
     */
    static JSONObject profile(JSONObject state, JSONObject user) {
        JSONObject p = new JSONObject(true);
        p.putAll(user);
        p.remove("password");
        JSONObject record = state.getJSONObject("record");
        JSONArray roles = record == null || record.getJSONObject("bindUsers") == null ? null
                : record.getJSONObject("bindUsers").getJSONArray(user.getString("userId"));
        for (Object o : roles == null ? new JSONArray() : roles) {
            if (((JSONObject) o).getBooleanValue("isDefault")) {
                p.put("grade", ((JSONObject) o).getString("grade"));
            }
        }
        return p;
    }

    static void checkCode(JSONObject state, String email, String code) {
        String sent = map(state, "emailCodes").getString(email);
        if (code == null || code.isEmpty() || sent == null || !sent.equals(code)) {
            throw new StandInServer.Answer(312, "wrong verification code");
        }
        map(state, "emailCodes").remove(email);
    }

    static String email(StandInServer.Request request) {
        String email = required(request, "email");
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            throw new StandInServer.Answer(400, "invalid e-mail address");
        }
        return email;
    }

    static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static JSONArray accounts(JSONObject state) {
        JSONArray a = state.getJSONArray("accounts");
        if (a == null) {
            a = new JSONArray();
            state.put("accounts", a);
        }
        return a;
    }

    static JSONObject byField(JSONObject state, String field, String value) {
        for (Object o : accounts(state)) {
            JSONObject user = (JSONObject) o;
            if (value != null && value.equalsIgnoreCase(String.valueOf(user.get(field)))) {
                return user;
            }
        }
        return null;
    }

    static JSONObject map(JSONObject state, String key) {
        JSONObject m = state.getJSONObject(key);
        if (m == null) {
            m = new JSONObject();
            state.put(key, m);
        }
        return m;
    }
}
