package com.solsatra.android.GloftMOTR.S800x480;

public final class Features
{
    public int red;
    public int green;
    public int blue;
    public int alpha;

    public Features()
    {
        red = 0;
        green = 0;
        blue = 0;
        alpha = 0;
    }

    public Features(final Features features)
    {
        alpha = features.alpha;
        blue = features.blue;
        green = features.green;
        red = features.red;
    }

    public final void copyFrom(final Features features)
    {
        alpha = features.alpha;
        blue = features.blue;
        green = features.green;
        red = features.red;
    }

    @Override
    public final String toString()
    {
        // Prints red, blue, green, alpha in that order, not the field order.
        return "Features: (" + red + " ," + blue + " ," + green + " ," + alpha + ")";
    }
}
