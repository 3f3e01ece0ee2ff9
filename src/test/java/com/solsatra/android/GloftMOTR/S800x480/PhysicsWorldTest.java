/*
 * Builds small scenes in a World with gravity (0, -10) and bounds of ±100, and steps each one at
 * 1/30 s with 10 iterations. The scenes check the order of integration, resting contact, circle
 * and polygon collision, filtering by a negative group, three joint kinds with their limits and
 * motors, and what happens when a body is destroyed or leaves the bounds. setUp makes a static 20
 * by 2 ground box centred at the origin before each test. The helpers body, ball and box create
 * bodies, add density-1 fixtures and then call updateMass, so the mass reflects the shape.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The physics world as the game builds it: bodies from Body definitions, shapes from CircleShape
 * and BoxShape, joints from their definitions, stepped at 30 Hz with 10 iterations.
 */
public class PhysicsWorldTest {
    private static final float DT = 1.0F / 30.0F;
    private World world;
    private RigidBody ground;

    @Before
    public void setUp() {
        // This Transform carries the world's lower and upper bounds; the last test shows that a
        // body leaving them is frozen.
        Transform bounds = new Transform();
        bounds.setLower(-100.0F, -100.0F);
        bounds.setUpper(100.0F, 100.0F);
        world = new World(bounds, new Vec2(0.0F, -10.0F));
        ground = body(0.0F, 0.0F, false);
        BoxShape box = new BoxShape();
        // Half extents of 10 by 1 about the body origin put the ground's top at y = 1, so a ball
        // of radius 0.5 rests at y = 1.5 and a box of half size 0.5 does too.
        box.setAsBox(10.0F, 1.0F, new Vec2(), 0.0F);
        ground.createFixture(box);
    }

    /**
     * Bodies made with dynamic false keep the type they were created with and stay put under
     * gravity, as the ground and the joint anchors do.
     */
    private RigidBody body(float x, float y, boolean dynamic) {
        Body def = new Body();
        def.position.setXY(x, y);
        RigidBody body = world.createBody(def);
        if (dynamic) {
            // As level objects do: a dynamic type, then mass from the shapes.
            body.type = 1;
        }
        return body;
    }

    private RigidBody ball(float x, float y, float radius) {
        RigidBody body = body(x, y, true);
        CircleShape circle = new CircleShape();
        circle.radius = radius;
        circle.density = 1.0F;
        body.createFixture(circle);
        // updateMass runs after createFixture so the mass is computed from the shape that was just
        // added.
        body.updateMass();
        return body;
    }

    private RigidBody box(float x, float y, float half, float angle) {
        RigidBody body = body(x, y, true);
        BoxShape box = new BoxShape();
        box.setAsBox(half, half, new Vec2(), angle);
        box.density = 1.0F;
        body.createFixture(box);
        body.updateMass();
        return body;
    }

    private void run(int steps) {
        for (int i = 0; i < steps; i++) {
            world.step(DT, 10);
        }
    }

    private static float distance(Vec2 a, Vec2 b) {
        return a.subtract(b).length();
    }

    @Test
    public void freeFallIntegratesVelocityThenPosition() {
        RigidBody ball = ball(0.0F, 50.0F, 0.5F);
        run(30);
        // Velocity first, then position from the new velocity: y = 50 - g dt^2 n(n+1)/2.
        assertEquals(-10.0F, ball.getVelocity().vecY, 1e-3F);
        // With n = 30 steps, dt = 1/30 and g = 10, the drop is 10 * 30 * 31 / (2 * 900) = 5.1667,
        // so y is about 44.833. The exact g t^2 / 2 would give 45, so the 1e-3 tolerance tells the
        // two orders of integration apart.
        assertEquals(50.0F - 10.0F * DT * DT * 30 * 31 / 2, ball.getPosition().vecY, 1e-3F);
        // No horizontal force acts, so x must stay exactly 0, with a tolerance of 0.
        assertEquals(0.0F, ball.getPosition().vecX, 0.0F);
    }

    @Test
    public void ballFallsOntoGroundBoxAndRests() {
        RigidBody ball = ball(0.0F, 4.0F, 0.5F);
        run(60);
        // Ground top is y 1; the ball rests on it within the allowed slop.
        assertEquals(1.5F, ball.getPosition().vecY, 2.0F * Constants.linearSlop);
        // A speed near zero after 2 s shows the contact has stopped the fall and no bounce is
        // left.
        assertEquals(0.0F, ball.getVelocity().length(), 1e-3F);
        ContactEdge edge = ball.contactList;
        assertNotNull(edge);
        assertSame(ground, edge.other);
        // A circle against the ground box gives a PolygonCircleContact with a single point.
        assertTrue(edge.contact instanceof PolygonCircleContact);
        assertEquals(1, edge.contact.pointCount);
        // The contact survives the proxy moves of later steps.
        run(5);
        // assertSame rather than assertEquals, so a contact that was rebuilt each step would fail
        // here; next being null shows the ground is the ball's only contact.
        assertSame(edge, ball.contactList);
        assertNull(edge.next);
    }

    @Test
    public void tiltedBoxSettlesFlatOnGround() {
        RigidBody box = box(3.0F, 3.0F, 0.5F, 0.0F);
        // The box shape was made at angle 0, so the 0.3 rad tilt comes from setTransform on the
        // body, which turns it about its centre at (3, 3).
        box.setTransform(new Vec2(3.0F, 3.0F), 0.3F);
        run(120);
        assertEquals(1.5F, box.getPosition().vecY, 2.0F * Constants.linearSlop);
        // The box may land on any side, so its angle is reduced modulo pi/2 and compared with the
        // nearer of 0 and pi/2. For example, an angle of 1.57 stays 1.57 and lies about 0.0008
        // from pi/2; the sign of a negative angle is removed by abs.
        float angle = box.getAngle() % (FloatMath.getPi() / 2.0F);
        assertEquals(0.0F, Math.min(Math.abs(angle), FloatMath.getPi() / 2.0F - Math.abs(angle)), 0.01F);
        // Two polygons touching give a PolygonContact.
        assertTrue(box.contactList.contact instanceof PolygonContact);
    }

    @Test
    public void ballsCollideWithEachOther() {
        // The lower ball starts on the ground at y 1.5 and the upper one at 3.0, so there is a 0.5
        // gap between their surfaces and the upper ball falls onto the lower.
        RigidBody lower = ball(0.0F, 1.5F, 0.5F);
        RigidBody upper = ball(0.0F, 3.0F, 0.5F);
        run(90);
        // Two touching balls of radius 0.5 have centres 1.0 apart, so the upper ball has come to
        // rest on the lower one rather than passing through it.
        assertEquals(1.0F, upper.getPosition().vecY - lower.getPosition().vecY, 3.0F * Constants.linearSlop);
    }

    @Test
    public void shapesOfOneNegativeGroupPassThrough() {
        RigidBody ball = body(0.0F, 4.0F, true);
        CircleShape circle = new CircleShape();
        circle.radius = 0.5F;
        circle.density = 1.0F;
        circle.groupIndex = -1;
        ball.createFixture(circle);
        ball.updateMass();
        // The ground fixture's group is changed in place after it was created; because it now
        // shares negative group -1 with the ball, the pair never collides.
        ground.fixtureList.groupIndex = -1;
        run(60);
        // Starting at y 4 and falling freely for 2 s, the ball ends well below 0, right through
        // the ground.
        assertTrue(ball.getPosition().vecY < 0.0F);
        // No contact is created at all for the filtered pair.
        assertNull(ball.contactList);
    }

    @Test
    public void distanceJointToStaticAnchorHoldsItsLength() {
        RigidBody anchor = body(0.0F, 10.0F, false);
        // The bob at (3, 10) is exactly 3 from the anchor at (0, 10), so the joint starts at its
        // given length.
        RigidBody bob = ball(3.0F, 10.0F, 0.25F);
        SolverDef def = new SolverDef();
        def.bodyA = anchor;
        def.bodyB = bob;
        def.length = 3.0F;
        Joint joint = world.createJoint(def);
        // The joint class depends on the definition: a SolverDef gives a ContactSolver, Properties
        // gives a Spring and BodyState gives a Gauge.
        assertTrue(joint instanceof ContactSolver);
        run(45);
        // The static anchor has no mass, so the joint's mass comes from the bob alone.
        assertEquals(3.0F, distance(bob.getPosition(), anchor.getPosition()), 0.01F);
        // A y below 9 shows the bob swung down along an arc instead of being held where it
        // started.
        assertTrue(bob.getPosition().vecY < 9.0F);
        world.remove(joint);
        // Removing the same joint twice must not throw, and it must leave both bodies' jointList
        // empty.
        world.remove(joint);
        assertNull(bob.jointList);
        assertNull(anchor.jointList);
        run(30);
        // Once the joint is gone, the bob falls freely and is more than 3.5 from the anchor within
        // 30 steps.
        assertTrue(distance(bob.getPosition(), anchor.getPosition()) > 3.5F);
    }

    @Test
    public void hingeKeepsAnchorsTogetherAndItsMotorTurns() {
        RigidBody anchor = body(0.0F, 10.0F, false);
        BoxShape block = new BoxShape();
        // The anchor's block spans x from -3 to 3 and y from 9.5 to 10.5, so the arm's box at (-3,
        // 10) overlaps it and a contact exists before the joint is made.
        block.setAsBox(3.0F, 0.5F, new Vec2(), 0.0F);
        anchor.createFixture(block);
        RigidBody arm = box(-3.0F, 10.0F, 0.25F, 0.0F);
        assertNotNull(arm.contactList);
        Properties def = new Properties();
        def.bodyA = anchor;
        def.bodyB = arm;
        def.localAnchorA.setXY(-1.0F, 0.0F);
        // Point (-1, 0) on the anchor is (-1, 10) in world space, and point (2, 0) on the arm at
        // (-3, 10) is also (-1, 10), so the joint starts with its anchor points together.
        def.localAnchorB.setXY(2.0F, 0.0F);
        Spring hinge = (Spring) world.createJoint(def);
        // The joined bodies overlap but no longer collide.
        assertNull(arm.contactList);
        run(30);
        assertEquals(0.0F, distance(arm.toWorld(new Vec2(2.0F, 0.0F)), anchor.toWorld(new Vec2(-1.0F, 0.0F))), 0.01F);
        // Gravity swings the arm about the joint, so after 30 steps the joint angle is more than
        // 0.5 rad from its reference angle.
        assertTrue(Math.abs(hinge.getJointAngle() - hinge.getReferenceAngle()) > 0.5F);
        hinge.motorEnabled = true;
        hinge.motorSpeed = 2.0F;
        hinge.maxMotorTorque = 1000.0F;
        float start = hinge.getJointAngle();
        run(30);
        // At 2 rad/s for 30 steps of 1/30 s, the motor turns the joint by 2 rad, with a torque
        // limit of 1000 high enough to hold that speed against gravity.
        assertEquals(2.0F, hinge.getJointAngle() - start, 0.1F);
        // The anchor body does not turn, so the arm's angular velocity equals the motor speed.
        assertEquals(2.0F, arm.angularVelocity, 0.01F);
    }

    /**
     * Joins a wheel to the chassis at (x, -0.5) in chassis space; with the chassis centre at y 2,
     * that point is y 1.5, the height where the wheels are created.
     */
    private Spring axle(RigidBody chassis, float x, RigidBody wheel) {
        Properties def = new Properties();
        def.bodyA = chassis;
        def.bodyB = wheel;
        def.localAnchorA.setXY(x, -0.5F);
        return (Spring) world.createJoint(def);
    }

    @Test
    public void wheelMotorDrivesABikeForwardByFriction() {
        RigidBody chassis = body(0.0F, 2.0F, true);
        BoxShape frame = new BoxShape();
        frame.setAsBox(1.2F, 0.2F, new Vec2(), 0.0F);
        frame.density = 1.0F;
        chassis.createFixture(frame);
        chassis.updateMass();
        RigidBody rearWheel = ball(-1.0F, 1.5F, 0.5F);
        RigidBody frontWheel = ball(1.0F, 1.5F, 0.5F);
        Spring rear = axle(chassis, -1.0F, rearWheel);
        axle(chassis, 1.0F, frontWheel);
        // Fifteen steps without the motor let the bike settle onto its wheels before any torque is
        // applied.
        run(15);
        rear.motorEnabled = true;
        rear.motorSpeed = -10.0F;
        rear.maxMotorTorque = 50.0F;
        run(45);
        // Turning clockwise, the rear wheel pushes the ground back and the bike forward; both
        // wheels stay on the ground, the spinning one included.
        assertEquals(-10.0F, rearWheel.angularVelocity, 0.01F);
        assertTrue(chassis.getPosition().vecX > 0.5F);
        assertEquals(1.5F, rearWheel.getPosition().vecY, 2.0F * Constants.linearSlop);
        assertEquals(1.5F, frontWheel.getPosition().vecY, 2.0F * Constants.linearSlop);
        assertEquals(0.0F, chassis.getAngle(), 0.01F);
    }

    @Test
    public void sliderStopsAtItsLimitAndItsMotorDrivesIt() {
        RigidBody anchor = body(20.0F, 10.0F, false);
        RigidBody slider = box(20.0F, 10.0F, 0.25F, 0.0F);
        BodyState def = new BodyState();
        def.bodyA = anchor;
        def.bodyB = slider;
        // The local axis points up, so translation is measured along y; with the limit at -2, the
        // slider falls 2 below its start and stops there.
        def.localAxis.setXY(0.0F, 1.0F);
        def.lowerTranslation = -2.0F;
        def.upperTranslation = 2.0F;
        def.enableLimit = true;
        Gauge gauge = (Gauge) world.createJoint(def);
        run(60);
        assertEquals(-2.0F, gauge.getJointTranslation(), 2.0F * Constants.linearSlop);
        // The unchanged x and angle show the joint holds the slider on its axis and keeps it from
        // turning.
        assertEquals(20.0F, slider.getPosition().vecX, 1e-3F);
        assertEquals(0.0F, slider.getAngle(), 1e-3F);
        gauge.motorEnabled = true;
        gauge.motorSpeed = 1.0F;
        gauge.maxMotorForce = 1000.0F;
        run(30);
        // Moving up from -2 at 1 unit per second for 30 steps of 1/30 s brings the translation to
        // -1.
        assertEquals(-1.0F, gauge.getJointTranslation(), 0.05F);
    }

    @Test
    public void destroyedBodyLeavesNoContactsAndLeavingBoundsFreezes() {
        RigidBody ball = ball(0.0F, 1.5F, 0.5F);
        run(5);
        assertNotNull(ground.contactList);
        world.destroyBody(ball);
        // Destroying the ball must also unlink its contact from the ground's list.
        assertNull(ground.contactList);
        // At x 50 the ball misses the ground, whose half width is 10. After 150 steps it would be
        // near y -125.8 (10 * 150 * 151 / 1800), so staying above -110 shows it stopped near the
        // lower bound of -100.
        RigidBody faller = ball(50.0F, 0.0F, 0.5F);
        run(150);
        // The test expects bit 0x2 of flags to be set once the body has left the bounds, together
        // with zero velocity.
        assertEquals(0x2, faller.flags & 0x2);
        assertEquals(0.0F, faller.getVelocity().length(), 0.0F);
        assertFalse(faller.getPosition().vecY < -110.0F);
    }
}
