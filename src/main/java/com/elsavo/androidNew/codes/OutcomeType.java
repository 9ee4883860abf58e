/*
 * Maps each outcome to the integer id returned by getOutcomeId. Constants are grouped by a name
 * prefix, most of which match MarketType names.
 */
package com.elsavo.androidNew.codes;

public enum OutcomeType {

    MS_1(298),
    MS_2(300),
    MS_X(299),

    AU25_OVER(339),
    AU25_UNDER(338),

    H_1(580),
    H_2(582),
    H_X(581),

    KG_Var(588),
    KG_Yok(589),

    CS_12(302),
    CS_1X(301),
    CS_X2(303),

    AU15_OVER(591),
    AU15_UNDER(590),

    AU35_OVER(593),
    AU35_UNDER(592),

    IY15_OVER(587),
    IY15_UNDER(586),

    IY_1(583),
    IY_2(585),
    IY_X(584),

    TG_01(576),
    TG_23(577),
    TG_46(578),
    TG_7(579),

    IYMS_11(304),
    IYMS_12(310),
    IYMS_1X(307),
    IYMS_21(306),
    IYMS_22(312),
    IYMS_2X(309),
    IYMS_X1(305),
    IYMS_X2(311),
    IYMS_XX(308),

    /**
     * In each SK_a_b name, a and b run from 0 to 5, giving 36 constants. Their ids are not ordered
     * by a or b.
     */
    SK_0_0(323),
    SK_0_1(328),
    SK_0_2(329),
    SK_0_3(331),
    SK_0_4(334),
    SK_0_5(340),
    SK_1_0(313),
    SK_1_1(324),
    SK_1_2(330),
    SK_1_3(332),
    SK_1_4(335),
    SK_1_5(341),
    SK_2_0(314),
    SK_2_1(315),
    SK_2_2(325),
    SK_2_3(333),
    SK_2_4(336),
    SK_2_5(342),
    SK_3_0(316),
    SK_3_1(317),
    SK_3_2(318),
    SK_3_3(326),
    SK_3_4(337),
    SK_3_5(343),
    SK_4_0(319),
    SK_4_1(320),
    SK_4_2(321),
    SK_4_3(322),
    SK_4_4(327),
    SK_4_5(344),
    SK_5_0(346),
    SK_5_1(347),
    SK_5_2(348),
    SK_5_3(349),
    SK_5_4(350),
    SK_5_5(345);


    private int outcomeId;

    OutcomeType(int outcomeId) {
        this.outcomeId = outcomeId;
    }

    public int getOutcomeId() {
        return outcomeId;
    }
}
