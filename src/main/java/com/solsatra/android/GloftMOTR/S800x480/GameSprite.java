/*
 * Runs the objects held in GameEngine.objects together with a pool of short-lived effect sprites.
 * Each GameSprite carries a numeric kind, and dispatchEvent switches on it to set up, tick, draw
 * and react to contacts, while handleEvent holds a shared timed state machine that changeState
 * leaves and enters. Callers reach an object through onEvent, which passes draw events only to
 * enabled objects and counts ticks; handleContact turns a contact of a car body into event 8 for
 * the touched object. Effects are taken from a fixed pool of 64 by obtain and reclaimed by
 * compactPool, which also files visible pool entries into GameEngine.layers. Static helpers
 * interpret level scripts, draw chain connectors and edge arrows to off-screen targets, and batch
 * tile layers and low-layer sprites in Renderer until flushDraw paints them.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.util.Hashtable;
import java.util.Vector;

public final class GameSprite
{
    /**
     * Zero until the cargo body's first contact in triggerIntro, which sets it to 2; resetStatics
     * puts it back to 0.
     */
    private static byte tutorialStage;
    /**
     * Goes from 0 to 1 when triggerIntro spawns introSprite, and from 1 to 2 when that sprite's
     * kind 92 tick sees its animation reach frame 4; resetStatics clears it.
     */
    private static byte introStage;
    /**
     * initParams records the renderer slot of a layer 0 tile layer here only while this holds -1.
     */
    private static int firstSlot;
    public static boolean chassisJitter;
    public static boolean flipped;
    /**
     * A kind 44 object whose baseIndex equals this value picks its animation from the game state
     * when drawn.
     */
    public static int currentIndex;
    /**
     * Kind 44 stores its baseIndex here on contact, and kinds 48 and 49 copy it into params[0]
     * when collected or triggered, so that event 9 can tell what happened since the last stored
     * value.
     */
    public static int savedCounter;
    public static int cachedCount;
    public static int shakeX;
    public static int shakeY;
    /**
     * Filled by script command 101: trackX[0] and trackY[0] hold the x operand and the frameTick,
     * trackX[1] and trackY[1] hold the y operand and the frameTick. A dry run writes a slot only
     * while its trackY entry is -1, so it keeps the first occurrence.
     */
    public static short[] trackX;
    public static short[] trackY;
    public static int frameTick;
    /**
     * Next free renderer layer id; initParams hands it to Renderer.createLayer and then increments
     * it.
     */
    public static int nextLayerSlot;
    /**
     * Holds 64 reusable effect sprites. Entries below poolCount are in use and the rest are free.
     */
    private static GameSprite[] pool;
    public static int phaseMode;
    /**
     * Set by a kind 42 tick when that object's box overlaps the view. It is not cleared here.
     */
    public static GameSprite hitTarget;
    private static GameSprite introSprite;
    /**
     * hitBox, bounds and measureRect are shared scratch rectangles laid out as min x, min y, max
     * x, max y. Each use overwrites them, so a value must be read before the next call that fills
     * the same array.
     */
    private static int[] hitBox = new int[4];
    public static int[] bounds = new int[4];
    private static int[] measureRect = new int[4];
    static Vec2 localVec = new Vec2();
    public static short[] clipRect = new short[4];
    /**
     * Images built by cacheFrames, keyed by spriteId << 8 | frameId; for example, sprite 5 frame 3
     * is key 1283.
     */
    private static Hashtable frameImageCache;
    /**
     * Sprite ids registered by kind 21 objects on event 0. Only these ids are built by
     * cacheFrames, and cachedSpriteCount counts the filled entries.
     */
    private static int[] cachedSpriteIds;
    private static int cachedSpriteCount;
    /**
     * Dummy head of a doubly linked list of kind 49 objects joined through nextNode and prevNode.
     * listTail equals headSentinel when the list is empty.
     */
    private static GameSprite headSentinel;
    private static GameSprite listTail;
    /**
     * FilterData owners queued by kind 56 on event 4; flushDeferred processes and empties it.
     */
    private static Vector deferredList;
    /**
     * Position of the last kind 79 object to receive event 0. It is the origin for layer 0 tile
     * offsets in updateScreen and for sprites batched by drawSelf.
     */
    private static int anchorX;
    private static int anchorY;
    /**
     * Layer of the last kind 79 object after folding. Kind 81 compares its own layer with it, and
     * 0 disables that comparison.
     */
    private static int lastTileLayer;
    /**
     * Set by the first kind 82 event 0 so that later ones request the alternate sets; event 1
     * clears it together with useAltTileSet.
     */
    private static boolean tileSetsRequested;
    /**
     * Set once a kind 82 object has built its tile layer; later layer 0 tile layers then use tile
     * set 38 and sprite set 10.
     */
    private static boolean useAltTileSet;
    /**
     * Base launch speed of kind 46, scaled by the object's data[8] percent.
     */
    private static float baseSpeed;
    public static final float sizeSmall;
    public static final float sizeMedium;
    public static final float sizeLarge;
    /**
     * Base impulse magnitude for kinds 13 and 14, scaled by a percent read from data.
     */
    private static float maxRange;
    /**
     * Parent kind of each kind, or -1 at the top of a chain; isAncestor walks it.
     */
    private static int[] parentIndex;
    /**
     * Maps the second operand of script command 68 to GameEngine.dialogNext, so that operand must
     * be 0 to 9.
     */
    private static int[] levelTable;
    /**
     * Maps the operand of script command 70 to a sound id, so that operand must be 0 to 5.
     */
    private static int[] soundIds;
    private static int poolCount;
    /**
     * Objects of kind 76 triggered by script command 63; drawTargetArrows points at them and
     * empties the list in several cases.
     */
    public static Vector arrowTargets;
    /**
     * Chooses the branch taken in dispatchEvent and isVisible, and the category tested by
     * updateBounds.
     */
    public int kind;
    public boolean active;
    /**
     * Pool entries get 10000 plus their slot. Kind 44 compares it with currentIndex and kind 21
     * uses a group's value to locate its members in GameEngine.objects.
     */
    public int baseIndex;
    public boolean enabled;
    public int posX;
    public boolean paused;
    public int posY;
    public boolean done;
    public int worldX;
    public int worldY;
    public boolean flipX;
    public int layer;
    public boolean flipY;
    public int palette;
    public boolean dirty;
    public int resourceId;
    public int frameIndex;
    public int frameOffset;
    boolean animDone;
    /**
     * Scratch values whose meaning depends on the kind. Once allocated, setParams asserts that
     * later calls ask for the same length.
     */
    private int[] params;
    /**
     * World-space box as min x, min y, max x, max y, built by updateBounds from worldX, worldY and
     * data.
     */
    short[] boundingBox;
    /**
     * Copies of the sprite's module offsets that kind 94 pushes outward and swaps in while
     * drawing.
     */
    private short[] morphCoordsA;
    private short[] morphCoordsB;
    public boolean levelCleared;
    public byte subState;
    public short extra;
    public short[] data;
    /**
     * Index in GameEngine.objects of a group object whose data[1] counts its members; kind 21 uses
     * it on event 6, and a negative value means no group.
     */
    public short linkIndex;
    public byte mode;
    /**
     * Ticks spent in the current state: changeState zeroes it and onEvent(2) increments it.
     */
    private int stateTicks;
    /**
     * frame is the animation frame computed by advanceFrame and elapsed is the time accumulated
     * since the animation started; elapsed / 50 gives the animation step.
     */
    private int frame;
    private int elapsed;
    public Object owner;
    /**
     * Module mapping to use when drawing, or -1 for none. Drawing falls back to -1 when the sprite
     * has no such mapping.
     */
    private int spriteVariant = -1;
    /**
     * Drawing through drawAtCamera and drawOffset is skipped while this is 0.
     */
    private int opacity = 255;
    /**
     * Current state of handleEvent; -1 means none, so the first changeState sends no leave event.
     */
    private int state = -1;
    private boolean loop = true;
    /**
     * Ticks a paused kind 49 object has waited before joining or leaving the trigger list.
     */
    private int queueTicks = 0;
    private GameSprite nextNode = null;
    private GameSprite prevNode = null;
    
    static {
        int[][] array = { new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[0], new int[0], new int[0] };
        new PhysicsParams();
        frameImageCache = new Hashtable<>();
        cachedSpriteIds = new int[10];
        cachedSpriteCount = 0;
        new Vec2();
        // A bare GameSprite serves only as the head of the kind 49 list. Pointing listTail at it
        // marks the list empty.
        headSentinel = new GameSprite();
        listTail = headSentinel;
        deferredList = new Vector<>();
        anchorX = 0;
        anchorY = 0;
        lastTileLayer = 0;
        tileSetsRequested = false;
        useAltTileSet = false;
        baseSpeed = FloatMath.identity(17.5f);
        new Vec2();
        sizeSmall = FloatMath.identity(10.0f);
        sizeMedium = FloatMath.identity(16.0f);
        sizeLarge = FloatMath.identity(12.0f);
        maxRange = FloatMath.identity(400.0f);
        parentIndex = new int[] { 1, 2, 3, 4, 5, 6, 7, -1, 9, 2, 9, 9, 9, 9, 1, 9, 17, 3, 19, 9, 19, 19, 19, 19, 25, 2, 27, 3, 29,
                27, 31, 2, 33, 34, 2, 33, 37, 34, 39, 3, 39, 39, 43, 3, 45, 39, 45, 45, 45, 45, 51, 39, 53, 39, 45, 45,
                19, 58, 59, 4, 45, 39, -1, -1, -1, -1, -1, -1, 110, 110, -1, -1, -1, -1, -1, -1, 43, 58, 58, 80, 4, 58,
                58, 84, 4, 86, 4, 58, 89, 4, 4, 58, 58, 58, 58, -1, -1, -1, -1, -1, -1, -1, 95, 96, 97, 98, 99, 100,
                101, -1, -1 };
        levelTable = new int[] { 5, 1, 2, 3, 4, 7, 9, 13, 15, 6 };
        soundIds = new int[] { 32, 31, 26, 13, 23, 9 };
        poolCount = 0;
        arrowTargets = new Vector<>();
    }
    
    /**
     * Returns the image cached by cacheFrames, or null when that sprite and frame were never
     * built, since Hashtable.get returns null for a missing key.
     */
    private static ImageHolder lookupFrame(int spriteId, int frameId) {
        Integer key = new Integer(spriteId << 8 | frameId);
        return (ImageHolder) frameImageCache.get(key);
    }
    
    // Horizontal jitter of a chain link, only used by kind 93.
    private int offsetX(int slot) {
        int offset = 0;
        if (kind == 93) {
            // Slots 0 to 5 get no horizontal offset. Later slots alternate sign with growing size:
            // slot 6 gives -3 × spacing, slot 7 gives +3 × spacing, slot 8 gives -6 × spacing and
            // slot 9 gives +6 × spacing. spacing is params[0], which kind 93 counts up each tick,
            // so the links spread apart over the object's life.
            int step = slot - 5;
            if (step > 0) {
                int spacing = params[0];
                step++;
                offset = step % 2 == 0 ? spacing * (-step / 2) * 3 : spacing * (step / 2) * 3;
            }
        }
        return offset;
    }
    
    static int getAFrameFrame(SpriteData sprite, int anim, int aframe) {
        // Animations index a shared aframe table from their first aframe; the byte is masked with
        // 0xff so it reads as 0 to 255, for example -1 becomes 255.
        int index = sprite.animFirstAFrame[anim] + aframe;
        return sprite.aframeFrames[index] & 0xff;
    }
    
    /**
     * Averages the contact points on this body's side of the arbiter and spawns a non-looping
     * resource 54 effect there, following the body. It returns null when effects are off, when
     * there is no real arbiter or when the manifolds hold no points.
     */
    public static GameSprite createAtCenter(RigidBody body, Arbiter arbiter) {
        GameSprite sprite;
        if (!GameEngine.effectsEnabled) {
            sprite = null;
        } else if (arbiter != null && arbiter != GameEngine.scene.contactManager.nullArbiter) {
            Vec2 center = new Vec2();
            ObjectList world = arbiter.getManifolds();
            int count = 0;
            for (int i = 0; i < world.items.size(); i++) {
                BodyList list = (BodyList) world.getItem(i);
                for (int j = 0; j < list.count; j++) {
                    count++;
                    // The arbiter stores local points for both bodies, so the side is chosen by
                    // whether body is bodyA.
                    if (body == arbiter.bodyA.body) {
                        center.vecX += list.points[j].localPointAX;
                        center.vecY += list.points[j].localPointAY;
                    } else {
                        center.vecX += list.points[j].localPointBX;
                        center.vecY += list.points[j].localPointBY;
                    }
                }
            }
            if (count == 0) {
                sprite = null;
            } else {
                // With two points at (2, 0) and (4, 2), the sums (6, 2) divided by 2 give (3, 1).
                // A single point is used as it is.
                if (count > 1) {
                    center.vecX /= count;
                    center.vecY /= count;
                }
                GameEngine.toPixels(center);
                // The averaged local point becomes a polar offset: distance is its pixel length
                // and angle its atan2 direction. spawn passes rotate as true, so the offset turns
                // with the body.
                sprite = spawn(true, body, 54, 0,
                        GameEngine.sqrt(GameEngine.pixelX * GameEngine.pixelX + GameEngine.pixelY * GameEngine.pixelY),
                        GameEngine.atan2(GameEngine.pixelX, GameEngine.pixelY));
            }
        } else {
            sprite = null;
        }
        return sprite;
    }
    
    /**
     * Spawns on layer 6 with no looping animation.
     */
    private static GameSprite spawn(boolean rotate, RigidBody body, int resourceId, int anim, int distance, int angle) {
        return spawnFull(rotate, body, 6, resourceId, anim, false, distance, angle);
    }
    
    /**
     * Takes a kind 92 sprite from the pool and places it at the owner's pixel position plus an
     * offset. params[0] to params[2] keep the mode, distance and angle so that the kind 92 tick
     * can repeat the same placement as the owner moves. Returns null when the pool is full or not
     * built.
     */
    private static GameSprite spawnFull(boolean rotate, RigidBody owner, int layer, int resourceId, int anim, boolean loop, int distance, int angle) {
        GameSprite sprite = obtain(92);
        if (sprite == null) {
            sprite = null;
        } else {
            sprite.layer = 6;
            sprite.dirty = true;
            sprite.resourceId = resourceId;
            // setFrame turns loop off, so loop must be assigned after it.
            sprite.setFrame(anim);
            sprite.loop = loop;
            // obtain has set params to null, so this allocates a fresh three-entry array.
            sprite.setParams(3, 0);
            sprite.owner = owner;
            GameEngine.toPixels(owner.getPosition());
            sprite.posX = GameEngine.pixelX;
            sprite.posY = GameEngine.pixelY;
            // A rotating offset with distance 0 has nothing to rotate, so it becomes a plain zero
            // offset.
            if (rotate && distance == 0) {
                angle = 0;
                distance = 0;
                rotate = false;
            }
            if (!rotate) {
                // Mode 0 treats distance and angle as plain x and y pixel offsets.
                sprite.params[0] = 0;
                sprite.params[1] = distance;
                sprite.params[2] = angle;
                sprite.posX += distance;
                sprite.posY += angle;
            } else {
                sprite.params[0] = 1;
                sprite.params[1] = distance;
                sprite.params[2] = angle;
                // Mode 1 adds the body's angle, converted to the integer angle units of
                // GameEngine.sin, to the stored angle. Each product with distance is then divided
                // by 8192 with rounding, since 4096 is added before shifting right by 13.
                int direction = GameUtil.toAngleUnits(owner.sweep.angle) + angle;
                sprite.posX += GameEngine.sin(direction) * distance + 4096 >> 13;
                int y = sprite.posY;
                if (GameEngine.cosTable == null) {
                    GameEngine.assertTrue(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
                }
                // The cosine is taken as the sine of quarterAngle minus the angle, which needs the
                // cosine table checked just above.
                sprite.posY = (GameEngine.sin(GameEngine.quarterAngle - direction) * distance + 4096 >> 13) + y;
            }
        }
        return sprite;
    }
    
    // Draws a chain of link frames around (centerX, centerY) along the given direction, with a head and a tail frame at both ends.
    private void drawConnector(int spriteId, int headFrame, int linkFrame, int tailFrame, int centerX, int centerY, int length, int linkSize, int cos, int sin) {
        // The ends lie half of length less one link from the center. For example, length 100 and
        // linkSize 20 give half 40; with cos 8192 and sin 0, endX equals centerX and endY is
        // centerY + 40.
        int half = (length - linkSize) / 2;
        SpriteData sprite = GameEngine.sprites[spriteId];
        int endX = centerX - (sin * half + 4096 >> 13);
        int endY = (half * cos + 4096 >> 13) + centerY;
        int distanceX = Math.abs(endX - centerX);
        int distanceY = Math.abs(endY - centerY);
        // Only a chain that runs diagonally by more than one pixel on both axes uses rotated
        // sprite frames. Nearly horizontal or vertical chains use the cached images further down.
        if (distanceX > 1 && distanceY > 1) {
            // Links are placed linkSize - 2 apart, so neighbours overlap slightly.
            int step = linkSize - 2;
            GameUtil.drawSpriteFrame(sprite, linkFrame, sin, cos);
            GameUtil.drawOverlay(GameEngine.graphics, centerX + offsetX(5), offsetY(5) + centerY);
            // The end test uses the coordinate that changes most along the chain, chosen by
            // comparing |sin| and |cos|.
            int alongX = Math.abs(sin) >= Math.abs(cos) ? 1 : 0;
            // index counts link pairs from the center outward. slot starts at 6 because the center
            // link used slot 5, and every drawn piece takes the next slot for its jitter offsets.
            int index = 1;
            int slot = 6;
            while (true) {
                int linkX = centerX - (sin * step * index + 4096 >> 13);
                int linkY = (cos * step * index + 4096 >> 13) + centerY;
                drawEnds: {
                    int tipY;
                    if (alongX != 0) {
                        // Leaving the labelled block draws another mirrored pair of links. Falling
                        // through means the next link would reach or pass the end, so the head and
                        // tail are drawn and the method returns.
                        if ((sin <= 0 || linkX > endX) && (sin >= 0 || linkX < endX)) {
                            break drawEnds;
                        }
                        // The head's y is the previous link's y or endY, whichever lies farther
                        // along the chain's direction.
                        tipY = (cos * step * (index - 1) + 4096 >> 13) + centerY;
                        if ((cos < 0 || tipY <= endY) && (cos > 0 || tipY >= endY)) {
                            tipY = endY;
                        }
                    } else {
                        if ((cos <= 0 || linkY < endY) && (cos >= 0 || linkY > endY)) {
                            break drawEnds;
                        }
                        int tipX = centerX - (sin * step * (index - 1) + 4096 >> 13);
                        // On the y-dominant axis, endX moves to the previous link's x when that
                        // lies farther along the chain.
                        if (sin >= 0 && tipX < endX || sin <= 0 && tipX > endX) {
                            endX = tipX;
                            tipY = endY;
                        } else {
                            tipY = endY;
                        }
                    }
                    // The head goes at the end point and the tail at its mirror through the
                    // center. Which is drawn first depends on whether the end lies left of center,
                    // and both take the next two slots.
                    if (endX <= centerX) {
                        javax.microedition.lcdui.Graphics graphics = GameEngine.graphics;
                        int headX = endX + offsetX(slot);
                        int nextSlot = slot + 1;
                        GameUtil.drawSprite(sprite, headFrame, graphics, headX, tipY + offsetY(slot), sin, cos);
                        GameUtil.drawSprite(sprite, tailFrame, GameEngine.graphics, offsetX(nextSlot) + ((centerX << 1) - endX), offsetY(nextSlot) + ((centerY << 1) - tipY), sin, cos);
                        return;
                    }
                    javax.microedition.lcdui.Graphics graphics = GameEngine.graphics;
                    int tailX = offsetX(slot) + ((centerX << 1) - endX);
                    int nextSlot = slot + 1;
                    GameUtil.drawSprite(sprite, tailFrame, graphics, tailX, offsetY(slot) + ((centerY << 1) - tipY), sin, cos);
                    GameUtil.drawSprite(sprite, headFrame, GameEngine.graphics, endX + offsetX(nextSlot), tipY + offsetY(nextSlot), sin, cos);
                    return;
                }
                // Each pair is a link and its mirror through the center, with the one at or left
                // of centerX drawn first; slot advances by 2 per pair.
                if (linkX <= centerX) {
                    javax.microedition.lcdui.Graphics graphics = GameEngine.graphics;
                    int drawX = offsetX(slot) + linkX;
                    int nextSlot = slot + 1;
                    GameUtil.drawOverlay(graphics, drawX, offsetY(slot) + linkY);
                    javax.microedition.lcdui.Graphics mirrorGraphics = GameEngine.graphics;
                    int mirrorX = offsetX(nextSlot) + ((centerX << 1) - linkX);
                    slot = nextSlot + 1;
                    GameUtil.drawOverlay(mirrorGraphics, mirrorX, (centerY << 1) - linkY + offsetY(nextSlot));
                } else {
                    javax.microedition.lcdui.Graphics graphics = GameEngine.graphics;
                    int drawX = (centerX << 1) - linkX + offsetX(slot);
                    int nextSlot = slot + 1;
                    GameUtil.drawOverlay(graphics, drawX, offsetY(slot) + ((centerY << 1) - linkY));
                    javax.microedition.lcdui.Graphics mirrorGraphics = GameEngine.graphics;
                    int mirrorX = offsetX(nextSlot) + linkX;
                    slot = nextSlot + 1;
                    GameUtil.drawOverlay(mirrorGraphics, mirrorX, linkY + offsetY(nextSlot));
                }
                index++;
            }
        }
        // An axis within one pixel snaps to the center so the chain runs exactly horizontally or
        // vertically.
        if (distanceX <= 1) {
            endX = centerX;
        }
        if (distanceY <= 1) {
            endY = centerY;
        }
        // These images exist only after cacheFrames has built them for spriteId.
        ImageHolder headImage = lookupFrame(spriteId, headFrame);
        ImageHolder linkImage = lookupFrame(spriteId, linkFrame);
        ImageHolder tailImage = lookupFrame(spriteId, tailFrame);
        int direction;
        // The direction code goes to drawImage and also picks the stepping axis below: 0 steps
        // left, 3 right, 5 toward smaller y and 6 toward larger y. For example, endX < centerX
        // with distanceX above 1 gives 0.
        if (distanceX <= 1) {
            if (endY < centerY) {
                direction = 5;
            } else {
                direction = 6;
            }
        } else if (endX < centerX) {
            direction = 0;
        } else {
            direction = 3;
        }
        GameUtil.drawImage(linkImage, direction, centerX + offsetX(5), offsetY(5) + centerY);
        int slot = 6;
        int linkX = centerX;
        int linkY = centerY;
        // Steps one full linkSize per pair until the link reaches or passes the end, then draws
        // the head and tail and exits.
        while (true) {
            drawEnds: {
                switch (direction) {
                    case 0:
                        linkX -= linkSize;
                        if (linkX <= endX) {
                            break;
                        }
                        break drawEnds;
                    case 3:
                        linkX += linkSize;
                        if (linkX >= endX) {
                            break;
                        }
                        break drawEnds;
                    case 5:
                        linkY -= linkSize;
                        if (linkY <= endY) {
                            break;
                        }
                        break drawEnds;
                    case 6:
                        linkY += linkSize;
                        if (linkY < endY) {
                            break drawEnds;
                        }
                        break;
                    default:
                        break drawEnds;
                }
                if (endX <= centerX) {
                    int headX = offsetX(slot) + endX;
                    int nextSlot = slot + 1;
                    GameUtil.drawImage(headImage, direction, headX, offsetY(slot) + endY);
                    GameUtil.drawImage(tailImage, direction, (centerX << 1) - endX + offsetX(nextSlot), (centerY << 1) - endY + offsetY(nextSlot));
                    break;
                }
                int tailX = (centerX << 1) - endX + offsetX(slot);
                int nextSlot = slot + 1;
                GameUtil.drawImage(tailImage, direction, tailX, (centerY << 1) - endY + offsetY(slot));
                GameUtil.drawImage(headImage, direction, offsetX(nextSlot) + endX, endY + offsetY(nextSlot));
                break;
            }
            if (linkX <= centerX) {
                int drawX = offsetX(slot) + linkX;
                int nextSlot = slot + 1;
                GameUtil.drawImage(linkImage, direction, drawX, offsetY(slot) + linkY);
                int mirrorX = offsetX(nextSlot) + ((centerX << 1) - linkX);
                slot = nextSlot + 1;
                GameUtil.drawImage(linkImage, direction, mirrorX, offsetY(nextSlot) + ((centerY << 1) - linkY));
                continue;
            }
            int drawX = (centerX << 1) - linkX + offsetX(slot);
            int nextSlot = slot + 1;
            GameUtil.drawImage(linkImage, direction, drawX, offsetY(slot) + ((centerY << 1) - linkY));
            int mirrorX = linkX + offsetX(nextSlot);
            slot = nextSlot + 1;
            GameUtil.drawImage(linkImage, direction, mirrorX, offsetY(nextSlot) + linkY);
        }
    }
    
    // Runs count script commands starting at offset; a dry run only parses them and records the positions of command 101.
    public static boolean executeScript(boolean dryRun, int selfIndex, short[] script, int count, int offset) {
        // count is a number of commands, not of shorts. Each command is an opcode followed by its
        // operands, and offset moves past them in dry runs too, so both runs stay aligned. For
        // example, the shorts 62, 7, 66, 3, 2 from offset 4 with count 2 mark object 7 done and
        // then set scriptVars[2] to 3. The return value is false on every path.
        for (int i = 0; i < count; i++) {
            int pos = offset + 1;
            switch (script[offset]) {
                case 62: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].done = true;
                        GameEngine.objects[target].active = false;
                        GameEngine.objects[target].paused = true;
                    }
                    continue;
                }
                case 63: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].onEvent(4);
                        if (GameEngine.objects[target].kind == 76) {
                            // Kind 76 targets join arrowTargets, which drawTargetArrows points at.
                            arrowTargets.addElement(GameEngine.objects[target]);
                        }
                    }
                    continue;
                }
                case 64: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].onEvent(5);
                    }
                    continue;
                }
                case 65:
                    if (!dryRun) {
                        GameEngine.nextMenu = 0;
                        GameEngine.menuRequested = true;
                        offset = pos;
                        continue;
                    }
                    break;
                case 66: {
                    // The first operand is the value and the second is the index; the value is cut
                    // to a byte, so 300 is stored as 44.
                    int next = pos + 1;
                    short value = script[pos];
                    offset = next + 1;
                    short index = script[next];
                    if (!dryRun) {
                        GameEngine.scriptVars[index] = (byte) value;
                    }
                    continue;
                }
                case 67: {
                    offset = pos + 1;
                    short event = script[pos];
                    if (!dryRun) {
                        GameEngine.startEvent(event);
                    }
                    continue;
                }
                case 68: {
                    int next = pos + 1;
                    short dialog = script[pos];
                    offset = next + 1;
                    short level = script[next];
                    if (!dryRun) {
                        GameEngine.dialogPending = true;
                        GameEngine.showDialog(dialog);
                        // The second operand indexes levelTable, so it must be 0 to 9.
                        GameEngine.dialogNext = levelTable[level];
                    }
                    continue;
                }
                case 69: {
                    int next = pos + 1;
                    short objective = script[pos];
                    offset = next + 1;
                    short objectiveMode = script[next];
                    if (!dryRun) {
                        if (objective >= 0) {
                            GameEngine.objectiveId = objective;
                        }
                        GameEngine.objectiveMode = objectiveMode;
                        if (objectiveMode == 0) {
                            // The first mode-0 command only turns the boost on. Later mode-0
                            // commands top energy back up when it is below 30.
                            if (!CarController.boostEnabled) {
                                CarController.boostEnabled = true;
                                continue;
                            }
                            if (CarController.energy < 30) {
                                GameEngine.restoreEnergy();
                            }
                        }
                    }
                    continue;
                }
                case 70: {
                    offset = pos + 1;
                    short sound = script[pos];
                    if (!dryRun) {
                        // The operand indexes soundIds, so it must be 0 to 5.
                        GameEngine.playSound(soundIds[sound]);
                    }
                    continue;
                }
                case 71:
                    if (!dryRun) {
                        GameEngine.restoreEnergy();
                        offset = pos;
                        continue;
                    }
                    break;
                case 72:
                    if (!dryRun) {
                        GameEngine.nextMenu = 8;
                        GameEngine.menuRequested = true;
                        offset = pos;
                        continue;
                    }
                    break;
                case 73:
                    if (!dryRun) {
                        GameEngine.scriptStopped = true;
                        offset = pos;
                        continue;
                    }
                    break;
                case 74: {
                    // The position of the object at selfIndex is read even in a dry run, so that
                    // object must exist whenever a script holds command 74.
                    int x = GameEngine.objects[selfIndex].posX;
                    int y = GameEngine.objects[selfIndex].posY;
                    int next = pos + 1;
                    short speed = script[pos];
                    offset = next + 1;
                    short angleDeg = script[next];
                    if (!dryRun) {
                        // setOrigin runs between a save and a restore of the smoothed values,
                        // which keeps them as they were before the car moves.
                        float smoothX = CarController.smoothX;
                        float smoothY = CarController.smoothY;
                        CarController car = GameEngine.car;
                        x -= 50;
                        y -= 16;
                        car.setOrigin(x, y);
                        CarController.smoothX = smoothX;
                        CarController.smoothY = smoothY;
                        CarController.energy = 30;
                        GameEngine.hudEnergy = 30;
                        GameEngine.resetTimer(0);
                        // The operands are a speed and an angle in degrees; the angle is converted
                        // to radians and the launch magnitude is speed × FloatMath.identity(10) /
                        // 100.
                        float angle = FloatMath.getPi() * angleDeg / 180.0f;
                        float cos = FloatMath.cos(angle);
                        float sin = FloatMath.sin(angle);
                        float magnitude = speed * FloatMath.identity(10.0f) / 100.0f;
                        float vx = FloatMath.multiply(cos, magnitude);
                        float vy = FloatMath.multiply(sin, magnitude);
                        GameEngine.car.setVelocity(new Vec2(vx, vy));
                        GameEngine.boostTimer = 50;
                        GameEngine.setGameState(27);
                    }
                    continue;
                }
                case 75:
                    // This runs in dry runs too, and the loop goes on with the remaining commands.
                    GameEngine.scriptEnded = true;
                    break;
                case 95:
                    if (!dryRun) {
                        GameEngine.objects[selfIndex].enabled = false;
                        offset = pos;
                        continue;
                    }
                    break;
                case 99: {
                    int next = pos + 1;
                    short sprite = script[pos];
                    offset = next + 1;
                    short anim = script[next];
                    if (!dryRun) {
                        GameEngine.objects[selfIndex].setFrame(sprite, anim);
                    }
                    continue;
                }
                case 101: {
                    int next = pos + 1;
                    short x = script[pos];
                    offset = next + 1;
                    short y = script[next];
                    if (!dryRun) {
                        GameEngine.objects[selfIndex].posX = x;
                        GameEngine.objects[selfIndex].posY = y;
                    }
                    // In a real run both slots are overwritten. In a dry run each slot is written
                    // only while its trackY entry is still -1.
                    if (!dryRun || trackY[0] == -1) {
                        trackX[0] = x;
                        trackY[0] = (short) frameTick;
                    }
                    if (dryRun && trackY[1] != -1) {
                        continue;
                    }
                    trackX[1] = y;
                    trackY[1] = (short) frameTick;
                    continue;
                }
                case 102: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].enabled = false;
                    }
                    continue;
                }
                case 103: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].enabled = true;
                    }
                    continue;
                }
                case 104: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].active = true;
                        GameEngine.objects[target].paused = false;
                    }
                    continue;
                }
                case 105: {
                    offset = pos + 1;
                    short target = script[pos];
                    if (!dryRun) {
                        GameEngine.objects[target].active = false;
                        GameEngine.objects[target].paused = true;
                    }
                    continue;
                }
                case 106: {
                    int next = pos + 1;
                    short sprite = script[pos];
                    int last = next + 1;
                    short anim = script[next];
                    offset = last + 1;
                    short target = script[last];
                    if (!dryRun) {
                        GameEngine.objects[target].setFrame(sprite, anim);
                    }
                    continue;
                }
                case 108: {
                    int next = pos + 1;
                    short x = script[pos];
                    int last = next + 1;
                    short y = script[next];
                    offset = last + 1;
                    short target = script[last];
                    if (!dryRun) {
                        GameEngine.objects[target].posX = x;
                        GameEngine.objects[target].posY = y;
                    }
                    continue;
                }
                case 109: {
                    int next = pos + 1;
                    short markerX = script[pos];
                    int last = next + 1;
                    short markerY = script[next];
                    offset = last + 1;
                    short markerType = script[last];
                    if (!dryRun) {
                        GameEngine.markerX = markerX;
                        GameEngine.markerY = markerY;
                        GameEngine.markerType = markerType;
                    }
                    continue;
                }
                case 110: {
                    offset = pos + 1;
                    short dialog = script[pos];
                    if (!dryRun) {
                        GameEngine.dialogPending = true;
                        GameEngine.showDialog(dialog);
                        GameEngine.dialogNext = -1;
                    }
                    continue;
                }
                default:
                    break;
            }
            // Commands that reach this point, including unknown opcodes, consume only their
            // opcode.
            offset = pos;
        }
        return false;
    }
    
    private void resetFrame(int size) {
        setParams(size, 0);
    }
    
    private void setFrame(int anim) {
        // Nothing changes when anim is already playing, so loop keeps its value. A new animation
        // restarts from frame 0 with loop off.
        if (anim != this.frameIndex) {
            this.frameIndex = anim;
            frame = 0;
            elapsed = 0;
            animDone = false;
            frameOffset = 0;
            loop = false;
        }
    }
    
    /**
     * Builds images only for sprite ids registered in cachedSpriteIds, which kind 21 does on event
     * 0; any other id is ignored. A repeated call replaces the stored images.
     */
    static void cacheFrames(int spriteId) {
        for (int i = 0; i < cachedSpriteCount; i++) {
            if (cachedSpriteIds[i] == spriteId) {
                SpriteData sprite = GameEngine.sprites[spriteId];
                // Every frame of the sprite gets an image built from its cached RGB pixels and its
                // frame size.
                int frameCount = sprite.getFrameCount();
                for (int frameId = 0; frameId < frameCount; frameId++) {
                    Integer key = new Integer(spriteId << 8 | frameId);
                    ImageHolder image = ImageHolder.createFromPixels(sprite.getCachedFrameRgb(frameId), sprite.getRectWidth(frameId), sprite.getRectHeight(frameId));
                    frameImageCache.put(key, image);
                }
            }
        }
    }
    
    private void loop(int anim) {
        // setFrame clears loop only when the animation changes, so this sets looping without
        // restarting an animation already playing.
        setFrame(anim);
        loop = true;
    }
    
    static void clearCache() {
        // Registrations are dropped too, so kind 21 objects must register their sprite ids again
        // before cacheFrames builds anything.
        frameImageCache.clear();
        cachedSpriteCount = 0;
    }
    
    // Vertical jitter of a chain link, only used by kind 93.
    private int offsetY(int slot) {
        return kind == 93 ? params[0] * params[slot] : 0;
    }
    
    private void updateSlots(boolean open) {
        // data[5] and data[6] name two objects in GameEngine.objects, and only those of kind 18
        // are changed. Each one keeps its animation pair: for frameIndex 5 the pair is 4 and 5,
        // giving 5 when open and 4 when closed.
        short first = data[5];
        if (GameEngine.objects[first] != null && GameEngine.objects[first].kind == 18) {
            int anim = open ? (GameEngine.objects[first].frameIndex / 2 << 1) + 1 : GameEngine.objects[first].frameIndex / 2 << 1;
            GameEngine.objects[first].loop(anim);
        }
        short second = data[6];
        if (GameEngine.objects[second] != null && GameEngine.objects[second].kind == 18) {
            int anim = open ? (GameEngine.objects[second].frameIndex / 2 << 1) + 1 : GameEngine.objects[second].frameIndex / 2 << 1;
            GameEngine.objects[second].loop(anim);
        }
    }
    
    /**
     * True for five of the car's bodies: chassis, front wheel, cargo and both aim bodies.
     */
    public static boolean matchesTarget(RigidBody body) {
        return body == GameEngine.car.chassisBody || body == GameEngine.car.frontWheelBody || body == GameEngine.car.cargoBody
                || body == GameEngine.car.aimBody || body == GameEngine.car.aimRefBody;
    }
    
    private static boolean isCurrentTarget(RigidBody body) {
        // lastContact is set by handleContact before it sends event 8.
        return GameEngine.lastContact.body == body;
    }
    
    /**
     * Returns null when initPool has not run or all 64 entries are in use. The fields set here are
     * reset for the new user, while others such as posX, layer, state and loop keep the previous
     * user's values, so callers set the ones they rely on.
     */
    private static GameSprite obtain(int kind) {
        GameSprite sprite = null;
        if (pool != null && poolCount != 64) {
            sprite = pool[poolCount++];
            sprite.dispatchEvent(sprite.kind, 0);
            sprite.kind = -1;
            sprite.resourceId = -1;
            sprite.frameIndex = -1;
            sprite.data = null;
            sprite.params = null;
            sprite.owner = null;
            sprite.flipX = false;
            sprite.flipY = false;
            sprite.kind = kind;
            sprite.active = true;
            sprite.enabled = true;
        }
        return sprite;
    }
    
    private static GameSprite spawnAtTarget(RigidBody body) {
        // Places a non-rotating resource 54 effect on the body with zero offset, or returns null
        // when effects are off.
        return !GameEngine.effectsEnabled ? null : spawn(false, body, 54, 0, 0, 0);
    }
    
    public static void resetStatics() {
        tutorialStage = 0;
        introStage = 0;
        introSprite = null;
    }
    
    public static void flushDeferred() {
        // Each queued body gets type 1, a filter timer of 300 and a mass update; null entries are
        // skipped and the list is emptied afterwards.
        for (int i = deferredList.size() - 1; i >= 0; i--) {
            FilterData filterData = (FilterData) deferredList.elementAt(i);
            if (filterData != null) {
                RigidBody body = filterData.body;
                body.type = 1;
                filterData.timer = FloatMath.intToFloat(300);
                body.updateMass();
            }
        }
        deferredList.setSize(0);
    }
    
    private void computeBounds(int[] rect, int anim) {
        // Measures aframe 0 of anim without flip flags into rect.
        GameEngine.sprites[resourceId].measureFrame(rect, anim, 0, posX, this.posY, 0);
        // Applies the same vertical mirroring about posY as isVisible, using the first frame.
        int top = rect[1];
        // For example, with posY 100, top 90 and bottom 120, the rectangle becomes top 80 and
        // bottom 110.
        rect[1] = this.posY - (rect[3] - this.posY);
        int y = this.posY;
        rect[3] = this.posY - top + y;
    }
    
    public static void initPool() {
        // The 64 objects are built only once; later calls just mark every entry free by zeroing
        // poolCount.
        if (pool == null) {
            pool = new GameSprite[64];
            for (int i = 0; i < 64; i++) {
                pool[i] = new GameSprite();
                pool[i].baseIndex = i + 10000;
            }
        }
        poolCount = 0;
    }
    
    private static GameSprite spawnSprite(int posX, int posY, int layer, int resourceId, int anim) {
        // Kind 91 plays the animation once at a fixed position, and its tick disables it when the
        // animation finishes.
        GameSprite sprite = obtain(91);
        if (sprite == null) {
            sprite = null;
        } else {
            sprite.posX = posX;
            sprite.posY = posY;
            sprite.layer = layer;
            sprite.dirty = true;
            sprite.resourceId = resourceId;
            sprite.setFrame(anim);
            sprite.loop = false;
        }
        return sprite;
    }
    
    public static void releasePool() {
        // Drops the entries so they can be collected; obtain returns null until initPool runs
        // again.
        if (pool != null) {
            for (int i = 0; i < 64; i++) {
                pool[i] = null;
            }
            pool = null;
        }
    }
    
    /**
     * Walks from the top down, so any entry swapped into slot i comes from an index already
     * checked and kept. Entries that are neither active nor enabled move past poolCount and become
     * free for obtain. For example, with poolCount 3 and pool[1] dead, pool[1] and pool[2] swap
     * and poolCount becomes 2. Survivors that pass isVisible are then added to their layer's list.
     */
    public static void compactPool() {
        if (pool != null) {
            if (pool != null) {
                for (int i = poolCount - 1; i >= 0; i--) {
                    GameSprite sprite = pool[i];
                    if (!sprite.active && !sprite.enabled) {
                        poolCount--;
                        if (i < poolCount) {
                            GameSprite swap = pool[i];
                            pool[i] = pool[poolCount];
                            pool[poolCount] = swap;
                        }
                    }
                }
            }
            // Each visible entry is appended to the list of its layer, so layer must be a valid
            // index of GameEngine.layers.
            for (int i = 0; i < poolCount; i++) {
                GameSprite sprite = pool[i];
                if (sprite.isVisible()) {
                    GameEngine.layers[sprite.layer].addElement(sprite);
                }
            }
        }
    }
    
    // Draws an arrow at the screen edge pointing to each off-screen target.
    public static void drawTargetArrows() {
        int size = arrowTargets.size();
        Vec2 position = ((RigidBody) GameEngine.car.chassisObj.owner).getPosition();
        GameEngine.toScreen(position);
        // The player position is scaled by 36 so it can be compared with target.posX and
        // target.posY.
        int playerX = FloatMath.floatToInt(position.vecX * 36.0f);
        int playerY = FloatMath.floatToInt(position.vecY * 36.0f);
        for (int i = 0; i < size; i++) {
            GameSprite target = (GameSprite) arrowTargets.elementAt(i);
            // The arrow is rotated to the angle from the player to the target.
            int angle = GameEngine.atan2(target.posX - playerX, target.posY - playerY);
            if (GameEngine.cosTable == null) {
                GameEngine.assertTrue(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
            }
            int cos = GameEngine.sin(GameEngine.quarterAngle - angle);
            int sin = GameEngine.sin(angle);
            GameEngine.getViewRect(GameSprite.bounds);
            // A target inside the view clears the whole list and stops the loop, so arrows stop
            // for every target.
            if (GameUtil.contains(target.posX, target.posY, GameSprite.bounds)) {
                arrowTargets.removeAllElements();
                break;
            }
            GameEngine.getViewRect(GameSprite.bounds);
            int[] edgePoint = new int[2];
            int[] view = GameSprite.bounds;
            // The view used for edge tests is trimmed by 8 at min y and by 50 at max y, changing
            // the shared bounds array in place.
            view[1] += 8;
            view[3] -= 50;
            int targetX = target.posX;
            int targetY = target.posY;
            int fromX;
            // The segment starts at the player's position clamped to 2 inside the trimmed view, so
            // it begins inside even when the player is near or past an edge.
            if (playerX >= view[2]) {
                fromX = view[2] - 2;
            } else {
                fromX = playerX;
            }
            if (fromX <= view[0]) {
                fromX = view[0] + 2;
            }
            int fromY;
            if (playerY >= view[3]) {
                fromY = view[3] - 2;
            } else {
                fromY = playerY;
            }
            if (fromY <= view[1]) {
                fromY = view[1] + 2;
            }
            // The segment from that start to the target is tested against the min y edge, the max
            // y edge, the min x edge and the max x edge in turn, and the first crossing is where
            // the arrow goes.
            boolean found = GameUtil.intersectSegments(view[0], view[1], view[2], view[1], fromX, fromY, targetX, targetY, edgePoint);
            if (!found) {
                found = GameUtil.intersectSegments(view[0], view[3], view[2], view[3], fromX, fromY, targetX, targetY, edgePoint);
            }
            if (!found) {
                found = GameUtil.intersectSegments(view[0], view[1], view[0], view[3], fromX, fromY, targetX, targetY, edgePoint);
            }
            if (!found) {
                found = GameUtil.intersectSegments(view[2], view[1], view[2], view[3], fromX, fromY, targetX, targetY, edgePoint);
            }
            if (!found) {
                edgePoint = null;
            }
            // With no crossing the list is cleared and the loop stops.
            if (edgePoint == null) {
                arrowTargets.removeAllElements();
                break;
            }
            // All arrows share the same aframe of sprite 49 animation 0, chosen by frameCounter
            // modulo the animation's step count.
            int time = GameEngine.frameCounter % GameEngine.animSteps(GameEngine.sprites[49], 0);
            int aframe = GameEngine.aframeAt(GameEngine.sprites[49], 0, time);
            int frameId = getAFrameFrame(GameEngine.sprites[49], 0, aframe);
            GameUtil.drawSprite(GameEngine.sprites[49], frameId, GameEngine.graphics, GameEngine.toScreenX(edgePoint[0]), GameEngine.toScreenY(edgePoint[1]), sin, cos);
        }
        int remaining = arrowTargets.size();
        for (int i = 0; i < remaining; i++) {
            // After drawing, any remaining target with posX less than the player's x clears the
            // whole list.
            if (((GameSprite) arrowTargets.elementAt(i)).posX < playerX) {
                arrowTargets.removeAllElements();
                break;
            }
        }
    }
    
    private void drawAtCamera() {
        if (opacity != 0 && resourceId >= 0) {
            // Screen y mirrors the camera-relative y about 480: posY 600 with cameraY 200 gives y
            // 80.
            drawSelf(posX - GameEngine.cameraX, 480 - (posY - GameEngine.cameraY));
        }
    }
    
    private static void triggerIntro() {
        // Each stage fires once until resetStatics: the first contact of the chassis or an aim
        // body spawns the intro effect, and the first contact of the cargo body spawns three
        // looping effects on the cargo and the rear wheel and axle owners.
        if (introStage == 0 && (GameEngine.lastContact.body == GameEngine.car.chassisBody || GameEngine.lastContact.body == GameEngine.car.aimBody || GameEngine.lastContact.body == GameEngine.car.aimRefBody)) {
            introSprite = spawn(false, GameEngine.car.chassisBody, 20, 3, 0, 0);
            introStage = 1;
            // Sound, shake and vibration play only when registerHit returns true.
            if (GameEngine.registerHit()) {
                GameEngine.playSound(9);
                GameEngine.shake(8, 30);
                GameEngine.vibrate(100);
            }
        }
        if (tutorialStage == 0 && GameEngine.lastContact.body == GameEngine.car.cargoBody) {
            tutorialStage = 2;
            spawnFull(false, GameEngine.car.cargoBody, 6, 20, 6, true, 0, 0);
            spawnFull(false, (RigidBody) GameEngine.car.rearWheelObj.owner, 6, 20, 6, true, 0, 0);
            spawnFull(false, (RigidBody) GameEngine.car.rearAxleObj.owner, 6, 20, 6, true, 0, 0);
            if (GameEngine.registerHit()) {
                GameEngine.playSound(9);
                GameEngine.shake(8, 30);
                GameEngine.vibrate(100);
            }
        }
    }
    
    private void spawnTrail() {
        // Pausing stops this object from triggering again and starts its wait for the kind 49
        // list. params[0] records savedCounter for event 9, and a one-shot resource 53 effect is
        // spawned at the object.
        paused = true;
        params[0] = savedCounter;
        spawnSprite(posX, posY, layer, 53, 0);
        queueTicks = 0;
    }
    
    private void updateScreen() {
        // params[11] and params[12] keep the camera's offset from this object in screen terms.
        params[11] = GameEngine.cameraX - GameEngine.toScreenX(posX);
        params[12] = GameEngine.cameraY - 480 - GameEngine.toScreenY(posY);
        if (GameEngine.graphics != null) {
            boolean equals = GameEngine.graphics.equals(null);
            // Layer 0 is prepared in the renderer once, with params[18] marking that it was done.
            if (layer == 0 && !equals && params[18] != 1) {
                params[18] = 1;
                Renderer.prepareLayer(params[4]);
            }
            // Layer 0 scrolls relative to the kind 79 anchor and other layers relative to their
            // own position, and y is measured from the camera top plus 480.
            if (layer == 0) {
                Renderer.setOffset(params[4], GameEngine.cameraX - anchorX, anchorY - (GameEngine.cameraY + 480));
            } else {
                Renderer.setOffset(params[4], GameEngine.cameraX - posX, posY - (GameEngine.cameraY + 480));
            }
            Renderer.render(null, 0, 0, params[4]);
        }
    }
    
    private void initParams() {
        int mode = 1;
        // The layout is fixed: 0 and 1 come from the tile info and go into the header, 2 and 3 are
        // the cell size, 4 is the renderer slot, 5 to 10 are derived counts and spans, 11 and 12
        // are written by updateScreen, and 18 marks a prepared layer.
        params = new int[19];
        int tileSet = data[0];
        // Layer 0 ignores data[0] and picks by level: the alternate set when useAltTileSet is set,
        // 43 for level 1, 33 for level 2, 36 plus the level for levels 3 to 6 (so level 4 gives
        // 40), and otherwise 33 plus carIndex.
        if (layer == 0) {
            if (useAltTileSet) {
                tileSet = 38;
            } else if (GameEngine.levelIndex == 1) {
                tileSet = 43;
            } else if (GameEngine.levelIndex == 2) {
                tileSet = 33;
            } else if (GameEngine.levelIndex >= 3 && GameEngine.levelIndex <= 6) {
                tileSet = GameEngine.levelIndex + 39 - 3;
            } else {
                tileSet = GameEngine.carIndex + 33;
            }
        }
        params[0] = GameEngine.tileInfo[tileSet][1];
        params[1] = GameEngine.tileInfo[tileSet][2];
        params[2] = GameEngine.tileInfo[tileSet][3];
        params[3] = GameEngine.tileInfo[tileSet][4];
        // params[5] and params[6] count the cells needed to cover the view, rounded up: viewWidth
        // 800 with params[2] 48 gives 17. One more cell on each axis is added for scrolling, and
        // params[9] and params[10] are that span in pixels.
        params[5] = (GameEngine.viewWidth + params[2] - 1) / params[2];
        params[6] = (GameEngine.viewHeight + params[3] - 1) / params[3];
        params[7] = params[5] + 1;
        params[8] = params[6] + 1;
        params[9] = params[7] * params[2];
        params[10] = params[8] * params[3];
        params[17] = 0;
        // The header stores params[0] and params[1] as two little-endian 16-bit values: 300
        // becomes the bytes 44 and 1.
        byte[] header = { (byte) params[0], (byte) (params[0] >> 8), (byte) params[1], (byte) (params[1] >> 8) };
        byte[] tiles = GameEngine.tileData[tileSet];
        byte[] flags = GameEngine.tileFlags[tileSet];
        int spriteSet = data[1];
        if (layer == 0) {
            spriteSet = GameEngine.carIndex + 5;
            if (useAltTileSet) {
                spriteSet = 10;
            }
        }
        SpriteData sprite = GameEngine.tileSprites[spriteSet];
        // The layer takes the current slot, and nextLayerSlot moves on after createLayer, so each
        // built layer owns a distinct slot until it is released.
        params[4] = nextLayerSlot;
        if (firstSlot == -1 && layer == 0) {
            firstSlot = nextLayerSlot;
        }
        GameEngine.backgroundReady = false;
        // Layer 0 is created with both mode arguments 1, other layers with both 2.
        Renderer.createLayer(nextLayerSlot, header, tiles, flags, sprite, layer == 0 ? 1 : 2, layer != 0 ? 2 : mode);
        nextLayerSlot++;
    }
    
    public static boolean isAncestor(int kind, int ancestor) {
        // Follows parentIndex until it meets the ancestor or reaches -1. For example, 21 → 19 → 9
        // makes 9 an ancestor of 21, while 9 → 2 → 3 → 4 → 5 → 6 → 7 → -1 never meets 45. A kind
        // counts as its own ancestor.
        while (kind >= 0) {
            if (kind == ancestor) {
                return true;
            }
            kind = parentIndex[kind];
        }
        return false;
    }
    
    private void drawOffset(int dx, int dy) {
        if (opacity != 0 && resourceId >= 0) {
            drawSelf(posX - GameEngine.cameraX + dx, 480 - (posY - GameEngine.cameraY) + dy);
        }
    }
    
    // State machine shared by several kinds; event 0 enters a state, 1 leaves it, 2 is a tick, 8 is a contact.
    private void handleEvent(int stateId, int event) {
        switch (stateId) {
            // States 0–3 form a cycle built on data[4]. State 0 loops data[4] - 2 until
            // stateTicks reaches params[0]. State 1 plays data[4] - 1 once. State 2 loops data[4]
            // until stateTicks reaches params[1]. State 3 plays data[4] + 1 once and returns to 0.
            case 0:
                // Only events 0, 2 and 8 are acted on; event 1 from changeState changes nothing in
                // any state.
                if (event == 0) {
                    loop(data[4] - 2);
                }
                if (event == 2 && stateTicks >= params[0]) {
                    changeState(1);
                }
                break;
            case 1:
                if (event == 0) {
                    setFrame(data[4] - 1);
                    GameEngine.playSound(23);
                }
                if (event == 2 && animDone) {
                    changeState(2);
                }
                break;
            case 2:
                if (event == 0) {
                    loop(data[4]);
                }
                if (event == 2 && stateTicks >= params[1]) {
                    changeState(3);
                }
                // In state 2 a contact runs triggerIntro.
                if (event == 8) {
                    triggerIntro();
                }
                break;
            case 3:
                if (event == 0) {
                    setFrame(data[4] + 1);
                }
                if (event == 2 && animDone) {
                    changeState(0);
                }
                break;
            case 4:
                if (event == 0) {
                    loop(0);
                }
                break;
            case 5:
                if (event == 0) {
                    // State 5 plays animation 1 once, then state 6 loops animation 2 with the
                    // object paused.
                    setFrame(1);
                }
                if (event == 2 && animDone) {
                    changeState(6);
                }
                break;
            case 6:
                if (event == 0) {
                    loop(2);
                    paused = true;
                }
                break;
            case 7:
                if (event == 0) {
                    loop(0);
                }
                break;
            case 8:
                if (event == 0) {
                    // State 8 loops animation 4 with a sound and returns to state 7 once animDone
                    // is set.
                    loop(4);
                    GameEngine.playSound(29);
                }
                if (event == 2 && animDone) {
                    changeState(7);
                }
                break;
            case 9:
                // owner is a Gauge joint here. State 9 closes the linked slots and on every tick
                // holds the joint's motor at speed 0 with a force of 50000.
                if (event == 0) {
                    updateSlots(false);
                }
                if (event == 2) {
                    updateSlots(false);
                    Gauge joint = (Gauge) this.owner;
                    if (joint != null) {
                        joint.motorEnabled = true;
                        joint.limitEnabled = true;
                        joint.motorSpeed = 0.0f;
                        joint.maxMotorForce = FloatMath.identity(50000.0f);
                    }
                }
                break;
            case 10:
                if (event == 0) {
                    updateSlots(true);
                }
                // State 10 drives the motor at data[16], with twice the force when the joint's
                // local axis has positive y. While the translation is more than a fifth of the
                // upper limit away from it, a sound plays; otherwise the slots close. For example,
                // with an upper limit of 50, translation 30 plays the sound and translation 45
                // closes the slots.
                if (event == 2) {
                    Gauge joint = (Gauge) this.owner;
                    if (joint != null) {
                        if (joint.localAxis.vecY > 0.0f) {
                            joint.maxMotorForce = FloatMath.identity(100000.0f);
                        } else {
                            joint.maxMotorForce = FloatMath.identity(50000.0f);
                        }
                        joint.motorSpeed = FloatMath.identity(data[16]);
                        float angle = joint.getJointTranslation();
                        float limit = joint.upperTranslation;
                        float abs = Math.abs(limit == 0.0f ? joint.upperTranslation : limit);
                        if (Math.abs(abs - Math.abs(angle)) > abs / 5.0f) {
                            GameEngine.playSound(34);
                            break;
                        }
                        updateSlots(false);
                    }
                }
                break;
            // States 11–13 and 14–17 cycle on stateTicks against data[13] and data[14]. State 13
            // registers a hit on every tick its body has contacts.
            case 11:
                if (event == 0) {
                    loop(0);
                }
                if (event == 2 && stateTicks > data[13]) {
                    changeState(12);
                }
                break;
            case 12:
                if (event == 0) {
                    loop(1);
                }
                if (event == 2 && animDone) {
                    changeState(13);
                }
                break;
            case 13:
                if (event == 0) {
                    loop(2);
                }
                if (event == 2) {
                    if (stateTicks > data[14]) {
                        changeState(11);
                    }
                    if (((FilterData) this.owner).body.contactList != null) {
                        GameEngine.registerHit();
                    }
                }
                break;
            case 14:
                if (event == 0) {
                    loop(0);
                }
                if (event == 2) {
                    if (stateTicks > data[14]) {
                        changeState(15);
                    }
                    // The object is paused on every tick of state 14 and unpaused on every tick of
                    // state 16.
                    paused = true;
                }
                break;
            case 15:
                if (event == 0) {
                    loop(1);
                }
                if (event == 2 && animDone) {
                    changeState(16);
                }
                break;
            case 16:
                if (event == 0) {
                    loop(2);
                }
                if (event == 2) {
                    if (stateTicks > data[13]) {
                        changeState(17);
                    }
                    paused = false;
                }
                break;
            case 17:
                if (event == 0) {
                    loop(3);
                }
                if (event == 2 && animDone) {
                    changeState(14);
                }
                break;
            case 18:
                if (event == 0) {
                    params[0] = 0;
                    loop(data[10]);
                }
                // params[0] starts at 0, so the first tick with contacts raises it to 1 and moves
                // on to state 19 at once.
                if (event == 2 && this.owner != null && ((Polygon) this.owner).body.contactList != null) {
                    params[0]++;
                    if (params[0] > 0) {
                        changeState(19);
                    }
                }
                break;
            case 19:
                if (event == 0) {
                    setFrame(data[10] + 1);
                }
                // changeState does not reset params[0], so state 19 keeps counting contact ticks
                // from 1. At 10 the object deactivates and spawns a one-shot animation data[10] +
                // 2, offset by data[11] and data[12].
                if (event == 2 && this.owner != null && ((Polygon) this.owner).body.contactList != null) {
                    params[0]++;
                    if (params[0] >= 10) {
                        GameEngine.playSound(24);
                        paused = true;
                        active = false;
                        enabled = false;
                        short dx = data[11];
                        short dy = data[12];
                        spawnSprite(dx + posX, dy + posY, layer, resourceId, data[10] + 2);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    // Per-kind behaviour; event 0 init, 1 release, 2 tick, 3 draw, 4 trigger, 6 animation reset, 8 contact, 9 level reset, 10 burst.
    private void dispatchEvent(int type, int event) {
        switch (type) {
            case 13:
                if (event == 2 && this.owner != null && ((Polygon) this.owner).body.contactList != null) {
                    short angleDeg = this.data[7];
                    short percent = this.data[9];
                    // A percent of 0 counts as 100, so data[9] of 50 gives half of maxRange.
                    if (percent == 0) {
                        percent = 100;
                    }
                    float angle = angleDeg * FloatMath.getPi() / 180.0f;
                    float cos = FloatMath.cos(angle);
                    float sin = FloatMath.sin(angle);
                    float forceX = FloatMath.multiply(maxRange, cos);
                    float forceY = FloatMath.multiply(maxRange, sin);
                    Vec2 position = GameEngine.car.chassisBody.getPosition();
                    // The impulse points against the angle set in data[7] and is applied at the
                    // chassis position.
                    GameEngine.car.chassisBody.applyImpulse(new Vec2(-forceX * percent / 100.0f, percent * -forceY / 100.0f), position);
                }
                break;
            case 14:
                if (event == 2 && this.owner != null && ((Attachment) this.owner).body.contactList != null) {
                    short percent = this.data[6];
                    if (percent == 0) {
                        percent = 100;
                    }
                    Vec2 position = GameEngine.car.chassisBody.getPosition();
                    GameEngine.toPixels(position);
                    // The angle from this object to the car is converted to radians by removing
                    // angleOrigin and scaling by pi / halfTurn. The impulse again points the
                    // opposite way, scaled by the data[6] percent.
                    float angle = (GameEngine.atan2(GameEngine.pixelX - this.posX, GameEngine.pixelY - this.posY) - GameUtil.angleOrigin) * FloatMath.getPi() / GameUtil.halfTurn;
                    float cos = FloatMath.cos(angle);
                    float sin = FloatMath.sin(angle);
                    float forceX = FloatMath.multiply(maxRange, cos);
                    float forceY = FloatMath.multiply(maxRange, sin);
                    GameEngine.car.chassisBody.applyImpulse(new Vec2(-forceX * percent / 100.0f, percent * -forceY / 100.0f), position);
                }
                break;
            case 18:
                if (event == 0) {
                    this.resourceId = this.data[9];
                    this.frameIndex = this.data[10];
                    dirty = true;
                    GameEngine.requestResource(GameEngine.RES_SPRITE, this.resourceId);
                }
                if (event == 3) {
                    int sprite = this.resourceId;
                    int anim = this.frameIndex;
                    int count = GameEngine.sprites[sprite].getAFrameCount(anim);
                    if (this.owner != null) {
                        GameEngine.toScreen(((FilterData) this.owner).body.getPosition());
                        short dx = this.data[11];
                        short dy = this.data[12];
                        // Draws at the owner body's screen position shifted by data[11] and up by
                        // data[12], cycling aframes with tickCount.
                        GameEngine.sprites[sprite].paintModule(GameEngine.graphics, anim, GameEngine.tickCount % count, dx + GameEngine.screenX, GameEngine.screenY - dy, 0);
                    }
                }
                break;
            case 20:
                if (event == 0) {
                    this.resourceId = this.data[9];
                    this.frameIndex = this.data[10];
                    dirty = true;
                    GameEngine.requestResource(GameEngine.RES_SPRITE, this.resourceId);
                    resetFrame(1);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                    advanceFrame();
                }
                if (event == 3) {
                    drawOffset(this.data[11], -this.data[12]);
                }
                // Event 6 starts the contact counter in state 18.
                if (event == 6) {
                    changeState(18);
                }
                break;
            case 21:
                registered: {
                    if (event == 0) {
                        this.resourceId = this.data[9];
                        this.frameIndex = this.data[10];
                        dirty = true;
                        GameEngine.requestResource(GameEngine.RES_SPRITE, this.resourceId);
                        int sprite = this.resourceId;
                        // Each sprite id is registered once. cachedSpriteIds has room for 10
                        // distinct ids between clearCache calls.
                        for (int i = 0; i < cachedSpriteCount; i++) {
                            if (cachedSpriteIds[i] == sprite) {
                                break registered;
                            }
                        }
                        cachedSpriteIds[cachedSpriteCount++] = sprite;
                    }
                }
                if (event == 3) {
                    if (this.owner == null) {
                        break;
                    }
                    RigidBody body = ((FilterData) this.owner).body;
                    GameEngine.toScreen(body.getPosition());
                    int x = GameEngine.screenX;
                    int y = GameEngine.screenY;
                    // A circle around the larger half extent scaled by 1.414 culls the connector:
                    // data[5] 100 and data[6] 60 give a radius of 70.
                    int radius = Math.max(this.data[5] / 2, this.data[6] / 2) * 1414 / 1000;
                    if (x + radius < 0 || x - radius > GameEngine.canvas.getWidth() || y + radius < 0 || y - radius > GameEngine.canvas.getHeight()) {
                        break;
                    }
                    // data[7] is an extra angle in degrees, added after conversion to full-turn
                    // units.
                    int angle = GameUtil.toAngleUnits(body.getAngle()) + this.data[7] * GameEngine.fullTurn / 360;
                    if (GameEngine.cosTable == null) {
                        GameEngine.assertTrue(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
                    }
                    int cos = GameEngine.sin(GameEngine.quarterAngle - angle);
                    int sin = GameEngine.sin(angle);
                    drawConnector(this.resourceId, GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 0), GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 1),
                            GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 2), x, y, this.data[5],
                            GameEngine.sprites[this.resourceId].getRectWidth(GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 0)), cos, sin);
                }
                if (event == 10) {
                    RigidBody body = ((FilterData) this.owner).body;
                    if (body != null) {
                        // A burst spawns a kind 93 copy of the connector: params[1] is the length,
                        // params[2] the link width, params[3] and params[4] the cosine and sine,
                        // and params[0] a tick counter. The copy lives 20 ticks.
                        GameSprite spark = obtain(93);
                        if (spark != null) {
                            spark.layer = layer;
                            spark.dirty = true;
                            spark.resourceId = this.resourceId;
                            spark.frameIndex = this.frameIndex;
                            spark.setParams(32, 0);
                            spark.params[0] = 0;
                            spark.params[1] = this.data[5];
                            spark.params[2] = GameEngine.sprites[this.resourceId].getRectWidth(GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 0));
                            int angle = GameUtil.toAngleUnits(body.getAngle()) + this.data[7] * GameEngine.fullTurn / 360;
                            int[] sparkParams = spark.params;
                            if (GameEngine.cosTable == null) {
                                GameEngine.assertTrue(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
                            }
                            sparkParams[3] = GameEngine.sin(GameEngine.quarterAngle - angle);
                            spark.params[4] = GameEngine.sin(angle);
                            GameEngine.toPixels(body.getPosition());
                            spark.posX = GameEngine.pixelX;
                            spark.posY = GameEngine.pixelY;
                            // Jitter values 8 to 16 fill params[5] to params[31]. Each value is
                            // redrawn until it differs from the one two slots before, and
                            // params[6] from params[5], so neighbouring links on the same side do
                            // not get equal offsets.
                            spark.params[5] = GameEngine.randomRange(8, 16);
                            do {
                                spark.params[6] = GameEngine.randomRange(8, 16);
                            } while (spark.params[6] == spark.params[5]);
                            int slot = 7;
                            while (slot < 32) {
                                spark.params[slot] = GameEngine.randomRange(8, 16);
                                if (spark.params[slot] != spark.params[slot - 2]) {
                                    slot++;
                                }
                            }
                        }
                    }
                }
                // Every other member of the group, at objects[base + 1] up to objects[base +
                // count], is reset with event 9, hidden and removed from GameEngine.objects.
                if (event == 6 && linkIndex >= 0) {
                    GameSprite group = GameEngine.objects[linkIndex];
                    short count = group.data[1];
                    int base = group.baseIndex;
                    for (int i = 0; i < count; i++) {
                        GameSprite member = GameEngine.objects[base + 1 + i];
                        if (!member.equals(this)) {
                            member.onEvent(9);
                            GameEngine.hideObject(member);
                            GameEngine.removeObject(GameEngine.objects, member);
                        }
                    }
                }
                break;
            case 22:
                if (event == 0) {
                    setSprite(this.data[9], this.data[10]);
                    // Kind 22 starts its cycle at state 11 and kind 23 at state 16.
                    changeState(11);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                    advanceFrame();
                }
                if (event == 3) {
                    drawOffset(this.data[11], this.data[12]);
                }
                break;
            case 23:
                if (event == 0) {
                    setSprite(this.data[9], this.data[10]);
                    changeState(16);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                    advanceFrame();
                }
                if (event == 3) {
                    drawOffset(this.data[11], this.data[12]);
                }
                break;
            case 28:
                if (event == 3) {
                    short sprite = this.data[4];
                    short anim = this.data[5];
                    int count = GameEngine.sprites[sprite].getAFrameCount(anim);
                    short dx = this.data[6];
                    short dy = this.data[7];
                    if (this.owner != null) {
                        RigidBody body = (RigidBody) this.owner;
                        float angle = body.getAngle();
                        // While CarController.active is set, the angle also turns with
                        // frameCounter, so the module spins every frame.
                        if (CarController.active) {
                            angle -= FloatMath.identity(1.0f) * GameEngine.frameCounter;
                        }
                        // The aframe comes from the angle times the aframe count, wrapped to one
                        // turn and rounded. The empty loop adds count until the step is
                        // non-negative, and % count keeps it in range.
                        float scaled = count * angle;
                        float wrapped = FloatMath.mod(scaled, 6.2831855f);
                        int step;
                        for (step = FloatMath.floatToInt(wrapped > 0.0f ? (int) FloatMath.add(wrapped, FloatMath.identity(0.5f)) : (int) FloatMath.subtract(wrapped, FloatMath.identity(0.5f))); step < 0; step += count) {
                        }
                        int aframe = step % count;
                        float cos = FloatMath.cos(angle);
                        float sin = FloatMath.sin(angle);
                        // The data[6] and data[7] offset is rotated by the body's angle before it
                        // is added to the body's screen position.
                        int rotatedX = FloatMath.floatToInt(dx * cos - dy * sin);
                        int rotatedY = FloatMath.floatToInt(sin * dx + cos * dy);
                        // With chassisJitter set, y drops by one for two frames in every four.
                        int jitteredY = chassisJitter ? (GameEngine.frameCounter % 4 < 2 ? -1 : 0) + rotatedY : rotatedY;
                        GameEngine.toScreen(body.getPosition());
                        int x = GameEngine.screenX + rotatedX;
                        int y = GameEngine.screenY - jitteredY;
                        // Mapping 0 is tried first, and the object falls back to no mapping when
                        // the sprite lacks it.
                        spriteVariant = 0;
                        if (spriteVariant >= 0 && (GameEngine.sprites[sprite].moduleMappings == null || GameEngine.sprites[sprite].moduleMappings[spriteVariant] == null)) {
                            spriteVariant = -1;
                        }
                        if (spriteVariant >= 0) {
                            GameEngine.sprites[sprite].setModuleMapping(spriteVariant);
                        } else {
                            GameEngine.sprites[sprite].setModuleMapping(-1);
                        }
                        GameEngine.sprites[sprite].paintModule(GameEngine.graphics, anim, aframe, x, y, 0);
                    }
                }
                break;
            case 35:
                if (event == 0) {
                    resetFrame(1);
                    changeState(9);
                }
                // Event 4 moves to state 10, and event 6 or a fresh init moves to state 9.
                if (event == 4) {
                    changeState(10);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                }
                if (event == 6) {
                    changeState(9);
                }
                break;
            case 38:
                if (event == 8 && isCurrentTarget(GameEngine.car.chassisBody)) {
                    GameEngine.registerHit();
                }
                break;
            case 40:
                // Reaches the goal only once, while the game is in state 27 and the goal has not
                // been reached yet; active is cleared first.
                if (event == 8 && active && GameEngine.gameState == 27 && !GameEngine.goalReached && isCurrentTarget(GameEngine.car.chassisBody)) {
                    active = false;
                    GameEngine.triggerGoal();
                }
                break;
            case 41:
                if (event == 8 && active && isCurrentTarget(GameEngine.car.chassisBody)) {
                    active = false;
                    if (GameEngine.gameState == 27) {
                        GameEngine.setGameState(41);
                    }
                }
                break;
            case 42:
                if (event == 2) {
                    GameEngine.getViewRect(GameSprite.bounds);
                    // The hit box is data[2] by data[3] centred on the object.
                    int halfWidth = this.data[2] >> 1;
                    int halfHeight = this.data[3] >> 1;
                    hitBox[0] = this.posX - halfWidth;
                    hitBox[1] = this.posY - halfHeight;
                    hitBox[2] = halfWidth + this.posX;
                    hitBox[3] = halfHeight + this.posY;
                    if (GameUtil.rectsOverlap(hitBox, GameSprite.bounds)) {
                        hitTarget = this;
                    }
                }
                break;
            case 44:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                    changeState(4);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                }
                if (event == 3) {
                    if (this.baseIndex == GameSprite.currentIndex) {
                        int anim = -1;
                        // For example, state 31 with menuPage 2 leaves anim at -1, which becomes
                        // 6.
                        switch (GameEngine.gameState) {
                            case 31:
                                if (GameEngine.menuPage == 0) {
                                    anim = 4;
                                    break;
                                }
                                if (GameEngine.menuPage == 1) {
                                    anim = 5;
                                }
                                break;
                            case 37:
                                anim = 3;
                                break;
                            case 39:
                                if (GameEngine.dialogOpen) {
                                    anim = 3;
                                }
                                break;
                            default:
                                break;
                        }
                        if (anim == -1) {
                            anim = 6;
                        }
                        // loop is called only when the animation changes, which keeps the looping
                        // animation from being reset by each draw.
                        if (anim != this.frameIndex) {
                            loop(anim);
                        }
                    }
                    drawAtCamera();
                }
                if (event == 8 && GameEngine.gameState != 28) {
                    // In any state other than 4 a contact just pauses the object. In state 4 only
                    // the chassis triggers it, storing baseIndex in savedCounter and pausing the
                    // game.
                    if (state != 4) {
                        paused = true;
                        break;
                    }
                    if (GameEngine.lastContact.body == GameEngine.car.chassisBody) {
                        changeState(5);
                        GameSprite.savedCounter = this.baseIndex;
                        GameEngine.pauseGame();
                        GameEngine.showMessage(GameEngine.getString(2097));
                        GameEngine.playSound(8);
                        paused = true;
                    }
                }
                break;
            case 46:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                    resetFrame(1);
                }
                if (event == 2) {
                    handleEvent(state, 2);
                    if (this.params[0] > 0) {
                        this.params[0]--;
                    }
                }
                if (event == 3) {
                    int middle = 1;
                    int fill = 3;
                    int right;
                    int left;
                    // Frames 0 to 3 are the normal left cap, middle, right cap and fill; state 8
                    // uses frames 4 to 7 in the same roles.
                    if (state == 8) {
                        middle = 5;
                        fill = 7;
                        right = 6;
                        left = 4;
                    } else {
                        right = 2;
                        left = 0;
                    }
                    short width = this.data[1];
                    // Each cap and the middle tile are measured with computeBounds, which writes
                    // the shared measureRect.
                    computeBounds(measureRect, left);
                    int leftWidth = measureRect[2] - measureRect[0];
                    computeBounds(measureRect, middle);
                    int middleWidth = measureRect[2] - measureRect[0];
                    computeBounds(measureRect, right);
                    int rightWidth = measureRect[2] - measureRect[0];
                    int x = this.posX - GameEngine.cameraX;
                    int y = 480 - (this.posY - GameEngine.cameraY);
                    int innerWidth = width - leftWidth - rightWidth;
                    int halfInner = innerWidth >> 1;
                    // Clipping to the inner width keeps tiled middles from drawing over the caps.
                    GameEngine.setClip(GameEngine.graphics, x - halfInner, 0, innerWidth, 480);
                    // The tile count is halfInner divided by the middle width, rounded up. For
                    // example, width 200 with 20-pixel caps gives inner 160 and half 80; a middle
                    // of 30 then gives 3 tiles, drawn at -2 to 2, with fill only at -1, 0 and 1.
                    int tiles = (halfInner + middleWidth - 1) / middleWidth << 1 >> 1;
                    for (int tile = -(tiles - 1); tile < tiles; tile++) {
                        GameEngine.drawAnim(this.resourceId, middle, frameOffset, tile * middleWidth + x, y, 0);
                        if (tile != -(tiles - 1) && tile != tiles - 1) {
                            GameEngine.drawAnim(this.resourceId, fill, frameOffset, x + tile * middleWidth, y, 0);
                        }
                    }
                    int canvasWidth = GameEngine.canvas.getWidth();
                    int canvasHeight = GameEngine.canvas.getHeight();
                    GameEngine.setClip(GameEngine.graphics, 0, 0, canvasWidth, canvasHeight);
                    GameEngine.drawAnim(this.resourceId, left, frameOffset, x - halfInner + middleWidth, y, 0);
                    GameEngine.drawAnim(this.resourceId, right, frameOffset, x + halfInner - middleWidth, y, 0);
                }
                if (event == 6) {
                    this.params[0] = 0;
                    changeState(7);
                }
                if (event == 8) {
                    if (GameEngine.lastContact != null) {
                        RigidBody body = GameEngine.lastContact.body;
                        if (body != null && (body.equals(GameEngine.car.frontWheelBody) || body.equals(GameEngine.car.cargoBody)) && GameEngine.registerHit()) {
                            GameEngine.shake(5, 10);
                        }
                    }
                    // params[0] is a 20-tick cooldown counted down on each tick. A contact after
                    // it runs out sets the car's velocity along data[7] degrees at baseSpeed ×
                    // data[8] / 100 and enters state 8.
                    if (this.params[0] <= 0) {
                        short angleDeg = this.data[7];
                        short percent = this.data[8];
                        GameEngine.car.chassisBody.getPosition();
                        float angle = angleDeg * FloatMath.getPi() / 180.0f;
                        float vx = FloatMath.multiply(baseSpeed, FloatMath.cos(angle)) * percent / 100.0f;
                        float vy = FloatMath.multiply(baseSpeed, FloatMath.sin(angle)) * percent / 100.0f;
                        GameEngine.car.chassisBody.getVelocity();
                        Vec2 velocity = new Vec2(vx, vy);
                        GameEngine.car.setVelocity(velocity);
                        this.params[0] = 20;
                        changeState(8);
                        if (GameEngine.car.aimIndex != -1) {
                            GameEngine.registerHit();
                        }
                    }
                }
                break;
            case 47:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                    resetFrame(1);
                    this.params[0] = 0;
                }
                if (event == 2 && this.params[0] > 0) {
                    this.params[0]--;
                }
                if (event == 3) {
                    drawOffset(this.data[5], this.data[6]);
                }
                if (event == 6) {
                    this.params[0] = 0;
                }
                // A pickup in game state 27: the object disables itself, adds 30 energy and plays
                // animation 1 as a one-shot effect.
                if (event == 8 && GameEngine.gameState == 27 && this.params[0] <= 0) {
                    GameEngine.car.chassisBody.getPosition();
                    this.params[0] = 20;
                    active = false;
                    enabled = false;
                    paused = true;
                    CarController.addEnergy(30);
                    spawnSprite(this.posX, this.posY, layer, this.resourceId, 1);
                }
                break;
            case 48:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                }
                if (event == 9) {
                    // An object collected under a different savedCounter stays hidden. With
                    // resetCollectibles set, or when it was collected under the current
                    // savedCounter, it reappears and params[0] goes back to -1.
                    if (!GameEngine.resetCollectibles && this.params[0] != GameSprite.savedCounter) {
                        if (this.params[0] >= 0) {
                            paused = true;
                            enabled = false;
                        }
                    } else {
                        paused = false;
                        enabled = true;
                        setParams(1, -1);
                    }
                }
                if (event == 3) {
                    drawAtCamera();
                }
                if (event == 8 && !paused && GameEngine.gameState == 27 && matchesTarget(GameEngine.lastContact.body)) {
                    spawnSprite(this.posX, this.posY, layer, this.resourceId, this.frameIndex + 1);
                    paused = true;
                    enabled = false;
                    this.params[0] = GameSprite.savedCounter;
                    // Frame 0 counts as a coin and frame 3 as a star. Collecting the level's last
                    // star, with the count matching levelData[9], sets the level's completed bit,
                    // for example 1L << 5 = 32 for level 5.
                    if (this.frameIndex == 0) {
                        GameEngine.coinsCollected++;
                    }
                    if (this.frameIndex == 3 && ++GameEngine.starsCollected == GameEngine.levelData[9]) {
                        GameEngine.unlockAchievement(2);
                        if ((GameEngine.completedLevels & 1L << GameEngine.levelIndex) == 0L) {
                            GameEngine.completedLevels |= 1L << GameEngine.levelIndex;
                            // When any level from 2 to 26 is still incomplete, progress is saved
                            // and the method returns before the collect sound. Otherwise
                            // achievement 3 is unlocked.
                            for (int level = 2; level < 27; level++) {
                                if ((GameEngine.completedLevels & 1L << level) == 0L) {
                                    GameEngine.saveProgress(true);
                                    return;
                                }
                            }
                            GameEngine.unlockAchievement(3);
                        }
                    }
                    GameEngine.playSound(25);
                }
                break;
            case 49:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                }
                if (event == 4) {
                    if (paused) {
                        break;
                    }
                    spawnTrail();
                    GameEngine.playSound(9);
                }
                if (event == 9) {
                    // The trigger list is emptied by resetting the sentinel, and this object's
                    // links and wait are cleared.
                    if (GameEngine.resetCollectibles || this.params[0] == GameSprite.savedCounter) {
                        setParams(1, -1);
                    }
                    paused = false;
                    if (listTail != headSentinel) {
                        headSentinel.nextNode = null;
                        listTail = headSentinel;
                    }
                    this.nextNode = null;
                    prevNode = null;
                    queueTicks = 0;
                }
                if (event == 2) {
                    // An unpaused object triggers when any listed object lies within its half size
                    // plus 20 on both axes, so one triggered object can set off its neighbours in
                    // a chain.
                    if (!paused) {
                        int halfWidth = this.data[1] >> 1;
                        int halfHeight = this.data[2] >> 1;
                        for (GameSprite node = headSentinel.nextNode; node != null; node = node.nextNode) {
                            if (Math.abs(this.posX - node.posX) < halfWidth + 20 && Math.abs(this.posY - node.posY) < halfHeight + 20) {
                                spawnTrail();
                                GameEngine.playSound(9);
                                return;
                            }
                        }
                    } else {
                        // While paused the object joins the list after its wait passes 2 ticks and
                        // leaves again 3 ticks later, with queueTicks restarting at each change.
                        // prevNode is non-null exactly while it is in the list.
                        queueTicks++;
                        if (prevNode != null) {
                            if (queueTicks > 2) {
                                if (this == listTail) {
                                    (listTail = prevNode).nextNode = null;
                                } else {
                                    if (this.nextNode != null) {
                                        this.nextNode.prevNode = prevNode;
                                    }
                                    if (prevNode != null) {
                                        prevNode.nextNode = this.nextNode;
                                    }
                                }
                                prevNode = null;
                                this.nextNode = null;
                                queueTicks = 0;
                            }
                        } else if (queueTicks > 2) {
                            listTail.nextNode = this;
                            prevNode = listTail;
                            listTail = this;
                        }
                    }
                }
                if (event == 3 && !paused) {
                    drawAtCamera();
                }
                if (event == 8 && active && !paused) {
                    RigidBody body = GameEngine.lastContact.body;
                    if (matchesTarget(body)) {
                        Vec2 bodyPosition = body.getPosition();
                        // The car's velocity becomes the offset between the touching body and this
                        // object's body, scaled by 50.
                        Vec2 push = ((Polygon) this.owner).body.getPosition();
                        bodyPosition.subtractInto(push, push);
                        push.scale(FloatMath.identity(50.0f));
                        GameEngine.car.setVelocity(push);
                        spawnTrail();
                        if (GameEngine.registerHit()) {
                            spawnAtTarget(GameEngine.car.frontWheelBody);
                            spawnAtTarget(GameEngine.car.cargoBody);
                            GameEngine.playSound(9);
                        }
                    }
                }
                break;
            case 50:
                if (event == 8 && GameEngine.gameState != 28 && active && matchesTarget(GameEngine.lastContact.body)) {
                    short target = this.data[3];
                    paused = true;
                    done = true;
                    // data[3] names the object whose data holds the dialog, and it must be from 1
                    // to the array length minus 1.
                    if (target > 0 && target < GameEngine.objects.length) {
                        GameEngine.dialogData = GameEngine.objects[target].data;
                        GameEngine.setGameState(39);
                    }
                }
                break;
            case 52:
                if (event == 8 && !GameEngine.isCutscene() && active && matchesTarget(GameEngine.lastContact.body)) {
                    // The command count is in data[3] and the commands follow from data[4], run
                    // against object 0 as self.
                    short count = this.data[3];
                    executeScript(false, 0, this.data, count, 4);
                    paused = true;
                    done = true;
                }
                break;
            case 54:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                }
                if (event == 3) {
                    drawAtCamera();
                }
                if (event == 8) {
                    triggerIntro();
                }
                break;
            case 55:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                    setParams(2, 0);
                }
                if (event == 3) {
                    drawAtCamera();
                }
                if (event == 8) {
                    int hit = 0;
                    if (isCurrentTarget(GameEngine.car.aimBody)) {
                        hit = 1;
                    }
                    if (isCurrentTarget(GameEngine.car.aimRefBody)) {
                        hit = 1;
                    }
                    // Each of the cargo and front wheel bodies counts only once until event 9
                    // resets the flags. The aim bodies count on every contact.
                    if (this.params[1] == 0 && isCurrentTarget(GameEngine.car.cargoBody)) {
                        this.params[1] = 1;
                        hit = 1;
                        spawnAtTarget(GameEngine.car.cargoBody);
                    }
                    if (this.params[0] == 0 && isCurrentTarget(GameEngine.car.frontWheelBody)) {
                        this.params[0] = 1;
                        hit = 1;
                        spawnAtTarget(GameEngine.car.frontWheelBody);
                    }
                    if (hit != 0) {
                        GameEngine.registerHit();
                    }
                }
                if (event == 9) {
                    setParams(2, 0);
                }
                break;
            case 56:
                if (event == 0) {
                    setSprite(this.data[9], this.data[10]);
                    resetFrame(1);
                }
                // With data[13] set to 1 and a body of type 0, overlapping the view sends event 4,
                // which queues the owner for flushDeferred.
                if (event == 2 && this.data[13] == 1) {
                    if (this.owner == null || ((FilterData) this.owner).body.type != 0) {
                        break;
                    }
                    GameEngine.getViewRect(GameSprite.bounds);
                    GameSprite.clipRect[0] = (short) (this.posX - this.data[5] / 2);
                    GameSprite.clipRect[2] = (short) (this.posX + this.data[5] / 2);
                    GameSprite.clipRect[1] = (short) (this.posY - this.data[6] / 2);
                    GameSprite.clipRect[3] = (short) (this.posY + this.data[6] / 2);
                    if (GameUtil.overlapsShortBounds(GameSprite.bounds, GameSprite.clipRect)) {
                        dispatchEvent(type, 4);
                    }
                }
                if (event == 3) {
                    if (this.owner == null) {
                        break;
                    }
                    GameEngine.toScreen(((FilterData) this.owner).getAttachedBody().getPosition());
                    int x = GameEngine.screenX + this.data[11];
                    int y = GameEngine.screenY - this.data[12];
                    // While its body has type 0, animation frameIndex + 1 plays with tickCount;
                    // otherwise frameIndex is drawn at time 0.
                    if (((FilterData) this.owner).body.type == 0) {
                        GameEngine.drawAnim(this.resourceId, this.frameIndex + 1, GameEngine.tickCount, x, y, 0);
                    } else {
                        GameEngine.drawAnim(this.resourceId, this.frameIndex, 0L, x, y, 0);
                    }
                }
                if (event == 4) {
                    deferredList.addElement(this.owner);
                    this.params[0] = 1;
                }
                if (event == 7 && this.params[0] == 1) {
                    paused = true;
                    this.params[0] = 0;
                }
                if (event == 8) {
                    active = false;
                    enabled = false;
                    paused = true;
                    done = true;
                    // A contact breaks the object: it turns off, spawns the one-shot animation
                    // frameIndex + 2 on layer 6 and registers a hit only for the front wheel or
                    // cargo in game state 27.
                    GameEngine.toPixels(((FilterData) this.owner).getAttachedBody().getPosition());
                    spawnSprite(GameEngine.pixelX, GameEngine.pixelY, 6, this.resourceId, this.frameIndex + 2);
                    GameEngine.playSound(24);
                    if (GameEngine.gameState == 27 && (GameEngine.lastContact.body == GameEngine.car.frontWheelBody || GameEngine.lastContact.body == GameEngine.car.cargoBody)) {
                        GameEngine.registerHit();
                    }
                }
                if (event == 9) {
                    active = true;
                    enabled = true;
                    paused = false;
                    done = false;
                    this.params[0] = 0;
                }
                break;
            case 57:
                if (event == 0) {
                    setSprite(this.data[0], this.data[1]);
                }
                if (event == 2 && !loop && isFinished()) {
                    active = false;
                    enabled = false;
                }
                if (event == 3) {
                    drawAtCamera();
                }
                // Event 4 plays animation data[1] + 1 once, which the tick then finishes by
                // disabling the object; event 9 restores the looping animation.
                if (event == 4 && loop) {
                    GameEngine.playSound(24);
                    setFrame(this.data[1] + 1);
                }
                if (event == 9) {
                    active = true;
                    enabled = true;
                    loop(this.data[1]);
                }
                break;
            case 60:
                if (event == 0) {
                    setSprite(this.data[3], this.data[4]);
                    resetFrame(2);
                    // params[1] is state 2's hold time, data[7] × 20 ticks.
                    this.params[1] = this.data[7] * 20;
                }
                if (event == 2) {
                    handleEvent(state, 2);
                }
                if (event == 3 && state >= 0) {
                    drawOffset(this.data[5], -this.data[6]);
                }
                if (event == 6) {
                    // changeState(0) zeroes stateTicks, so stateTicks must be set after it; if
                    // state is already 0, nothing is entered. params[0] is the state 0 wait,
                    // data[8] * 20 ticks less the two transition animations. stateTicks starts
                    // data[9] * 20 short of it, so the first wait lasts data[9] * 20 ticks.
                    changeState(0);
                    this.params[0] = this.data[8] * 20;
                    this.params[0] -= GameEngine.animTime(this.resourceId, this.frameIndex - 1);
                    this.params[0] -= GameEngine.animTime(this.resourceId, this.frameIndex + 1);
                    stateTicks = this.params[0] - this.data[9] * 20;
                }
                if (event == 8) {
                    handleEvent(state, 8);
                }
                break;
            case 61:
                if (event == 8) {
                    GameEngine.finishTouched = true;
                    paused = true;
                }
                if (event == 9) {
                    paused = false;
                }
                break;
            case 78:
                if (event == 3 && (39 == GameEngine.gameState || 37 == GameEngine.gameState)) {
                    // In game states 39 and 37, each draw moves the car's bodies to 8 above this
                    // object, and an enabled object also sets the flip flag and resets the car's
                    // physics.
                    GameEngine.car.offsetBodies(this.posX, this.posY - 8);
                    if (enabled) {
                        GameSprite.flipped = this.data[4] == 1;
                        GameEngine.car.resetPhysics();
                    }
                }
                break;
            case 79:
                if (event == 0) {
                    GameEngine.requestResource(GameEngine.RES_TILESET, this.data[0]);
                    GameEngine.requestResource(GameEngine.RES_TILESPRITES, this.data[1]);
                    anchorX = this.posX;
                    anchorY = this.posY;
                    // Layers 5 and 4 fold to 3 and 2, and the result is kept in lastTileLayer for
                    // kind 81.
                    if (layer == 5) {
                        layer = 3;
                    } else if (layer == 4) {
                        layer = 2;
                    }
                    lastTileLayer = layer;
                }
                if (event == 1) {
                    // Releasing frees the renderer slot stored in params[4] by initParams.
                    Renderer.releaseLayer(this.params[4]);
                }
                // The tile layer is built on its first draw, once both data ids are set.
                if (event == 3 && this.data[0] >= 0 && this.data[1] >= 0) {
                    if (this.params == null) {
                        initParams();
                    }
                    updateScreen();
                }
                break;
            case 81:
                if (event == 0) {
                    this.resourceId = this.data[0];
                    this.frameIndex = this.data[1];
                    dirty = true;
                    GameEngine.requestResource(GameEngine.RES_SPRITE, this.resourceId);
                    if (lastTileLayer != 0 && layer >= lastTileLayer && (this.resourceId == 11 && this.frameIndex < 16 || this.resourceId == 13 || this.resourceId == 12
                            || this.resourceId == 41 || this.resourceId == 19 || this.resourceId == 40 || this.resourceId == 39 || this.resourceId == 32
                            || this.resourceId == 36 || this.resourceId == 5 || this.resourceId == 7 || this.resourceId == 8 || this.resourceId == 22
                            || this.resourceId == 34 || this.resourceId == 26 && (this.frameIndex >= 39 && this.frameIndex <= 44 || this.frameIndex == 36
                            || this.frameIndex == 36 || this.frameIndex >= 29 && this.frameIndex <= 32 || this.frameIndex >= 0 && this.frameIndex <= 4)
                            || this.resourceId == 27)) {
                        // Listed resources on layer lastTileLayer + shift, or one above it, move to
                        // layer 2 or 3. With lastTileLayer 2, layer 4 goes to 2 and layer 5 to 3.
                        int shift;
                        if (lastTileLayer == 1) {
                            shift = 3;
                        } else {
                            shift = 2;
                        }
                        if (layer == lastTileLayer + shift) {
                            layer = 2;
                        }
                        if (layer == shift + lastTileLayer + 1) {
                            layer = 3;
                        }
                    }
                }
                if (event == 3) {
                    // palette comes from data[4] on every draw.
                    palette = this.data[4];
                    drawAtCamera();
                    if (this.resourceId == 35 && this.frameIndex == 2) {
                        GameEngine.playSound(23);
                    }
                }
                if (event == 4) {
                    enabled = false;
                    if (this.resourceId == 11) {
                        // Breaking a resource 11 object spawns a kind 94 piece with its own copies
                        // of the sprite's module offsets, which the piece pushes apart over 10
                        // ticks.
                        GameSprite piece = obtain(94);
                        if (piece != null) {
                            piece.layer = layer;
                            piece.dirty = true;
                            piece.resourceId = this.resourceId;
                            piece.frameIndex = this.frameIndex;
                            piece.posX = this.posX;
                            piece.posY = this.posY;
                            piece.flipX = flipX;
                            piece.flipY = flipY;
                            piece.setParams(1, 0);
                            piece.morphCoordsA = GameUtil.copyShorts(GameEngine.sprites[piece.resourceId].moduleOffsetX);
                            piece.morphCoordsB = GameUtil.copyShorts(GameEngine.sprites[piece.resourceId].moduleOffsetY);
                        }
                    }
                }
                break;
            case 82:
                if (event == 0) {
                    int tileSet = GameEngine.carIndex + 33;
                    if (GameEngine.levelIndex == 1) {
                        tileSet = 43;
                    } else if (GameEngine.levelIndex == 2) {
                        tileSet = 33;
                    } else if (GameEngine.levelIndex >= 3 && GameEngine.levelIndex <= 6) {
                        tileSet = GameEngine.levelIndex + 39 - 3;
                    }
                    // The first kind 82 requests the level's sets. Later ones request tile set 38
                    // and sprite set 10, which matches what initParams uses once useAltTileSet is
                    // set.
                    if (tileSetsRequested) {
                        GameEngine.requestResource(GameEngine.RES_TILESET, 38);
                    } else {
                        GameEngine.requestResource(GameEngine.RES_TILESET, tileSet);
                    }
                    int spriteSet = GameEngine.carIndex + 5;
                    if (tileSetsRequested) {
                        GameEngine.requestResource(GameEngine.RES_TILESPRITES, 10);
                    } else {
                        GameEngine.requestResource(GameEngine.RES_TILESPRITES, spriteSet);
                    }
                    tileSetsRequested = true;
                }
                if (event == 1) {
                    Renderer.releaseLayer(this.params[4]);
                    tileSetsRequested = false;
                    useAltTileSet = false;
                }
                if (event == 3 && this.data[0] >= 0 && this.data[1] >= 0) {
                    if (this.params == null) {
                        // useAltTileSet is set only after the first kind 82 layer is built, so
                        // that layer uses the level's set.
                        initParams();
                        useAltTileSet = true;
                    }
                    updateScreen();
                }
                break;
            case 91:
                if (event == 2 && !loop && isFinished()) {
                    active = false;
                    enabled = false;
                }
                if (event == 3) {
                    drawAtCamera();
                }
                break;
            case 92:
                if (event == 2) {
                    // The intro effect, on reaching frame 4, hands over to three looping effects
                    // on the chassis and both aim bodies and moves introStage to 2.
                    if (this.resourceId == 20 && this.frameIndex == 3 && introSprite == this && introStage == 1 && this.frame >= 4) {
                        introSprite = null;
                        introStage = 2;
                        spawnFull(false, GameEngine.car.chassisBody, 6, 20, 6, true, 0, 0);
                        spawnFull(false, GameEngine.car.aimBody, 6, 20, 5, true, 0, 0);
                        spawnFull(false, GameEngine.car.aimRefBody, 6, 20, 4, true, 0, 0);
                    }
                    if (!loop && isFinished()) {
                        active = false;
                        enabled = false;
                    } else {
                        RigidBody body = (RigidBody) this.owner;
                        GameEngine.toPixels(body.getPosition());
                        this.posX = GameEngine.pixelX;
                        this.posY = GameEngine.pixelY;
                        // Each tick the effect follows its owner, repeating the offset rule of
                        // spawnFull with the stored mode, distance and angle.
                        if (this.params[0] != 1) {
                            this.posX += this.params[1];
                            this.posY += this.params[2];
                        } else {
                            int distance = this.params[1];
                            if (distance != 0) {
                                int angleOffset = this.params[2];
                                int angle = GameUtil.toAngleUnits(body.getAngle()) + angleOffset;
                                this.posX += GameEngine.sin(angle) * distance + 4096 >> 13;
                                int y = this.posY;
                                if (GameEngine.cosTable == null) {
                                    GameEngine.assertTrue(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
                                }
                                this.posY = (GameEngine.sin(GameEngine.quarterAngle - angle) * distance + 4096 >> 13) + y;
                            }
                        }
                    }
                }
                if (event == 3) {
                    drawAtCamera();
                }
                break;
            case 93:
                // params[0] counts 20 ticks; it also sets the jitter spacing used by offsetX and
                // offsetY.
                if (event == 2 && ++this.params[0] >= 20) {
                    active = false;
                    enabled = false;
                }
                if (event == 3) {
                    int x = this.posX - GameEngine.cameraX;
                    int y = 480 - (this.posY - GameEngine.cameraY);
                    drawConnector(this.resourceId, GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 0), GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 1),
                            GameEngine.sprites[this.resourceId].getAFrameFrame(this.frameIndex, 2), x, y, this.params[1], this.params[2], this.params[3], this.params[4]);
                }
                break;
            case 94:
                if (event == 2) {
                    if (++this.params[0] >= 10) {
                        active = false;
                        enabled = false;
                        morphCoordsA = null;
                        morphCoordsB = null;
                    } else {
                        // At step s each module offset moves away from the frame center by s / 5
                        // of its distance: offset 30 with center 10 at step 5 becomes 50. After 10
                        // ticks the piece turns off and drops its arrays.
                        int step = this.params[0];
                        SpriteData sprite = GameEngine.sprites[this.resourceId];
                        int frameId = sprite.getAFrameFrame(this.frameIndex, 0);
                        int left = sprite.getRectLeft(frameId);
                        int centerX = sprite.getRectWidth(frameId) / 2 + left;
                        short[] offsetsX = sprite.moduleOffsetX;
                        for (int i = 0; i < morphCoordsA.length; i++) {
                            morphCoordsA[i] = (short) ((offsetsX[i] - centerX) * step / 5 + offsetsX[i]);
                        }
                        int top = sprite.getRectTop(frameId);
                        int centerY = sprite.getRectHeight(frameId) / 2 + top;
                        short[] offsetsY = sprite.moduleOffsetY;
                        for (int i = 0; i < morphCoordsB.length; i++) {
                            morphCoordsB[i] = (short) ((offsetsY[i] - centerY) * step / 5 + offsetsY[i]);
                        }
                    }
                }
                if (event == 3) {
                    SpriteData sprite = GameEngine.sprites[this.resourceId];
                    // The sprite's offset arrays are shared by every object using the sprite, so
                    // the morphed copies are swapped in only for this draw and the originals put
                    // back.
                    short[] offsetsX = sprite.moduleOffsetX;
                    short[] offsetsY = sprite.moduleOffsetY;
                    sprite.moduleOffsetX = morphCoordsA;
                    sprite.moduleOffsetY = morphCoordsB;
                    drawAtCamera();
                    sprite.moduleOffsetX = offsetsX;
                    sprite.moduleOffsetY = offsetsY;
                }
                break;
            default:
                break;
        }
    }
    
    private void setParams(int size, int value) {
        int i = 0;
        // An existing array must already have size entries; only a null params is allocated.
        GameEngine.assertTrue(params == null || params.length == size, "");
        if (params == null) {
            params = new int[size];
        }
        for (; i < size; i++) {
            params[i] = value;
        }
    }
    
    private void setSprite(int resourceId, int frameIndex) {
        this.resourceId = resourceId;
        this.frameIndex = frameIndex;
        dirty = true;
        // The resource is requested from GameEngine as soon as the sprite is set.
        GameEngine.requestResource(GameEngine.RES_SPRITE, this.resourceId);
    }
    
    private void drawSelf(int x, int y) {
        int noFlags = 0;
        if (spriteVariant >= 0 && (GameEngine.sprites[this.resourceId].moduleMappings == null || GameEngine.sprites[this.resourceId].moduleMappings[spriteVariant] == null)) {
            spriteVariant = -1;
        }
        int sprite = this.resourceId;
        int anim = this.frameIndex;
        if (GameEngine.graphics != null) {
            GameEngine.sprites[sprite].setPalette(palette);
            if (spriteVariant >= 0) {
                GameEngine.sprites[sprite].currentMapping = spriteVariant;
            } else {
                GameEngine.sprites[sprite].currentMapping = -1;
            }
            int flags = (flipX ? 1 : 0) | (flipY ? 2 : noFlags);
            // Layers 0 to 3 are not painted here but batched in Renderer relative to the kind 79
            // anchor, so x and y are unused there. Higher layers paint at once at x and y.
            if (layer <= 3) {
                SpriteData target = GameEngine.sprites[sprite];
                int frameId = GameEngine.sprites[sprite].getAFrameFrame(anim, this.frameOffset);
                SpriteData offsetsX = GameEngine.sprites[sprite];
                // The aframe's own offsets are negated for each flipped axis.
                int offsetX = offsetsX.getAFrameOffsetX(this.frameOffset + offsetsX.animFirstAFrame[anim]);
                if (flipX) {
                    offsetX = -offsetX;
                }
                SpriteData offsetsY = GameEngine.sprites[sprite];
                int offsetY = offsetsY.getAFrameOffsetY(this.frameOffset + offsetsY.animFirstAFrame[anim]);
                if (flipY) {
                    offsetY = -offsetY;
                }
                SpriteData transforms = GameEngine.sprites[sprite];
                int aframe = this.frameOffset;
                // The low 4 bits of the aframe's flags hold the transform. Flips remap only its
                // low 3 bits through the mirror tables and keep bit 3.
                int transform = transforms.aframeFlags[transforms.animFirstAFrame[anim] + aframe] & 0xf;
                if ((flags & 1) != 0) {
                    transform = transform & ~7 | SpriteData.mirrorXMap[transform & 7];
                }
                if ((flags & 2) != 0) {
                    transform = transform & ~7 | SpriteData.mirrorYMap[transform & 7];
                }
                int finalTransform = (flags & 4) != 0 ? transform & ~7 | SpriteData.rotateMap[transform & 7] : transform;
                Renderer.addModule(target, frameId, offsetX + (posX - anchorX), offsetY + (anchorY - posY), finalTransform);
            } else {
                GameEngine.sprites[sprite].paintModule(GameEngine.graphics, anim, this.frameOffset, x, y, flags);
            }
        }
    }
    
    public final void updateBounds() {
        // Each category that kind descends from allocates a new box, so when several match, as 39
        // and 45 do for kind 45, the last one tested wins. Values are cast to short, so
        // coordinates beyond the 16-bit range wrap.
        if (isAncestor(kind, 9)) {
            boundingBox = new short[4];
            // data[8] set to 1 gives a fixed box 1600 either side in x and 720 in y.
            if (data[8] == 1) {
                boundingBox[0] = (short) (worldX - 1600);
                boundingBox[2] = (short) (worldX + 1600);
                boundingBox[1] = (short) (this.worldY - 720);
                boundingBox[3] = (short) (this.worldY + 720);
                return;
            }
            short width = data[5];
            short height = data[6];
            float angle = data[7] * FloatMath.getPi() / 180.0f;
            float cos = FloatMath.cos(angle);
            float sin = FloatMath.sin(angle);
            boundingBox[0] = 32767;
            boundingBox[2] = -32768;
            boundingBox[1] = 32767;
            boundingBox[3] = -32768;
            // Otherwise the four corners of a data[5] by data[6] rectangle are rotated by data[7]
            // degrees and enclosed. For example, 100 by 40 at 90 degrees gives a box 20 either
            // side in x and 50 in y, up to rounding.
            int[] corners = { -width / 2, -height / 2, width / 2, -height / 2, width / 2, height / 2, -width / 2, height / 2 };
            for (int corner = 0; corner < 4; corner++) {
                int cornerX = corners[corner << 1];
                int cornerY = corners[(corner << 1) + 1];
                float rotatedX = FloatMath.floatToInt(cornerX * cos - cornerY * sin);
                float rotatedY = FloatMath.floatToInt(cornerX * sin + cornerY * cos);
                boundingBox[0] = (short) Math.min(boundingBox[0], (int) rotatedX + worldX);
                boundingBox[2] = (short) Math.max(boundingBox[2], (int) rotatedX + worldX);
                boundingBox[1] = (short) Math.min(boundingBox[1], (int) rotatedY + this.worldY);
                boundingBox[3] = (short) Math.max(boundingBox[3], (int) rotatedY + this.worldY);
            }
        }
        if (isAncestor(kind, 24)) {
            boundingBox = new short[4];
            boundingBox[0] = 32767;
            boundingBox[2] = -32768;
            boundingBox[1] = 32767;
            boundingBox[3] = -32768;
            // data[5] counts points whose x and y offsets follow in pairs from data[6].
            for (int point = 0; point < data[5]; point++) {
                int x = worldX + data[(point << 1) + 6];
                int y = this.worldY + data[(point << 1) + 6 + 1];
                boundingBox[0] = (short) Math.min(boundingBox[0], x);
                boundingBox[2] = (short) Math.max(boundingBox[2], x);
                boundingBox[1] = (short) Math.min(boundingBox[1], y);
                boundingBox[3] = (short) Math.max(boundingBox[3], y);
            }
        }
        if (isAncestor(kind, 1)) {
            boundingBox = new short[4];
            // Kinds under 1 use a square of radius data[5], kinds under 26 one of radius data[4].
            short radius = data[5];
            boundingBox[0] = (short) (worldX - radius);
            boundingBox[2] = (short) (worldX + radius);
            boundingBox[1] = (short) (this.worldY - radius);
            boundingBox[3] = (short) (radius + this.worldY);
        }
        if (isAncestor(kind, 39)) {
            boundingBox = new short[4];
            int halfWidth = data[1] / 2;
            int halfHeight = data[2] / 2;
            boundingBox[0] = (short) (worldX - halfWidth);
            boundingBox[2] = (short) (halfWidth + worldX);
            boundingBox[1] = (short) (this.worldY - halfHeight);
            boundingBox[3] = (short) (halfHeight + this.worldY);
        }
        if (isAncestor(kind, 45)) {
            boundingBox = new short[4];
            int halfWidth = data[1] / 2;
            int halfHeight = data[2] / 2;
            boundingBox[0] = (short) (worldX - halfWidth);
            boundingBox[2] = (short) (halfWidth + worldX);
            boundingBox[1] = (short) (this.worldY - halfHeight);
            boundingBox[3] = (short) (halfHeight + this.worldY);
        }
        if (isAncestor(kind, 26)) {
            boundingBox = new short[4];
            short radius = data[4];
            boundingBox[0] = (short) (worldX - radius);
            boundingBox[2] = (short) (worldX + radius);
            boundingBox[1] = (short) (this.worldY - radius);
            boundingBox[3] = (short) (radius + this.worldY);
        }
    }
    
    /**
     * Leaves the old state with event 1 only when one was set, since state starts at -1, then
     * enters the new state with event 0. stateTicks is zeroed after the enter handler, so it
     * counts ticks spent in the new state. Asking for the current state does nothing at all.
     */
    public final void changeState(int state) {
        if (this.state != state) {
            if (this.state >= 0) {
                handleEvent(this.state, 1);
            }
            this.state = state;
            handleEvent(this.state, 0);
            stateTicks = 0;
        }
    }
    
    public final void setFrame(int resourceId, int frameIndex) {
        // Unlike setFrame(int), this leaves loop unchanged, and it restarts when either the
        // resource or the animation changes.
        if (frameIndex != this.frameIndex || this.resourceId != resourceId) {
            this.resourceId = resourceId;
            this.frameIndex = frameIndex;
            frame = 0;
            elapsed = 0;
            frameOffset = 0;
            animDone = false;
        }
    }
    
    public final boolean isVisible() {
        boolean visible = false;
        if (enabled || active) {
            switch (kind) {
                case 13:
                case 14:
                case 18:
                case 20:
                case 21:
                case 22:
                case 35:
                case 42:
                case 46:
                case 56:
                    // These kinds are visible only when they have an owner or subState is 1.
                    if (subState != 1 && owner == null) {
                        break;
                    }
                    visible = true;
                    break;
                case 78:
                case 79:
                case 82:
                case 91:
                case 93:
                case 94:
                    visible = true;
                    break;
                default:
                    // Other kinds are tested only within 1600 of the view center on both axes, and
                    // only kind 23 or kinds under 58 or 45 go on to the frame test.
                    if (Math.abs(posX - GameEngine.viewCenterX) <= 1600 && Math.abs(this.posY - GameEngine.viewCenterY) <= 1600) {
                        boolean inGroup = isAncestor(kind, 45);
                        if (!isAncestor(kind, 58) && !inGroup && kind != 23) {
                            break;
                        }
                        int sprite = this.resourceId;
                        if (sprite >= 0 && frameIndex >= 0 && (sprite < 0 || GameEngine.sprites[sprite] != null)) {
                            int[] box = GameSprite.hitBox;
                            int currentFrame = this.frame;
                            int flags;
                            if (flipX) {
                                flags = 1;
                            } else {
                                flags = 0;
                            }
                            int allFlags = flipY ? flags | 2 : flags;
                            // The measured frame is mirrored about posY in the same way as
                            // computeBounds.
                            GameEngine.sprites[this.resourceId].measureFrame(box, frameIndex, currentFrame, posX, this.posY, allFlags);
                            int top = box[1];
                            box[1] = this.posY - (box[3] - this.posY);
                            int y = this.posY;
                            box[3] = this.posY - top + y;
                            // Refills GameSprite.bounds with the view and widens it in place by 40
                            // on each side, so it must be fetched again before any other use.
                            int[] view = GameSprite.bounds;
                            GameEngine.getViewRect(view);
                            view[0] -= 40;
                            view[1] -= 40;
                            view[2] += 40;
                            view[3] += 40;
                            visible = GameUtil.rectsOverlap(GameSprite.hitBox, view);
                        }
                    }
                    break;
            }
        }
        return visible;
    }
    
    public final void advanceFrame() {
        // Nothing advances until the sprite is loaded and dirty is set.
        if (this.resourceId >= 0 && GameEngine.sprites[this.resourceId] != null && dirty) {
            int sprite = this.resourceId;
            int anim = this.frameIndex;
            // frameOffset, which drawing uses, takes the frame computed on the previous call, so
            // drawing shows the frame chosen one tick earlier.
            frameOffset = frame;
            animDone = false;
            int steps = GameEngine.animSteps(GameEngine.sprites[sprite], anim);
            // The step is elapsed / 50, capped at the animation's step count: elapsed 120 gives
            // step 2. elapsed then grows by at least 50 per call.
            int step = elapsed / 50;
            int clamped = step <= steps ? step : steps;
            frame = GameEngine.aframeAt(GameEngine.sprites[sprite], anim, clamped);
            elapsed += Math.max(GameEngine.frameDelta, 50);
            int count = GameEngine.sprites[sprite].getAFrameCount(anim);
            // Past the last aframe a looping animation restarts at 0 with elapsed cleared, while a
            // one-shot animation stays on its last aframe. Both set animDone, which lasts until
            // the next call.
            if (frame >= count) {
                if (loop) {
                    count = 0;
                } else {
                    count--;
                }
                frame = count;
                if (loop) {
                    elapsed = 0;
                }
                animDone = true;
            }
        }
    }
    
    /**
     * Draw events (3) reach only enabled sprites; every other event is dispatched regardless.
     * stateTicks is incremented after the tick is handled, so a state entered during a tick
     * already shows stateTicks 1 on the next tick.
     */
    public final void onEvent(int event) {
        if (event != 3 || enabled) {
            dispatchEvent(kind, event);
            if (event == 2) {
                stateTicks++;
            }
        }
    }
    
    public final boolean isFinished() {
        return animDone;
    }

    /**
     * A contact of the car's body: the body's own shape in the arbiter becomes
     * GameEngine.lastContact, and the level object of the other shape gets event 8.
     */
    public static void handleContact(RigidBody body, Arbiter arbiter) {
        boolean first = arbiter.bodyA.body == body;
        GameEngine.lastContact = first ? arbiter.bodyA : arbiter.bodyB;
        Object other = (first ? arbiter.bodyB : arbiter.bodyA).userData;
        if (other instanceof GameSprite) {
            ((GameSprite) other).onEvent(8);
        }
    }

    /** Paints the sprites batched for layers 0-3. */
    public static void flushDraw() {
        Renderer.flush(GameEngine.graphics);
    }
}
