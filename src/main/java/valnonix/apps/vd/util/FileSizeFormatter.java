/*
 * Turns a byte count into a number string without a unit label. pickUnit chooses the largest unit
 * the size reaches, and formatWithUnit divides by that unit, printing two decimals only when the
 * division leaves a remainder.
 */
package valnonix.apps.vd.util;

import valnonix.apps.vd.units.SizeUnit;

public final class FileSizeFormatter {

    public static String format(long fileSizeInBytes) {
        SizeUnit preferredUnit = pickUnit(fileSizeInBytes);
        return formatWithUnit(fileSizeInBytes, preferredUnit);
    }

    public static String formatWithUnit(long fileSizeInBytes, SizeUnit unit) {
        // A size that is an exact multiple of the unit prints as a whole number, while any
        // positive remainder switches to two decimals, using the default locale's decimal mark.
        if (fileSizeInBytes % unit.getBytes() > 0) {
            double resultSize = ((double) fileSizeInBytes) / unit.getBytes();
            return String.format("%.2f", resultSize);
        } else {
            long resultSize = fileSizeInBytes / unit.getBytes();
            return String.format("%d", resultSize);
        }
    }

    /**
     * Units are checked from largest to smallest, and integer division is positive only once the
     * size reaches one whole unit. Sizes below a kilobyte, zero and every negative size therefore
     * fall through to BYTE.
     */
    public static SizeUnit pickUnit(long fileSizeInBytes) {
        if (fileSizeInBytes / SizeUnit.GIGA_BYTE.getBytes() > 0) {
            return SizeUnit.GIGA_BYTE;
        } else if (fileSizeInBytes / SizeUnit.MEGA_BYTE.getBytes() > 0) {
            return SizeUnit.MEGA_BYTE;
        } else if (fileSizeInBytes / SizeUnit.KILO_BYTE.getBytes() > 0) {
            return SizeUnit.KILO_BYTE;
        } else {
            return SizeUnit.BYTE;
        }
    }

}
