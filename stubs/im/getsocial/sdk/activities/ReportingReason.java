/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.activities;

public enum ReportingReason {
    SPAM,
    INAPPROPRIATE_CONTENT
}
