/*
 * Shows a panel with a cancel button that asks the user about battery optimisation, but only on
 * API 23 and above, when the app setting for this message is on and the system still applies
 * battery optimisations to this package; in every other case the frame is cleared.
 */
package valnonix.apps.vd.viewcontainer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.viewcontainer.internal.FramePanel;

final class PowerSavingMessageView extends FramePanel {

    private View.OnClickListener cancelListener = new PowerSavingClickListener(this);

    private Context context;

    public PowerSavingMessageView(Activity activity, FrameLayout frame) {
        super(activity.getLayoutInflater(), frame);
        this.context = activity;
    }

    @Override
    public final void update() {
        boolean power = false;
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so older devices keep power
        // false and always clear the frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            power = Settings.isShowPowerSavingOnMsg();
            // The system check runs only when the setting is on, because && stops at a false left
            // side.
            power = power && 
                    !((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                            .isIgnoringBatteryOptimizations(
                                    context.getPackageName());
        }
        if (power) {
            // The layout's cancelButton is wired to PowerSavingClickListener, which is given this
            // view.
            showLayoutWithButton(
                    R.layout.download_vc_msg_power_saving_on,
                    R.id.cancelButton, 
                    cancelListener);
        } else {
            clearFrame();
        }
    }

}
