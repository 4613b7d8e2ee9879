package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.util.IntentUtils;

final class RetryListener implements View.OnClickListener {
    
    final ErrorMessageView container;
    
    RetryListener(ErrorMessageView container) {
        this.container = container;
    }
    
    @Override
    public final void onClick(View view) {
        IntentUtils.openSettings(container.context);
    }
    
}
