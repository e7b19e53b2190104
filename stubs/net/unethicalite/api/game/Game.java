// Stand-in of the client API's game: logging out is recorded on the stand-in Client.
package net.unethicalite.api.game;

import net.runelite.api.Client;

public class Game
{
    public static void logout()
    {
        Client.current().record("logout");
    }
}
