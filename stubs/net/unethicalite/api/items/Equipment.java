// Stand-in of the client API's worn equipment: reads the stand-in Client's.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Equipment
{
    public static boolean contains(Predicate<Item> filter)
    {
        return Client.current().equipment.stream().anyMatch(filter);
    }
}
