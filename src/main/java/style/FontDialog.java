/*
 * Lets the user pick a font, size, effects and colors, with a preview of an example string drawn
 * in them. The constructor only builds the color palette; init must run before anything else,
 * since it creates every control. setAttributes loads an attribute set into the controls with
 * _update raised so their listeners do nothing, and getAttributes reads them back. A user change
 * reaches actionPerformed, which rebuilds the attributes, refreshes the preview and posts a
 * FontPanelEvent on the system queue; processEvent later hands it to the single listener.
 */
package style;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;

/**
 * Panneau de choix de la police, des effets et des couleurs, avec un apercu
 * de l'exemple ; chaque changement envoie un FontPanelEvent(this, exemple, attributs)
 */
public class FontDialog extends JPanel implements ActionListener
{
	/**
	 * One listener only; adding another replaces it.
	 */
	transient FontPanelListener listener;

	protected JComboBox _font, _size, _foreground, _background;
	protected JCheckBox _bold, _italic, _underline, _strike, _subscript, _superscript;
	protected JTextPane _preview = new JTextPane();
	/**
	 * Each color box gets its own copy, so a color that couleur adds to one box reaches neither
	 * the other box nor GetDefaultColor.
	 */
	protected Vector _colors = new Vector();
	protected String _example = "";
	/**
	 * True while code sets the controls, so actionPerformed sends nothing for those changes.
	 */
	protected boolean _update;

	public FontDialog()
	{
		super(new BorderLayout());
		// A palette of thirteen colors; both color boxes start from it.
		Color[] c = { Color.black, Color.white, Color.red, Color.green, Color.blue, Color.yellow,
			Color.orange, Color.pink, Color.magenta, Color.cyan, Color.gray, Color.lightGray, Color.darkGray };
		for (int i = 0; i < c.length; i++)
			_colors.add(c[i]);
	}

	public void init(String[] fontNames, String[] fontSizes)
	{
		_update = true;
		_font = new JComboBox(fontNames);
		_size = new JComboBox(fontSizes);
		// Editable so a size can be typed; getAttributes parses it after trimming, so "12 " gives
		// 12 while "12.5" throws and no event is sent.
		_size.setEditable(true);
		_foreground = couleurs();
		_background = couleurs();
		_background.setSelectedItem(Color.white);
		_bold = new JCheckBox("Bold");
		_italic = new JCheckBox("Italic");
		_underline = new JCheckBox("Underline");
		_strike = new JCheckBox("Strike through");
		_subscript = new JCheckBox("Subscript");
		_superscript = new JCheckBox("Superscript");

		JPanel font = new JPanel(new GridLayout(1, 2, 10, 2));
		font.setBorder(new TitledBorder(new EtchedBorder(), "Font"));
		font.add(_font);
		font.add(_size);
		JPanel effects = new JPanel(new GridLayout(3, 2, 10, 2));
		effects.setBorder(new TitledBorder(new EtchedBorder(), "Effects"));
		JCheckBox[] boxes = { _bold, _italic, _underline, _strike, _subscript, _superscript };
		for (int i = 0; i < boxes.length; i++)
		{
			effects.add(boxes[i]);
			boxes[i].addActionListener(this);
		}
		JPanel colors = new JPanel(new GridLayout(2, 2, 10, 2));
		colors.setBorder(new TitledBorder(new EtchedBorder(), "Colors"));
		colors.add(new JLabel("Foreground"));
		colors.add(_foreground);
		colors.add(new JLabel("Background"));
		colors.add(_background);
		_font.addActionListener(this);
		_size.addActionListener(this);
		_foreground.addActionListener(this);
		_background.addActionListener(this);

		JPanel choix = new JPanel(new BorderLayout());
		choix.add(font, BorderLayout.NORTH);
		choix.add(effects, BorderLayout.CENTER);
		choix.add(colors, BorderLayout.SOUTH);
		_preview.setEditable(false);
		_preview.setBorder(new TitledBorder(new EtchedBorder(), "Preview"));
		add(choix, BorderLayout.CENTER);
		add(_preview, BorderLayout.SOUTH);
		_update = false;
	}

	protected JComboBox couleurs()
	{
		JComboBox box = new JComboBox(new Vector(_colors));
		box.setRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList l, final Object v, int i, boolean s, boolean f)
			{
				// The value passed up is "" so the cell shows no text, only an icon painted in the
				// captured color.
				super.getListCellRendererComponent(l, "", i, s, f);
				setIcon(new Icon()
				{
					public void paintIcon(Component c, Graphics g, int x, int y)
					{
						g.setColor((Color) v);
						g.fillRect(x, y, 60, 12);
						g.setColor(Color.black);
						g.drawRect(x, y, 60, 12);
					}

					// One pixel wider and taller than the filled rectangle, because drawRect
					// covers width + 1 by height + 1 pixels.
					public int getIconWidth()
					{
						return 61;
					}

					public int getIconHeight()
					{
						return 13;
					}
				});
				return this;
			}
		});
		return box;
	}

	public Vector GetDefaultColor()
	{
		return _colors;
	}

	public void set_example(String example, SimpleAttributeSet attributes)
	{
		// null becomes "", so the preview never inserts null.
		_example = (example == null) ? "" : example;
		apercu(attributes);
	}

	/** montre les attributs dans les choix, sans envoyer d'evenement */
	public void setAttributes(SimpleAttributeSet a)
	{
		// null leaves the controls as they were.
		if (a == null)
			return;
		_update = true;
		_font.setSelectedItem(StyleConstants.getFontFamily(a));
		// Sizes are compared as strings, the type of the size list's items; an editable box also
		// accepts a size that is not in the list.
		_size.setSelectedItem(String.valueOf(StyleConstants.getFontSize(a)));
		couleur(_foreground, StyleConstants.getForeground(a));
		couleur(_background, StyleConstants.getBackground(a));
		_bold.setSelected(StyleConstants.isBold(a));
		_italic.setSelected(StyleConstants.isItalic(a));
		_underline.setSelected(StyleConstants.isUnderline(a));
		_strike.setSelected(StyleConstants.isStrikeThrough(a));
		_subscript.setSelected(StyleConstants.isSubscript(a));
		_superscript.setSelected(StyleConstants.isSuperscript(a));
		_update = false;
		// The preview follows once _update is down; apercu posts no event.
		apercu(a);
	}

	protected void couleur(JComboBox box, Color c)
	{
		// getIndexOf compares with equals; a missing color is appended to that box, then selected.
		if (((javax.swing.DefaultComboBoxModel) box.getModel()).getIndexOf(c) < 0)
			box.addItem(c);
		box.setSelectedItem(c);
	}

	/** les attributs que montrent les choix */
	public SimpleAttributeSet getAttributes()
	{
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setFontFamily(a, (String) _font.getSelectedItem());
		StyleConstants.setFontSize(a, Integer.parseInt(_size.getSelectedItem().toString().trim()));
		StyleConstants.setForeground(a, (Color) _foreground.getSelectedItem());
		StyleConstants.setBackground(a, (Color) _background.getSelectedItem());
		StyleConstants.setBold(a, _bold.isSelected());
		StyleConstants.setItalic(a, _italic.isSelected());
		StyleConstants.setUnderline(a, _underline.isSelected());
		StyleConstants.setStrikeThrough(a, _strike.isSelected());
		StyleConstants.setSubscript(a, _subscript.isSelected());
		StyleConstants.setSuperscript(a, _superscript.isSelected());
		return a;
	}

	protected void apercu(SimpleAttributeSet a)
	{
		try
		{
			StyledDocument doc = _preview.getStyledDocument();
			// The whole preview text is replaced by the example drawn with the given attributes.
			doc.remove(0, doc.getLength());
			doc.insertString(0, _example, a);
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (_update)
			return;
		try
		{
			SimpleAttributeSet a = getAttributes();
			apercu(a);
			// Posted to the system queue rather than called directly, so the listener runs later
			// on the event thread through processEvent, after this handler returns.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new FontPanelEvent(this, _example, a));
		}
		catch (NumberFormatException ex)
		{
			System.err.println(ex);
		}
	}

	public synchronized void addFontPanelListener(FontPanelListener l)
	{
		listener = l;
	}

	protected void processEvent(AWTEvent e)
	{
		// A FontPanelEvent stops here; every other event goes to the superclass.
		if (e instanceof FontPanelEvent)
		{
			if (listener != null)
				listener.FontChanged((FontPanelEvent) e);
			return;
		}
		super.processEvent(e);
	}
}
