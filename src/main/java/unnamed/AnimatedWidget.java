/*
 * Moves a widget's bounds along a queue of Mover animations played one after another.
 * addAnimations queues movers and registers the widget as each one's listener. updateAnimations
 * steps the head mover, which calls back onPositionUpdate to write the new position into bounds. A
 * finished mover is dropped and the next one starts in the same call. Subclasses draw in paint and
 * may offer scrolling.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class AnimatedWidget implements PositionListener
{
    protected Bounds bounds;
    /**
     * Queue of movers; while it is not empty its head is currentAnimation.
     */
    private Vector pendingAnimations;
    private Mover currentAnimation;

    public AnimatedWidget(Bounds bounds)
    {
        this.bounds = bounds;
    }

    public AnimatedWidget()
    {
    }

    public void setBounds(Bounds bounds)
    {
        this.bounds = bounds;
    }

    public void setPosition(int x, int y)
    {
        bounds.x = x;
        bounds.y = y;
    }

    public void paint(Graphics g)
    {
    }

    public final void updateAnimations()
    {
        // Example: with movers A and B queued and A finished, A is removed, B becomes current and
        // takes its first step in this same call.
        if ((pendingAnimations != null) && (pendingAnimations.size() > 0))
        {
            if (currentAnimation.isFinished())
            {
                pendingAnimations.removeElementAt(0);
                if (pendingAnimations.size() > 0)
                {
                    currentAnimation = (Mover) pendingAnimations.firstElement();
                }
            }
            if (pendingAnimations.size() > 0) currentAnimation.step();
        }
    }

    public final void addAnimations(Mover[] animationArray)
    {
        for (int i = 0; i < animationArray.length; i++)
        {
            Mover animation = animationArray[i];
            if (pendingAnimations == null)
            {
                pendingAnimations = new Vector();
            }
            pendingAnimations.addElement(animation);
            animation.setListener(this);
            // Only a mover added to an empty queue snaps the widget to its start point at once.
            if (pendingAnimations.size() == 1)
            {
                currentAnimation = animation;
                bounds.x = animation.getStartX();
                bounds.y = animation.getStartY();
            }
        }
    }

    // This will be overriden in derivative classes
    public void onPositionUpdate(int x, int y, boolean finished)
    {
        bounds.x = x;
        bounds.y = y;
        if (finished)
        {
            // Detaching stops the finished mover from moving the widget if it is stepped again.
            currentAnimation.clearListener();
        }
    }

    public final Bounds getBounds()
    {
        return this.bounds;
    }

    public final int getHeight()
    {
        return bounds == null ? 0 : bounds.height;
    }

    public final int getWidth()
    {
        return bounds == null ? 0 : bounds.width;
    }

    public boolean scrollUp()
    {
        return false;
    }

    public boolean scrollDown()
    {
        return false;
    }

    public final boolean contains(int x, int y)
    {
        // Edges are excluded: with x 10 and width 20, only x from 11 to 29 counts as inside.
        if ((x > bounds.x) && (x < bounds.x + bounds.width) && (y > bounds.y) && (y < bounds.y + bounds.height))
            return true;
        return false;
    }
}
