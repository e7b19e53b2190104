// Stand-in of the host's interface widget; a click is recorded on the stand-in Client.
package net.runelite.api.widgets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.runelite.api.Client;

@Getter
public class Widget
{
    private final int id;
    private final boolean visible;
    private final List<Widget> children = new ArrayList<>();

    public Widget(int id, boolean visible)
    {
        this.id = id;
        this.visible = visible;
    }

    public void interact(String... options)
    {
        Client.current().record("interact widget " + id + " " + Arrays.toString(options));
    }

    public void interact(int identifier, int opcode, int param0, int param1)
    {
        Client.current().record("interact widget " + id + " " + Arrays.asList(identifier, opcode, param0, param1));
    }
}
