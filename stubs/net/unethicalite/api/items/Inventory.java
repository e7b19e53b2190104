// Stand-in of the client API's inventory: reads and changes the stand-in Client's.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Inventory
{
    public static List<Item> getAll(Predicate<Item> filter)
    {
        return Client.current().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names)
    {
        return getAll(named(names));
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return Client.current().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(String... names)
    {
        return getFirst(named(names));
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names)
    {
        return getFirst(names) != null;
    }

    public static int getCount(String... names)
    {
        return getAll(names).stream().mapToInt(Item::getQuantity).sum();
    }

    public static int getFreeSlots()
    {
        return Client.INVENTORY_SIZE - Client.current().inventory.size();
    }

    public static boolean isFull()
    {
        return getFreeSlots() == 0;
    }

    public static boolean dropAll(String... names)
    {
        // Items leave the inventory within this call, unlike the game, where a drop takes effect
        // on a later tick.
        Client client = Client.current();
        List<Item> dropped = getAll(names);
        dropped.forEach(item -> client.record("drop " + item));
        return client.inventory.removeAll(dropped);
    }

    private static Predicate<Item> named(String... names)
    {
        return item -> Arrays.asList(names).contains(item.getName());
    }
}
