// Stand-in of the host's panel line: a text on the left and one on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class LineComponent implements PanelEntry
{
    private final String left;
    private final String right;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width)
    {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(Color.WHITE);
        if (left != null)
        {
            graphics.drawString(left, x, y + metrics.getAscent());
        }
        if (right != null)
        {
            graphics.drawString(right, x + width - metrics.stringWidth(right), y + metrics.getAscent());
        }
        return metrics.getHeight();
    }
}
