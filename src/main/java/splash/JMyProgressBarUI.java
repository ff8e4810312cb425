/*
 * Paints a progress bar's filled part as one diagonal gradient rectangle and then, if enabled, the
 * bar's text on top. createUI returns a new delegate for each component, and paint reads the bar
 * through the progressBar field that the basic UI sets when it is installed.
 */
package splash;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class JMyProgressBarUI extends BasicProgressBarUI
{
    private final static Color START = new Color(38,92,147);
    private final static Color END   = new Color(146,173,201);

    /**
     * The component argument is not used; each call makes a separate instance.
     */
    public static ComponentUI createUI(JComponent x)
    {
        return new JMyProgressBarUI();
    }

    public void paint(Graphics g,JComponent c)
    {
        Insets b = progressBar.getInsets(); // area for border
        int barRectX = b.left;
        int barRectY = b.top;
        // barRectX equals the left inset, so both horizontal insets are subtracted; for example, a
        // 200-pixel bar with 1-pixel side borders leaves 198.
        int barRectWidth = progressBar.getWidth() - (b.right + barRectX);
        int barRectHeight = progressBar.getHeight() - (b.bottom + barRectY);
        // Scales the model's percent complete to the inner width; at 50% of 198 pixels this gives
        // 99.
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

        // Painted as a gradient, without dashes
        if (amountFull > 0)
        {
            // The gradient spans the whole inner area rather than just the filled part, so the
            // colour at a given pixel stays the same as the bar grows.
            GradientPaint gp = new GradientPaint(barRectX,barRectY,START,
                                        barRectX + barRectWidth,barRectY + barRectHeight,END);
            ((Graphics2D) g).setPaint(gp);
            ((Graphics2D) g).fill(new Rectangle(barRectX,barRectY,amountFull,barRectHeight));
        }

        if (progressBar.isStringPainted())
        {
            // The fill width and insets are passed so the basic UI can place the text over both
            // the filled and unfilled parts.
            paintString(g,barRectX,barRectY,barRectWidth,barRectHeight,amountFull,b);
        }
    }
}
