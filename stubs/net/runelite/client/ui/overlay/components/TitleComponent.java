// Stand-in of the host's panel title: a coloured text in the middle.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements PanelEntry
{
    private final String text;
    /**
     * No white default here, unlike the host's title; an unset colour stays null.
     */
    private final Color color;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width)
    {
        FontMetrics metrics = graphics.getFontMetrics();
        if (text != null)
        {
            graphics.setColor(color);
            graphics.drawString(text, x + (width - metrics.stringWidth(text)) / 2, y + metrics.getAscent());
        }
        return metrics.getHeight();
    }
}
