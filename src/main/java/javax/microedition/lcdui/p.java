package javax.microedition.lcdui;

/**
 * The MIDP Font: a face, a style (1 bold, 2 italic, 4 underlined) and a size (0 medium,
 * 8 small, 16 large). The engine draws its text with sprite fonts, so nothing else is asked of it.
 */
public class p {
    public final int face;
    public final int style;
    public final int size;

    private p(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
    }

    /** Font.getFont(face, style, size). */
    public static p u(int face, int style, int size) {
        return new p(face, style, size);
    }
}
