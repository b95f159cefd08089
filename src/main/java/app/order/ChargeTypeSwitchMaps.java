/*
 * Declares no members, and being abstract it cannot be instantiated directly.
 */
package app.order;

public abstract class ChargeTypeSwitchMaps {}
