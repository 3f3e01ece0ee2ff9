package com.solsatra.android.GloftMOTR.S800x480;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The running game: the canvas, its loop and states, input, resources, sound and saved progress.
 * The loop runs on the UI thread while the canvas is shown, one tick every frameTime ms.
 */
public class GameEngine extends GameCore implements Runnable {
    /** The MIDlet. */
    public static GloftMOTR instance;
    public static GameEngine engine;

    // ---- states --------------------------------------------------------------------------
    public static final int STATE_LOADING = 0;
    public static final int STATE_RUNNING = 27;
    public static final int STATE_PAUSED = 28;
    public static final int STATE_MENU = 31;
    public static final int STATE_LEVEL_END = 41;
    public static int gameState = -1;
    public static int gameMode;
    public static int menuPage;
    public static int loadStep;

    // ---- time ----------------------------------------------------------------------------
    public static int frameTime = 33;
    public static int frameCounter;
    public static int tickCount;
    public static int frameDelta;
    private static long lastTick;

    // ---- view and maths ------------------------------------------------------------------
    public static final int quarterAngle = ANGLE_90;
    public static final int quarterTurn = ANGLE_90;
    public static final int fullTurn = ANGLE_LIMIT;
    public static int cameraX, cameraY;
    public static int viewWidth = 800, viewHeight = 480;
    public static int shakeTime, shakeAmount;
    private static final Random rnd = new Random();

    // ---- resources -----------------------------------------------------------------------
    public static final int RES_SPRITE = 1;
    public static final int RES_CHARMAP = 2;
    public static final int RES_TILESET = 8;
    public static final int RES_TILESPRITES = 17;
    public static final int SPRITE_FONT = 0;
    public static SpriteData[] sprites = new SpriteData[128];
    public static SpriteData[] spriteSets = sprites;
    public static SpriteData[] tileSprites = new SpriteData[18];
    /** Per tile set: {id, map width, map height, tile width, tile height}. */
    public static int[][] tileInfo = new int[44][];
    public static byte[][] tileData = new byte[44][];
    public static byte[][] tileFlags = new byte[44][];

    // ---- level and progress --------------------------------------------------------------
    public static int levelIndex, carIndex;
    public static long completedLevels;
    public static int score, bestScore;
    public static int controlScheme;
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean backgroundReady;
    private static int menuSelection;
    private static final String SAVE_STORE = "MOTR";

    // ---- input ---------------------------------------------------------------------------
    public static final int KEY_UP = 1, KEY_DOWN = 2, KEY_LEFT = 3, KEY_RIGHT = 4, KEY_FIRE = 5, KEY_TRICK = 6,
            KEY_MENU = 7, KEY_BACK = 8;
    private static final boolean[] keysDown = new boolean[9];
    private static final boolean[] keysPressed = new boolean[9];
    public static int[] keyCooldowns = new int[9];
    public static final int MAX_POINTERS = 5;
    private static final int[] pointerX = new int[MAX_POINTERS];
    private static final int[] pointerY = new int[MAX_POINTERS];
    private static final boolean[] pointerDown = new boolean[MAX_POINTERS];
    private static final boolean[] pointerPressed = new boolean[MAX_POINTERS];
    private static int currentPointer;
    /** Touch zones {x, y, w, h} by id: 1 pause, 10-11 menu items, 35-40 riding controls. */
    public static final int[][] touchZones = new int[41][];

    static {
        touchZones[1] = new int[] {680, 0, 120, 80};
        touchZones[10] = new int[] {250, 220, 300, 60};
        touchZones[11] = new int[] {250, 300, 300, 60};
        touchZones[35] = new int[] {150, 330, 120, 150};
        touchZones[36] = new int[] {530, 330, 120, 150};
        touchZones[37] = new int[] {650, 330, 150, 150};
        touchZones[38] = new int[] {0, 330, 150, 150};
        touchZones[39] = new int[] {650, 180, 150, 140};
        touchZones[40] = new int[] {0, 180, 150, 140};
    }

    // ---- sound ---------------------------------------------------------------------------
    private static SoundPool soundPool;
    private static final Map<Integer, Integer> soundIds = new HashMap<>();
    private static boolean audioFocus = true;
    public static int pendingSound = -1;

    private final Display display;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean looping;
    private static boolean adShowing;

    public GameEngine(GloftMOTR midlet, Display display) {
        super(800, 480);
        this.display = display;
        instance = midlet;
        engine = this;
        canvas = this;
        setGameState(STATE_LOADING);
        display.setCurrent(this);
    }

    // ---- loop ----------------------------------------------------------------------------

    @Override
    protected void showNotify() {
        if (!looping && !adShowing) {
            looping = true;
            lastTick = android.os.SystemClock.uptimeMillis();
            handler.post(this);
        }
    }

    @Override
    protected void hideNotify() {
        looping = false;
        handler.removeCallbacks(this);
        clearInput();
        if (gameState == STATE_RUNNING) {
            setGameState(STATE_PAUSED);
        }
    }

    /** One tick: update the state, paint, and come back after frameTime ms. */
    @Override
    public void run() {
        if (!looping) {
            return;
        }
        long now = android.os.SystemClock.uptimeMillis();
        frameDelta = (int) (now - lastTick);
        lastTick = now;
        update();
        repaint();
        handler.postDelayed(this, frameTime);
    }

    private void update() {
        frameCounter++;
        tickCount += frameDelta;
        for (int i = 0; i < keyCooldowns.length; i++) {
            if (keyCooldowns[i] > 0) {
                keyCooldowns[i]--;
            }
        }
        if (shakeTime > 0) {
            shakeTime--;
        }
        switch (gameState) {
            case STATE_LOADING:
                updateLoading();
                break;
            case STATE_MENU:
                updateMenu();
                break;
            case STATE_RUNNING:
                updateRiding();
                break;
            case STATE_PAUSED:
                if (isKeyPressed(KEY_FIRE) || isAnyTouchPressed()) {
                    setGameState(STATE_RUNNING);
                } else if (isKeyPressed(KEY_BACK)) {
                    setGameState(STATE_MENU);
                }
                break;
            case STATE_LEVEL_END:
                if (isKeyPressed(KEY_FIRE) || isAnyTouchPressed()) {
                    setGameState(STATE_MENU);
                }
                break;
            case STATE_DIALOG:
                updateDialog();
                break;
            default:
                break;
        }
        if (menuRequested) {
            menuRequested = false;
            setGameState(STATE_MENU);
            menuPage = nextMenu;
        }
        if (pendingSound >= 0) {
            playSound(pendingSound);
            pendingSound = -1;
        }
        for (int i = 0; i < keysPressed.length; i++) {
            keysPressed[i] = false;
        }
        for (int i = 0; i < MAX_POINTERS; i++) {
            pointerPressed[i] = false;
        }
    }

    public static void setGameState(int state) {
        gameState = state;
        gameMode = state;
        effectFlags = state == STATE_PAUSED ? EFFECT_GREY : 0;
        if (state == STATE_MENU) {
            menuPage = 0;
        }
    }

    /** Loads one part per tick, so the progress bar moves. */
    private void updateLoading() {
        switch (loadStep) {
            case 0:
                loadStrings("res/text/en.txt");
                break;
            case 1:
                requestResource(RES_SPRITE, SPRITE_FONT);
                requestResource(RES_CHARMAP, SPRITE_FONT);
                if (sprites[SPRITE_FONT] != null) {
                    // glyphs of the first palette are drawn from images made once
                    sprites[SPRITE_FONT].buildCacheFrames(0, 0, -1);
                }
                break;
            case 2:
                // the car's fixed sprites: chassis overlays, trick aim, arrow to a target, boost flash
                requestResource(RES_SPRITE, 106);
                requestResource(RES_SPRITE, 110);
                requestResource(RES_SPRITE, 43);
                requestResource(RES_SPRITE, 49);
                requestResource(RES_SPRITE, 55);
                break;
            case 3:
                requestResource(RES_TILESET, 33 + carIndex);
                requestResource(RES_TILESPRITES, 5 + carIndex);
                break;
            case 4:
                loadSounds();
                break;
            default:
                loadProgress();
                buildLevelLayer();
                setGameState(STATE_MENU);
                return;
        }
        loadStep++;
    }

    private void updateMenu() {
        cameraX += 2;
        if (isKeyPressed(KEY_UP) || isKeyPressed(KEY_DOWN)) {
            menuSelection ^= 1;
            playSound(8);
        }
        int chosen = -1;
        if (isKeyPressed(KEY_FIRE)) {
            chosen = menuSelection;
        } else if (isTouchPressed(10)) {
            chosen = 0;
        } else if (isTouchPressed(11)) {
            chosen = 1;
        }
        if (chosen == 0) {
            playSound(8);
            startLevel();
        } else if (chosen == 1) {
            soundEnabled = !soundEnabled;
            menuSelection = 1;
            saveProgress(false);
        } else if (isKeyPressed(KEY_BACK)) {
            instance.notifyDestroyed();
        }
    }

    /** The level's ground: tile set 33 + car with tile sprites 5 + car, in renderer slot 0. */
    private static void buildLevelLayer() {
        int set = 33 + carIndex;
        if (tileInfo[set] == null || tileSprites[5 + carIndex] == null) {
            return;
        }
        Renderer.createLayer(0, new byte[] {(byte) tileInfo[set][1], (byte) (tileInfo[set][1] >> 8),
                (byte) tileInfo[set][2], (byte) (tileInfo[set][2] >> 8)}, tileData[set], tileFlags[set],
                tileSprites[5 + carIndex], 2, 2);
        Renderer.prepareLayer(0);
        backgroundReady = true;
    }

    private void startLevel() {
        loadLevel(levelIndex);
    }

    public static void pauseGame() {
        setGameState(STATE_PAUSED);
    }

    // ---- drawing -------------------------------------------------------------------------

    @Override
    protected void paint(Graphics g) {
        graphics = g;
        int dx = shakeTime > 0 ? randomRange(-shakeAmount, shakeAmount) : 0;
        switch (gameState) {
            case STATE_LOADING:
                g.setColor(0);
                g.fillRect(0, 0, 800, 480);
                g.setColor(0x3060c0);
                g.drawRect(200, 300, 400, 20);
                g.fillRect(202, 302, 396 * loadStep / 5, 16);
                drawText(g, 5, 400, 260, 1);
                break;
            case STATE_MENU:
                paintSky(g);
                Renderer.setOffset(0, cameraX, 0);
                if (backgroundReady) {
                    Renderer.render(g, 0, 0, 0);
                }
                drawText(g, 0, 400, 120, 1);
                for (int i = 0; i < 2; i++) {
                    int[] zone = touchZones[10 + i];
                    g.setColor(i == menuSelection ? 0xf0a020 : 0x604020);
                    g.fillRect(zone[0], zone[1], zone[2], zone[3]);
                    drawText(g, i == 0 ? 1 : soundEnabled ? 2 : 3, zone[0] + zone[2] / 2, zone[1] + 18, 1);
                }
                break;
            default:
                paintLevel(g, dx);
                if (gameState == STATE_PAUSED) {
                    drawText(g, 4, 400, 200, 1);
                } else if (gameState == STATE_LEVEL_END) {
                    drawText(g, 6, 400, 180, 1);
                    setParam(formatNumber(score));
                    String text = replaceParams(getString(8));
                    hasParams = false;
                    if (sprites[SPRITE_FONT] != null) {
                        sprites[SPRITE_FONT].drawString(g, text, 400, 240, 1);
                    }
                }
                break;
        }
    }

    private static void paintSky(Graphics g) {
        fillGradientRect(g, 0, 0, 800, 480, 0x3080e0, 0xa0d0ff, 16);
    }

    private static void paintLevel(Graphics g, int dx) {
        paintSky(g);
        Renderer.setOffset(0, cameraX + dx, -cameraY);
        Renderer.render(g, 0, 0, 0);
        paintObjects();
        g.setColor(0xffffff);
        int saved = effectFlags;
        effectFlags = 0;
        if (sprites[SPRITE_FONT] != null) {
            setParam(formatNumber(score));
            String text = replaceParams(getString(8));
            hasParams = false;
            sprites[SPRITE_FONT].drawString(g, text, 20, 20, 0);
            if (messageTicks > 0) {
                sprites[SPRITE_FONT].drawString(g, message, 400, 120, 1);
            }
            if (gameState == STATE_DIALOG) {
                sprites[SPRITE_FONT].drawString(g, dialogText, 400, 200, 1);
            }
        }
        if (gameState == STATE_RUNNING) {
            // the touch controls: lean back, lean forward, gas, brake, boost and pause
            int[] labels = {11, 12, 9, 10, 13};
            for (int zone = 35; zone <= 39; zone++) {
                int[] r = touchZones[zone];
                setAlphaColor(isTouchDown(zone) ? 0x80ffffff : 0x40ffffff);
                fillAlphaRect(g, r[0], r[1], r[2], r[3]);
                drawText(g, labels[zone - 35], r[0] + r[2] / 2, r[1] + r[3] / 2 - 12, 1);
            }
            setAlphaColor(0x60000000);
            fillAlphaRect(g, touchZones[1][0], touchZones[1][1], touchZones[1][2], touchZones[1][3]);
            drawText(g, 14, touchZones[1][0] + 60, 28, 1);
        }
        effectFlags = saved;
    }

    private static void drawText(Graphics g, int id, int x, int y, int anchor) {
        if (sprites[SPRITE_FONT] != null) {
            sprites[SPRITE_FONT].drawString(g, getString(id), x, y, anchor);
        }
    }

    public static void setClip(Graphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    // ---- maths ---------------------------------------------------------------------------

    public static int sinFixed(int angle) {
        return sin(angle);
    }

    public static void assertTrue(boolean condition, String message) {
        check(condition, message);
    }

    /** The angle whose sin is x / r and cos is y / r, 0..8191. */
    public static int atan2(int x, int y) {
        int angle = (int) Math.round(Math.atan2(x, y) * ANGLE_LIMIT / (2 * Math.PI));
        return angle & (ANGLE_LIMIT - 1);
    }

    public static int sqrt(int n) {
        return n <= 0 ? 0 : (int) Math.sqrt(n);
    }

    public static int distance(int dx, int dy) {
        return sqrt(dx * dx + dy * dy);
    }

    /** lo inclusive, hi exclusive. */
    public static int random(int lo, int hi) {
        return hi <= lo ? lo : lo + rnd.nextInt(hi - lo);
    }

    /** lo and hi inclusive. */
    public static int randomRange(int lo, int hi) {
        return random(lo, hi + 1);
    }

    /** Writes v big-endian at buffer[offset..offset + 3]. */
    public static void putInt(int v, byte[] buffer, int offset) {
        buffer[offset] = (byte) (v >>> 24);
        buffer[offset + 1] = (byte) (v >>> 16);
        buffer[offset + 2] = (byte) (v >>> 8);
        buffer[offset + 3] = (byte) v;
    }

    // ---- animation -----------------------------------------------------------------------

    /** The length of an animation in ticks: the sum of its aframe times. */
    public static int animSteps(SpriteData sprite, int anim) {
        int total = 0;
        for (int i = 0; i < sprite.getAFrameCount(anim); i++) {
            total += sprite.getAFrameTime(anim, i);
        }
        return total;
    }

    public static int getFrameCount(SpriteData sprite, int anim) {
        return animSteps(sprite, anim);
    }

    /** The aframe shown at a time (ticks) into the animation; the last one from its end on. */
    public static int aframeAt(SpriteData sprite, int anim, int time) {
        int count = sprite.getAFrameCount(anim);
        for (int i = 0; i < count; i++) {
            time -= sprite.getAFrameTime(anim, i);
            if (time < 0) {
                return i;
            }
        }
        return count - 1;
    }

    public static int getFrameOffset(SpriteData sprite, int anim, int time) {
        return aframeAt(sprite, anim, time);
    }

    public static int animTime(int sprite, int anim) {
        return animSteps(sprites[sprite], anim);
    }

    /** Draws the aframe of an animation at a time, looping. */
    public static void drawAnim(int sprite, int anim, long time, int x, int y, int flags) {
        SpriteData s = sprites[sprite];
        int steps = animSteps(s, anim);
        s.paintModule(graphics, anim, aframeAt(s, anim, steps > 0 ? (int) (time % steps) : 0), x, y, flags);
    }

    // ---- view ----------------------------------------------------------------------------

    public static int toScreenX(int x) {
        return x - cameraX;
    }

    public static int toScreenY(int y) {
        return y - cameraY;
    }

    /** The view in map pixels: {left, top, right, bottom}. */
    public static void getViewRect(int[] rect) {
        rect[0] = cameraX;
        rect[1] = cameraY;
        rect[2] = cameraX + viewWidth;
        rect[3] = cameraY + viewHeight;
    }

    public static void getViewBounds(int[] rect) {
        getViewRect(rect);
    }

    public static void shake(int time, int amount) {
        shakeTime = time;
        shakeAmount = amount;
    }

    // ---- input ---------------------------------------------------------------------------

    /** The game key of an Android key code, 0 for none. */
    static int toGameKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: case KeyEvent.KEYCODE_2: case KeyEvent.KEYCODE_W:
                return KEY_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: case KeyEvent.KEYCODE_8: case KeyEvent.KEYCODE_S:
                return KEY_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: case KeyEvent.KEYCODE_4: case KeyEvent.KEYCODE_A:
                return KEY_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: case KeyEvent.KEYCODE_6: case KeyEvent.KEYCODE_D:
                return KEY_RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER: case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_SPACE: case KeyEvent.KEYCODE_BUTTON_A:
                return KEY_FIRE;
            case KeyEvent.KEYCODE_0: case KeyEvent.KEYCODE_BUTTON_X:
                return KEY_TRICK;
            case KeyEvent.KEYCODE_MENU: case KeyEvent.KEYCODE_BUTTON_START:
                return KEY_MENU;
            case KeyEvent.KEYCODE_BACK: case KeyEvent.KEYCODE_ESCAPE:
                return KEY_BACK;
            default:
                return 0;
        }
    }

    @Override
    protected void keyPressed(int keyCode) {
        int key = toGameKey(keyCode);
        if (key != 0) {
            if (!keysDown[key]) {
                keysPressed[key] = true;
            }
            keysDown[key] = true;
        }
    }

    @Override
    protected void keyReleased(int keyCode) {
        keysDown[toGameKey(keyCode)] = false;
    }

    @Override
    protected void pointerPressed(int id, int x, int y) {
        if (id >= 0 && id < MAX_POINTERS) {
            pointerX[id] = x;
            pointerY[id] = y;
            pointerDown[id] = true;
            pointerPressed[id] = true;
        }
    }

    @Override
    protected void pointerDragged(int id, int x, int y) {
        if (id >= 0 && id < MAX_POINTERS) {
            pointerX[id] = x;
            pointerY[id] = y;
        }
    }

    @Override
    protected void pointerReleased(int id, int x, int y) {
        if (id >= 0 && id < MAX_POINTERS) {
            pointerDown[id] = false;
        }
    }

    private static void clearInput() {
        for (int i = 0; i < keysDown.length; i++) {
            keysDown[i] = false;
            keysPressed[i] = false;
        }
        for (int i = 0; i < MAX_POINTERS; i++) {
            pointerDown[i] = false;
            pointerPressed[i] = false;
        }
    }

    public static boolean isKeyDown(int key) {
        return keysDown[key];
    }

    public static boolean isKeyPressed(int key) {
        return keysPressed[key];
    }

    private static boolean inZone(int zone, int pointer) {
        int[] r = touchZones[zone];
        return r != null && pointerX[pointer] >= r[0] && pointerX[pointer] < r[0] + r[2]
                && pointerY[pointer] >= r[1] && pointerY[pointer] < r[1] + r[3];
    }

    /** Some finger is down in the zone. */
    public static boolean isTouchDown(int zone) {
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (pointerDown[i] && inZone(zone, i)) {
                return true;
            }
        }
        return false;
    }

    /** Some finger touched the zone during this tick. */
    public static boolean isTouchPressed(int zone) {
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (pointerPressed[i] && inZone(zone, i)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAnyTouchPressed() {
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (pointerPressed[i]) {
                return true;
            }
        }
        return false;
    }

    /** The current pointer (Pointer_SetCurrentPointer) is down in the zone. */
    public static boolean isPointerInRect(int zone) {
        return pointerDown[currentPointer] && inZone(zone, currentPointer);
    }

    public static int Pointer_GetNumPointers() {
        return MAX_POINTERS;
    }

    public static void Pointer_SetCurrentPointer(int pointer) {
        if (pointer >= 0 && pointer < MAX_POINTERS) {
            currentPointer = pointer;
        }
    }

    // ---- resources -----------------------------------------------------------------------

    static byte[] readResource(String path) {
        InputStream in = DisplayConfig.getResourceAsStream(path);
        if (in == null) {
            check(false, "missing resource " + path);
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            check(false, "cannot read " + path + ": " + e);
            return null;
        }
    }

    /**
     * Loads resource id of a type from res/TYPE/ID: 1 a sprite, 2 the char map of sprite id
     * (little-endian shorts), 8 a tile set (u16 LE map width, height, tile width, height, then
     * the tiles and their flags), 17 a tile sprite set.
     */
    public static void requestResource(int type, int id) {
        byte[] data = readResource("res/" + type + "/" + id);
        if (data == null) {
            return;
        }
        switch (type) {
            case RES_SPRITE:
            case RES_TILESPRITES:
                SpriteData sprite = new SpriteData();
                sprite.loadSprite(data, 0);
                (type == RES_SPRITE ? sprites : tileSprites)[id] = sprite;
                break;
            case RES_CHARMAP:
                short[] map = new short[data.length / 2];
                for (int i = 0; i < map.length; i++) {
                    map[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] & 0xff) << 8);
                }
                sprites[id].loadCharMap(map);
                break;
            case RES_TILESET:
                int[] info = new int[5];
                info[0] = id;
                for (int i = 0; i < 4; i++) {
                    info[i + 1] = (data[2 * i] & 0xff) | (data[2 * i + 1] & 0xff) << 8;
                }
                int size = info[1] * info[2];
                tileInfo[id] = info;
                tileData[id] = java.util.Arrays.copyOfRange(data, 8, 8 + size);
                tileFlags[id] = java.util.Arrays.copyOfRange(data, 8 + size, 8 + 2 * size);
                break;
            default:
                check(false, "unknown resource type " + type);
                break;
        }
    }

    /** Texts: one "id=text" a line. */
    static void loadStrings(String path) {
        byte[] data = readResource(path);
        if (data == null) {
            return;
        }
        for (String line : new String(data, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                strings.put(Integer.parseInt(line.substring(0, eq).trim()), line.substring(eq + 1).replace("\r", ""));
            }
        }
    }

    // ---- sound and vibration -------------------------------------------------------------

    /** Loads every res/snd/ID.wav (through a copy in the cache folder, which SoundPool reads). */
    private static void loadSounds() {
        android.content.Context context = DisplayConfig.getContext();
        if (soundPool != null || context == null) {
            return;
        }
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        try {
            String[] names = context.getAssets().list("res/snd");
            for (String name : names == null ? new String[0] : names) {
                byte[] data = name.endsWith(".wav") ? readResource("res/snd/" + name) : null;
                if (data != null) {
                    java.io.File file = new java.io.File(context.getCacheDir(), "snd" + name);
                    java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                    out.write(data);
                    out.close();
                    soundIds.put(Integer.parseInt(name.substring(0, name.length() - 4)), soundPool.load(file.getPath(), 1));
                }
            }
        } catch (Exception e) {
            check(false, "cannot load sounds: " + e);
        }
    }

    /** Plays a sound when sound is on and the game has the audio focus; false when not played. */
    public static boolean playSound(int id) {
        Integer sound = soundIds.get(id);
        if (!soundEnabled || !audioFocus || soundPool == null || sound == null) {
            return false;
        }
        return soundPool.play(sound, 1f, 1f, 1, 0, 1f) != 0;
    }

    public static boolean vibrate(int ms) {
        return vibrationEnabled && engine != null && engine.display.vibrate(ms);
    }

    /** The game got the audio focus back. */
    public static void onAudioFocusGained() {
        audioFocus = true;
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    /** The game lost the audio focus: sounds stop. */
    public static void onAudioFocusLost() {
        audioFocus = false;
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    /**
     * A full-screen ad: 1 shown (the game stops), 2 closed (it goes on).
     */
    public static void setAdState(int state) {
        if (state == 1) {
            adShowing = true;
            if (engine != null) {
                engine.hideNotify();
            }
        } else if (state == 2) {
            adShowing = false;
            if (engine != null && engine.isShown()) {
                engine.showNotify();
            }
        }
    }

    // ---- saved progress ------------------------------------------------------------------

    /**
     * Saves progress in record 1 of the store: completed levels, best score, sound, controls,
     * achievements.
     */
    public static void saveProgress(boolean levelDone) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(completedLevels);
            out.writeInt(bestScore);
            out.writeBoolean(soundEnabled);
            out.writeInt(controlScheme);
            out.writeInt(achievements);
            byte[] data = bytes.toByteArray();
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(SAVE_STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            check(false, "saveProgress: " + e);
        }
    }

    /** Reads the saved progress; a missing store leaves the defaults. */
    public static void loadProgress() {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(SAVE_STORE, false);
            DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(store.getRecord(1)));
            completedLevels = in.readLong();
            bestScore = in.readInt();
            soundEnabled = in.readBoolean();
            controlScheme = in.readInt();
            achievements = in.readInt();
        } catch (Exception e) {
            log("no saved progress: " + e);
        }
    }

    // ---- online utilities: stored bytes as text, the cipher step, error reports ----------

    /** Base64 text of the bytes. */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) throws java.io.IOException {
        try {
            return java.util.Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException ex) {
            throw new java.io.IOException("not Base64: " + ex.getMessage());
        }
    }

    /**
     * The cipher step: with no key (ProfileService never sets its cipherKey) the bytes pass as they
     * are.
     */
    public static byte[] encrypt(byte[] data, String key) {
        return data;
    }

    public static byte[] decrypt(byte[] data, String key) {
        return data;
    }

    /** Logs the error and shows it to the player over the running game, when one runs. */
    public static void reportError(final String message) {
        log(message, "ERROR");
        final android.app.Activity activity = javax.microedition.midlet.MIDlet.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.solsatra.android.GloftMOTR.Logger.showToast(activity, message);
                }
            });
        }
    }

    // ==== The ride: level objects, the car on the physics world, goal, crash ========
    // A level is res/level/N and the car res/car/N (text, one object a line: index, kind, layer,
    // x, y in map pixels with y up, then the kind's data; "#" starts a comment; the level's first
    // line is its levelData). World units are 36 pixels.

    public static final int STATE_DIALOG = 39;
    public static World scene;
    public static CarController car;
    /** Level objects by baseIndex. */
    public static GameSprite[] objects;
    /** Per layer, the sprites drawn this frame. */
    public static java.util.Vector[] layers = new java.util.Vector[8];
    /** The car's own shape in the contact being handled. */
    public static FilterData lastContact;
    /** Per level: [9] the stars to collect. */
    public static int[] levelData = new int[10];
    /** Car stats in percent: [1] motor force, [2] motor speed, [3] lean, [5] suspension. */
    public static int[] carStats = {0, 15, 60, 30, 0, 50};
    /** Set by toScreen (screen pixels) and toPixels (map pixels, y up). */
    public static int screenX, screenY, pixelX, pixelY;
    public static int viewCenterX, viewCenterY;
    /** The followed point's shift from the view centre, in pixels: the bike rides left of it. */
    public static int viewShiftX = 200, viewShiftY;
    public static long airTime;
    public static int boostTimer, hudEnergy, gameType, tutorialStep = -1, levelTime;
    public static int coinsCollected, starsCollected, achievements;
    public static boolean goalReached, finishTouched, resetCollectibles, crashed;
    private static int crashTicks, hitCooldown;
    public static boolean menuRequested, dialogPending, dialogOpen, scriptStopped, scriptEnded;
    public static int nextMenu, dialogNext = -1, objectiveId, objectiveMode, markerX, markerY, markerType;
    public static short[] dialogData;
    public static byte[] scriptVars = new byte[32];
    static String message = "", dialogText = "";
    static int messageTicks;
    private static final java.util.Vector icons = new java.util.Vector();

    static {
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new java.util.Vector();
        }
    }

    /** The objects of res/NAME: lines "index kind layer x y data..."; the first line of a level is its levelData. */
    static GameSprite[] readObjects(String path, boolean level) {
        byte[] bytes = readResource(path);
        if (bytes == null) {
            return new GameSprite[0];
        }
        java.util.Vector lines = new java.util.Vector();
        for (String line : new String(bytes, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
            line = line.replaceAll("#.*", "").trim();
            if (line.length() > 0) {
                lines.addElement(line.split("\\s+"));
            }
        }
        int count = 0;
        for (int i = level ? 1 : 0; i < lines.size(); i++) {
            count = Math.max(count, Integer.parseInt(((String[]) lines.elementAt(i))[0]) + 1);
        }
        GameSprite[] list = new GameSprite[count];
        for (int i = 0; i < lines.size(); i++) {
            String[] f = (String[]) lines.elementAt(i);
            if (level && i == 0) {
                for (int k = 0; k < f.length && k < levelData.length; k++) {
                    levelData[k] = Integer.parseInt(f[k]);
                }
                continue;
            }
            GameSprite o = new GameSprite();
            o.baseIndex = Integer.parseInt(f[0]);
            o.kind = Integer.parseInt(f[1]);
            o.layer = Integer.parseInt(f[2]);
            o.posX = o.worldX = Integer.parseInt(f[3]);
            o.posY = o.worldY = Integer.parseInt(f[4]);
            o.data = new short[Math.max(16, f.length - 5)];
            for (int k = 5; k < f.length; k++) {
                o.data[k - 5] = Short.parseShort(f[k]);
            }
            o.linkIndex = -1;
            o.active = o.enabled = true;
            list[o.baseIndex] = o;
        }
        for (int i = 0; i < count; i++) {
            if (list[i] == null) {
                list[i] = new GameSprite();
                list[i].kind = -1;
            }
        }
        return list;
    }

    /**
     * Starts level n: the world, its objects (event 0, then 9) with their shapes, the car at its
     * start, the camera on it.
     */
    public static void loadLevel(int n) {
        Transform bounds = new Transform();
        bounds.setLower(-20.0F, -20.0F);
        bounds.setUpper(140.0F, 60.0F);
        scene = new World(bounds, new Vec2(0.0F, -10.0F));
        GameSprite.initPool();
        GameSprite.resetStatics();
        GameSprite.clearCache();
        GameSprite.savedCounter = 0;
        score = coinsCollected = starsCollected = levelTime = 0;
        goalReached = finishTouched = crashed = false;
        CarController.energy = hudEnergy = 100;
        objects = readObjects("res/level/" + n, true);
        for (int i = 0; i < objects.length; i++) {
            objects[i].onEvent(0);
        }
        // a new level brings every collectible back
        resetCollectibles = true;
        for (int i = 0; i < objects.length; i++) {
            objects[i].onEvent(9);
            createShape(objects[i]);
        }
        resetCollectibles = false;
        car = new CarController();
        GameSprite[] parts = readObjects("res/car/" + carIndex, false);
        car.sceneObjects = parts;
        car.chassisObj = parts[0];
        car.rearAxleObj = parts[1];
        car.frontWheelObj = parts[2];
        car.rearWheelObj = parts[3];
        car.cargoObj = parts[4];
        car.aimObj = parts[5];
        car.aimRefObj = parts[6];
        car.lightObj = parts[7];
        car.sensorObj = parts[8];
        car.lampObj = parts[9];
        car.lampRefObj = parts[10];
        car.gaugeObj = parts[11];
        car.turbineObj = parts[12];
        car.pitchObj = parts[13];
        car.rollObj = parts[14];
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].kind == 28) {
                requestResource(RES_SPRITE, parts[i].data[4]);
            }
        }
        CarController.resetInput();
        car.restartRun();
        car.updateCamera();
        syncCamera();
        setGameState(STATE_RUNNING);
    }

    /**
     * The static shape of a level object, its owner: a box data[5] x data[6] turned data[7]
     * degrees for kinds under 9, a circle of radius data[5] under 1, a sensor box data[1] x data[2]
     * under 39 and for checkpoints (44).
     */
    static void createShape(GameSprite o) {
        PhysicsParams shape;
        if (GameSprite.isAncestor(o.kind, 9)) {
            shape = box(o.data[5] / 2, o.data[6] / 2, o.data[7]);
        } else if (GameSprite.isAncestor(o.kind, 1)) {
            CircleShape circle = new CircleShape();
            circle.radius = o.data[5] / 36.0F;
            shape = circle;
        } else if (GameSprite.isAncestor(o.kind, 39) || o.kind == 44) {
            shape = box(o.data[1] / 2, o.data[2] / 2, 0);
            shape.isSensor = true;
        } else {
            return;
        }
        shape.friction = 0.8F;
        Body def = new Body();
        def.position.setXY(o.posX / 36.0F, o.posY / 36.0F);
        FilterData fixture = scene.createBody(def).createFixture(shape);
        fixture.userData = o;
        o.owner = fixture;
    }

    private static BoxShape box(int halfWidth, int halfHeight, int degrees) {
        BoxShape box = new BoxShape();
        box.setAsBox(halfWidth / 36.0F, halfHeight / 36.0F, new Vec2(), degrees * FloatMath.getPi() / 180.0F);
        return box;
    }

    private static Vec2 worldPoint(GameSprite s, int x, int y) {
        return new Vec2((x + s.posX) / 36.0F, (y + s.posY) / 36.0F);
    }

    /**
     * A car part (kind 28) at (x, y) plus its position: data[0] 1 a circle of radius data[1], 2 a
     * box of half sizes data[1], data[2]; density data[3], friction data[8] percent. The car's
     * shapes share group -1, so they never touch each other.
     */
    public static void createBody(GameSprite[] parts, GameSprite s, int x, int y) {
        Body def = new Body();
        worldPoint(s, x, y).copyTo(def.position);
        RigidBody body = scene.createBody(def);
        body.type = 1;
        PhysicsParams shape;
        if (s.data[0] == 1) {
            CircleShape circle = new CircleShape();
            circle.radius = s.data[1] / 36.0F;
            shape = circle;
        } else {
            shape = box(s.data[1], s.data[2], 0);
        }
        shape.density = s.data[3];
        shape.friction = s.data[8] / 100.0F;
        shape.groupIndex = -1;
        body.createFixture(shape).userData = s;
        body.updateMass();
        s.owner = body;
    }

    /**
     * A hinge at (x, y) plus the sprite's position between parts data[0] and data[1]: limits
     * data[2]..data[3] degrees when data[4] is 1, motor on when data[5] is 1.
     */
    public static void createSpring(GameSprite[] parts, GameSprite s, int x, int y) {
        Properties def = new Properties();
        def.bodyA = (RigidBody) parts[s.data[0]].owner;
        def.bodyB = (RigidBody) parts[s.data[1]].owner;
        Vec2 anchor = worldPoint(s, x, y);
        def.bodyA.toLocal(anchor).copyTo(def.localAnchorA);
        def.bodyB.toLocal(anchor).copyTo(def.localAnchorB);
        def.lowerAngle = s.data[2] * FloatMath.getPi() / 180.0F;
        def.upperAngle = s.data[3] * FloatMath.getPi() / 180.0F;
        def.enableLimit = s.data[4] == 1;
        def.enableMotor = s.data[5] == 1;
        s.owner = scene.createJoint(def);
    }

    /**
     * A slider at (x, y) plus the sprite's position between parts data[0] and data[1], along
     * data[2] degrees, travel data[3]..data[4] pixels; motor on when data[5] is 1.
     */
    public static void createGauge(GameSprite[] parts, GameSprite s, int x, int y) {
        BodyState def = new BodyState();
        def.bodyA = (RigidBody) parts[s.data[0]].owner;
        def.bodyB = (RigidBody) parts[s.data[1]].owner;
        Vec2 anchor = worldPoint(s, x, y);
        def.bodyA.toLocal(anchor).copyTo(def.localAnchorA);
        def.bodyB.toLocal(anchor).copyTo(def.localAnchorB);
        float angle = s.data[2] * FloatMath.getPi() / 180.0F;
        def.localAxis.setXY(FloatMath.cos(angle), FloatMath.sin(angle));
        def.lowerTranslation = s.data[3] / 36.0F;
        def.upperTranslation = s.data[4] / 36.0F;
        def.enableLimit = true;
        def.enableMotor = s.data[5] == 1;
        s.owner = scene.createJoint(def);
    }

    public static void destroyBody(GameSprite s) {
        scene.destroyBody((RigidBody) s.owner);
        s.owner = null;
    }

    /** A world point in map pixels (y up) into pixelX, pixelY. */
    public static void toPixels(Vec2 v) {
        pixelX = Math.round(v.vecX * 36.0F);
        pixelY = Math.round(v.vecY * 36.0F);
    }

    /** A world point on the screen, through the camera, into screenX, screenY. */
    public static void toScreen(Vec2 v) {
        Vec2 p = scene.camera.transformPoint(v);
        screenX = Math.round(p.vecX);
        screenY = Math.round(p.vecY);
    }

    /** The world point under a screen point. */
    public static void unproject(int x, int y, Vec2 out) {
        Camera c = scene.camera;
        out.setXY((x - c.x) / c.zoom, (480 - y - c.y) / c.zoom);
    }

    /** The map view follows the camera: cameraX, cameraY are the map pixel of its bottom-left. */
    static void syncCamera() {
        cameraX = -Math.round(scene.camera.x);
        cameraY = -Math.round(scene.camera.y);
        viewCenterX = cameraX + viewWidth / 2;
        viewCenterY = cameraY + viewHeight / 2;
    }

    /**
     * One tick of the ride: the world steps, the car takes its input, the car's contacts reach
     * the level objects (event 8), objects and effects tick (event 2), the camera follows; a crash
     * restarts at the checkpoint, the goal or the finish line ends the level.
     */
    private void updateRiding() {
        scene.step(frameTime / 1000.0F, 10);
        car.update();
        GameSprite[] parts = car.sceneObjects;
        for (int i = 0; i < parts.length && gameState == STATE_RUNNING; i++) {
            if (parts[i].owner instanceof RigidBody) {
                RigidBody body = (RigidBody) parts[i].owner;
                for (ContactEdge n = body.contactList; n != null; n = n.next) {
                    if (n.contact.pointCount > 0) {
                        GameSprite.handleContact(body, n.contact);
                    }
                }
            }
        }
        for (int i = 0; i < layers.length; i++) {
            layers[i].removeAllElements();
        }
        getViewRect(GameSprite.bounds);
        GameSprite.compactPool();
        for (int i = 0; i < layers.length; i++) {
            for (int k = 0; k < layers[i].size(); k++) {
                GameSprite effect = (GameSprite) layers[i].elementAt(k);
                effect.onEvent(2);
                effect.advanceFrame();
            }
        }
        for (int i = 0; i < objects.length; i++) {
            GameSprite o = objects[i];
            if (o.active || o.enabled) {
                o.onEvent(2);
                o.advanceFrame();
            }
            if (o.layer >= 0 && o.layer < layers.length) {
                layers[o.layer].addElement(o);
            }
        }
        GameSprite.flushDeferred();
        car.updateCamera();
        syncCamera();
        hudEnergy = CarController.energy;
        levelTime += frameDelta;
        if (messageTicks > 0) {
            messageTicks--;
        }
        if (hitCooldown > 0) {
            hitCooldown--;
        }
        if (crashed && --crashTicks <= 0) {
            crashed = false;
            car.restartRun();
            for (int i = 0; i < objects.length; i++) {
                objects[i].onEvent(9);
            }
        }
        if (finishTouched && !goalReached && gameState == STATE_RUNNING) {
            triggerGoal();
        }
        if (isKeyPressed(KEY_BACK) || isKeyPressed(KEY_MENU) || isTouchPressed(1)) {
            pauseGame();
        }
    }

    /** Level objects and effects layer by layer (0-3 batched), arrows to off-screen targets, the car. */
    private static void paintObjects() {
        if (car == null) {
            return;
        }
        for (int i = 0; i < layers.length; i++) {
            for (int k = 0; k < layers[i].size(); k++) {
                ((GameSprite) layers[i].elementAt(k)).onEvent(3);
            }
            if (i == 3) {
                GameSprite.flushDraw();
            }
        }
        GameSprite.drawTargetArrows();
        car.renderFrame();
    }

    public static boolean isRunning() {
        return gameState == STATE_RUNNING && !crashed;
    }

    public static boolean isCrashed() {
        return crashed;
    }

    /** A dialog or preview shows: scripts wait. */
    public static boolean isCutscene() {
        return gameState == STATE_DIALOG;
    }

    /**
     * A timed game event; 5 is the crash: the rider lets go of the bike and after ticks tenths of
     * a second the run starts again at the checkpoint.
     */
    public static void triggerEvent(int event, int ticks) {
        if (event == 5 && !crashed) {
            crashed = true;
            crashTicks = ticks * 100 / frameTime;
            car.releaseDrawables();
            playSound(9);
            vibrate(300);
            shake(10, 8);
        }
    }

    /** The goal: the level is completed and saved, the level end shows. */
    public static void triggerGoal() {
        goalReached = true;
        completedLevels |= 1L << levelIndex;
        bestScore = Math.max(bestScore, score);
        vibrate(200);
        saveProgress(true);
        setGameState(STATE_LEVEL_END);
    }

    /** Hit effects (sound, shake) play at most once every ten ticks. */
    public static boolean registerHit() {
        if (hitCooldown > 0) {
            return false;
        }
        hitCooldown = 10;
        return true;
    }

    /** A full turn in the air scores 100. */
    public static void addFlip(float angle) {
        score += 100;
    }

    public static void onLanding() {
        vibrate(50);
    }

    public static void reportAirTime(long ms) {
        score += (int) (ms / 100);
    }

    /** A finished trick pays its bonus. */
    public static void awardBonus(int trick, int bonus) {
        score += bonus;
    }

    public static void restoreEnergy() {
        CarController.energy = hudEnergy = 100;
    }

    public static void resetTimer(int ms) {
        levelTime = ms;
    }

    public static void unlockAchievement(int id) {
        achievements |= 1 << id;
    }

    public static void showMessage(String text) {
        message = text;
        messageTicks = 60;
    }

    /** Shows text id over the game until a key or touch closes it. */
    public static void showDialog(int id) {
        dialogText = getString(id);
        dialogOpen = true;
        setGameState(STATE_DIALOG);
    }

    /** Closing the dialog goes on with the level, or starts level dialogNext when it is set. */
    private void updateDialog() {
        if (isKeyPressed(KEY_FIRE) || isAnyTouchPressed()) {
            dialogOpen = dialogPending = false;
            if (dialogNext >= 0) {
                levelIndex = dialogNext;
                dialogNext = -1;
                loadLevel(levelIndex);
            } else {
                setGameState(STATE_RUNNING);
            }
        }
    }

    /** Sends event to every level object. */
    public static void startEvent(int event) {
        for (int i = 0; i < objects.length; i++) {
            objects[i].onEvent(event);
        }
    }

    public static void hideObject(GameSprite s) {
        s.active = s.enabled = false;
    }

    /** Takes s out of the list; its slot stays, empty. */
    public static void removeObject(GameSprite[] list, GameSprite s) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] == s) {
                list[i] = new GameSprite();
                list[i].kind = -1;
            }
        }
    }

    /** HUD icons: loaded sprites whose frames are cached for the palettes in their flags. */
    public static void clearIcons() {
        for (int i = 0; i < icons.size(); i++) {
            sprites[(Integer) icons.elementAt(i)] = null;
        }
        icons.removeAllElements();
    }

    public static void loadIcon(int id) {
        requestResource(RES_SPRITE, id);
        icons.addElement(id);
    }

    /** Bit 0 caches the frames, bits 4 and up the palettes to cache them in. */
    public static void setIconFlags(int id, int flags) {
        for (int palette = 0; sprites[id] != null && (flags & 1) != 0 && palette < 24; palette++) {
            if ((flags & 1 << palette + 4) != 0) {
                sprites[id].buildCacheFrames(palette, 0, -1);
            }
        }
    }
}
