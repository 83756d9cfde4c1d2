import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

/**
 * Models a filled circle.
 */
class Dot {
    private int radius;
    private Point p;

    /**
     * Constructs the dot.
     * @param p The circle's center.
     * @param radius The circle's radius.
     */
    Dot(Point p, int radius)
    {
        this.p = p;
        this.radius = radius;
        // Ellipse2D takes a bounding box, so the centre is shifted to the top-left corner. A
        // centre of (50, 60) with radius 10 gives a 20 by 20 box at (40, 50). The caller's Point
        // is moved, not a copy.
        this.p.translate( -radius, -radius );
    }

    /**
     * Fills this circle onto the given graphics context with its current paint.
     * @param pen The graphics context.
     */
    public void draw(Graphics2D pen)
    {
        pen.fill(new Ellipse2D.Double(p.x, p.y, radius * 2, radius * 2));
    }

}
