/*
 * Single-method callback that receives a path string when a selection is made.
 */
package valnonix.apps.vd.viewcontainer.spinner;

public interface SelectionCallback {
    void onSelected(String path);
}
