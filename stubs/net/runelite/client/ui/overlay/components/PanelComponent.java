// Stand-in of the host's panel: its lines drawn one under another inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
public class PanelComponent
{
    @Getter
    private final List<PanelEntry> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    /**
     * No background box is drawn behind the lines in this stub, unlike the host's panel, which
     * fills one.
     */
    public Dimension render(Graphics2D graphics)
    {
        int y = border.y;
        for (PanelEntry child : children)
        {
            y += child.render(graphics, border.x, y, preferredSize.width - border.x - border.width);
        }
        return new Dimension(preferredSize.width, y + border.height);
    }
}
