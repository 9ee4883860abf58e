// Stand-in of the app's web service, written for this project: SecurityService (server time,
// login sessions).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public final class SecurityService {
    static void register(Map<String, Endpoint> m) {
        m.put("/SecurityService.asmx/GetServerDatetime", b -> Store.date(Store.now()));
        m.put("/SecurityService.asmx/Login", SecurityService::login);
        m.put("/SecurityService.asmx/Validate", b -> Store.sessionMember(b.path("sessionid").asText(null)) != null);
        m.put("/SecurityService.asmx/Logout", b -> {
            Store.endSession(b.path("sessionid").asText(null));
            return true;
        });
    }

    /** A ServiceUser with a fresh SessionId, which the app then sends as sessionid. */
    static Object login(JsonNode b) throws ServiceError {
        ObjectNode member = Store.memberByLogin(b.path("username").asText(), b.path("password").asText());
        ObjectNode user = Store.JSON.createObjectNode();
        user.put("UserId", member.path("MemberId").asInt());
        for (String f : new String[] {"Username", "Name", "LastName", "EMail"})
            user.set(f, member.get(f));
        user.put("Status", member.path("Status").asText());
        user.put("SessionId", Store.newSession(member.path("MemberId").asInt()));
        user.put("LastLogin", Store.date(Store.now()));
        user.put("LastIP", b.path("ip").asText());
        user.put("TryCount", 0);
        return user;
    }
}
