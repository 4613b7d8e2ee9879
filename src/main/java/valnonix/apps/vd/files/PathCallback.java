package valnonix.apps.vd.files;

/**
 * Callback for path provider.
 */
public interface PathCallback {
	
	/**
	 * Receives the path the user selected.
	 */
	void onPathSelected(String path);
	
}
