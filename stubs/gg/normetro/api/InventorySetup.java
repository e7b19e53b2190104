// Stand-in of the task framework's inventory setup: the items and amounts a trip needs.
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;

public class InventorySetup
{
    private final Map<Integer, Integer> amounts = new LinkedHashMap<>();

    public void add(int id, int amount)
    {
        amounts.merge(id, amount, Integer::sum);
    }

    public boolean matchesInventory()
    {
        return amounts.entrySet().stream().allMatch(entry -> missing(entry.getKey(), entry.getValue()) <= 0);
    }

    // withdraws from the open bank what the inventory is missing
    public void withdraw()
    {
        amounts.forEach((id, amount) ->
        {
            if (missing(id, amount) > 0)
            {
                Bank.withdraw(id, missing(id, amount), Bank.WithdrawMode.ITEM);
            }
        });
    }

    private static int missing(int id, int amount)
    {
        return amount - Client.current().inventory.stream().filter(item -> item.getId() == id).mapToInt(Item::getQuantity).sum();
    }
}
