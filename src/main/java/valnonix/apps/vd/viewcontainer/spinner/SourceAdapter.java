/*
 * Adapts a list of strings for a spinner: each position shows the string at that index in the
 * row's title TextView, with one layout for the closed spinner and another for the drop-down rows.
 * The list is kept by reference, so the count and the texts read it anew on each call.
 */
package valnonix.apps.vd.viewcontainer.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import valnonix.apps.vd.R;

public final class SourceAdapter extends BaseAdapter implements SpinnerAdapter {
    private List<String> items;
    private LayoutInflater inflater;

    public SourceAdapter(Context context, List<String> items) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; inflating with attachToRoot false leaves
        // attaching the row to the parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdcard_list_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(getItemAt(position));
        return convertView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdcard_list_dropdown_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(getItemAt(position));
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    private String getItemAt(int position) {
        // An index outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes if the list is reordered.
        return position;
    }
}
