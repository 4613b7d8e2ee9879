/*
 * Adapts a list of menu entries to drawer rows. The constructor inflates one TextView per entry
 * and sets that entry's title and left icon on it. Each position then returns that same prebuilt
 * view.
 */
package valnonix.apps.vd.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.R;

final class DrawerMenuAdapter extends BaseAdapter {
    private List items;

    /**
     * Every element of menuEntries must be a MenuEntry, or the cast throws ClassCastException.
     * Rows are built eagerly, in list order, so position n matches entry n.
     */
    public DrawerMenuAdapter(List menuEntries, LayoutInflater layoutInflater) {
        this.items = new ArrayList();
        for (final Object o : menuEntries) {
            final MenuEntry entry = (MenuEntry)o;
            TextView view = (TextView)
                    layoutInflater.inflate(R.layout.master_activity_menu_drawer_item, null);
            view.setText(entry.getTitleRes());
            view.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0, 0, 0);
            items.add(view);
        }
    }

    private View getItemAt(int position) {
        return (View)items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns the prebuilt row and ignores convertView, so rows are never recycled. The item id is
     * simply the position.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemAt(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }
}
