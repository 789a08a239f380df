package io.privonor.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * A class that detects shaking gestures.
 *
 * @param context The context used to obtain the sensor service.
 * @param onShake The callback to be invoked when a shake is detected.
 * @param onStop The callback to be invoked when the listener is unregistered.
 */
internal class ShakeDetector(
    context: Context,
    private val onShake: () -> Unit,
    private val onStop: () -> Unit = {}
) : SensorEventListener {

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var lastShakeTime: Long = 0

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        // Only X and Y count, in units of g, so gravity on Z is ignored while the device lies
        // flat.
        val mGravityX = event.values[0] / SensorManager.GRAVITY_EARTH
        val mGravityY = event.values[1] / SensorManager.GRAVITY_EARTH

        // For example, x = 14.7 and y = 9.8 m/s² give about 1.5 g and 1.0 g, a magnitude near 1.8,
        // above the 1.7 threshold.
        val mAccelCurrent = sqrt((mGravityX * mGravityX + mGravityY * mGravityY).toDouble()).toFloat()

        if (mAccelCurrent > SHAKE_THRESHOLD) {
            val currentTime = System.currentTimeMillis()
            // Prevent shake events from being fired too quickly
            if (lastShakeTime + SHAKE_TIMEOUT_MS <= currentTime) {
                lastShakeTime = currentTime
                onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // This method is not needed for this implementation
    }

    /**
     * Starts listening for shake gestures.
     */
    fun start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Stops listening for shake gestures.
     */
    fun stop() {
        sensorManager.unregisterListener(this)
        // onStop runs on every call, even if start was never called.
        onStop()
    }

    companion object {
        private const val SHAKE_THRESHOLD = 1.7f // Adjust this value for sensitivity
        private const val SHAKE_TIMEOUT_MS = 500 // To prevent too many shake events
    }
}
