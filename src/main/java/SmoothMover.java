/**
 * Behavior that moves its owner toward a fixed target, given in tile units and stored shifted by
 * tileShift. Each test moves the owner up to maxSpeed * delta along the straight line, scaled by
 * Manhattan distance. Once the owner is within arriveDistance tiles, it snaps onto the target and
 * test returns true. For example, an offset of (30, 40) with a step of 35 moves the owner by (15,
 * 20).
 */
public final class SmoothMover extends HoldTrigger
{
    public int arriveDistance;
    public int maxSpeed;

    public SmoothMover(int tx, int ty, int speed)
    {
        arriveDistance = 3;
        maxSpeed = 100;
        setPosition(tx << currentGame.tileShift, ty << currentGame.tileShift);
        maxSpeed = speed;
    }

    public final boolean test(int delta)
    {
        int ox = owner.posX;
        int oy = owner.posY;
        long dx = posX - ox;
        long dy = posY - oy;
        long distance = Math.abs(dx) + Math.abs(dy);
        long moveDistance = maxSpeed * delta;
        if(moveDistance > distance)
            moveDistance = distance;
        if(distance != 0L)
        {
            dx = (dx * moveDistance) / distance;
            dy = (dy * moveDistance) / distance;
        }
        boolean closeEnough;
        if(distance < arriveDistance << currentGame.tileShift)
        {
            closeEnough = true;
            owner.posX = posX;
            owner.posY = posY;
        } else
        {
            closeEnough = false;
            owner.posX = (int)(owner.posX + dx);
            owner.posY = (int)(owner.posY + dy);
        }
        return closeEnough;
    }
    
}
