/*
 * Tells NotificationUpdater whether its five-second repost loop should keep running.
 */
package valnonix.apps.vd.notify;

public interface KeepAliveCondition {
    boolean isActive();
}
