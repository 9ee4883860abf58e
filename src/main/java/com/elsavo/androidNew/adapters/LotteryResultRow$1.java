package com.elsavo.androidNew.adapters;

/**
 * Has no members and carries no behaviour.
 */
class LotteryResultRow$1 {}
