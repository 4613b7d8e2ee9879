/*
 * Binary size units where each unit is 1024 times the one before it, each paired with a display
 * name read from string resources.
 */
package valnonix.apps.vd.units;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;

public enum SizeUnit {
    BYTE(1L, R.string.byteUnit),
    /**
     * The 1024L literal keeps the products in long, so GIGA_BYTE is 1024*1024*1024 = 1073741824
     * bytes.
     */
    KILO_BYTE(1024L * BYTE.bytes, R.string.kilobyteUnit),
    MEGA_BYTE(1024L * KILO_BYTE.bytes, R.string.megabyteUnit),
    GIGA_BYTE(1024L * MEGA_BYTE.bytes, R.string.gigabyteUnit);

    private long bytes;
    private String unitName;

    SizeUnit(long bytes, int unitNameResId) {
        this.bytes = bytes;
        // The name is read once when the enum loads and then kept, so a later locale change does
        // not update it.
        this.unitName = MyApplication.getInstance().getString(unitNameResId);
    }

    public final long getBytes() {
        return bytes;
    }

    public final String getUnitName() {
        return unitName;
    }
}
