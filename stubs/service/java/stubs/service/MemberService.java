// Stand-in of the app's web service, written for this project: MemberService (login, member data,
// registration, country and city lists, push devices, followed matches and notification choices).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.Set;

public final class MemberService {
    /** Fields AddMember requires, with their names on the register form. */
    private static final String[][] REQUIRED = {{"Name", "Ad"}, {"LastName", "Soyad"}, {"Id", "T.C. Kimlik No"},
            {"BirthDate", "Doğum tarihi"}, {"Gender", "Cinsiyet"}, {"FatherName", "Baba adı"}, {"MotherName", "Anne adı"},
            {"SerialNo", "Nüfus cüzdanı seri no"}, {"EMail", "E-posta"}, {"MobilePhone", "Cep telefonu"},
            {"Username", "Kullanıcı adı"}, {"Password", "Şifre"}};

    static void register(Map<String, Endpoint> m) {
        m.put("/MemberService.asmx/AuthanticateMember",
                b -> Store.publicMember(Store.memberByLogin(b.path("login").asText(), b.path("password").asText())));
        m.put("/MemberService.asmx/GetMember", b -> Store.publicMember(Store.member(b.path("memberid").asInt())));
        m.put("/MemberService.asmx/AddMember", b -> addMember(b.path("serviceMember")));
        m.put("/MemberService.asmx/GetMemberCountries", b -> Store.seed("countries.json"));
        m.put("/MemberService.asmx/GetMemberCities", b -> Store.seed("cities.json"));
        m.put("/MemberService.asmx/RegisterOrUnRegisterDevice", b -> b.path("isdelete").asBoolean()
                ? Store.unregisterDevice(b.path("devicecode").asText())
                : Store.registerDevice(b.path("devicecode").asText(), b.path("memberid").asInt()));
        m.put("/MemberService.asmx/GetMemberNotificationEventBets", MemberService::followedBets);
        m.put("/MemberService.asmx/TogleMemberNotificationEventBets", b -> {
            Set<Integer> bets = Store.follows(b.path("memberid").asInt(), b.path("deviceid").asInt());
            if (b.path("isdelete").asBoolean()) bets.remove(b.path("betid").asInt());
            else bets.add(b.path("betid").asInt());
            return true;
        });
        m.put("/MemberService.asmx/GetMemberNotificationChoices", MemberService::notificationChoices);
        m.put("/MemberService.asmx/TogleMemberNotificationChoices", MemberService::toggleNotificationChoice);
    }

    /** Checks the form, then stores the member with a TL and an MP account, both at 0. */
    static Object addMember(JsonNode sm) throws ServiceError {
        for (String[] f : REQUIRED)
            if (sm.path(f[0]).asText().trim().isEmpty())
                throw new ServiceError(14, "MISSING_FIELD", f[1] + " alanı boş bırakılamaz.");
        if (!sm.path("Id").asText().matches("\\d{11}"))
            throw new ServiceError(14, "INVALID_TCKN", "T.C. Kimlik No 11 haneli bir sayı olmalıdır.");
        LocalDate birthDate;
        try {
            birthDate = LocalDate.parse(sm.path("BirthDate").asText(), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (DateTimeParseException e) {
            throw new ServiceError(14, "INVALID_BIRTHDATE", "Doğum tarihi geçersiz.");
        }
        if (birthDate.plusYears(18).isAfter(LocalDate.now()))
            throw new ServiceError(16, "UNDERAGE", "Üye olabilmek için 18 yaşını doldurmuş olmalısınız.");
        for (JsonNode other : Store.members()) {
            if (other.path("Username").asText().equalsIgnoreCase(sm.path("Username").asText()))
                throw new ServiceError(11, "USERNAME_EXISTS", "Bu kullanıcı adı kullanılmaktadır, lütfen başka bir kullanıcı adı seçiniz.");
            if (other.path("EMail").asText().equalsIgnoreCase(sm.path("EMail").asText()))
                throw new ServiceError(12, "EMAIL_EXISTS", "Bu e-posta adresiyle kayıtlı bir üyelik bulunmaktadır.");
            if (other.path("Id").asText().equals(sm.path("Id").asText()))
                throw new ServiceError(13, "TCKN_EXISTS", "Bu T.C. Kimlik No ile kayıtlı bir üyelik bulunmaktadır.");
        }
        // An identity number the registry does not verify: no member is made, and Success is false.
        if (!validTckn(sm.path("Id").asText()))
            return Store.publicMember((ObjectNode) sm).put("Success", false);
        ObjectNode member = ((ObjectNode) sm).deepCopy();
        member.remove("Success");
        member.put("MemberId", Store.newId());
        member.put("Status", 1);
        ArrayNode accounts = member.putArray("Accounts");
        for (int currency : new int[] {Store.TL, Store.MP})
            accounts.addObject().put("AccountId", Store.newId()).put("CurrencyId", currency)
                    .put("Balance", 0.0).put("AvailableBalance", 0.0).put("BlockedBalance", 0.0);
        Store.members().add(member);
        return Store.publicMember(member).put("Success", true);
    }

    /** No leading 0, and the 10th and 11th digits are the check digits of the ones before them. */
    static boolean validTckn(String id) {
        int[] d = id.chars().map(c -> c - '0').toArray();
        int odd = d[0] + d[2] + d[4] + d[6] + d[8], even = d[1] + d[3] + d[5] + d[7];
        return d[0] != 0 && Math.floorMod(odd * 7 - even, 10) == d[9] && (odd + even + d[9]) % 10 == d[10];
    }

    /** The member's chosen MessageTypes (data/notifications.json "Choices", by MemberId; the same on every device). */
    static ArrayNode notificationChoiceTypes(int memberId) throws ServiceError {
        Store.member(memberId);
        return ((ObjectNode) Store.seed("notifications.json").get("Choices")).withArray(String.valueOf(memberId));
    }

    static Object notificationChoices(JsonNode b) throws ServiceError {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode type : notificationChoiceTypes(b.path("memberid").asInt()))
            out.addObject().put("DeviceId", b.path("deviceid").asInt()).put("MemberId", b.path("memberid").asInt())
                    .put("MessageType", type.asInt());
        return out;
    }

    /** Adds or (isdelete) removes one of the "Types" in data/notifications.json; true either way. */
    static Object toggleNotificationChoice(JsonNode b) throws ServiceError {
        ArrayNode chosen = notificationChoiceTypes(b.path("memberid").asInt());
        int type = b.path("messagetype").asInt();
        boolean known = false;
        for (JsonNode t : Store.seed("notifications.json").get("Types"))
            known |= t.path("MessageType").asInt() == type;
        if (!known) throw new ServiceError(14, "INVALID_MESSAGE_TYPE", "Geçersiz bildirim türü.");
        for (int i = chosen.size() - 1; i >= 0; i--)
            if (chosen.get(i).asInt() == type) chosen.remove(i);
        if (!b.path("isdelete").asBoolean()) chosen.add(type);
        return true;
    }

    static Object followedBets(JsonNode b) {
        ArrayNode out = Store.JSON.createArrayNode();
        for (int betId : Store.follows(b.path("memberid").asInt(), b.path("deviceid").asInt()))
            out.addObject().put("DeviceId", b.path("deviceid").asInt()).put("MemberId", b.path("memberid").asInt())
                    .put("BetId", betId);
        return out;
    }
}
