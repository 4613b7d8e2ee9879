package valnonix.apps.vd.activity;

final class SkipTask extends ProgressTask {
    final SelectClickListener activity;

    SkipTask(SelectClickListener selectListener) {
        super(selectListener);
        this.activity = selectListener;
    }

    @Override
    protected final void performWork() {
        // Nothing to move; the base task only recreates the download directory.
    }
}
