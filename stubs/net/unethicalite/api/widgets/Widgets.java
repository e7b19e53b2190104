// Stand-in of the client API's widgets: reads the stand-in Client's, by group and child.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;

public class Widgets
{
    public static Widget get(int group, int child)
    {
        return Client.current().getWidget(group << 16 | child);
    }

    public static Widget get(int group, int child, int index)
    {
        Widget parent = get(group, child);
        List<Widget> children = parent == null ? List.of() : parent.getChildren();
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }
}
