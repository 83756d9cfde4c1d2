/*
 * Checks ColorBar by drawing it into an off-screen image and reading the pixels back, and by
 * comparing the colours its palette gives.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ColorBarTest {
    @Test
    void blocksStandWhereConfettiLooksForThemWithOnlyTheSelectedOneMarked()
    {
        // 403 / 4 leaves blocks 100 wide, as Confetti's press arithmetic expects.
        ColorBar bar = new ColorBar(403, 4);
        BufferedImage image = new BufferedImage(403, bar.getHeight() + 5, BufferedImage.TYPE_INT_RGB);
        Graphics2D pen = image.createGraphics();
        pen.setColor(Color.WHITE);
        pen.fillRect(0, 0, 403, bar.getHeight() + 5);
        assertEquals(0, bar.getColor());
        // Drawing first with block 0 selected and then with block 2 shows that a later draw paints
        // over an old mark.
        bar.draw(pen);
        bar.setColor(2);
        bar.draw(pen);
        for (int block = 0; block < 4; block++)
        {
            int rgb = bar.getPaletteColor(block).getRGB();
            assertEquals(rgb, image.getRGB(block * 100, 0));
            // The top-left and bottom-right corners of each block lie outside the mark, so they
            // hold the plain palette colour.
            assertEquals(rgb, image.getRGB(block * 100 + 99, bar.getHeight() - 1));
            boolean black = false;
            for (int x = block * 100; x < block * 100 + 100; x++)
                black |= image.getRGB(x, bar.getHeight() / 2) == Color.BLACK.getRGB();
            assertEquals(block == 2, black, "mark on block " + block);
        }
        // Row 30 lies just below the bar, so finding the white background there shows the bar
        // paints nothing lower.
        assertEquals(Color.WHITE.getRGB(), image.getRGB(200, bar.getHeight()));
    }

    @Test
    void paletteHasADistinctVisibleColourForEachBlockUpToTheWidth()
    {
        ColorBar bar = new ColorBar(400, 400);
        Set<Color> colours = new HashSet<>();
        for (int i = 0; i < 400; i++)
        {
            Color colour = bar.getPaletteColor(i);
            colours.add(colour);
            assertTrue(Math.max(colour.getRed(), Math.max(colour.getGreen(), colour.getBlue())) >= 128);
        }
        assertEquals(400, colours.size());
    }
}
