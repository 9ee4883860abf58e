// Stand-in of the app's web service, written for this project: the member's money outside the
// coupons. Bank accounts and withdrawals (MemberService GetMemberBankAccounts,
// AddMemberBankAccountsNew, EditMemberBankAccountsNew, GetMemberPaybackTrans, AddPaybackTranLog),
// instant withdrawals (AccountService GetFastPayAvailableBanks, AddFastPayBack) and top-ups billed to
// the phone (ContentService PerformMobilePayment, charged through CarrierBilling). Seed data:
// banks.json (bank code as in the IBAN, one branch, FastPay), bankaccounts.json, paybacks.json (Day =
// days from the service's start, oldest first).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

public final class AccountService {
    /** The smallest withdrawal in TL. */
    private static final double MIN_PAYBACK = 10;

    static void register(Map<String, Endpoint> m) {
        m.put("/MemberService.asmx/GetMemberBankAccounts", AccountService::bankAccounts);
        m.put("/MemberService.asmx/AddMemberBankAccountsNew", AccountService::addBankAccount);
        m.put("/MemberService.asmx/EditMemberBankAccountsNew", AccountService::editBankAccount);
        m.put("/MemberService.asmx/GetMemberPaybackTrans", AccountService::paybacks);
        m.put("/MemberService.asmx/AddPaybackTranLog", b -> payback(b, false));
        m.put("/AccountService.asmx/GetFastPayAvailableBanks", b -> fastPayBanks());
        m.put("/AccountService.asmx/AddFastPayBack", b -> payback(b, true));
        m.put("/ContentService.asmx/PerformMobilePayment", AccountService::mobilePayment);
    }

    static ArrayNode accounts() {
        return (ArrayNode) Store.seed("bankaccounts.json");
    }

    /** The bank whose code stands in the IBAN ("TR", 2 check digits, 5-digit bank code, ...), or null. */
    static JsonNode bank(String iban) {
        for (JsonNode bank : Store.seed("banks.json"))
            if (iban.length() >= 9 && iban.substring(4, 9).equals(bank.path("BankCode").asText())) return bank;
        return null;
    }

    /** The member's active account (Status 1) with that id. */
    static ObjectNode account(int memberId, int accountId) throws ServiceError {
        for (JsonNode a : accounts())
            if (a.path("MemberBankAccountId").asInt() == accountId && a.path("MemberId").asInt() == memberId
                    && a.path("Status").asInt() == 1)
                return (ObjectNode) a;
        throw new ServiceError(24, "BANK_ACCOUNT_NOT_FOUND", "Banka hesabı bulunamadı.");
    }

    /** The member's active accounts, each with the BankBranch of the bank its IBAN names. */
    static Object bankAccounts(JsonNode b) throws ServiceError {
        int memberId = Store.member(b.path("memberid").asInt()).path("MemberId").asInt();
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode a : accounts())
            if (a.path("MemberId").asInt() == memberId && a.path("Status").asInt() == 1) {
                JsonNode bank = bank(a.path("IBAN").asText());
                ObjectNode account = out.addObject().setAll((ObjectNode) a);
                ObjectNode branch = ((ObjectNode) bank.get("Branch")).deepCopy();
                account.set("BankBranch", branch.put("BankId", bank.path("BankId").asInt()));
            }
        return out;
    }

    /** An IBAN is "TR" and 24 digits and names a known bank; the account needs a name. */
    static void check(JsonNode a) throws ServiceError {
        String iban = a.path("IBAN").asText();
        if (!iban.matches("TR\\d{24}"))
            throw new ServiceError(14, "INVALID_IBAN", "IBAN numarası TR ve 24 rakamdan oluşmalıdır.");
        if (bank(iban) == null)
            throw new ServiceError(14, "UNKNOWN_BANK", "IBAN numarasına ait banka bulunamadı.");
        if (a.path("AccountName").asText().trim().isEmpty())
            throw new ServiceError(14, "MISSING_FIELD", "Hesap adı boş bırakılamaz.");
    }

    static Object addBankAccount(JsonNode b) throws ServiceError {
        JsonNode a = b.path("serviceMemberBankAccount");
        int memberId = Store.member(a.path("MemberId").asInt()).path("MemberId").asInt();
        check(a);
        accounts().addObject().put("MemberBankAccountId", Store.newId()).put("MemberId", memberId)
                .put("IBAN", a.path("IBAN").asText()).put("AccountName", a.path("AccountName").asText()).put("Status", 1);
        return true;
    }

    /** Changes the IBAN and name of one of the member's accounts; Status 0 removes it (the app's delete). */
    static Object editBankAccount(JsonNode b) throws ServiceError {
        JsonNode a = b.path("serviceMemberBankAccount");
        ObjectNode account = account(a.path("MemberId").asInt(), a.path("MemberBankAccountId").asInt());
        if (a.path("Status").asInt() != 0) {
            check(a);
            account.put("IBAN", a.path("IBAN").asText()).put("AccountName", a.path("AccountName").asText());
        }
        account.put("Status", a.path("Status").asInt());
        return true;
    }

    /** The member's withdrawals, newest first; startdate/enddate (never set by the app) are not read. */
    static Object paybacks(JsonNode b) throws ServiceError {
        int memberId = Store.member(b.path("memberid").asInt()).path("MemberId").asInt();
        ArrayNode all = (ArrayNode) Store.seed("paybacks.json");
        ArrayNode out = Store.JSON.createArrayNode();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonNode p = all.get(i);
            if (p.path("MemberId").asInt() != memberId) continue;
            ObjectNode t = out.addObject().setAll((ObjectNode) p);
            t.put("Date", Store.date(Store.at(p.path("Day").asDouble() * 1440)));
            t.remove(List.of("MemberId", "Day"));
        }
        return out;
    }

    /**
     * A withdrawal to one of the member's accounts: at least 10 TL and within the TL account's
     * AvailableBalance, which it lowers at once. The 15-minute one (AddPaybackTranLog) waits for
     * approval (Status 0); the instant one (AddFastPayBack) needs a bank on the fast-pay list and is
     * approved at once (Status 4). The bank is the account's own; the request's bankid is not read.
     */
    static Object payback(JsonNode b, boolean instant) throws ServiceError {
        ObjectNode member = Store.member(b.path("memberid").asInt());
        ObjectNode account = account(member.path("MemberId").asInt(), b.path("memberbankaccountid").asInt());
        JsonNode bank = bank(account.path("IBAN").asText());
        double money = Math.round(b.path("money").asDouble() * 100) / 100.0;
        if (money < MIN_PAYBACK)
            throw new ServiceError(61, "BELOW_MIN_PAYBACK", "Hesabınızdan en az 10 TL para çekebilirsiniz.");
        if (instant && !bank.path("FastPay").asBoolean())
            throw new ServiceError(62, "NO_FAST_PAY", bank.path("BankName").asText()
                    + " hesaplarına anında para çekilemiyor, lütfen 15 dakikada para çekme seçeneğini kullanınız.");
        Store.debit(Store.account(member, Store.TL), money);
        ((ArrayNode) Store.seed("paybacks.json")).addObject().put("PaybackId", Store.newId())
                .put("MemberId", member.path("MemberId").asInt()).put("Day", (Store.now() - Store.at(0)) / 86400000.0)
                .put("Payback", money).put("CurrencyCode", "TL")
                .put("Description", instant ? "Anında para çekme" : "Para çekme talebi")
                .put("AccountName", account.path("AccountName").asText())
                .put("MemberBankName", bank.path("BankName").asText())
                .put("PaymentBankName", instant ? bank.path("BankName").asText() : null).put("Status", instant ? 4 : 0);
        return true;
    }

    static Object fastPayBanks() {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode bank : Store.seed("banks.json"))
            if (bank.path("FastPay").asBoolean())
                out.addObject().put("BankId", bank.path("BankId").asInt()).put("BankName", bank.path("BankName").asText());
        return out;
    }

    /**
     * A top-up of productid × 5 TL (5 to 100 TL) billed to the member's own phone ("0" + MobilePhone):
     * false when the carrier does not pay, otherwise the TL account is credited and the answer is true.
     */
    static Object mobilePayment(JsonNode b) throws ServiceError {
        ObjectNode member = Store.member(b.path("memberid").asInt());
        int amount = b.path("productid").asInt() * 5;
        if (!b.path("gsm").asText().equals("0" + member.path("MobilePhone").asText()))
            throw new ServiceError(14, "INVALID_GSM",
                    "Ödeme yalnızca üyelik bilgilerinizdeki cep telefonu numarasıyla yapılabilir.");
        if (amount < 5 || amount > 100)
            throw new ServiceError(14, "INVALID_PRODUCT", "Seçtiğiniz yükleme tutarı geçersiz.");
        if (!CarrierBilling.charge(b.path("gsm").asText(), amount)) return false;
        Store.credit(Store.account(member, Store.TL), amount);
        return true;
    }
}
