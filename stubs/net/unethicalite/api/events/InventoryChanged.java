// Stand-in of the client API's event posted when an item enters the inventory.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged
{
    public enum ChangeType
    {
        ITEM_ADDED
    }

    ChangeType changeType;
    int itemId;
    int amount;
}
