// Stand-in of the host's rectangle of tiles, from its south-west to its north-east corner.
package net.runelite.api.coords;

import lombok.ToString;

import net.runelite.api.Entity;

@ToString
public class WorldArea
{
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(WorldPoint southWest, WorldPoint northEast)
    {
        x = southWest.getX();
        y = southWest.getY();
        width = northEast.getX() - x + 1;
        height = northEast.getY() - y + 1;
        plane = southWest.getPlane();
    }

    public boolean contains(Entity entity)
    {
        WorldPoint point = entity.getWorldLocation();
        return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    public int distanceTo2D(WorldArea other)
    {
        int dx = Math.max(0, Math.max(other.x - (x + width - 1), x - (other.x + other.width - 1)));
        int dy = Math.max(0, Math.max(other.y - (y + height - 1), y - (other.y + other.height - 1)));
        return Math.max(dx, dy);
    }
}
