/*
 * Wraps a raw, untyped Dictionary of bets in betList.
 */
package com.elsavo.androidNew.models;

import java.util.Dictionary;

public class BetProgram extends BaseModel {

	public Dictionary betList;
}
