/*
 * Reads storage sizes and gathers battery, screen, device and app details into a
 * PreferenceProvider. The storage properties are recomputed on every read with StatFs, multiplying
 * block count by block size. The external ones return null unless external storage is mounted,
 * while the internal ones always measure the data directory. collectDeviceInfo reads the sticky
 * battery broadcast, package info, the app label, the Android ID and the config store from
 * ServiceLocator.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import io.privonor.sdk.internal.AppInfoUtils

internal object DeviceStorageInfo {
    val externalAvailableBytes: Long?
        get() {
            // Any state other than MEDIA_MOUNTED, including a read-only mount, yields null.
            return if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                null
            } else {
                val stat = StatFs(Environment.getExternalStorageDirectory().path)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong

                // For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes; the
                // Long arithmetic keeps large volumes from overflowing Int.
                availableBlocks * blockSize
            }
        }

    val externalTotalBytes: Long?
        get() {
            return if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                null
            } else {
                val stat = StatFs(Environment.getExternalStorageDirectory().path)
                val blockSize = stat.blockSizeLong
                val totalBlocks = stat.blockCountLong

                totalBlocks * blockSize
            }
        }

    val internalTotalBytes: Long?
        get() {
            val statInternal = StatFs(Environment.getDataDirectory().path)
            val blockSize = statInternal.blockSizeLong
            val totalBlocks = statInternal.blockCountLong

            return totalBlocks * blockSize
        }

    val internalAvailableBytes: Long?
        get() {
            val statInternal = StatFs(Environment.getDataDirectory().path)
            val blockSize = statInternal.blockSizeLong
            val availableBlocks = statInternal.availableBlocksLong

            return availableBlocks * blockSize
        }

    fun collectDeviceInfo(context: Context): PreferenceProvider {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        var packageInfo: PackageInfo? = null
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent, or null,
        // without registering anything that would need unregistering.
        val batteryStatus = context.registerReceiver(null, ifilter)

        // -1 marks an absent intent or extra; both the charging and the full states count as
        // charging.
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // For example, level 45 on scale 50 gives 90.0; the division is done in double, so the
        // result is not truncated.
        val batteryLevel = (level * 100 / scale.toDouble()).toDouble()

        val deviceType = AppInfoUtils.getDeviceType(context)
        val packageName = context.packageName
        try {
            // If the lookup fails, packageInfo stays null and the provider receives null.
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (ignored: Exception) { /*NOOP*/
        }
        val appName = context.packageManager.getApplicationLabel(context.applicationInfo)
        val deviceFlag = AppInfoUtils.getDeviceFlag()
        val configStore = ServiceLocator.configStore.value
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val screenSize = AppInfoUtils.getScreenSize(context)

        return PreferenceProvider(
            configStore,
            batteryLevel,
            screenSize,
            isCharging,
            deviceType,
            deviceFlag,
            androidId,
            packageName,
            appName,
            packageInfo
        )
    }
}
