import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Defines a fixed-size window for drawing in. After the window is made visible
 * by a call to repaint() or getPen(), one may draw in the window 
 * using the Graphics class embedded within the window (see drawingWin.getPen()).
 * paint() copies the back buffer to the screen on refreshing of the 
 * window.
 */
public class DrawingWindow extends Frame 
{
    private Image buf = null;    // Buffer for storing 'behind the screen' image
    private Insets insets;
    private Graphics2D pen;
    /**
     * paint() runs on the event thread and repaint() on the caller's. They copy the buffer one at
     * a time, so that an older copy still in progress cannot land over a newer one.
     */
    private final Object copying = new Object();

    private Color backColor;

    /**
     * Stays true until init() runs, and is set back to true on closing so the next getPen() or
     * repaint() builds the window again.
     */
    boolean first=true;

    /**
     * getMouseClick() spins while this is true; closing clears it to end the wait. Volatile, so
     * the spinning thread sees the event thread's write.
     */
    volatile boolean polling;
    private int width,
                height;

    private MouseHandler mouse;
    /** Used to generate a new title if no title if given by the user */
    private static int windowNum=1;

    private static final int DEFAULT_WIDTH = 500,
                             DEFAULT_HEIGHT = 500;

    private static final Color DEFAULT_COLOR = Color.white;

    /**
     *  Defines a frame for drawing in.
     */
    public DrawingWindow()
    {
        this(
             "Drawing Window #"+windowNum,
             DEFAULT_COLOR,
             DEFAULT_WIDTH,
             DEFAULT_HEIGHT
            );
    }

    /**
     *  Defines a frame for drawing in.
     *
     *  @param backColor  The background color of the drawing Frame (or window)
     */
    public DrawingWindow( Color backColor )
    {
        this(
             "Drawing Window #"+windowNum,
             backColor,
             DEFAULT_WIDTH,
             DEFAULT_HEIGHT
            );
    }

    /**
     *  Defines a frame for drawing in.
     *
     *  @param backColor  The background color of the drawing Frame (or window)
     *  @param width  The window's width.
     *  @param height The window's height.
     */
    public DrawingWindow( Color backColor, int width, int height )
    {
        this(
             "Drawing Window #"+windowNum,
             backColor,
             width,
             height
            );
    }

    /**
     *  Defines a frame for drawing in.
     *
     *  @param title  The title of the window
     */
    public DrawingWindow(String title)
    {
        this(
             title,
             DEFAULT_COLOR,
             DEFAULT_WIDTH,
             DEFAULT_HEIGHT
            );
    }

    /**
     *  Defines a frame for drawing in.
     *
     *  @param title  The title of the window
     *  @param width  The width of the window
     *  @param height The height of the window
     */
    public DrawingWindow(String title, int width, int height)
    {
        this(
             title,
             DEFAULT_COLOR,
             width,
             height
            );
    }

    /**
     *  Defines a frame for drawing in.
     *
     *  @param title  The title of the window
     *  @param backColor  The background color of the drawing Frame (or window)
     */
    public DrawingWindow(String title, Color backColor)
    {
        this(
             title,
             backColor,
             DEFAULT_WIDTH,
             DEFAULT_HEIGHT
            );
    }

    /** 
     * Defines a frame to draw in. This form of constructor 
     * automatically assigns itself a name of "Drawing Window #", 
     * where the # is the number of the window. 
     * The background will be white.
     * @param width  The width of the window.
     * @param height The height of the window.
     */
    public DrawingWindow(int width, int height)
    {
        this(
             "Drawing Window #"+windowNum,
             DEFAULT_COLOR,
             width,
             height
            );
    }


    /** 
     * Defines a frame to draw in.
     * @param title The title of the window.
     * @param backColor The background color of this window.
     * @param width  The width of the window.
     * @param height The height of the window.
     */
    public DrawingWindow(String title, Color backColor, int width, int height) 
    {
        super(title);

        // turn on any background color and remember which color this is
        // incase the display is cleared.
        setBackground(backColor);
        // Kept so clear() can refill the buffer with the same colour.
        this.backColor = backColor;

        this.width = width;
        this.height = height;

        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent event) 
            {
                dispose();
                first=true;
                // Releases a waiting getMouseClick(), which then returns null.
                polling = false;
            }
        });

        // The default title is built before this increment, so the first untitled window is "#1".
        windowNum++;

        mouse = new MouseHandler(this);

        addMouseListener(mouse);

        addMouseMotionListener(mouse);
    }

    /**
     * @return The width of the window.
     */
    public int width()
    {
        return width;
    }

    /**
     * @return The height of the window.
     */
    public int height()
    {
        return height;
    }

    /**
     * Prepares the window once the graphics context is first needed.
     * Because the {@link getInsets} method doesn't return the proper height
     * until the window is made visible, and {@link setSize} doesn't take
     * into account for the insets, the entire window must be made visible,
     * the insets figured out, and then the window set to a new size.
     */
    private void init()
    {
        // buf is still null here, so any paint() triggered by show() draws nothing.
        first = false;
        // The insets are only reliable once the frame is visible. It is first shown at the area's
        // size: shown at 0 by 0, a late notice of that size could shrink it to 1 by 1 after the
        // resize below.
        super.setSize(width, height);
        show();

        insets = getInsets();

        // The frame is grown by the border so the drawing area is exactly width by height. A
        // 400-wide area with 8-pixel side insets needs a 416-wide frame.
        super.setSize(width + insets.left + insets.right,
               height + insets.top + insets.bottom);

        show();
        // The back buffer has a fixed size, so resizing is not allowed.
        setResizable( false );

        // Create the buffer to draw to before being displayed
        buf = createImage( width, height );
        pen = (Graphics2D)buf.getGraphics();
        pen.setRenderingHint(
                             RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON
                            );
        // clear() restores the pen's previous colour, so black is set afterwards as the starting
        // colour.
        clear();
        pen.setColor(Color.black);
        
    }

    /**
     * Clears the window by rewriting the entire buffer with the background
     * color.
     */
    public void clear()
    {
        // The pen colour is saved and restored so clearing does not change what the caller draws
        // next.
        Color color= pen.getColor();
        pen.setColor(backColor);
        pen.fillRect( 0, 0,   width, height );
        pen.setColor(color);
    }
    
    /**
     * Redraws the window by delegating to {@link paint}.
     */
    public void update(Graphics g)
    {
	// Painting straight away skips the default background clear before paint, which would
	// otherwise flash the window.
	paint(g);
    }

    /**
     * Copies the image from the back buffer onto the window.
     * @param g The graphics context passed in by the toolkit.
     */
    public void paint(Graphics g)
    {
        toFront();

        // Refreshes can arrive before init() has created the buffer.
        if ( buf != null )
            synchronized ( copying )
            {
                g.drawImage( buf, insets.left, insets.top, this );
            }
    }

    /**
     * Creates the graphics context, if needed, and copies it to the window.
     */
    public void repaint()
    {
        toFront();
        if ( first )
            init();

        Graphics g = getGraphics();
        synchronized ( copying )
        {
            g.drawImage( buf, insets.left, insets.top, this );
        }
        g.dispose();
    }

    /**
     * Creates a graphics context in necessary, and returns a reference to it.
     * @return This window's graphics context.
     */
    public  Graphics2D getPen()
    {
        if ( first )
            init();

        return pen;
    }

    /**
     * The requested size is not used: the frame keeps the stored width and height, and init()
     * replaces the buffer with a cleared one. Resizing to it and back could leave the frame at the
     * requested size when the notice of that resize arrived last.
     */
    public void setSize( Dimension d )
    {
        init();
    }

    /**
     * Waits until the mouse is clicked within the window and returns the click.
     * The point is measured from the top-left hand corner of the drawing area
     * (inside the window frame).
     * @return A <b>Point</b> object telling the location of the click within the window.
     * If the window is closed while this function is running, null is returned.
     */
    public Point getMouseClick()
    {
        toFront();
        requestFocus();
        polling = true;

        Point tmp;
        // Busy-waits until a press arrives or the window is closed.
        while((tmp = mouse.getClick()) == null && polling) {
        }

        if(!polling)
            return null;

        // Converts from frame coordinates to drawing-area coordinates. With insets left 8 and top
        // 30, a press at (108, 130) gives (100, 100).
        return new Point(tmp.x - insets.left, tmp.y - insets.top);
    }

    /**
     * Returns the last known position of the mouse within the window.
     * Does not wait for input.
     * @return A Point object containing the current position of the mouse.
     */
    public Point getMousePosition()
    {
        toFront();
        requestFocus();

        Point tmp = mouse.getPosition();

        // Before any movement this gives minus the insets, for example (-8, -30).
        if(tmp == null)
            tmp = new Point(0,0);

        return new Point(tmp.x - insets.left, tmp.y - insets.top);
    }


    /**
     * @return A string representation of this window's contents.
     */
    public String toString()
    {
        return "DrawingWindow[" +
            "title=" + getTitle() + "," +
            "backColor=" + backColor + "," +
            "width=" + width + "," +
            "height=" + height + "]";

    }

    
    /**
     * Defines a mouse handler class to differentiate the mouse from
     * standing still to being dragged to being clicked.
     */
    static class MouseHandler extends MouseAdapter
                              implements MouseMotionListener {
        /**
         * pos is the last moved-over point. click is a pending press that is handed out once.
         */
        private Point pos, click;
        private final DrawingWindow window;

        /**
         * Constructs the mouse handler.
         * @param window The window that the handler is listening to.
         */
	MouseHandler(DrawingWindow window) {
	    this.window = window;
	}

	public void mouseMoved(MouseEvent e) {
	    pos = e.getPoint();
	}

	/**
	 * Dragging does not update pos.
	 */
	public void mouseDragged(MouseEvent e) {}

	public synchronized void mousePressed(MouseEvent e) {
	    // A press, not a release, counts as a click, and a newer press overwrites one that has not
	    // yet been read.
	    click = e.getPoint();
	}

	public Point getPosition() {
	    return pos;
	}

	public synchronized Point getClick() {
	    // Get-and-clear, atomic with mousePressed, so each press is returned at most once and none
	    // is cleared unread.
	    Point tmp = click;
	    click = null;
	    return tmp;
	}
    }
}
