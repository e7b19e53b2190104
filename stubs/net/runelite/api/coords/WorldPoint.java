// Stand-in of the host's tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
    int x;
    int y;
    int plane;

    // tiles apart in the larger of the two directions; no distance across planes
    public int distanceTo(WorldPoint other)
    {
        if (other.plane != plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }
}
