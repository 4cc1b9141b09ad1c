/*
 * Empty type, passed as the reason in MediaListener.onItemError.
 */
package media;

public final class ErrorReason {}
