package unnamed;

public interface PositionListener
{
    /**
     * Receives each new position and whether the motion has reached its end.
     */
    void onPositionUpdate(final int p0, final int p1, final boolean p2);
}
