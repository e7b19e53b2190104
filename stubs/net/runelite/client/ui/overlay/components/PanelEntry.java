// Stand-in: one line of a panel, drawn at a place and width; gives the height it took.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface PanelEntry
{
    int render(Graphics2D graphics, int x, int y, int width);
}
