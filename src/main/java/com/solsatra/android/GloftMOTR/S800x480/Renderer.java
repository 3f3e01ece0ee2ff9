package com.solsatra.android.GloftMOTR.S800x480;

import javax.microedition.lcdui.Graphics;

/**
 * Tile layers and the batch of sprite frames drawn with them. A layer is a map of tile bytes
 * (frame of the layer's sprite, 0xFF empty) with a flag byte per tile (sprite flip flags); its
 * tile size is the size of the sprite's frame 0.
 */
public final class Renderer {
    private static final int LAYERS = 32;
    private static final int BATCH = 256;

    private static final int[][] sizes = new int[LAYERS][];
    private static final byte[][] tiles = new byte[LAYERS][];
    private static final byte[][] flags = new byte[LAYERS][];
    private static final SpriteData[] sprites = new SpriteData[LAYERS];
    /** 1: the map repeats along x (backgrounds); 2: nothing beyond its edges. */
    private static final int[] wrapModes = new int[LAYERS];
    /** 1: opaque, empty tiles are filled black; 2: empty tiles show what lies beneath. */
    private static final int[] fillModes = new int[LAYERS];
    private static final int[] offsetX = new int[LAYERS];
    private static final int[] offsetY = new int[LAYERS];

    private static final SpriteData[] batchSprites = new SpriteData[BATCH];
    private static final int[] batchData = new int[BATCH * 4];
    private static int batchCount;

    /**
     * header: the map width and height in tiles, little-endian 16-bit.
     */
    public static void createLayer(int slot, byte[] header, byte[] tileData, byte[] tileFlags, SpriteData sprite, int wrapMode, int fillMode) {
        int width = (header[0] & 0xff) | (header[1] & 0xff) << 8;
        int height = (header[2] & 0xff) | (header[3] & 0xff) << 8;
        sizes[slot] = new int[] {width, height, sprite.getRectWidth(0), sprite.getRectHeight(0)};
        tiles[slot] = tileData;
        flags[slot] = tileFlags;
        sprites[slot] = sprite;
        wrapModes[slot] = wrapMode;
        fillModes[slot] = fillMode;
        offsetX[slot] = 0;
        offsetY[slot] = 0;
    }

    /** Caches the layer's tile frames as images, so that drawing a tile is one blit. */
    public static void prepareLayer(int slot) {
        if (sprites[slot] != null) {
            sprites[slot].buildCacheFrames(0, 0, -1);
        }
    }

    /** The map pixel shown at the layer's top-left corner. */
    public static void setOffset(int slot, int x, int y) {
        offsetX[slot] = x;
        offsetY[slot] = y;
    }

    public static void releaseLayer(int slot) {
        sizes[slot] = null;
        tiles[slot] = null;
        flags[slot] = null;
        sprites[slot] = null;
    }

    /**
     * Draws the layer over the clip of g (the engine's graphics when null), its corner at (x, y).
     */
    public static void render(Graphics g, int x, int y, int slot) {
        if (g == null) {
            g = GameCore.graphics;
        }
        int[] size = sizes[slot];
        if (g == null || size == null) {
            return;
        }
        int tileW = size[2];
        int tileH = size[3];
        if (tileW <= 0 || tileH <= 0) {
            return;
        }
        int left = g.getClipX() - x + offsetX[slot];
        int top = g.getClipY() - y + offsetY[slot];
        int firstCol = Math.floorDiv(left, tileW);
        int firstRow = Math.floorDiv(top, tileH);
        int lastCol = Math.floorDiv(left + g.getClipWidth() - 1, tileW);
        int lastRow = Math.floorDiv(top + g.getClipHeight() - 1, tileH);
        SpriteData sprite = sprites[slot];
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = firstCol; col <= lastCol; col++) {
                int mapCol = wrapModes[slot] == 1 ? Math.floorMod(col, size[0]) : col;
                int screenX = x + col * tileW - offsetX[slot];
                int screenY = y + row * tileH - offsetY[slot];
                int tile = 0xff;
                int tileFlags = 0;
                if (mapCol >= 0 && mapCol < size[0] && row >= 0 && row < size[1]) {
                    int index = row * size[0] + mapCol;
                    tile = tiles[slot][index] & 0xff;
                    tileFlags = flags[slot] == null ? 0 : flags[slot][index] & 7;
                }
                if (tile != 0xff && tile < sprite.getFrameCount()) {
                    sprite.paintFrame(g, tile, screenX, screenY, tileFlags);
                } else if (fillModes[slot] == 1) {
                    g.setColor(0);
                    g.fillRect(screenX, screenY, tileW, tileH);
                }
            }
        }
    }

    /** Queues a frame to be drawn by flush(), in order. */
    public static void addModule(SpriteData sprite, int frame, int x, int y, int transform) {
        if (batchCount == BATCH) {
            flush(GameCore.graphics);
        }
        batchSprites[batchCount] = sprite;
        int i = batchCount * 4;
        batchData[i] = frame;
        batchData[i + 1] = x;
        batchData[i + 2] = y;
        batchData[i + 3] = transform;
        batchCount++;
    }

    /** Draws and empties the queue. */
    public static void flush(Graphics g) {
        for (int n = 0; n < batchCount; n++) {
            int i = n * 4;
            if (g != null) {
                batchSprites[n].paintFrame(g, batchData[i], batchData[i + 1], batchData[i + 2], batchData[i + 3]);
            }
            batchSprites[n] = null;
        }
        batchCount = 0;
    }
}
