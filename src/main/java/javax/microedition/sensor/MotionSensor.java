/*
 * The constructor requires the shared Android context and asks it for the sensor system service;
 * closing does nothing.
 */
package javax.microedition.sensor;

import android.support.v4.a.cl;

import com.solsatra.android.wrapper.DisplayConfig;

public final class MotionSensor
        implements cl
{
    public static javax.microedition.io.Connection connection;

    public MotionSensor()
    {
        // The sensor service needs an Android context to be looked up
        if(DisplayConfig.getContext() == null)
        {
            throw new RuntimeException("Utils.context is null, can't init motion sensor");
        }
        // Reached only after the null check, so getSystemService is never called on a null
        // context.
        DisplayConfig.getContext().getSystemService("sensor");
    }

    @Override
    public final void close()
    {
    }
}
