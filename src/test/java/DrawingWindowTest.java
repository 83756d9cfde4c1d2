/*
 * Exercises DrawingWindow directly: title numbering and toString, drawing with the pen and then
 * repainting, clear and setSize, and mouse input read on another thread. Each test stores its
 * window in the field so that dispose can close it afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Uses DrawingWindow as another program would, through its public calls. */
class DrawingWindowTest {
    private static final int WHITE = Color.WHITE.getRGB(), RED = Color.RED.getRGB();
    private DrawingWindow window;

    @AfterEach
    void dispose()
    {
        window.dispose();
    }

    private int rgb(int x, int y)
    {
        return Screen.rgb(window, x, y);
    }

    @Test
    void defaultWindowShowsWhatThePenDrawsOnRepaint()
    {
        window = new DrawingWindow();
        // Titles end in a running number, and the next window's number is one higher, whatever the
        // count was before this test.
        int number = Integer.parseInt(window.getTitle().substring("Drawing Window #".length()));
        assertEquals("Drawing Window #" + (number + 1), new DrawingWindow(Color.BLUE).getTitle());
        assertEquals("DrawingWindow[title=Drawing Window #" + number
                     + ",backColor=java.awt.Color[r=255,g=255,b=255],width=500,height=500]",
                     window.toString());
        Graphics2D pen = window.getPen();
        assertEquals(new Dimension(500, 500), Screen.area(window));
        Screen.await(() -> rgb(499, 499) == WHITE);
        pen.setColor(Color.RED);
        pen.fillRect(10, 10, 50, 50);
        window.repaint();
        // Component.repaint runs later on the event thread, so the test waits for it; a 50-pixel
        // square starting at 10 covers 10 to 59, so pixel 60 stays white.
        Screen.await(() -> rgb(10, 10) == RED);
        assertEquals(RED, rgb(59, 59));
        assertEquals(WHITE, rgb(60, 60));
    }

    @Test
    void clearAndSetSizeGiveABlankAreaOfTheStoredSize()
    {
        window = new DrawingWindow("blank", Color.WHITE, 200, 150);
        Graphics2D pen = window.getPen();
        pen.setColor(Color.RED);
        pen.fillRect(0, 0, 200, 150);
        window.clear();
        window.repaint();
        Screen.await(() -> rgb(100, 100) == WHITE);
        // clear blanks the area to the background colour but leaves the pen's colour as it was.
        assertEquals(Color.RED, pen.getColor());

        pen.fillRect(0, 0, 200, 150);
        window.repaint();
        Screen.await(() -> rgb(100, 100) == RED);
        window.setSize(new Dimension(50, 50));
        window.repaint();
        // After setSize to 50 by 50, the drawing area keeps the stored 200 by 150, and the test
        // then expects white at its far corner.
        assertEquals(new Dimension(200, 150), Screen.area(window));
        Screen.await(() -> rgb(199, 149) == WHITE);
    }

    @Test
    void getMouseClickReturnsAPressOnceAndNullWhenTheWindowCloses() throws InterruptedException
    {
        window = new DrawingWindow("press", 200, 150);
        window.getPen();
        Point[] clicks = new Point[2];
        Thread first = new Thread(() -> clicks[0] = window.getMouseClick());
        first.start();
        // The press is posted only after polling is set, so getMouseClick is already waiting when
        // it arrives.
        Screen.await(() -> window.polling);
        Screen.press(window, 30, 40);
        first.join(5000);
        assertEquals(new Point(30, 40), clicks[0]);

        Thread second = new Thread(() -> clicks[1] = window.getMouseClick());
        second.start();
        // A second call blocks because no press comes, and closing the window makes it return
        // null.
        Screen.close(window, second);
        assertNull(clicks[1]);
    }

    @Test
    void getMousePositionGivesTheLastPointMovedOver()
    {
        window = new DrawingWindow(200, 150);
        window.getPen();
        Screen.mouse(window, MouseEvent.MOUSE_MOVED, 70, 20);
        // A MOUSE_MOVED event, with no press, is enough to update getMousePosition.
        Screen.await(() -> new Point(70, 20).equals(window.getMousePosition()));
    }
}
