/*
 * Gathers the helpers the window tests share: posting events, closing a window, screen capture
 * through a single Robot, measuring the drawing area, and polling with a timeout. Drawing-area
 * coordinates become frame coordinates by adding the insets, and become screen coordinates by also
 * adding the window's location.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Drives a DrawingWindow as a user would: events go through the AWT event queue, and the screen
 * is read back with Robot. Coordinates are in the drawing area, as DrawingWindow gives them.
 */
class Screen {
    static void post(AWTEvent event)
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
    }

    static void mouse(DrawingWindow window, int id, int x, int y)
    {
        Insets insets = window.getInsets();
        // MouseEvent coordinates are relative to the frame, border included, so the insets are
        // added; the event has click count 1, no modifiers and button 1.
        post(new MouseEvent(window, id, System.currentTimeMillis(), 0,
                            x + insets.left, y + insets.top, 1, false, MouseEvent.BUTTON1));
    }

    static void press(DrawingWindow window, int x, int y)
    {
        mouse(window, MouseEvent.MOUSE_PRESSED, x, y);
    }

    /** Closes the window as its close button would, again until the waiting thread ends. */
    static void close(DrawingWindow window, Thread waiting)
    {
        await(() -> {
            // The closing event is posted again on each poll until the waiting thread has ended or
            // five seconds have passed.
            post(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            return !waiting.isAlive();
        });
    }

    /**
     * Created once when Screen is loaded, and shared by shot and rgb.
     */
    private static final Robot ROBOT = robot();

    private static Robot robot()
    {
        try
        {
            return new Robot();
        }
        catch (AWTException e)
        {
            // Robot throws AWTException where the platform refuses low-level input control;
            // wrapping it makes the first use of Screen fail while keeping the cause.
            throw new IllegalStateException(e);
        }
    }

    /** @return Where the drawing area's top-left corner is on screen. */
    private static Point origin(DrawingWindow window)
    {
        Point at = window.getLocationOnScreen();
        Insets insets = window.getInsets();
        at.translate(insets.left, insets.top);
        return at;
    }

    /** @return The drawing area as it is on screen. */
    static BufferedImage shot(DrawingWindow window)
    {
        // The capture size comes from width() and height() of the window, not the frame size, so
        // it covers only the drawing area.
        return ROBOT.createScreenCapture(
                new Rectangle(origin(window), new Dimension(window.width(), window.height())));
    }

    static int rgb(DrawingWindow window, int x, int y)
    {
        Point at = origin(window);
        return ROBOT.getPixelColor(at.x + x, at.y + y).getRGB();
    }

    /** @return The size of the drawing area: the frame less its insets. */
    static Dimension area(DrawingWindow window)
    {
        Insets insets = window.getInsets();
        return new Dimension(window.getWidth() - insets.left - insets.right,
                             window.getHeight() - insets.top - insets.bottom);
    }

    /** Waits up to five seconds for the condition to hold. */
    static void await(BooleanSupplier condition)
    {
        long end = System.nanoTime() + 5_000_000_000L;
        // The condition is tested before any wait, so one that already holds returns at once;
        // otherwise it is retried every 50 ms.
        while (!condition.getAsBoolean())
        {
            // Failing through assertTrue reports a timeout as a test failure instead of a hang.
            assertTrue(System.nanoTime() < end, "not reached within five seconds");
            LockSupport.parkNanos(50_000_000L);
        }
    }
}
