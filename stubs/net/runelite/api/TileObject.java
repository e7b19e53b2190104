// Stand-in of the host's object in the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Entity
{
    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
