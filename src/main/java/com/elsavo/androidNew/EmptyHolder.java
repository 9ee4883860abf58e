/*
 * Declares a final class with no members, no state and no behaviour.
 */
package com.elsavo.androidNew;

public final class EmptyHolder {
	
}
