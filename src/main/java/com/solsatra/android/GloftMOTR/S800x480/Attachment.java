/*
 * A circle fixture: anchor is the circle's centre in body coordinates and radius is its size. The
 * two bounds methods first place the centre in world space by rotating anchor with the body
 * rotation and adding the body position, then build boxes around it. The mass and bounding-radius
 * methods work in body space instead. Intermediate results go into static scratch vectors that
 * every instance shares, so each call overwrites the temporaries left by the previous one.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Attachment extends FilterData
{
    private static Vec2 tmpVector = new Vec2();
    private static Vec2 tmpA;
    private static Vec2 tmpB;
    private static Vec2 tmpC;
    private static Vec2 tmpD;
    private static Vec2 tmpE;
    private static Vec2 tmpF;
    private static Vec2 tmpG;
    private static Vec2 tmpH;
    public Vec2 anchor;
    public float radius;

    static
    {
        new Vec2();
        new Vec2();
        new Vec2();
        Attachment.tmpA = new Vec2();
        Attachment.tmpB = new Vec2();
        Attachment.tmpC = new Vec2();
        Attachment.tmpD = new Vec2();
        Attachment.tmpE = new Vec2();
        Attachment.tmpF = new Vec2();
        Attachment.tmpG = new Vec2();
        Attachment.tmpH = new Vec2();
    }

    /**
     * Takes its centre and radius from a CircleShape and records type 2, the circle type that
     * PolygonCircleContact expects as its second fixture.
     */
    public Attachment(final PhysicsParams physicsParams)
    {
        super(physicsParams);
        // Only a CircleShape carries type 2. Any other params fail here, and the cast below
        // would throw.
        android.support.a.a.Support.check(physicsParams.type == 2);
        final CircleShape circleShape = (CircleShape)physicsParams;
        type = 2;
        this.anchor = new Vec2();
        circleShape.centre.copyTo(this.anchor);
        radius = circleShape.radius;
    }

    @Override
    public final void computeBounds(final Transform transform, final Vector2 vector2)
    {
        // The box is the world centre plus and minus the radius on each axis. Example: body
        // position (2,3), rotated anchor (1,0), radius 0.5 gives world centre (3,3), lower
        // (2.5,2.5) and upper (3.5,3.5).
        Projector.rotate(Attachment.tmpB, vector2.rotation, this.anchor);
        Attachment.tmpA.vecX = FloatMath.add(vector2.posX, Attachment.tmpB.vecX);
        Attachment.tmpA.vecY = FloatMath.add(vector2.posY, Attachment.tmpB.vecY);
        transform.setLower(FloatMath.subtract(Attachment.tmpA.vecX, this.radius), FloatMath.subtract(Attachment.tmpA.vecY, this.radius));
        transform.setUpper(FloatMath.add(Attachment.tmpA.vecX, this.radius), FloatMath.add(Attachment.tmpA.vecY, this.radius));
    }

    @Override
    public final void computeSweptBounds(final Transform transform, final Vector2 vector2, final Vector2 vector3)
    {
        // Places the centre at both transforms and takes the per-axis min and max of the two, then
        // widens by the radius, so the box covers the circle at both poses.
        Projector.rotate(Attachment.tmpG, vector2.rotation, this.anchor);
        Attachment.tmpC.vecX = FloatMath.add(vector2.posX, Attachment.tmpG.vecX);
        Attachment.tmpC.vecY = FloatMath.add(vector2.posY, Attachment.tmpG.vecY);
        Projector.rotate(Attachment.tmpH, vector3.rotation, this.anchor);
        Attachment.tmpD.vecX = FloatMath.add(vector3.posX, Attachment.tmpH.vecX);
        Attachment.tmpD.vecY = FloatMath.add(vector3.posY, Attachment.tmpH.vecY);
        Vec2.minInto(Attachment.tmpE, Attachment.tmpC, Attachment.tmpD);
        Vec2.maxInto(Attachment.tmpF, Attachment.tmpC, Attachment.tmpD);
        transform.setLower(FloatMath.subtract(Attachment.tmpE.vecX, this.radius), FloatMath.subtract(Attachment.tmpE.vecY, this.radius));
        transform.setUpper(FloatMath.add(Attachment.tmpF.vecX, this.radius), FloatMath.add(Attachment.tmpF.vecY, this.radius));
    }

    @Override
    public final void updateBoundingRadius(final Vec2 vec2)
    {
        // The result is the distance from the given centre to anchor, plus the radius, minus
        // Constants.margin. Example: anchor (3,4), centre (0,0), radius 1 gives 6 minus the
        // margin.
        this.anchor.subtractInto(Attachment.tmpVector, vec2);
        boundingRadius = FloatMath.subtract(FloatMath.add(Attachment.tmpVector.length(), this.radius), Constants.margin);
    }

    @Override
    public final void computeMass(final MassData massData)
    {
        // The mass is density·π·r². The inertia is taken about the body origin: mass·(r²/2 +
        // |anchor|²). Example: density 2, r 1, anchor (1,0) gives mass 2π and inertia 2π·1.5 = 3π.
        massData.mass = FloatMath.multiply(density, FloatMath.multiply(FloatMath.getPi(), FloatMath.multiply(this.radius, this.radius)));
        this.anchor.copyTo(massData.center);
        massData.inertia = FloatMath.multiply(massData.mass, FloatMath.add(FloatMath.multiply(FloatMath.identity(0.5f), FloatMath.multiply(this.radius, this.radius)), Vec2.dot(this.anchor, this.anchor)));
    }
}
