/*
 * Receives each new position from a Mover, with finished true on arrival.
 */
package unnamed;

public interface PositionListener
{
    void onPositionUpdate(final int x, final int y, final boolean finished);
}
