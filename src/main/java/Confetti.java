import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Models a colorful confetti machine.
 * Click in the colored bar to choose the color.
 * Click elsewhere to spray confetti of that color.
 */
public class Confetti
{
    private DrawingWindow window;
    private ColorBar colorbar;
    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 300;
    public static final int CIRCLE_RADIUS = 10;

    /**
     * Creates and displays the window.
     * @param width The width of the window.
     * @param height The height of the window.
     * @param colors The number of colors in the bar.
     */
    public Confetti(int width, int height, int colors)
    {
        window = new DrawingWindow("Confetti", Color.BLACK, width, height);
        colorbar = new ColorBar(width, colors);
        colorbar.draw(window.getPen());
        window.repaint();
        // waitForConfetti loops until the window is closed, so this constructor does not return
        // while the machine is running.
        waitForConfetti();
    }

    /**
     * Creates and displays the window.
     * @param colors The number of colors in the bar.
     */
    public Confetti(int colors)
    {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, colors);
    }

    /**
     * Creates and displays the window.
     */
    public Confetti()
    {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, 4);
    }

    /**
     * Repeatedly waits for a mouse click and if the click was in the color bar,
     * draws the bar with the new currently selected color. Otherwise,
     * draws the confetti.
     */
    private void waitForConfetti()
    {
        Graphics2D pen = window.getPen();
        Point mouseClick;
        // Each colour gets an equal slice of the width; with 400 pixels and 4 colours a block is
        // 100 wide. The colour count must not exceed the width, or this is 0 and the division
        // below throws.
        int blockWidth = window.width() / colorbar.getColors();
        int barHeight = colorbar.getHeight();

        // A null click means the window was closed, which ends the loop.
        while ((mouseClick = window.getMouseClick()) != null)
        {
            // If mouse was clicked on the color bar, update current color
            if (mouseClick.y <= barHeight)
            {
                // With 100-pixel blocks, a click at x = 250 selects colour 2.
                int color = mouseClick.x / blockWidth;
                // The bar is redrawn only when the selection actually changes.
                if ( colorbar.getColor() != color )
                {
                    colorbar.setColor( color );
                    colorbar.draw(pen);
                }
            }
            // Otherwise, if it was anywhere else, draw a dot. redrawing the
            // color bar if it lies within the region of the current dot.
            else
            {
                // Dot fills with whatever paint the pen holds, so the colour must be set first.
                pen.setPaint(colorbar.getPaletteColor(colorbar.getColor()));
                // Dot moves this same Point by the radius, so afterwards mouseClick holds the
                // dot's top-left corner, not the click.
                new Dot(mouseClick, CIRCLE_RADIUS).draw(pen);
                // Redrawing the bar over the dot keeps any part of the dot that reaches into the
                // bar from covering it.
                if ( mouseClick.y - CIRCLE_RADIUS < barHeight )
                    colorbar.draw(pen);
            }
            // Show all the changes.
            window.repaint();
        }
    }

    public static void main(String[] args)
    {
        new Confetti();
    }
}
