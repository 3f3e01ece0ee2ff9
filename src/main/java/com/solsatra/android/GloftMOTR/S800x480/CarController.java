/*
 * Drives a jointed physics vehicle each frame. It reads key and touch input, sets joint motors and
 * chassis torque, tracks ground and air state for flip counting, landing bonuses and air time, and
 * moves a smoothed camera after the chassis. setOrigin is where the shown code assigns the body,
 * spring and gauge fields, so it has to run before update, updateCamera, renderFrame or
 * resetPhysics. Static fields carry state between frames: camera smoothing, the flip and air state
 * machines, energy, and the icon and aim tables. renderFrame draws the car in layers by briefly
 * overwriting chassis sprite data and then restoring it.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class CarController {
    /**
     * Eased camera position in world units. updateCamera moves it toward targetX and targetY,
     * setOrigin snaps it to them, and centerCamera reads it.
     */
    public static float smoothX;
    public static float smoothY;
    /**
     * Extra vertical camera offset kept by updateSteering. It stays between -swingLimit and 0.
     */
    private static float bumpOffset;
    /**
     * Gap between targetY and smoothY recorded on the previous updateCamera call. A change of sign
     * against the current gap counts as one bounce.
     */
    private static float prevDeltaY;
    private static float heldY;
    /**
     * Holds the chassis angle from the previous update call, not a camera value. Flip detection
     * compares the current angle against it.
     */
    private static float prevTargetY;
    /**
     * Chassis angle at which the current rotation direction began. A flip is counted once the
     * angle has moved a full turn past it.
     */
    public static float lastAngle;
    /**
     * Boost effect counter. It is set to 3 on boost and drops by one per renderFrame call, and
     * while it is positive aimCamera overrides the car velocity.
     */
    public static int hitFlash;
    public static boolean active;
    /**
     * Boost energy. addEnergy caps it at 100, and a boost costs 30, so restartRun's value of 30
     * pays for exactly one boost.
     */
    public static int energy;
    public static boolean boostEnabled;
    /**
     * Number of update frames after restartRun during which the aim key cannot start an aim trick.
     */
    private static int cooldown;
    static int bonusTimer;
    static int frameIndex;
    private static int holdTimer;
    /**
     * Counts reversals of the vertical camera gap. From the fifth reversal on, the target is no
     * longer held.
     */
    private static int bounceCount;
    static boolean lastKeyState;
    /**
     * Flip tracker state: 0 means the direction is not yet chosen, 1 means rotating toward
     * negative angles, and 2 means rotating toward positive angles.
     */
    private static byte swingState;
    public static float targetX;
    public static float targetY;
    /**
     * Air state: 1 is grounded, 2 is airborne for under 1000 ms of airTime, and 3 is a long jump
     * whose air time is reported on landing.
     */
    public static byte moveState;
    public static Vec2 playerVelocity;
    /**
     * One row per controlScheme. The columns are the key codes for forward, backward, torque1 and
     * torque2, in that order.
     */
    private static final int[][] keyMap = {{1, 2, 3, 4}, {4, 3, 1, 2}};
    /**
     * Touch area ids for the two torque controls in each control scheme. Both rows are the same.
     */
    private static final int[][] torqueKeyMap = {{35, 36}, {35, 36}};
    static Vector2 sharedVector = new Vector2();
    static short[] frameData = {0, 0, 0, 0, -2, 0, -2, 0, -2, 0, 2, 0};
    private static float maxSwing;
    private static float swingLimit;
    private static float swingAccel;
    private static float bumpStep;
    private static float cameraOffsetY;
    private static float heightThreshold;
    /**
     * Pairs written into chassis data[6] and data[7] for the underlay draw, indexed by
     * iconLayout[1][0]. Six pairs means indexes 0 to 5 are valid.
     */
    private static short[] tiltRanges;
    static float[][] pointTable;
    /**
     * Scratch list refilled by clearContacts on each call. Callers must read it before the next
     * clearContacts call.
     */
    private static SmallObjectList contactList;
    /**
     * Eight (frame, bonus) pairs. The even entry is the frame given to setFrame(43, ...), and the
     * odd entry is the value passed to awardBonus.
     */
    public static int[] aimTable;
    /**
     * If the angle moves back by at least this much in one frame, the flip tracker switches
     * direction.
     */
    private static final float swingThreshold;
    private static final float twoPi;
    /**
     * When true, the next landing handled by addRunBonus calls onLanding and scores. It is cleared
     * there and by resetInput.
     */
    public static boolean needsReset;
    /**
     * Ground state from the previous update call. It is used to detect the frame of touchdown.
     */
    public static boolean wasOnGround;
    /**
     * Edge latches so the touch sounds play once per press rather than every frame a touch is
     * held.
     */
    private static boolean backSoundReady;
    private static boolean forwardSoundReady;
    public static final int[][] hitBoxes;
    /**
     * Twelve rows of (variant, palette). Column 0 is added to base frame and icon ids, and column
     * 1 is a palette index that also picks an icon flag bit.
     */
    public static int[][] iconLayout;
    private static Timer steerTimer;
    private static Timer driveTimer;
    private static Timer brakeTimer;
    /**
     * The wheel and flip springs are bound in setOrigin from sceneObjects slots 27 to 33.
     */
    Spring frontLeftSpring;
    Spring frontRightSpring;
    private Spring rearLeftSpring;
    Spring rearRightSpring;
    private Gauge throttleGauge;
    /**
     * Origin most recently passed to setOrigin. bindSpring and bindBody reuse it.
     */
    private int originX;
    private int originY;
    /**
     * Car part sprites. Each sprite's owner field holds the physics body, spring or gauge once it
     * has been created.
     */
    GameSprite[] sceneObjects;
    public GameSprite chassisObj;
    GameSprite rearAxleObj;
    GameSprite frontWheelObj;
    GameSprite rearWheelObj;
    GameSprite cargoObj;
    GameSprite gaugeObj;
    GameSprite turbineObj;
    GameSprite pitchObj;
    GameSprite rollObj;
    Spring rollSpring;
    Spring pitchSpring;
    private Spring turbineSpring;
    private Gauge gaugeBody;
    public RigidBody cargoBody;
    GameSprite aimObj;
    public RigidBody aimBody;
    GameSprite aimRefObj;
    public RigidBody aimRefBody;
    GameSprite lightObj;
    GameSprite sensorObj;
    public RigidBody sensorBody;
    GameSprite lampObj;
    GameSprite lampRefObj;
    public RigidBody lampRefBody;
    Spring leftFlipSpring;
    Spring rightFlipSpring;
    Spring centerSpring;
    public RigidBody chassisBody;
    public RigidBody frontWheelBody;
    /**
     * -1 while no aim trick runs. Otherwise it is the row index into the aimTable pairs.
     */
    public int aimIndex = -1;

    static {
        FloatMath.identity(800.0F);
        // The vertical bump limit is maxSwing scaled by 480/800, so it is smaller than the
        // horizontal look-ahead limit.
        swingLimit = (maxSwing = FloatMath.identity(4.0F)) * 480.0F / 800.0F;
        swingAccel = FloatMath.identity(6.0F);
        FloatMath.identity(4.0F);
        bumpStep = FloatMath.identity(0.5F);
        cameraOffsetY = FloatMath.identity(2.5F);
        heightThreshold = FloatMath.identity(16.0F);
        tiltRanges = new short[]{-14, 12, -16, 12, -14, 12, -14, 10, -14, 10, -14, 12};
        pointTable = new float[16][3];
        contactList = new SmallObjectList((byte) 0);
        aimTable = new int[]{8, 95, 9, 90, 10, 85, 11, 80, 16, 95, 17, 90, 18, 85, 19, 80};
        FloatMath.getPi();
        // 5 degrees in radians
        swingThreshold = 0.08726646F;
        FloatMath.getPi();
        // One full turn in radians. The angle must travel this far from lastAngle for a flip to
        // count.
        twoPi = 6.2831855F;
        needsReset = false;
        wasOnGround = true;
        backSoundReady = true;
        forwardSoundReady = true;
        hitBoxes = new int[][]{{1, 9, 1, 127}, {10, 45, 1, 154}, {55, 18, 1, 289}, {73, 36, 1, 343}, {109, 18, 1, 451}};
        // Filled with zeros here. setupIcons, restartRun and renderFrame read rows 0 to 6.
        iconLayout = new int[12][2];
        steerTimer = new Timer();
        driveTimer = new Timer();
        brakeTimer = new Timer();
    }

    public CarController() {
        new Bootstrap((byte) 0);
        new Bootstrap((byte) 0);
    }

    /**
     * There is no lower bound, so a negative amount can drive energy below zero. For example,
     * energy 97 plus 6 is 103, which is capped to 100.
     */
    public static void addEnergy(int amount) {
        energy += amount;
        if (energy > 100) {
            energy = 100;
        }
    }

    // Collects the body's active, non-sensor contacts into contactList.
    private static void clearContacts(RigidBody body) {
        contactList.items.removeAllElements();
        if (body.contactList != null) {
            for (ContactEdge n = body.contactList; n != null; n = n.next) {
                Arbiter arbiter = n.contact;
                // Contacts that involve a sensor on either side are left out.
                if (arbiter.bodyA.isSensor || arbiter.bodyB.isSensor) {
                    continue;
                }
                // The cast assumes every contact body carries a GameSprite as userData. Contacts
                // whose bodyB sprite has kind 10 are skipped.
                if (((GameSprite) arbiter.bodyB.userData).kind == 10) {
                    continue;
                }
                if (arbiter.pointCount <= 0) {
                    continue;
                }
                // A contact is kept only when its first manifold reports at least one point.
                if (((BodyList) arbiter.getManifolds().getItem(0)).count <= 0) {
                    continue;
                }
                contactList.add(n);
            }
        }
    }

    /**
     * Airborne means none of the cargo, front wheel or chassis bodies has a touching non-sensor
     * contact. The rear axle and rear wheel bodies are not checked.
     */
    private boolean isAirborne() {
        return !hasContact(cargoBody) && !hasContact(frontWheelBody) && !hasContact(chassisBody);
    }

    /**
     * Walks the body's contact edges and returns true at the first non-sensor contact of one of
     * the three listed types whose manifold has points. Any other contact type is ignored, and an
     * empty list gives false.
     */
    static boolean hasContact(RigidBody body) {
        if (body.contactList == null) {
            return false;
        } else {
            for (ContactEdge n = body.contactList; n != null; n = n.next) {
                if (n.contact instanceof PolygonCircleContact) {
                    PolygonCircleContact c = (PolygonCircleContact) n.contact;
                    if (!c.bodyA.isSensor && !c.bodyB.isSensor && c != null && c.manifold != null && c.manifold.count > 0) {
                        return true;
                    }
                }
                if (n.contact instanceof ContactConstraint) {
                    ContactConstraint c = (ContactConstraint) n.contact;
                    if (!c.bodyA.isSensor && !c.bodyB.isSensor && c != null && c.manifold != null && c.manifold.count > 0) {
                        return true;
                    }
                }
                if (n.contact instanceof PolygonContact) {
                    PolygonContact c = (PolygonContact) n.contact;
                    if (!c.bodyA.isSensor && !c.bodyB.isSensor && c != null && c.manifold != null && c.manifold.count > 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Builds the joint for sceneObjects[index] at the stored origin, then returns it by casting
     * the sprite's owner. originX and originY must already be set, and setOrigin sets them first.
     */
    private Spring bindSpring(int index) {
        GameSprite sprite = sceneObjects[index];
        GameEngine.createSpring(sceneObjects, sprite, originX, originY);
        return (Spring) sprite.owner;
    }

    /**
     * Creates the body for the sprite at the stored origin and returns the RigidBody that the
     * creation left in the sprite's owner.
     */
    private RigidBody bindBody(GameSprite sprite) {
        GameEngine.createBody(sceneObjects, sprite, originX, originY);
        return (RigidBody) sprite.owner;
    }

    // World units are 36 pixels.
    public static void centerCamera() {
        // The view shift in pixels is turned into world units, and the camera is placed at the
        // smoothed position without advancing the smoothing. updateCamera ends the same way.
        float x = FloatMath.identity(GameEngine.viewShiftX) / 36.0F;
        float y = FloatMath.identity(GameEngine.viewShiftY) / 36.0F;
        GameEngine.scene.camera.update(x + smoothX, y + smoothY, FloatMath.identity(36.0F));
    }

    /**
     * Cuts the chassis velocity to 70 percent and gives that same vector to every rigid body, so
     * all parts move together. For example, (10, -5) becomes (7, -3.5). Angular velocity is left
     * untouched.
     */
    private void scaleVelocity() {
        Vec2 vel = chassisBody.getVelocity();
        vel.vecX = vel.vecX * 70.0F / 100.0F;
        vel.vecY = vel.vecY * 70.0F / 100.0F;
        if (chassisBody != null) {
            for (int i = 0; i < sceneObjects.length; ++i) {
                if (sceneObjects[i].owner instanceof RigidBody) {
                    ((RigidBody) sceneObjects[i].owner).setLinearVelocity(vel);
                }
            }
        }
    }

    /**
     * Returns value times value through FloatMath.multiply. The loop body runs once, for i = 1.
     * For example, 0.5 gives 0.25.
     */
    private static float squareValue(float value) {
        float result = 0.0F;

        for (int i = 1; i < 2; ++i) {
            result = FloatMath.multiply(value, value);
        }

        return result;
    }

    /**
     * swingState 0 makes the next update choose the flip direction again from angular velocity,
     * and moveState 1 restarts air tracking as grounded.
     */
    public static void resetInput() {
        swingState = 0;
        moveState = 1;
        needsReset = false;
    }

    /**
     * Each row's variant is added to a base icon id. The row's palette index p sets flag bit p + 4
     * together with bit 0, so palette 2 gives 1 << 6 | 1 = 65. Row 6 is loaded before row 5.
     */
    public static void setupIcons() {
        GameEngine.clearIcons();
        int icon = iconLayout[0][0] + 149;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[0][1] + 4 | 1);

        icon = iconLayout[1][0] + 196;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[1][1] + 4 | 1);

        icon = iconLayout[2][0] + 210;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[2][1] + 4 | 1);

        icon = iconLayout[3][0] + 211;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[3][1] + 4 | 1);

        icon = iconLayout[4][0] + 202;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[4][1] + 4 | 1);

        icon = iconLayout[6][0] + 212;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[6][1] + 4 | 1);

        icon = iconLayout[5][0] + 216;
        GameEngine.loadIcon(icon);
        GameEngine.setIconFlags(icon, 1 << iconLayout[5][1] + 4 | 1);
    }

    /**
     * The steer and drive timers restart with false. The brake timer restarts with true and its
     * time is then set to zero.
     */
    public static void resetTimers() {
        Timer timer = steerTimer;
        SpriteData[] sprites = GameEngine.spriteSets;
        timer.restart(false);
        timer = driveTimer;
        sprites = GameEngine.spriteSets;
        timer.restart(false);
        timer = brakeTimer;
        sprites = GameEngine.spriteSets;
        timer.restart(true);
        brakeTimer.setTime(0);
    }

    /**
     * Computes targetX and targetY from the chassis world centre, leading the camera in the
     * direction of horizontal travel.
     */
    private void updateSteering() {
        if (chassisObj != null && chassisObj.owner != null) {
            RigidBody body = (RigidBody) chassisObj.owner;
            Vec2 center = body.getWorldCenter();
            Vec2 vel = body.getVelocity();
            // The look-ahead is proportional to horizontal speed and clamped to maxSwing. Example:
            // vel.vecX 3 gives 3 * 4 / 6 = 2, and vel.vecX 9 gives 6, clamped to 4.
            float swingDir = FloatMath.divide(FloatMath.multiply(vel.vecX, maxSwing), swingAccel);
            if (Math.abs(swingDir) > maxSwing) {
                if (vel.vecX > 0.0F) {
                    swingDir = maxSwing;
                } else {
                    swingDir = -maxSwing;
                }
            }

            targetX = center.vecX + swingDir;
            // During a tutorial step, that is any step of 0 or more other than 16, the look-ahead
            // is cut to three quarters.
            if (GameEngine.tutorialStep >= 0 && GameEngine.tutorialStep != 16) {
                targetX = swingDir * 3.0F / 4.0F + center.vecX;
            }

            // While airborne with vel.vecY below zero and gameMode not 31, the offset grows by 0.5
            // per frame. Once past swingLimit (2.4) it snaps to -swingLimit. Otherwise it relaxes
            // by 0.5 per frame back to 0 and never goes positive.
            if (isAirborne() && 31 != GameEngine.gameMode && vel.vecY < 0.0F) {
                bumpOffset -= bumpStep;
                if (Math.abs(bumpOffset) > swingLimit) {
                    bumpOffset = -swingLimit;
                }

                // The hold timer is zeroed while rising, so the relax phase starts as soon as the
                // rise ends.
                holdTimer = 0;
            } else if (holdTimer > 0) {
                --holdTimer;
            } else {
                holdTimer = 0;
                bumpOffset += bumpStep;
                if (bumpOffset >= 0.0F) {
                    bumpOffset = 0.0F;
                }
            }

            // targetY is the centre plus a fixed camera offset plus the current bump offset.
            targetY = center.vecY + cameraOffsetY + bumpOffset;
        }
    }

    /**
     * Called from update on the landing frame. It does nothing unless needsReset was set during
     * the jump.
     */
    private void addRunBonus() {
        if (needsReset) {
            GameEngine.onLanding();
            needsReset = false;
            // Each clearContacts call overwrites contactList, so its size is read straight away
            // into a boolean.
            clearContacts(cargoBody);
            boolean cargoContact = contactList.items.size() > 0;
            clearContacts(frontWheelBody);
            boolean wheelContact = contactList.items.size() > 0;
            int bonus;
            // Only one of the two touched down: bonus grows with their distance.
            if (cargoContact ^ wheelContact) {
                // The absolute x and y differences between the front wheel and the cargo feed the
                // distance calculation.
                Vec2 deltaV = frontWheelBody.getPosition();
                deltaV.subtract(cargoBody.getPosition());
                if (deltaV.vecX < 0.0F) {
                    deltaV.vecX = -deltaV.vecX;
                }

                if (deltaV.vecY < 0.0F) {
                    deltaV.vecY = -deltaV.vecY;
                }

                // The fixed-point distance is scaled by 100 / quarterTurn to give the bonus in
                // points.
                bonus = GameEngine.distance(GameUtil.toFixed(deltaV.vecX), GameUtil.toFixed(deltaV.vecY)) * 100 / GameEngine.quarterTurn;
            } else {
                bonus = 0;
            }

            // Every counted landing scores at least 10, including the case where both or neither
            // part touched.
            if (bonus < 10) {
                bonus = 10;
            }

            // The bonus is added to the score only in gameType 3.
            if (GameEngine.gameType == 3) {
                GameEngine.score = bonus + GameEngine.score;
            }
        }
    }

    /**
     * While hitFlash is positive, this spins the chassis and sets the whole car's velocity to the
     * chassis facing axis plus the current velocity. The length of that vector is clamped between
     * sizeSmall and sizeMedium. For example, with sizeMedium 10, a vector (12, 16) of length 20
     * becomes (6, 8).
     */
    private static void aimCamera() {
        if (hitFlash > 0) {
            GameEngine.car.chassisBody.angularVelocity = FloatMath.identity(20.0F);
            float angle = GameEngine.car.chassisBody.sweep.angle;
            float axisX = FloatMath.multiply(GameSprite.sizeLarge, FloatMath.cos(angle));
            float axisY = FloatMath.multiply(GameSprite.sizeLarge, FloatMath.sin(angle));
            Vec2 vel = GameEngine.car.chassisBody.getVelocity();
            Vec2 force = new Vec2(axisX + vel.vecX, axisY + vel.vecY);
            float len = force.length();
            if (len > GameSprite.sizeMedium) {
                force.vecX = FloatMath.divide(FloatMath.multiply(force.vecX, GameSprite.sizeMedium), len);
                force.vecY = FloatMath.divide(FloatMath.multiply(force.vecY, GameSprite.sizeMedium), len);
            }

            if (len < GameSprite.sizeSmall) {
                force.vecX = FloatMath.divide(FloatMath.multiply(force.vecX, GameSprite.sizeSmall), len);
                force.vecY = FloatMath.divide(FloatMath.multiply(force.vecY, GameSprite.sizeSmall), len);
            }

            GameEngine.car.setVelocity(force);
        }
    }

    public final void restartRun() {
        // Blocks the aim trick for the next 8 update frames that have no aim contact.
        cooldown = 8;
        GameSprite checkpoint = GameEngine.objects[GameSprite.savedCounter];
        // Without a kind-44 checkpoint, the car is rebuilt at the fixed origin (320, 80) and
        // energy is left as it is.
        if (checkpoint.kind != 44) {
            setOrigin(320, 80);
        } else {
            // The car is rebuilt 60 pixels left of the checkpoint and 160 pixels above it in y,
            // with energy 30 and part appearances taken from iconLayout rows 1 to 4.
            setOrigin(checkpoint.posX - 60, checkpoint.posY - 160);
            energy = 30;
            GameEngine.hudEnergy = 30;

            chassisObj.data[4] = (short) (iconLayout[1][0] + 90);
            chassisObj.data[5] = 0;
            chassisObj.palette = iconLayout[1][1];

            rearAxleObj.data[4] = (short) (iconLayout[2][0] + 104);
            rearAxleObj.data[5] = 0;
            rearAxleObj.palette = iconLayout[2][1];

            rearWheelObj.data[4] = (short) (iconLayout[3][0] + 105);
            rearWheelObj.data[5] = 0;
            rearWheelObj.palette = iconLayout[3][1];

            frontWheelObj.data[4] = (short) (iconLayout[4][0] + 96);
            frontWheelObj.data[5] = 0;
            frontWheelObj.palette = iconLayout[4][1];

            // The cargo uses row 4, like the front wheel, but with data[5] set to 1.
            cargoObj.data[4] = (short) (iconLayout[4][0] + 96);
            cargoObj.data[5] = 1;
            cargoObj.palette = iconLayout[4][1];

            Vec2 v = new Vec2(0.0F, 0.0F);
            // Zeroes all motion after setOrigin has placed the fresh bodies.
            setVelocity(v);
        }
    }

    public final void setVelocity(Vec2 velocity) {
        // Does nothing before the first setOrigin has assigned chassisBody. Otherwise every rigid
        // body gets the same linear velocity.
        if (chassisBody != null) {
            for (int i = 0; i < sceneObjects.length; ++i) {
                if (sceneObjects[i].owner instanceof RigidBody) {
                    ((RigidBody) sceneObjects[i].owner).setLinearVelocity(velocity);
                }
            }
        }
    }

    /**
     * Motors stop but keep 5000 force so the joints hold. Each body is placed by its sprite offset
     * from the chassis, using the chassis screen position set by toScreen. Y is negated
     * between screen and world.
     */
    public final void resetPhysics() {
        rollSpring.motorSpeed = 0.0F;
        rollSpring.maxMotorTorque = FloatMath.identity(5000.0F);
        pitchSpring.motorSpeed = 0.0F;
        pitchSpring.maxMotorTorque = FloatMath.identity(5000.0F);
        // toScreen fills screenX and screenY with the chassis screen position, and the loop below
        // relies on them.
        GameEngine.toScreen(chassisBody.getPosition());
        Vec2 offset = new Vec2();

        for (int i = 0; i < sceneObjects.length; ++i) {
            if (sceneObjects[i].owner instanceof RigidBody) {
                RigidBody body = (RigidBody) sceneObjects[i].owner;
                body.angularVelocity = 0.0F;
                body.setLinearVelocity(new Vec2());
                // The sprite's pixel offset from the chassis is added to the chassis screen
                // position, and unproject writes the world result into the shared offset vector.
                GameEngine.unproject(sceneObjects[i].posX - chassisObj.posX + GameEngine.screenX,
                        -sceneObjects[i].posY + chassisObj.posY + GameEngine.screenY, offset);
                // Every body's angle is reset to 0 as well as its position.
                body.setTransform(offset, FloatMath.intToFloat(0));
            }
        }
    }

    public final void updateCamera() {
        // Saves the target from the previous frame before updateSteering replaces it. A bounce
        // reverts to this saved value.
        float prevY = targetY;
        updateSteering();
        if (GameSprite.hitTarget != null) {
            GameSprite target = GameSprite.hitTarget;
            // The camera is moved to the raw target first so that getViewBounds reports the edges
            // for that view.
            GameEngine.scene.camera.update(targetX, targetY, FloatMath.identity(36.0F));
            GameEngine.getViewBounds(GameSprite.bounds);
            // data[1] picks the view edge (0..3). The target moves by the sprite's overshoot
            // past that edge, divided by 36 to get world units. The focus sprite is used once and
            // cleared.
            if (target.data[1] == 3 && target.posY > GameSprite.bounds[1]) {
                targetY = FloatMath.identity((target.posY - GameSprite.bounds[1]) / 36.0F) + targetY;
            }

            if (target.data[1] == 2 && target.posY < GameSprite.bounds[3]) {
                targetY = FloatMath.identity((target.posY - GameSprite.bounds[3]) / 36.0F) + targetY;
            }

            if (target.data[1] == 1 && target.posX < GameSprite.bounds[2]) {
                targetX = FloatMath.identity((target.posX - GameSprite.bounds[2]) / 36.0F) + targetX;
            }

            if (target.data[1] == 0 && target.posX > GameSprite.bounds[0]) {
                targetX = FloatMath.identity((target.posX - GameSprite.bounds[0]) / 36.0F) + targetX;
            }

            GameSprite.hitTarget = null;
        }

        // Damp vertical oscillation: hold the previous target for the first bounces.
        float deltaY = targetY - smoothY;
        // A bounce is a sign change of the gap. For example, a previous gap of -0.3 and a new gap
        // of 0.2 counts one bounce and holds the old target.
        if (deltaY > 0.0F && prevDeltaY < 0.0F || deltaY < 0.0F && prevDeltaY > 0.0F) {
            ++bounceCount;
            heldY = prevY;
            if (bounceCount < 5) {
                targetY = heldY;
            } else {
                heldY = 0.0F;
            }
        }

        // Recorded after any hold, so the next comparison uses the gap the camera is actually
        // chasing.
        prevDeltaY = targetY - smoothY;
        // The horizontal step is a third of the gap with a floor. For example, a gap of 3 gives a
        // step of 1.
        float dx = Math.abs((targetX - smoothX) / 3.0F);
        if (dx < FloatMath.identity(0.2F)) {
            dx = FloatMath.identity(0.2F);
        }

        smoothX = GameUtil.moveTowards(smoothX, dx, targetX);
        // The vertical step is a fifth of the gap with no floor. It becomes a third with the same
        // floor when the chassis vertical velocity exceeds heightThreshold, and is doubled before
        // use. For example, a gap of 5 gives 1, then 2.
        float dy = Math.abs((targetY - smoothY) / 5.0F);
        if (((RigidBody) chassisObj.owner).getVelocity().vecY > heightThreshold) {
            dy = Math.abs((targetY - smoothY) / 3.0F);
            if (dy < FloatMath.identity(0.2F)) {
                dy = FloatMath.identity(0.2F);
            }
        }

        smoothY = GameUtil.moveTowards(smoothY, dy * 2.0F, targetY);
        float cx = FloatMath.identity(GameEngine.viewShiftX) / 36.0F;
        float cy = FloatMath.identity(GameEngine.viewShiftY) / 36.0F;
        GameEngine.scene.camera.update(cx + smoothX, cy + smoothY, FloatMath.identity(36.0F));
    }

    public final void renderFrame() {
        active = false;
        // active is raised only for the cargo and front wheel draws, from flipped in mode 39 or
        // lastKeyState in mode 29, and is cleared before the rear parts are drawn.
        if (GameEngine.gameMode == 39) {
            active = GameSprite.flipped;
        }

        if (GameEngine.gameMode == 29) {
            active = lastKeyState;
        }

        cargoObj.onEvent(3);
        frontWheelObj.onEvent(3);
        active = false;
        rearAxleObj.onEvent(3);
        rearWheelObj.onEvent(3);
        // chassisJitter stays true only while the chassis layers are drawn.
        GameSprite.chassisJitter = true;
        int colorVar = iconLayout[1][0];
        chassisObj.data[4] = (short) (iconLayout[6][0] + 106);
        chassisObj.data[5] = 0;
        chassisObj.palette = 0;
        // data 6/7 and the appearance are restored after each overlay draw so the next draw uses
        // the base values.
        short savedTiltX = chassisObj.data[6];
        short savedTiltY = chassisObj.data[7];
        // The underlay is drawn with a tilt pair chosen by iconLayout[1][0] and the frame variant
        // from row 6.
        chassisObj.data[6] = tiltRanges[colorVar << 1];
        chassisObj.data[7] = tiltRanges[(colorVar << 1) + 1];
        chassisObj.onEvent(3);
        chassisObj.data[6] = savedTiltX;
        chassisObj.data[7] = savedTiltY;
        chassisObj.data[4] = (short) (iconLayout[1][0] + 90);
        chassisObj.data[5] = 0;
        chassisObj.palette = iconLayout[1][1];
        // Base body pass, using the row 1 variant and palette.
        chassisObj.onEvent(3);
        // Row 5 is an optional top layer with a fixed tilt of (-3, 3). A negative variant skips
        // it.
        if (iconLayout[5][0] >= 0) {
            chassisObj.data[4] = (short) (iconLayout[5][0] + 110);
            chassisObj.data[5] = 0;
            chassisObj.palette = iconLayout[5][1];
            savedTiltX = chassisObj.data[6];
            savedTiltY = chassisObj.data[7];
            chassisObj.data[6] = -3;
            chassisObj.data[7] = 3;
            chassisObj.onEvent(3);
            chassisObj.data[6] = savedTiltX;
            chassisObj.data[7] = savedTiltY;
            chassisObj.data[4] = (short) (iconLayout[1][0] + 90);
            chassisObj.data[5] = 0;
            chassisObj.palette = iconLayout[1][1];
        }

        GameSprite.chassisJitter = false;
        // With no aim trick running, the attachments draw through their own events. Otherwise the
        // aim sprite is drawn rotated with the chassis.
        if (aimIndex == -1) {
            aimObj.onEvent(3);
            aimRefObj.onEvent(3);
            lampObj.onEvent(3);
            lampRefObj.onEvent(3);
            lightObj.onEvent(3);
            sensorObj.onEvent(3);
        } else {
            GameEngine.toScreen(((RigidBody) chassisObj.owner).getPosition());
            int angle = GameUtil.toAngleUnits(((RigidBody) chassisObj.owner).sweep.angle);
            if (GameEngine.cosTable == null) {
                GameEngine.check(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
            }

            // Cosine is taken as the sine of quarterTurn minus the angle.
            int cos = GameEngine.sinFixed(GameEngine.quarterTurn - angle);
            int sin = GameEngine.sinFixed(angle);
            int dx = GameEngine.screenX;
            int dy = GameEngine.screenY;
            int colorArg = GameSprite.getAFrameFrame(GameEngine.spriteSets[aimObj.resourceId], aimObj.frameIndex, aimObj.frameOffset);
            // Offset rotated by the body angle in 13-bit fixed point.
            GameUtil.drawSprite(GameEngine.spriteSets[aimObj.resourceId], colorArg, GameEngine.graphics,
                    dx + (sin * -8 - cos * -3 + 4096 >> 13), dy - (cos * -8 + sin * -3 + 4096 >> 13), sin, cos);
            aimObj.dirty = true;
            if (GameEngine.gameMode == 27) {
                aimObj.advanceFrame();
            }

            // A finished trick pays the odd table entry through awardBonus and adds 6 energy.
            if (aimObj.isFinished()) {
                GameEngine.awardBonus(aimIndex, aimTable[(aimIndex << 1) + 1]);
                aimIndex = -1;
                addEnergy(6);
                GameEngine.playSound(30);
            } else if (!isAirborne()) {
                aimIndex = -1;
                if (GameEngine.isRunning()) {
                    chassisBody.applyTorque(10000.0F);
                }
            }
        }

        // The boost effect is drawn whenever hitFlash or boostTimer is positive.
        if (hitFlash > 0 || GameEngine.boostTimer > 0) {
            GameEngine.toScreen(((RigidBody) chassisObj.owner).getPosition());
            int angle = GameUtil.toAngleUnits(((RigidBody) chassisObj.owner).sweep.angle);
            if (GameEngine.cosTable == null) {
                GameEngine.check(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
            }

            int cos = GameEngine.sinFixed(GameEngine.quarterTurn - angle);
            int sin = GameEngine.sinFixed(angle);
            int dx = GameEngine.screenX;
            int dy = GameEngine.screenY;
            // The frame is frameCounter modulo the animation length, so the effect cycles with the
            // global frame count.
            int frameIdx = GameEngine.frameCounter % GameEngine.getFrameCount(GameEngine.spriteSets[55], 0);
            int frameOffset = GameEngine.getFrameOffset(GameEngine.spriteSets[55], 0, frameIdx);
            int colorArg = GameSprite.getAFrameFrame(GameEngine.spriteSets[55], 0, frameOffset);
            // cos << 4 is cos times 16, so the effect sits at local offset (-28, -16) rotated by
            // the body angle, rounded as above.
            int counterX = dx + (sin * -28 - (cos << 4) + 4096 >> 13);
            int counterY = dy - (cos * -28 + (sin << 4) + 4096 >> 13);
            GameUtil.drawSprite(GameEngine.spriteSets[55], colorArg, GameEngine.graphics, counterX, counterY, sin, cos);
            // Both counters drop once per renderFrame call, so the boost visuals last that many
            // draws.
            if (hitFlash > 0) {
                --hitFlash;
            }

            if (GameEngine.boostTimer > 0) {
                --GameEngine.boostTimer;
            }
        }

        GameSprite.flushDraw();
    }

    public final void releaseDrawables() {
        // Slots 31, 32 and 34 hold the joints that setOrigin binds as rearLeftSpring,
        // rearRightSpring and throttleGauge. Clearing owner makes a repeat call skip them.
        if (sceneObjects[31].owner != null) {
            GameEngine.scene.remove((Joint) sceneObjects[31].owner);
            sceneObjects[31].owner = null;
        }

        if (sceneObjects[32].owner != null) {
            GameEngine.scene.remove((Joint) sceneObjects[32].owner);
            sceneObjects[32].owner = null;
        }

        if (sceneObjects[34].owner != null) {
            GameEngine.scene.remove((Joint) sceneObjects[34].owner);
            sceneObjects[34].owner = null;
        }
    }

    public final void update() {
        boolean onGround = !isAirborne();
        // On the touchdown frame a pending sound of 27 or 33 plays. Any pending value is then
        // cleared.
        if (!wasOnGround && onGround) {
            if (GameEngine.pendingSound == 27) {
                GameEngine.playSound(27);
            }

            if (GameEngine.pendingSound == 33) {
                GameEngine.playSound(33);
            }

            GameEngine.pendingSound = -1;
        }

        wasOnGround = onGround;
        playerVelocity = chassisBody.getVelocity();
        // Runs every frame, so the boost velocity override repeats for as long as hitFlash is
        // positive.
        aimCamera();
        RigidBody body = (RigidBody) chassisObj.owner;
        float angle = body.sweep.angle;
        // Counts full rotations (flips) in either direction.
        switch (swingState) {
            case 0:
                // A zero angular velocity counts as the positive direction.
                if (body.angularVelocity >= 0.0F) {
                    swingState = 2;
                } else {
                    swingState = 1;
                }

                lastAngle = prevTargetY;
                break;
            case 1:
                // A full negative turn past lastAngle reports a flip through addFlip.
                if (angle - lastAngle <= -twoPi) {
                    GameEngine.addFlip(-twoPi);
                    break;
                }

                // A positive move of at least swingThreshold since the last frame reverses the
                // direction. The new start angle is the previous frame's angle.
                if (angle - prevTargetY >= swingThreshold) {
                    lastAngle = prevTargetY;
                    swingState = 2;
                }
                break;
            case 2:
                if (angle - lastAngle >= twoPi) {
                    GameEngine.addFlip(twoPi);
                    break;
                }

                if (angle - prevTargetY <= -swingThreshold) {
                    lastAngle = prevTargetY;
                    swingState = 1;
                }
                break;
            default:
                break;
        }

        // Stored after the switch so the next frame compares against this frame's angle.
        prevTargetY = angle;
        boolean airborne = isAirborne();
        switch (moveState) {
            case 1:
                if (airborne) {
                    moveState = 2;
                    // airTime is seeded with one frame's time when the car leaves the ground.
                    GameEngine.airTime = GameEngine.frameTime;
                }
                break;
            case 2:
                if (!airborne) {
                    moveState = 1;
                    addRunBonus();
                } else {
                    GameEngine.airTime += (long) GameEngine.frameTime;
                    // After 1000 ms of airTime the jump becomes long. For example, with 50 ms
                    // frames this happens on the 20th airborne frame.
                    if (GameEngine.airTime >= 1000L) {
                        moveState = 3;
                    }
                }
                break;
            case 3:
                GameEngine.airTime += (long) GameEngine.frameTime;
                if (!airborne) {
                    // Only long jumps report their air time. Both short and long landings call
                    // addRunBonus.
                    GameEngine.reportAirTime(GameEngine.airTime);
                    moveState = 1;
                    addRunBonus();
                }
                break;
            default:
                break;
        }

        boolean dead = GameEngine.isCrashed();
        boolean hitGround = false;
        // Contacts on the aim and aim reference bodies go to handleContact. Any such contact marks
        // hitGround.
        clearContacts(aimBody);
        if (contactList.items.size() > 0) {
            for (int i = 0; i < contactList.items.size(); ++i) {
                GameSprite.handleContact(aimBody, ((ContactEdge) contactList.getItem(i)).contact);
            }

            hitGround = true;
        }

        clearContacts(aimRefBody);
        if (contactList.items.size() > 0) {
            for (int i = 0; i < contactList.items.size(); ++i) {
                GameSprite.handleContact(aimRefBody, ((ContactEdge) contactList.getItem(i)).contact);
            }

            hitGround = true;
        }

        // On such contact while the game runs, an event fires and all input handling below is
        // skipped for this frame, including the cooldown countdown.
        if (hitGround && GameEngine.isRunning()) {
            GameEngine.triggerEvent(5, 10);
        } else {
            if (cooldown > 0) {
                --cooldown;
            }

            if (aimIndex == -1 && isAirborne() && !dead) {
                // An aim trick can start only when no trick is running, the car is airborne, not
                // crashed, the cooldown has run out, and key 6 or touch 40 is pressed. The row is
                // random between 0 and aimTable.length / 2.
                aimIndex = cooldown <= 0 && (GameEngine.isKeyPressed(6) || GameEngine.isTouchPressed(40)) ? GameEngine.random(0, aimTable.length / 2) : -1;
                if (aimIndex != -1) {
                    // frameIndex is set to -1 before setFrame loads animation 43 at the frame
                    // taken from the even table entry.
                    aimObj.frameIndex = -1;
                    int frame = aimTable[aimIndex << 1];
                    aimObj.setFrame(43, frame);
                }
            }

            // A boost needs key 5 or touch 39, no crash, boostEnabled, a zero key cooldown and at
            // least 30 energy.
            if ((GameEngine.isKeyPressed(5) || GameEngine.isTouchPressed(39)) && !dead && boostEnabled && GameEngine.keyCooldowns[5] == 0 && energy >= 30) {
                energy -= 30;
                if (energy < 0) {
                    energy = 0;
                }

                hitFlash = 3;
                GameEngine.boostTimer = 50;
                // Applies the boost velocity in the same frame the boost is triggered.
                aimCamera();
                GameEngine.playSound(13);
            }

            boolean forwardKey = GameEngine.isKeyDown(keyMap[GameEngine.controlScheme][0]);
            boolean backwardKey = GameEngine.isKeyDown(keyMap[GameEngine.controlScheme][1]);
            // Each direction counts if either its touch area or its mapped key is held.
            boolean forward = GameEngine.isTouchDown(37) | forwardKey;
            boolean backward = GameEngine.isTouchDown(38) | backwardKey;
            new StringBuilder("tester isPointerInRect_MultiTouch forward == ").append(GameEngine.isPointerInRect(37));
            new StringBuilder("tester isPointerInRect_MultiTouch backward == ").append(GameEngine.isPointerInRect(38));
            new StringBuilder("tester forward == ").append(forward);
            new StringBuilder("tester backward == ").append(backward);
            // Holding both directions cancels them both.
            if (forward && backward) {
                backward = false;
                forward = false;
            }

            boolean torqueKey1 = GameEngine.isKeyDown(keyMap[GameEngine.controlScheme][2]);
            boolean torqueKey2 = GameEngine.isKeyDown(keyMap[GameEngine.controlScheme][3]);
            boolean torque1 = GameEngine.isTouchDown(torqueKeyMap[GameEngine.controlScheme][0]) | torqueKey1;
            boolean torque2 = GameEngine.isTouchDown(torqueKeyMap[GameEngine.controlScheme][1]) | torqueKey2;
            new StringBuilder("tester isPointerInRect_MultiTouch torque1 == ").append(GameEngine.isPointerInRect(torqueKeyMap[GameEngine.controlScheme][0]));
            new StringBuilder("tester isPointerInRect_MultiTouch torque2 == ").append(GameEngine.isPointerInRect(torqueKeyMap[GameEngine.controlScheme][1]));
            new StringBuilder("tester torque1 == ").append(torque1);
            new StringBuilder("tester torque2 == ").append(torque2);
            // A crashed car ignores all drive input, but the spring and torque code below still
            // runs with everything released.
            if (dead) {
                torque2 = false;
                torque1 = false;
                backward = false;
                forward = false;
            }

            // Find the body the cargo is resting on, if any.
            RigidBody cargo = cargoBody;
            RigidBody cargoOther;
            if (cargo != null && cargo.contactList != null) {
                // Only the first contact edge is looked at, and only if it is a ContactConstraint
                // with points.
                if (!(cargo.contactList.contact instanceof ContactConstraint)) {
                    cargoOther = null;
                } else {
                    ContactConstraint contact = (ContactConstraint) cargo.contactList.contact;
                    if (contact != null && contact.manifold != null && contact.manifold.count > 0) {
                        if (contact.bodyA.body.equals(cargo)) {
                            cargoOther = contact.bodyB.body;
                        } else if (contact.bodyB.body.equals(cargo)) {
                            cargoOther = contact.bodyA.body;
                        } else {
                            cargoOther = null;
                        }
                    } else {
                        cargoOther = null;
                    }
                }
            } else {
                cargoOther = null;
            }

            if (cargoOther != null) {
                // The surface kind comes from the other body's first fixture userData.
                int kind = ((GameSprite) cargoOther.fixtureList.userData).kind;
                Vec2 chassisVel = ((RigidBody) chassisObj.owner).getVelocity();
                // chassisBody.mass is set by surface kind: kind 11 gives 5 when moving right and 3
                // otherwise, and any other kind or no surface gives 0.
                switch (kind) {
                    case 11:
                        if (chassisVel.vecX > 0.0F) {
                            chassisBody.mass = FloatMath.identity(5.0F);
                        } else {
                            chassisBody.mass = FloatMath.identity(3.0F);
                        }
                        break;
                    case 15:
                        // Surface kind 15 sets the mass by squared speed. Example: lengthSquared 20
                        // gives (50 - 20) / 3 = 10, and anything over 50 gives 0. Moving left
                        // always gets 3.
                        float totalSpeed = chassisVel.lengthSquared();
                        float maxCargoSpeed = FloatMath.identity(50.0F);
                        if (totalSpeed > maxCargoSpeed) {
                            chassisBody.mass = 0.0F;
                        } else {
                            chassisBody.mass = (maxCargoSpeed - totalSpeed) / 3.0F;
                        }
                        if (chassisVel.vecX < 0.0F) {
                            chassisBody.mass = FloatMath.identity(3.0F);
                        }
                        break;
                    default:
                        chassisBody.mass = 0.0F;
                        break;
                }
            } else {
                chassisBody.mass = 0.0F;
            }

            boolean brake = false;
            // Braking needs negative cargo spin, backward held and ground contact.
            if (((RigidBody) cargoObj.owner).angularVelocity < 0.0F && backward && !isAirborne()) {
                brake = true;
            }

            if (brake) {
                // Repeats every braking frame. For example, a speed of 10 becomes 7, then 4.9.
                scaleVelocity();
            }

            // With no drive input the roll and pitch motors go slack. pitchSpring never gets a
            // motor speed in update.
            if (!backward && !forward) {
                rollSpring.motorSpeed = 0.0F;
                rollSpring.maxMotorTorque = 0.0F;
                pitchSpring.motorSpeed = 0.0F;
                pitchSpring.maxMotorTorque = 0.0F;
            }

            if (GameEngine.isTouchPressed(37)) {
                if (forwardSoundReady) {
                    // One random sound id starting at 18 plays once per press of touch 37.
                    GameEngine.playSound(GameUtil.randomRange(0, 3) + 18);
                    forwardSoundReady = false;
                }
            } else {
                forwardSoundReady = true;
            }

            if (GameEngine.isTouchPressed(38)) {
                if (backSoundReady) {
                    GameEngine.playSound(14);
                    backSoundReady = false;
                }
            } else {
                backSoundReady = true;
            }

            // Example: length 0.5 gives 1000 + 2000 * 0.25 = 1500, and carStats[5] = 80 gives a
            // maxMotorTorque of 1200. The motor speed is 0.4 times the distance to the target.
            float turbineScale = FloatMath.identity(1000.0F) + Math.abs(2000.0F * squareValue(turbineSpring.getJointAngle()));
            turbineSpring.maxMotorTorque = turbineScale / 100.0F * GameEngine.carStats[5];
            turbineSpring.motorSpeed = (turbineSpring.getReferenceAngle() - turbineSpring.getJointAngle()) * 4.0F / 10.0F;
            // Backward drives the roll motor at factor 1 and forward at -2, so forward spins twice
            // as fast in the opposite direction. Both are scaled by 4.5 pi and by carStats[2]
            // percent.
            rollSpring.motorSpeed = (backward ? 1 : forward ? -2 : 0) * (FloatMath.multiply(FloatMath.identity(4.5F), FloatMath.getPi()) * GameEngine.carStats[2] / 100.0F);
            if (!backward && !forward) {
                rollSpring.maxMotorTorque = 0.0F;
            } else {
                // Integer percent of 5000. For example, carStats[1] 80 gives 4000, and 33
                // truncates to 1650.
                rollSpring.maxMotorTorque = FloatMath.identity(GameEngine.carStats[1] * 5000 / 100);
            }

            // Gauge force is 2000 + 4000 * translation squared, as a percent of carStats[5]. For
            // example, translation 0.5 and stat 50 give 3000 / 100 * 50 = 1500.
            float gaugeScale = FloatMath.identity(2000.0F) + Math.abs(4000.0F * squareValue(gaugeBody.getJointTranslation()));
            gaugeBody.maxMotorForce = gaugeScale / 100.0F * GameEngine.carStats[5];
            // The new speed is 0.4 times (previous speed minus ten times the translation). For
            // example, speed 0 and translation 0.1 give -0.4.
            gaugeBody.motorSpeed = (gaugeBody.motorSpeed - gaugeBody.getJointTranslation() * 10.0F) * 4.0F / 10.0F;
            float forceMax = FloatMath.identity(GameEngine.carStats[3] * 8000 / 100);
            float forceMin = FloatMath.identity(GameEngine.carStats[3] * 8000 / 100);
            // forceMax and forceMin come from the same expression, so forceRange is zero and the
            // spin term adds nothing. For example, carStats[3] 50 makes both 4000 and the torque
            // 4000 / 100 * 50 = 2000.
            float forceRange = FloatMath.subtract(forceMin, forceMax);
            FloatMath.getPi();
            float spin = chassisBody.angularVelocity;
            float speed = FloatMath.subtract(0.7853982F, Math.abs(spin));
            float torque = FloatMath.add(forceMax, FloatMath.divide(FloatMath.multiply(speed < 0.0F ? 0.0F : speed, forceRange),
                    FloatMath.subtract(0.7853982F, 0.0F))) / 100.0F * GameEngine.carStats[3];
            if (torque > forceMin) {
                torque = forceMin;
            }

            // No torque key gives 0. torque2 makes the torque negative and wins when both keys are
            // held.
            if (!torque1 && !torque2) {
                torque = 0.0F;
            } else if (torque2) {
                torque = -torque;
            }

            // Torque against the current spin jumps to the full limit and is then quadrupled
            // below. For example, -2000 against spin 0.5 becomes -4000, then -16000.
            if (torque < 0.0F && spin > 0.0F) {
                torque = -forceMin;
            }

            if (torque > 0.0F && spin < 0.0F) {
                torque = forceMin;
            }

            if (torque * spin < 0.0F) {
                torque *= 4.0F;
            }

            // On the ground, positive torque keeps three quarters and negative torque keeps an
            // eighth. For example, -16000 becomes -2000.
            if (!isAirborne()) {
                if (torque > 0.0F) {
                    torque = torque * 3.0F / 4.0F;
                } else {
                    torque /= 8.0F;
                }
            }

            chassisBody.applyTorque(torque);
            chassisBody.angularDamping = 0.0F;
            // Damping is reset each frame and made high only when airborne with no torque, which
            // slows free spinning.
            if (torque == 0.0F && isAirborne()) {
                chassisBody.angularDamping = FloatMath.identity(90.0F);
            }

            // The throttle gauge motor follows the torque sign at speed ±10. A zero torque leaves
            // its last setting in place.
            if (torque > 0.0F) {
                throttleGauge.maxMotorForce = FloatMath.identity(200.0F);
                throttleGauge.motorSpeed = FloatMath.identity(10.0F);
                throttleGauge.motorEnabled = true;
            } else if (torque < 0.0F) {
                throttleGauge.maxMotorForce = FloatMath.identity(200.0F);
                throttleGauge.motorSpeed = FloatMath.identity(-10.0F);
                throttleGauge.motorEnabled = true;
            }

            leftFlipSpring.motorEnabled = true;
            rightFlipSpring.motorEnabled = true;
            centerSpring.motorEnabled = true;
            frontLeftSpring.motorEnabled = true;
            frontRightSpring.motorEnabled = true;
            rearRightSpring.motorEnabled = true;
            // With no torque, all seven springs are driven back toward their reference angles with
            // 1000 torque. With torque, six springs are switched off and rearLeftSpring keeps its
            // previous state.
            if (torque == 0.0F) {
                // Without torque, drive each spring back to its rest target.
                leftFlipSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                leftFlipSpring.motorSpeed = (leftFlipSpring.getReferenceAngle() - leftFlipSpring.getJointAngle()) * 4.0F / 10.0F;
                leftFlipSpring.motorEnabled = true;
                rightFlipSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                rightFlipSpring.motorSpeed = (rightFlipSpring.getReferenceAngle() - rightFlipSpring.getJointAngle()) * 4.0F / 10.0F;
                rightFlipSpring.motorEnabled = true;
                centerSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                centerSpring.motorSpeed = (centerSpring.getReferenceAngle() - centerSpring.getJointAngle()) * 4.0F / 10.0F;
                centerSpring.motorEnabled = true;
                frontLeftSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                frontLeftSpring.motorSpeed = (frontLeftSpring.getReferenceAngle() - frontLeftSpring.getJointAngle()) * 4.0F / 10.0F;
                frontLeftSpring.motorEnabled = true;
                frontRightSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                frontRightSpring.motorSpeed = (frontRightSpring.getReferenceAngle() - frontRightSpring.getJointAngle()) * 4.0F / 10.0F;
                frontRightSpring.motorEnabled = true;
                rearLeftSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                rearLeftSpring.motorSpeed = (rearLeftSpring.getReferenceAngle() - rearLeftSpring.getJointAngle()) * 4.0F / 10.0F;
                rearLeftSpring.motorEnabled = true;
                rearRightSpring.maxMotorTorque = FloatMath.identity(1000.0F);
                rearRightSpring.motorSpeed = (rearRightSpring.getReferenceAngle() - rearRightSpring.getJointAngle()) * 4.0F / 10.0F;
                rearRightSpring.motorEnabled = true;
            } else {
                leftFlipSpring.motorEnabled = false;
                rightFlipSpring.motorEnabled = false;
                centerSpring.motorEnabled = false;
                frontLeftSpring.motorEnabled = false;
                frontRightSpring.motorEnabled = false;
                rearRightSpring.motorEnabled = false;
            }
        }
    }

    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        // On a rebuild, every existing rigid body is destroyed first. The first call skips this
        // because chassisBody is still null.
        if (chassisBody != null) {
            for (int i = 0; i < sceneObjects.length; ++i) {
                if (sceneObjects[i].owner instanceof RigidBody) {
                    GameEngine.destroyBody(sceneObjects[i]);
                }
            }
        }

        // The bodies are created before the gauges and springs, and the springs and gauge after
        // them use the stored origin through bindSpring.
        GameEngine.createBody(sceneObjects, chassisObj, x, y);
        chassisBody = (RigidBody) chassisObj.owner;
        GameEngine.createBody(sceneObjects, rearAxleObj, x, y);
        GameEngine.createBody(sceneObjects, frontWheelObj, x, y);
        frontWheelBody = (RigidBody) frontWheelObj.owner;
        GameEngine.createBody(sceneObjects, rearWheelObj, x, y);
        GameEngine.createBody(sceneObjects, cargoObj, x, y);
        cargoBody = (RigidBody) cargoObj.owner;
        GameEngine.createGauge(sceneObjects, gaugeObj, x, y);
        gaugeBody = (Gauge) gaugeObj.owner;
        GameEngine.createSpring(sceneObjects, turbineObj, x, y);
        turbineSpring = (Spring) turbineObj.owner;
        GameEngine.createSpring(sceneObjects, pitchObj, x, y);
        pitchSpring = (Spring) pitchObj.owner;
        GameEngine.createSpring(sceneObjects, rollObj, x, y);
        rollSpring = (Spring) rollObj.owner;
        aimBody = bindBody(aimObj);
        aimRefBody = bindBody(aimRefObj);
        bindBody(lightObj);
        sensorBody = bindBody(sensorObj);
        bindBody(lampObj);
        lampRefBody = bindBody(lampRefObj);
        frontRightSpring = bindSpring(27);
        frontLeftSpring = bindSpring(28);
        rightFlipSpring = bindSpring(29);
        centerSpring = bindSpring(30);
        rearLeftSpring = bindSpring(31);
        rearRightSpring = bindSpring(32);
        leftFlipSpring = bindSpring(33);
        GameSprite gaugeSprite = sceneObjects[34];
        GameEngine.createGauge(sceneObjects, gaugeSprite, originX, originY);
        throttleGauge = (Gauge) gaugeSprite.owner;
        // updateSteering computes targetX for the new position. Then the camera snaps to the
        // targets, with the vertical one taken without any bump offset.
        updateSteering();
        RigidBody body = (RigidBody) chassisObj.owner;
        Vec2 center = body.getWorldCenter();
        smoothX = targetX;
        smoothY = targetY = center.vecY + cameraOffsetY;
        bumpOffset = 0.0F;
        // Seeding the previous angle stops flip tracking from seeing a jump at the rebuild.
        prevTargetY = body.sweep.angle;
    }

    /**
     * Moves every rigid body by the same amount so the chassis lands at pixel (x, y) divided by
     * 36, keeping all angles and relative positions. For example, x 360 gives world 10, so a
     * chassis at 7 shifts everything by 3.
     */
    public final void offsetBodies(int x, int y) {
        float worldX = FloatMath.identity(x) / 36.0F;
        float worldY = FloatMath.identity(y) / 36.0F;
        RigidBody chassis = (RigidBody) chassisObj.owner;
        float dx = worldX - chassis.transform.posX;
        float dy = worldY - chassis.transform.posY;
        if (chassisBody != null) {
            for (int i = 0; i < sceneObjects.length; ++i) {
                if (sceneObjects[i].owner instanceof RigidBody) {
                    RigidBody body = (RigidBody) sceneObjects[i].owner;
                    body.setTransform(new Vec2(body.transform.posX + dx, body.transform.posY + dy), body.sweep.angle);
                }
            }
        }
    }
}
