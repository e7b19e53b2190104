// Stand-in of the client API's scene objects: reads the stand-in Client.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.TileObject;

public class TileObjects
{
    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        Client client = Client.current();
        return client.nearest(client.objects, filter);
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static List<TileObject> getAll(Predicate<TileObject> filter)
    {
        return Client.current().objects.stream().filter(filter).collect(Collectors.toList());
    }
}
