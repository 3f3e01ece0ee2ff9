package javax.microedition.lcdui;

/**
 * The MIDP Font: a face, a style (1 bold, 2 italic, 4 underlined) and a size (0 medium,
 * 8 small, 16 large). The engine draws its text with sprite fonts, so nothing else is asked of it.
 */
public class Font {
    public final int face;
    public final int style;
    public final int size;

    private Font(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
    }

    public static Font getFont(int face, int style, int size) {
        return new Font(face, style, size);
    }
}
