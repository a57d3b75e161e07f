// Stands in for the loyalty REST API the app talks to: a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1 at a port given at start, seeded from seed.json and answering
// the paths the app calls with JSON computed from its state (members, one-time codes, sessions,
// rewards, banners, news, stores, vouchers, activities, expiration journals, devices, redemptions).
// Start on its own: java -cp <classes>:<gson> apiserver.ApiServer <port>; in tests: ApiServer.start(port).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {
    private static final Pattern RELATIVE_DAY = Pattern.compile("today([+-]\\d+)?");
    private static ApiServer current;

    private final HttpServer http;
    /** members, sessions, rewards, banners, news, stores, vouchers, activities, expiration_journals, devices, redemptions */
    private final JsonObject db;
    /** The one-time code last issued per mobile number. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Numbers whose code was right but that belong to no member yet: they may register. */
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JsonParser.parseString(seed.replace("{base}", "http://127.0.0.1:" + port + "/")).getAsJsonObject();
        }
        resolveDays(db);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed state, stopping the one started before. */
    public static synchronized ApiServer start(int port) throws IOException {
        // Robolectric loads this class once per sandbox: the last server is kept JVM-wide to stop it.
        Object last = System.getProperties().remove("apiserver.http");
        if (last != null) {
            ((HttpServer) last).stop(0);
        }
        current = new ApiServer(port);
        System.getProperties().put("apiserver.http", current.http);
        return current;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to a number by the running server (null when none is pending). */
    public static String codeFor(String mobileNumber) {
        return current.codes.get(mobileNumber);
    }

    /** The devices registered with the running server, as a JSON array. */
    public static String devices() {
        return current.db.get("devices").toString();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Loyalty API stand-in serving on http://127.0.0.1:" + args[0] + "/");
    }

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] bytes;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("img/")) {
            bytes = picture(path);
            type = "image/png";
        } else {
            JsonElement answer;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String key = auth == null ? null : auth.replaceFirst("^Bearer ", "");
                synchronized (this) {
                    answer = route(path, in, key);
                }
            } catch (ApiError e) {
                status = e.status;
                answer = message(e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = message("The server could not handle this request (" + e + ").");
            }
            bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, JsonObject in, String key) {
        switch (path) {
            case "auth/validate-mobile-number": {
                String number = text(in, "mobile_number");
                if (!number.matches("8\\d{8,}")) {
                    throw new ApiError(400, "Please input a valid mobile number.");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(number, code);
                System.out.println("One-time code for " + number + ": " + code);
                JsonObject answer = message("A verification code has been sent to " + number + ".");
                answer.addProperty("registered", memberByNumber(number) != null);
                return answer;
            }
            case "auth/validate-otp": {
                String number = text(in, "mobile_number");
                if (!text(in, "otp").equals(codes.get(number))) {
                    throw new ApiError(400, "The verification code is wrong.");
                }
                codes.remove(number);
                JsonObject member = memberByNumber(number);
                if (member != null) {
                    return newSession(member);
                }
                verified.add(number);
                JsonObject answer = message("This number is not registered yet. Please register.");
                answer.addProperty("mobile_number", number);
                return answer;
            }
            case "auth/registration": {
                String number = text(in, "mobile_number");
                if (!verified.contains(number)) {
                    throw new ApiError(400, "Please verify your mobile number first.");
                }
                if (in.has("referral_code") && find("members", "referral_code", in.get("referral_code")) == null) {
                    throw new ApiError(400, "The referral code is not known.");
                }
                JsonObject member = new JsonObject();
                int id = nextId("members");
                member.addProperty("id", id);
                for (String field : new String[]{"name", "email", "birthday", "gender", "mobile_number"}) {
                    member.add(field, in.get(field));
                }
                member.addProperty("referral_code", text(in, "name").replaceAll("[^A-Za-z]", "").toUpperCase() + id);
                member.addProperty("stamps", 0);
                db.getAsJsonArray("members").add(member);
                verified.remove(number);
                return newSession(member);
            }
            case "auth/logout":
                member(key);
                db.getAsJsonObject("sessions").remove(key);
                return message("You have been logged out.");
            case "devices/register-notification-key": {
                JsonObject device = in.deepCopy();
                device.add("member_id", member(key).get("id"));
                JsonArray devices = db.getAsJsonArray("devices");
                JsonElement same = find("devices", "push_notification_key", in.get("push_notification_key"));
                if (same != null) {
                    devices.remove(same);
                }
                devices.add(device);
                return message("The device is registered.");
            }
            case "profiles/sync":
                return member(key);
            case "profiles/update": {
                JsonObject member = member(key);
                for (String field : new String[]{"name", "email", "birthday", "gender"}) {
                    if (in.has(field)) {
                        member.add(field, in.get(field));
                    }
                }
                return member;
            }
            case "banners/":
                return db.get("banners");
            case "news/":
                return db.get("news");
            case "rewards/":
                return wrap("rewards", db.get("rewards"));
            case "stores/":
                return wrap("stores", db.get("stores"));
            case "vouchers/": {
                JsonObject answer = new JsonObject();
                answer.add("asssigned", new JsonArray());
                answer.add("birthday", new JsonArray());
                for (JsonElement voucher : mine("vouchers", member(key))) {
                    answer.getAsJsonArray(voucher.getAsJsonObject().get("birthday").getAsBoolean() ? "birthday" : "asssigned").add(voucher);
                }
                return answer;
            }
            case "expiration-journals":
                return wrap("expiration_journals", mine("expiration_journals", member(key)));
            case "activities": {
                List<JsonElement> list = new ArrayList<>();
                mine("activities", member(key)).forEach(list::add);
                list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("created_timestamp").getAsLong(), a.getAsJsonObject().get("created_timestamp").getAsLong()));
                JsonArray activities = new JsonArray();
                list.forEach(activities::add);
                return wrap("activities", activities);
            }
            case "redemptions/redeem-reward":
                return redeem(member(key), in);
            default:
                if (path.startsWith("stores/")) {
                    JsonObject store = find("stores", "id", new JsonPrimitive(path.substring(7)));
                    if (store != null) {
                        return store;
                    }
                }
                throw new ApiError(404, "Not found: " + path);
        }
    }

    /** Takes the reward's stamps, records the redemption and an activity, and answers the new balance. */
    private JsonElement redeem(JsonObject member, JsonObject in) {
        JsonObject reward = find("rewards", "id", in.get("reward_id"));
        if (reward == null) {
            throw new ApiError(404, "This reward is no longer available.");
        }
        String[][] slots = {{"travels", "travelSize"}, {"discoveries", "discoverySize"}, {"retails", "retail"}};
        for (String[] slot : slots) {
            JsonObject category = reward.getAsJsonObject("extra_data").getAsJsonObject(slot[1]);
            JsonArray chosen = in.has("items") ? in.getAsJsonObject("items").getAsJsonArray(slot[0]) : null;
            for (JsonElement item : chosen == null ? new JsonArray() : chosen) {
                if (category == null || !category.getAsJsonArray("items").contains(item)) {
                    throw new ApiError(400, item.getAsString() + " is not part of this reward.");
                }
            }
        }
        int cost = reward.get("stamps_to_redeem").getAsInt();
        int stamps = member.get("stamps").getAsInt();
        if (stamps < cost) {
            throw new ApiError(400, "You need " + cost + " stamps for this reward, and you have " + stamps + ".");
        }
        member.addProperty("stamps", stamps - cost);
        JsonObject redemption = in.deepCopy();
        redemption.addProperty("id", nextId("redemptions"));
        redemption.add("member_id", member.get("id"));
        db.getAsJsonArray("redemptions").add(redemption);
        JsonObject activity = new JsonObject();
        activity.addProperty("id", nextId("activities"));
        activity.add("member_id", member.get("id"));
        activity.addProperty("type", 1);
        activity.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
        activity.addProperty("stamps", cost);
        activity.addProperty("status", 1);
        activity.add("name", reward.get("name"));
        activity.addProperty("merchantName", "Delivery");
        activity.addProperty("store_display_name", reward.get("name").getAsString());
        db.getAsJsonArray("activities").add(activity);
        JsonObject answer = message("Your reward is on its way.");
        answer.addProperty("stamps", stamps - cost);
        answer.add("redemption_id", redemption.get("id"));
        return answer;
    }

    /** The member of a session key; a missing or unknown key is refused. */
    private JsonObject member(String key) {
        JsonElement id = key == null ? null : db.getAsJsonObject("sessions").get(key);
        JsonObject member = id == null ? null : find("members", "id", id);
        if (member == null) {
            throw new ApiError(401, "Your session has ended. Please log in again.");
        }
        return member;
    }

    private JsonObject newSession(JsonObject member) {
        String key = UUID.randomUUID().toString();
        db.getAsJsonObject("sessions").add(key, member.get("id"));
        JsonObject answer = member.deepCopy();
        answer.addProperty("session_key", key);
        return answer;
    }

    private JsonObject memberByNumber(String number) {
        return find("members", "mobile_number", new JsonPrimitive(number));
    }

    private JsonObject find(String list, String field, JsonElement value) {
        for (JsonElement element : db.getAsJsonArray(list)) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && value != null && own.getAsString().equals(value.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray mine(String list, JsonObject member) {
        JsonArray result = new JsonArray();
        for (JsonElement element : db.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("member_id").equals(member.get("id"))) {
                result.add(element);
            }
        }
        return result;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement element : db.getAsJsonArray(list)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static String text(JsonObject in, String field) {
        JsonElement value = in.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject wrap(String name, JsonElement list) {
        JsonObject answer = new JsonObject();
        answer.add(name, list);
        return answer;
    }

    /** Seed strings "today", "today+N", "today-N" become dates (yyyy-MM-dd), or epoch seconds in *timestamp fields. */
    private static void resolveDays(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(ApiServer::resolveDays);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                Matcher day = value.isJsonPrimitive() ? RELATIVE_DAY.matcher(value.getAsString()) : null;
                if (day != null && day.matches()) {
                    LocalDate date = LocalDate.now().plusDays(day.group(1) == null ? 0 : Integer.parseInt(day.group(1)));
                    entry.setValue(entry.getKey().endsWith("timestamp")
                            ? new JsonPrimitive(date.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond())
                            : new JsonPrimitive(date.toString()));
                } else {
                    resolveDays(value);
                }
            }
        }
    }

    /** A plain picture in a colour taken from its name, for the seed's image addresses. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        graphics.fillRect(0, 0, 400, 200);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
