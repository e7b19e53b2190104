// Stand-in of the client API's game variables: reads the stand-in Client's varbits (0 where none is set).
package net.unethicalite.api.game;

import net.runelite.api.Client;

public class Vars
{
    public static int getBit(int id)
    {
        return Client.current().varbits.getOrDefault(id, 0);
    }
}
