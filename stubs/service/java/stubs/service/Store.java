// Stand-in of the app's web service, written for this project: the state kept while it runs
// (seed data files, members and their accounts, devices, followed matches) and the
// server clock. Every area reads and changes state through this class; reset() restores the seed.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    public static final ObjectMapper JSON = new ObjectMapper();
    /** Account.CurrencyId of the money (TL) and the points (MP) account. */
    public static final int TL = 1, MP = 2;

    private static final Map<String, JsonNode> seeds = new HashMap<>();
    private static final Map<String, int[]> devices = new HashMap<>();        // devicecode -> {DeviceId, MemberId}
    private static final Map<String, Set<Integer>> follows = new HashMap<>(); // "m"+MemberId or "d"+DeviceId -> BetIds
    /** Every member's coupons of all kinds (0 bets, 1 soccer pool, 3 lottery), MemberCoupon-shaped, newest last. */
    public static final List<ObjectNode> coupons = new ArrayList<>();
    private static long start;
    private static int lastId;

    static {
        reset();
    }

    /** Drops all state: seed files are read again, and times in the seed count from now. */
    public static synchronized void reset() {
        seeds.clear();
        devices.clear();
        follows.clear();
        coupons.clear();
        clockOffset = 0;
        long t = System.currentTimeMillis();
        start = t - t % (15 * 60000L);   // a quarter-hour, so seed times look like match times
        lastId = 100000;
    }

    // ---- seed data and clock

    public static Path dataFile(String name) {
        return Paths.get(System.getProperty("standin.data", "stubs/service/data")).resolve(name);
    }

    /** The parsed data file; changes made to it last until reset(). */
    public static synchronized JsonNode seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try {
                return JSON.readTree(dataFile(n).toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** How far the service's clock runs ahead of this machine's; tests may set it, reset() zeroes it. */
    public static long clockOffset;

    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The time that lies the given minutes after the quarter-hour the service (re)started in. */
    public static long at(double minutes) {
        return start + Math.round(minutes * 60000);
    }

    /** A date as the app reads it: "/Date(ms)/", no zone suffix. */
    public static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    /** A new id, unique among all ids handed out since reset(). */
    public static int newId() {
        return ++lastId;
    }

    // ---- members and accounts

    public static ArrayNode members() {
        return (ArrayNode) seed("members.json");
    }

    public static ObjectNode findMember(int memberId) {
        for (JsonNode m : members())
            if (m.path("MemberId").asInt() == memberId) return (ObjectNode) m;
        return null;
    }

    public static ObjectNode member(int memberId) throws ServiceError {
        ObjectNode m = findMember(memberId);
        if (m == null) throw new ServiceError(24, "MEMBER_NOT_FOUND", "Üye bulunamadı.");
        return m;
    }

    /** Login is the username or the e-mail address (either case); the password must match exactly. */
    public static ObjectNode memberByLogin(String login, String password) throws ServiceError {
        for (JsonNode m : members())
            if ((m.path("Username").asText().equalsIgnoreCase(login) || m.path("EMail").asText().equalsIgnoreCase(login))
                    && m.path("Password").asText().equals(password))
                return (ObjectNode) m;
        throw new ServiceError(10, "INVALID_LOGIN", "Kullanıcı adı veya şifre hatalı.");
    }

    /** A copy of the member to send to the app: everything but the password. */
    public static ObjectNode publicMember(ObjectNode member) {
        ObjectNode copy = member.deepCopy();
        copy.remove("Password");
        return copy;
    }

    public static ObjectNode account(ObjectNode member, int currencyId) {
        for (JsonNode a : member.path("Accounts"))
            if (a.path("CurrencyId").asInt() == currencyId) return (ObjectNode) a;
        return null;
    }

    public static ObjectNode accountById(ObjectNode member, int accountId) {
        for (JsonNode a : member.path("Accounts"))
            if (a.path("AccountId").asInt() == accountId) return (ObjectNode) a;
        return null;
    }

    public static void debit(ObjectNode account, double amount) throws ServiceError {
        if (amount > account.path("AvailableBalance").asDouble() + 0.001)
            throw new ServiceError(15, "INSUFFICIENT_BALANCE", "Hesabınızda yeterli bakiye bulunmamaktadır.");
        credit(account, -amount);
    }

    public static void credit(ObjectNode account, double amount) {
        account.put("Balance", round(account.path("Balance").asDouble() + amount));
        account.put("AvailableBalance", round(account.path("AvailableBalance").asDouble() + amount));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- devices and followed matches

    /** Links the device code to the member (0 = anonymous) and returns its DeviceId. */
    public static int registerDevice(String code, int memberId) {
        int[] d = devices.computeIfAbsent(code, c -> new int[] {newId(), 0});
        d[1] = memberId;
        return d[0];
    }

    /** Forgets the device code; returns its old DeviceId, or 0 if it was unknown. */
    public static int unregisterDevice(String code) {
        int[] d = devices.remove(code);
        return d == null ? 0 : d[0];
    }

    /** The MemberId the device code is linked to (0 = anonymous), or null if the code is not registered. */
    public static Integer deviceMember(String code) {
        int[] d = devices.get(code);
        return d == null ? null : d[1];
    }

    /** The BetIds a member follows (on all devices), or for a guest (memberId 0) the device's. */
    public static Set<Integer> follows(int memberId, int deviceId) {
        return follows.computeIfAbsent(memberId > 0 ? "m" + memberId : "d" + deviceId, k -> new LinkedHashSet<>());
    }
}
