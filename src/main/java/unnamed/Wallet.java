/*
 * Two wallet kinds, with UK declared first and AUSTRALIAN second.
 */
package unnamed;

public enum Wallet {
	UK,
	AUSTRALIAN;
}
