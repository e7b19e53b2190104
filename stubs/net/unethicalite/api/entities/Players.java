// Stand-in of the client API's players: reads the stand-in Client.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Player;

public class Players
{
    public static Player getLocal()
    {
        return Client.current().localPlayer;
    }
}
