/*
 * Runs the drawer entry at the clicked position, then closes the drawer. Positions index
 * MasterActivity.menuEntries, the same list the drawer adapter was built from.
 */
package valnonix.apps.vd.activity;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MasterActivity activity;

    DrawerItemClickListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ((MenuEntry) activity.menuEntries.get(position)).invoke();
        activity.drawerLayout.closeDrawer(activity.drawerList);
    }
}
