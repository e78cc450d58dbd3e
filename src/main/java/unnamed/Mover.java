/*
 * Moves a point from a start to an end position by a fixed step per call to step, and reports each
 * new position to an optional PositionListener. Steps shrink near the end so the point stops
 * exactly on the end coordinates. From then on finished stays true.
 */
package unnamed;

public final class Mover
{
    private int currentX;
    private int currentY;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int stepX;
    private int stepY;
    private boolean finished;
    private PositionListener listener;
    
    private Mover(final int startX, final int startY, final int endX, final int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.currentX = startX;
        this.currentY = startY;
        // Integer division by 5: from 0 to 13 the step is 2.
        this.stepX = (endX - startX) / 5;
        this.stepY = (endY - startY) / 5;
    }
    
    public Mover(final int startX, final int startY, final int endX, final int endY, final int steps) {
        this(startX, startY, endX, endY);
        this.stepX = (endX - startX) / 5;
        this.stepY = (endY - startY) / 5;
    }
    
    public Mover(final int startX, final int startY, final int endX, final int endY, final int stepX, final int stepY) {
        this(startX, startY, endX, endY);
        this.stepX = stepX;
        this.stepY = stepY;
    }
    
    public final void step() {
        this.currentX += this.stepX;
        this.currentY += this.stepY;
        // The clamp runs after the move, so it shortens the next step. Example: with a step of 2
        // toward 13, the point moves from 10 to 12; 12 + 2 passes 13, so the step becomes 1; after
        // reaching 13 it becomes 0.
        if (this.stepX < 0) {
            if (this.currentX + this.stepX < this.endX) {
                this.stepX = this.endX - this.currentX;
            }
        }
        else if (this.stepX > 0 && this.currentX + this.stepX > this.endX) {
            this.stepX = this.endX - this.currentX;
        }
        if (this.stepY < 0) {
            if (this.currentY + this.stepY < this.endY) {
                this.stepY = this.endY - this.currentY;
            }
        }
        else if (this.stepY > 0 && this.currentY + this.stepY > this.endY) {
            this.stepY = this.endY - this.currentY;
        }
        if (this.currentX == this.endX && this.currentY == this.endY) {
            this.finished = true;
        }
        // The listener hears every step, including the one that sets finished.
        if (this.listener != null) {
            this.listener.onPositionUpdate(this.currentX, this.currentY, this.finished);
        }
    }
    
    public final boolean isFinished() {
        return this.finished;
    }
    
    public final void setListener(final PositionListener listener) {
        this.listener = listener;
    }
    
    public final void clearListener() {
        this.listener = null;
    }
    
    final int getStartX() {
        return this.startX;
    }
    
    final int getStartY() {
        return this.startY;
    }
}
