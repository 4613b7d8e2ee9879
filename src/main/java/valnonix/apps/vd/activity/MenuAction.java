/*
 * One step that a drawer menu entry performs when it is invoked.
 */
package valnonix.apps.vd.activity;

interface MenuAction {
    void run();
}
