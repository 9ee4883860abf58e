// Stands in for the mobile carriers' billing, written for this project: the carriers' systems that
// bill a top-up to the member's phone are not rebuilt. Every charge is refused (unpaid) unless a
// test has called setPaying(true); ServiceStandIn.reset() puts it back to unpaid.
package stubs.service;

public final class CarrierBilling {
    private static volatile boolean paying;

    /** For tests only: whether the carriers pay the charges from now on (false, the default, refuses them). */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /** Bills the amount in TL to the phone number; true when the carrier has paid it. */
    static boolean charge(String gsm, int amount) {
        return paying;
    }
}
