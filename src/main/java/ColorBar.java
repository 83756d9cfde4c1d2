/*
 * Keeps the number of colours, the block width and the selected index, computes each block's
 * colour from its index, and paints all blocks plus a frame around the selected one with a given
 * Graphics2D. setColor only changes which block the next draw marks.
 */
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Models the bar of colours along the top of the confetti window: one block for each colour,
 * side by side from the left edge, with the selected block marked.
 */
class ColorBar {
    private static final int HEIGHT = 30;
    // Width of the black frame drawn inside the selected block, and of the colour inside it.
    private static final int MARK = 4;
    private int colors;
    private int blockWidth;
    private int color;

    /**
     * Constructs the bar with the first colour selected.
     * @param width The width of the drawing area.
     * @param colors The number of colors; each block is width / colors wide.
     */
    ColorBar(int width, int colors)
    {
        this.colors = colors;
        // This is integer division, so zero colours throws ArithmeticException and leftover pixels
        // stay unpainted: width 403 with 4 colours gives blocks 100 wide and leaves columns 400 to
        // 402 untouched.
        this.blockWidth = width / colors;
    }

    public int getColors()
    {
        return colors;
    }

    /**
     * @return The bar's height in pixels, measured from the top of the drawing area.
     */
    public int getHeight()
    {
        return HEIGHT;
    }

    /**
     * @return The index of the selected block.
     */
    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    /**
     * Spreads the colours evenly around the hue circle at full saturation and brightness, so each
     * is different and bright against black.
     * @param index The block's index.
     * @return The colour of that block.
     */
    public Color getPaletteColor(int index)
    {
        // The hue is index / colors, which stays in [0, 1) for valid indices; with 4 colours the
        // hues are 0, 0.25, 0.5 and 0.75.
        return Color.getHSBColor((float) index / colors, 1f, 1f);
    }

    /**
     * Paints every block in its colour, over whatever was there, then frames the selected block
     * in black.
     * @param pen The graphics context.
     */
    public void draw(Graphics2D pen)
    {
        for (int i = 0; i < colors; i++)
        {
            pen.setColor(getPaletteColor(i));
            pen.fillRect(i * blockWidth, 0, blockWidth, HEIGHT);
        }
        int x = color * blockWidth;
        pen.setColor(Color.BLACK);
        // With blocks 100 wide and MARK 4, the black rectangle covers x+4 to x+95 and rows 4 to
        // 25, and the colour on top of it covers x+8 to x+91 and rows 8 to 21, leaving a black
        // frame 4 pixels wide.
        pen.fillRect(x + MARK, MARK, blockWidth - 2 * MARK, HEIGHT - 2 * MARK);
        pen.setColor(getPaletteColor(color));
        pen.fillRect(x + 2 * MARK, 2 * MARK, blockWidth - 4 * MARK, HEIGHT - 4 * MARK);
    }
}
