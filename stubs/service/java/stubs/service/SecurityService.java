// Stand-in of the app's web service, written for this project: SecurityService (server time,
// logout).
package stubs.service;

import java.util.Map;

public final class SecurityService {
    static void register(Map<String, Endpoint> m) {
        m.put("/SecurityService.asmx/GetServerDatetime", b -> Store.date(Store.now()));
        m.put("/SecurityService.asmx/Logout", b -> true);
    }
}
