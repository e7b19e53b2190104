// Stand-in of the client API's dialogs: reads the stand-in Client's; an amount entered is recorded.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;

public class Dialog
{
    public static boolean isOpen()
    {
        return Client.current().dialogText != null;
    }

    public static String getText()
    {
        return Client.current().dialogText;
    }

    public static boolean isEnterInputOpen()
    {
        return Client.current().enterInputOpen;
    }

    public static void enterAmount(int amount)
    {
        Client client = Client.current();
        client.record("enterAmount " + amount);
        // Only the input's closing is done here, whereas the client API types the amount into it.
        client.enterInputOpen = false;
    }
}
