package valnonix.apps.vd.activity;

/**
 * ProgressTask with no work, used when nothing needs moving.
 */
final class SkipTask extends ProgressTask {
    final SelectClickListener owner;

    SkipTask(SelectClickListener selectListener) {
        super(selectListener);
        this.owner = selectListener;
    }

    @Override
    protected final void performWork() {
        // Nothing to move; the base task only recreates the download directory.
    }
}
