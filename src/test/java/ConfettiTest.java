/*
 * Runs Confetti.main on its own thread, finds the window it shows, and checks the result through
 * posted events and screen pixels that Screen reads back. start waits until that window is showing
 * and its polling flag is set, so presses are posted only after that, and stop closes the window
 * until the main thread ends. Blocks are located as x / 100, which matches the 400-wide area split
 * into four blocks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the confetti machine as main starts it, and uses it through its window. */
class ConfettiTest {
    private static final int BLACK = Color.BLACK.getRGB();
    // The colours and height of the bar that main's machine shows.
    private final ColorBar bar = new ColorBar(Confetti.DEFAULT_WIDTH, 4);
    private Thread machine;
    private DrawingWindow window;

    @BeforeEach
    void start()
    {
        machine = new Thread(() -> Confetti.main(new String[0]));
        machine.start();
        Screen.await(() -> {
            for (Frame frame : Frame.getFrames())
                if (frame.isShowing())
                    window = (DrawingWindow) frame;
            // The loop keeps the last showing frame, and the cast expects that frame to be a
            // DrawingWindow.
            return window != null && window.polling;
        });
    }

    @AfterEach
    void stop()
    {
        Screen.close(window, machine);
    }

    /** @return The blocks that have black on the bar's middle row. */
    private List<Integer> marked()
    {
        BufferedImage shot = Screen.shot(window);
        List<Integer> blocks = new ArrayList<>();
        for (int x = 0; x < Confetti.DEFAULT_WIDTH; x++)
            if (shot.getRGB(x, bar.getHeight() / 2) == BLACK && !blocks.contains(x / 100))
                blocks.add(x / 100);
        return blocks;
    }

    private int rgb(int x, int y)
    {
        return Screen.rgb(window, x, y);
    }

    @Test
    void startShowsTheBarOverABlackAreaWithTheFirstColourMarked()
    {
        assertEquals("Confetti", window.getTitle());
        assertEquals(new Dimension(400, 300), Screen.area(window));
        Screen.await(() -> marked().equals(List.of(0)));
        for (int block = 0; block < 4; block++)
            assertEquals(bar.getPaletteColor(block).getRGB(), rgb(block * 100 + 1, 1));
        assertEquals(BLACK, rgb(200, 150));
    }

    @Test
    void pressInTheBarSelectsTheBlockUnderIt()
    {
        Screen.press(window, 250, 15);
        Screen.await(() -> marked().equals(List.of(2)));
    }

    @Test
    void pressBelowTheBarDrawsADotOfTheSelectedColourThatStaysUnderTheBar()
    {
        int chosen = bar.getPaletteColor(3).getRGB();
        Screen.press(window, 350, 15);
        Screen.await(() -> marked().equals(List.of(3)));
        Screen.press(window, 200, 150);
        Screen.await(() -> rgb(200, 150) == chosen);
        // The test expects the dot to reach 8 pixels to the right of the press but not 11.
        assertEquals(chosen, rgb(208, 150));
        assertEquals(BLACK, rgb(211, 150));
        Screen.press(window, 50, 35);
        Screen.await(() -> rgb(50, 40) == chosen);
        // A press 5 pixels below the bar colours row 40, yet row 28 of the bar keeps block 0's
        // colour.
        assertEquals(bar.getPaletteColor(0).getRGB(), rgb(50, 28));
    }

    @Test
    void closingTheWindowEndsTheMachine() throws InterruptedException
    {
        Screen.post(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        machine.join(5000);
        // join waits at most five seconds, so a machine that never ends fails here instead of
        // hanging the run.
        assertFalse(machine.isAlive());
        assertFalse(window.isDisplayable());
    }
}
