/*
 * Pairs an icon resource id and a title resource id with the action to run when the drawer entry
 * is chosen. invoke only delegates to that action.
 */
package valnonix.apps.vd.activity;

final class MenuEntry {
    private int iconRes;
    private int titleRes;
    private MenuAction action;

    public MenuEntry(int iconRes, int titleRes, MenuAction action) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.action = action;
    }

    public final void invoke() {
        this.action.run();
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
