// Stand-in of the client API's ground items: reads the stand-in Client.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.TileItem;

public class TileItems
{
    public static TileItem getNearest(String... names)
    {
        Client client = Client.current();
        return client.nearest(client.groundItems, item -> Arrays.asList(names).contains(item.getName()));
    }
}
