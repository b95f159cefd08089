/*
 * Declares TimerMarker, an empty interface with no methods to implement.
 */
package app.auth;

public interface TimerMarker {}
