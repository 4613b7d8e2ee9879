/*
 * Decides whether the device is low on battery from the last sticky ACTION_BATTERY_CHANGED
 * broadcast: a charging device is never low, otherwise the charge percentage is compared with
 * Settings.getBatteryThreshold().
 */
package valnonix.apps.vd.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;

public final class BatteryHelper {
    /**
     * Plug sources that count as charging; any other EXTRA_PLUGGED value, including the -1
     * default, means running on battery.
     */
    private static final List<Integer> PLUGGED_TYPES = new ArrayList<>(
            Arrays.asList(BatteryManager.BATTERY_PLUGGED_AC,
                    BatteryManager.BATTERY_PLUGGED_USB,
                    BatteryManager.BATTERY_PLUGGED_WIRELESS));

    public static boolean isLowBattery() {
        boolean isLowBattery = false;
        int pluggedType = getBatteryStatus().getInt(BatteryManager.EXTRA_PLUGGED, -1);
        if (!PLUGGED_TYPES.contains(pluggedType)) {
            Bundle status = getBatteryStatus();
            // Integer division truncates: level 45 of scale 200 gives 4500 / 200 = 22, which is
            // low against a threshold of 25.
            if (status.getInt(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / status.getInt(BatteryManager.EXTRA_SCALE, 1)
                    < Settings.getBatteryThreshold()) {
                isLowBattery = true;
            }
        }

        return isLowBattery;
    }

    private static Bundle getBatteryStatus() {
        // A null receiver registers nothing and only returns the last sticky battery broadcast, or
        // null if there is none.
        Intent batteryIntent = MyApplication.getAppContext().registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        Bundle batteryStatus = null;

        if (batteryIntent != null) {
            batteryStatus = batteryIntent.getExtras();
        }

        // With no broadcast or extras, a full AC-plugged status is used, so isLowBattery returns
        // false.
        if (batteryStatus == null) {
            batteryStatus = new Bundle();
            batteryStatus.putInt(BatteryManager.EXTRA_LEVEL, 100);
            batteryStatus.putInt(BatteryManager.EXTRA_SCALE, 100);
            batteryStatus.putInt(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        }

        return batteryStatus;
    }
}
