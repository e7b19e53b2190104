// Stand-in of the client API's bank: opening, closing and withdrawing change the stand-in Client, and
// are recorded on it; a withdrawal moves items from the open bank into the inventory, one a slot.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Bank
{
    public enum WithdrawMode
    {
        ITEM
    }

    public static boolean isOpen()
    {
        return Client.current().bankOpen;
    }

    public static void open()
    {
        Client client = Client.current();
        client.record("open bank");
        client.bankOpen = true;
    }

    public static void close()
    {
        Client client = Client.current();
        client.record("close bank");
        client.bankOpen = false;
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return Client.current().bank.stream().anyMatch(filter);
    }

    public static void withdraw(int id, int amount, WithdrawMode mode)
    {
        withdraw(item -> item.getId() == id, amount, mode);
    }

    /**
     * The mode only goes into the log and changes nothing withdrawn, unlike the client API.
     */
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
    {
        Client client = Client.current();
        Item stack = client.bank.stream().filter(filter).findFirst().orElse(null);
        if (!client.bankOpen || stack == null)
        {
            return;
        }
        int count = Math.min(amount, Math.min(stack.getQuantity(), Inventory.getFreeSlots()));
        client.record("withdraw " + stack + " x" + count + " " + mode);
        stack.setQuantity(stack.getQuantity() - count);
        if (stack.getQuantity() == 0)
        {
            client.bank.remove(stack);
        }
        // Items arrive within this call, unlike the game, where a withdrawal shows up on a later
        // tick.
        for (int i = 0; i < count; i++)
        {
            client.addToInventory(new Item(stack.getId(), stack.getName(), 1, stack.getActions().toArray(new String[0])));
        }
    }
}
