/*
 * Converts world points to screen pixels. On each axis a point v maps to the offset plus v·zoom.
 * With flipY at -1, the y result is then mirrored within a 480-pixel height. update recomputes the
 * offset so that a given world position lands at (400, 240), the centre of an 800x480 screen.
 * newVector runs transformPoint on a fresh vector.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Camera extends FlaggedShape
{
    public float x;
    public float y;
    /**
     * Screen pixels per world unit; it scales both axes in transformPoint.
     */
    float zoom;
    float flipY;

    public Camera()
    {
        this.x = FloatMath.identity(320.0f);
        this.y = FloatMath.identity(240.0f);
        zoom = FloatMath.identity(20.0f);
        flipY = FloatMath.identity(-1.0f);
    }

    // Linearly maps value from the range [from, to] onto [newFrom, newTo].
    static float mapRange(final float value, final float from, final float to, final float newFrom, final float newTo)
    {
        // Divides by to - from, so from must differ from to. Example: mapRange(5, 0, 10, 100, 200)
        // = 100 + 5·10 = 150.
        return FloatMath.add(newFrom, FloatMath.multiply(FloatMath.subtract(value, from), FloatMath.divide(FloatMath.subtract(newTo, newFrom), FloatMath.subtract(to, from))));
    }

    @Override
    public final Vec2 transformPoint(final Vec2 vec2)
    {
        // Example with the defaults x 320, y 240, zoom 20: point (1,1) gives (340, 260), and the
        // flip turns 260 into 480 - 260 = 220.
        float screenX = mapRange(vec2.vecX, 0.0f, FloatMath.identity(1.0f), this.x, FloatMath.add(this.x, zoom));
        float screenY = mapRange(vec2.vecY, 0.0f, FloatMath.identity(1.0f), this.y, FloatMath.add(this.y, zoom));

        if (flipY == FloatMath.identity(-1.0f))
        {
            screenY = mapRange(screenY, 0.0f, FloatMath.identity(480.0f), FloatMath.identity(480.0f), 0.0f);
        }

        return new Vec2(screenX, screenY);
    }

    @Override
    public final void update(float posX, float posY, final float zoom)
    {
        // This gives x = 400 - posX·zoom and, with flipY -1, y = 240 - posY·zoom. transformPoint
        // of (posX, posY) then returns (400, 240): the raw y is 240, and the mirror 480 - 240
        // keeps it at 240.
        posX = mapRange(posX, 0.0f, FloatMath.identity(-1.0f), FloatMath.multiply(FloatMath.identity(800.0f), FloatMath.identity(0.5f)), FloatMath.add(FloatMath.multiply(FloatMath.identity(800.0f), FloatMath.identity(0.5f)), zoom));
        posY = mapRange(posY, 0.0f, FloatMath.multiply(flipY, FloatMath.identity(1.0f)), FloatMath.multiply(FloatMath.identity(480.0f), FloatMath.identity(0.5f)), FloatMath.add(FloatMath.multiply(FloatMath.identity(480.0f), FloatMath.identity(0.5f)), zoom));
        this.x = posX;
        this.y = posY;
        this.zoom = zoom;
    }

    @Override
    public final Vec2 newVector(final float px, final float py)
    {
        return transformPoint(new Vec2(px, py));
    }
}
