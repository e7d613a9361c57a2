package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend replacement: the sign-in server, a service that is not rebuilt. This plain
 * stand-in sends no SMS: a code asked for a phone number is issued and printed (it is a fixed
 * function of the number, so a scripted start can type it), and only that code signs the number in,
 * once. Signing in answers the number's account (created on its first sign-in): ids made from the
 * number, a new token and its expiry. A token signs in again and reads the account while it runs;
 * signing out ends it; withdrawal deletes the account and its tokens.
 * Refusals use the codes the app reads: 40023 not a phone number, 40022 a code asked again within
 * 60 s, 40011 a wrong code, 40004 no such account, 40005 an unknown or expired token.
 */
public final class Accounts {
    static final long RESEND_MILLIS = 60_000L;
    static final long TOKEN_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /** phone -> [code, time issued] */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone -> account */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** token -> phone */
    private final Map<String, String> tokens = new HashMap<>();

    Accounts(Backend backend) {
        backend.route("account/code", Backend.Kind.PLAIN, this::code);
        backend.route("account/login", Backend.Kind.PLAIN, this::login);
        backend.route("account/profile", Backend.Kind.PLAIN, request -> account(request.text("token")));
        backend.route("account/logout", Backend.Kind.PLAIN, this::logout);
        backend.route("account/withdraw", Backend.Kind.PLAIN, this::withdraw);
    }

    /** The code this server issues for the number. */
    public static String codeFor(String phone) {
        return String.format("%06d", Math.floorMod(phone.hashCode() * 7919L + 104729L, 1_000_000L));
    }

    private synchronized JsonObject code(Backend.Request request) throws Backend.Refusal {
        String phone = request.text("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Refusal(40023, "not a phone number: " + phone);
        }
        String[] issued = codes.get(phone);
        long now = System.currentTimeMillis();
        if (issued != null && now - Long.parseLong(issued[1]) < RESEND_MILLIS) {
            throw new Backend.Refusal(40022, "a code was sent less than 60 s ago");
        }
        codes.put(phone, new String[] {codeFor(phone), String.valueOf(now)});
        System.out.println("backend: sign-in code for " + phone + ": " + codeFor(phone));
        JsonObject answer = new JsonObject();
        answer.addProperty("phone", phone);
        return answer;
    }

    /** By a token, else by the number and the code issued to it. */
    private synchronized JsonObject login(Backend.Request request) throws Backend.Refusal {
        if (!request.text("token").isEmpty()) {
            return account(request.text("token"));
        }
        String phone = request.text("phone");
        String[] issued = codes.get(phone);
        if (request.text("code").isEmpty() && !accounts.containsKey(phone)) {
            throw new Backend.Refusal(40004, "no such account");
        }
        if (issued == null || !issued[0].equals(request.text("code"))) {
            throw new Backend.Refusal(40011, "wrong code");
        }
        codes.remove(phone);
        JsonObject account = accounts.computeIfAbsent(phone, number -> {
            JsonObject made = new JsonObject();
            made.addProperty("userId", "u" + number);
            made.addProperty("phone", number);
            made.addProperty("nickname", number.substring(0, 3) + "****" + number.substring(7));
            return made;
        });
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        account.addProperty("token", token);
        account.addProperty("expireTime", System.currentTimeMillis() + TOKEN_MILLIS);
        account.addProperty("type", request.number("type", 8));
        return account;
    }

    private synchronized JsonObject account(String token) throws Backend.Refusal {
        JsonObject account = accounts.get(tokens.get(token));
        if (account == null || !token.equals(account.get("token").getAsString())
                || account.get("expireTime").getAsLong() < System.currentTimeMillis()) {
            throw new Backend.Refusal(40005, "unknown or expired token");
        }
        return account;
    }

    private synchronized JsonObject logout(Backend.Request request) {
        tokens.remove(request.text("token"));
        return new JsonObject();
    }

    private synchronized JsonObject withdraw(Backend.Request request) throws Backend.Refusal {
        JsonObject account = account(request.text("token"));
        accounts.remove(account.get("phone").getAsString());
        tokens.values().removeIf(account.get("phone").getAsString()::equals);
        return new JsonObject();
    }

    /** Whether the number has an account (it signed in and was not withdrawn). */
    public synchronized boolean has(String phone) {
        return accounts.containsKey(phone);
    }
}
