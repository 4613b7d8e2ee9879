/*
 * Reads a filesystem's block size, free space and total space through StatFs. It uses the long
 * getters on API 18 and later and the int getters before that. Block counts are multiplied as
 * BigInteger, and any failure, such as a path StatFs rejects, gives null instead of an exception.
 */
package valnonix.apps.vd.util;

import android.os.Build;
import android.os.StatFs;

import java.math.BigInteger;

public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    private StorageUtils() {}

    /**
     * Callers must null-check the boxed Long, since a failure returns null rather than throwing.
     */
    public static Long getBlockSize(String storagePath) {
        Long blockSize;
        try {
            StatFs stat = new StatFs(storagePath);
            BigInteger singleBlockSize = getBlockSizeOf(stat);
            blockSize = singleBlockSize.longValue();
        } catch (Exception ex) {
            blockSize = null;
        }
        return blockSize;
    }

    public static BigInteger getAvailableBytes(String path) {
        BigInteger availableBytes = null;
        try {
            StatFs stat = new StatFs(path);
            // Available blocks count only the space open to applications, so the result can be
            // lower than the raw free space.
            BigInteger availableBlocks = BigInteger.valueOf(Build.VERSION.SDK_INT >= 18 ?
                    stat.getAvailableBlocksLong() : stat.getAvailableBlocks());
            BigInteger blockSize = getBlockSizeOf(stat);
            // Multiplying as BigInteger keeps a large block count times the block size from
            // overflowing a long.
            availableBytes = availableBlocks.multiply(blockSize);
        } catch (Exception ignored) {}
        return availableBytes;
    }

    public static BigInteger getTotalBytes(String path) {
        BigInteger totalBytes = null;
        try {
            StatFs stat = new StatFs(path);
            BigInteger totalBlocks = BigInteger.valueOf(Build.VERSION.SDK_INT >= 18 ?
                    stat.getBlockCountLong() : stat.getBlockCount());
            BigInteger blockSize = getBlockSizeOf(stat);
            totalBytes = totalBlocks.multiply(blockSize);
        } catch (Exception ignored) {}
        return totalBytes;
    }

    /**
     * Shared by all three public methods so the API-level choice lives in one place.
     */
    private static BigInteger getBlockSizeOf(StatFs stat) {
        return BigInteger.valueOf(Build.VERSION.SDK_INT >= 18 ?
                stat.getBlockSizeLong() : stat.getBlockSize());
    }

}
