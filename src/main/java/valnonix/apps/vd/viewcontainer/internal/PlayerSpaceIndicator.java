/*
 * Shows the free space on the volume holding the download directory root as a number plus unit.
 * The text uses the low-space color when less than a tenth of the total remains. If either size
 * can't be read, the whole container is hidden. The constructor only looks up the views; update
 * must be called to fill them.
 */
package valnonix.apps.vd.viewcontainer.internal;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.util.FileSizeFormatter;
import valnonix.apps.vd.util.StorageUtils;

public final class PlayerSpaceIndicator {
    private View container;
    private Activity activity;
    private TextView amountText;
    /**
     * -1 means the text view's own color has not been captured yet. It is read on the first update
     * that shows the indicator.
     */
    private int defaultColor;

    public PlayerSpaceIndicator(Activity activity, View view) {
        this.defaultColor = -1;
        this.activity = activity;

        this.container = view.findViewById(R.id.emptySpaceContainer);
        this.amountText = (TextView) this.container.findViewById(R.id.emptySpaceAmount);
    }

    public final void update() {
        String downloadsRoot = Settings.getDownloadDirectoryRoot();
        BigInteger freeSpace = StorageUtils.getAvailableBytes(downloadsRoot);
        BigInteger totalSpace = StorageUtils.getTotalBytes(downloadsRoot);
        if ((freeSpace != null) && (totalSpace != null)) {
            this.container.setVisibility(View.VISIBLE);
            long freeBytes = freeSpace.longValue();
            this.amountText.setText(String.format("%s%s", FileSizeFormatter.format((freeBytes)), FileSizeFormatter.pickUnit(freeBytes).getUnitName()));
            // Less than a tenth of the total space left counts as low.
            boolean enoughSpace = freeSpace.longValue() >= totalSpace.longValue() / 10L;

            // The color is captured once, before any color change, so the low-space color can
            // later be switched back to the layout's own color.
            if (defaultColor == -1) {
                this.defaultColor = amountText.getTextColors().getDefaultColor();
            }

            // For 64,000,000,000 total bytes the threshold is 6,400,000,000. With 5,000,000,000
            // bytes free the text shows spaceLowMsgColor; with 7,000,000,000 free it keeps the
            // default color.
            this.amountText.setTextColor((enoughSpace) ? defaultColor : ContextCompat.getColor(activity, R.color.spaceLowMsgColor));
        } else {
            this.container.setVisibility(View.GONE);
        }
    }
}
