package ihm;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;

import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;

import xml.DTDTree;
import xml.XmlNode;

/**
 * Une Jliste qui gere les balises d'un ListeTag<br>
 * il contient la liste des balises sous forme d'un jlist (liste)
 * il gere aussi l'envoi d'evenements quand on clique sur une balise
 */
public class ListeTagIhm
extends
JScrollPane
implements MouseListener {

	transient ListeTagIhmListener listener;

	public static int NO_LIMIT = 100;
	public static int SIZE_TAG = NO_LIMIT;
	/**
	 * At most this many characters of tagged text follow each opening tag in the list.
	 */
	public static int SIZE_TEXT = 20;

	public int _last;

	protected JList _liste;
	protected ListeTag _tag;
	/**
	 * Row i of _liste shows _bnode[i]. When _both is false, only the opening nodes are kept so the
	 * indices still match the rows.
	 */
	protected BaliseNode[] _bnode;
	protected boolean _both;
	MainFrame _master;

	SimpleAttributeSet _mfont1, _mfont2;

	/**
	 * Only stores the flag and shows the current list again. The rows change at the next SetTag.
	 */
	public void setBoth(boolean _both1) {
		_both = _both1;
		getViewport().setView(_liste);
		setVisible(true);
	}

	public void setFont1(SimpleAttributeSet s) {
		_mfont1 = s;
	}

	public void setFont2(SimpleAttributeSet s) {
		_mfont2 = s;
	}

	public ListeTagIhm() {
		super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600, 400);
		_liste = new JList();
		getViewport().setView(_liste);
		_both = true;
		setVisible(true);
	}

	/**
	 * State of the last click: lastindex is its row, and flipflop chooses which ACTIF event the
	 * next click on that row sends.
	 */
	Tag lasttag;
	int lastindex;
	boolean flipflop;

	/**
	    On utilise la liste des balises et la hierarchie pour remplir
	    les cases de la liste. le texte balise est tronque : si la taille du
	    texte depasse SIZE_TEXT, il est borne a ce seuil
	 */
	public void SetTag(ListeTag tag0, String text, DTDTree dtd) {
		// The rows are about to be rebuilt, so a repeated click must not count as a click on the
		// same item.
		lastindex = -1;
		flipflop = true;
		lasttag = null;
		_liste.clearSelection();

		// on calcule d'abord le vector de balise-node
		XmlNode nodeconstruct = new XmlNode();
		nodeconstruct.Init(tag0, dtd);
		_bnode = nodeconstruct.getNode();

		_liste = null;
		_tag = tag0;

		Vector vtexte = new Vector(10, 10);

		// profondeur, utile pour l'indentation
		int profondeur = 0;
		for (int i = 0; i < _bnode.length; i++) {
			System.out.println("_bnode" + i);
			Couple couple0 = new Couple();
			String space = new String();
			BaliseNode bnode = _bnode[i];
			// An opening node adds 2 before indenting and a closing node removes 2 before
			// indenting. The root opens at 2 spaces, a child at 4, the child closes at 2 and the
			// root at 0.
			if (bnode.IsDebut()) {
				profondeur += 2;
				// une balise est ouvrante
				// indentation : n fois 2 espaces
				for (int j = 0; j < profondeur; j++) {
					space += " ";
				}
				String balise = space + bnode.getTag().getDebutStringBalise();
				// Length of the tagged text, capped. A tag over 5..40 gives 35, cut to 20, so
				// characters 5..24 are shown. Tag offsets must lie inside text. Newlines become
				// spaces to keep one line per row.
				int diff = bnode.getTag().getFin() - bnode.getTag().getDebut();
				if (diff > SIZE_TEXT)
					diff = SIZE_TEXT;

				couple0._balise = new String(balise);
				couple0._texte =
					text.substring(bnode.getTag().getDebut(),
							bnode.getTag().getDebut() + diff).replace('\n', ' ');
				vtexte.add(couple0);
			} else {
				profondeur -= 2;
				// une balise est fermante
				if (_both) {
					// indentation : n fois 2 espaces
					for (int j = 0; j < profondeur; j++) {
						space += " ";
					}
					String balise =
						space + bnode.getTag().getFinStringBalise();
					// Closing rows carry no text, and _texte stays null. Without _both they add no
					// row at all.
					couple0._balise = new String(balise);
					vtexte.add(couple0);
				}
			}
		}

		System.err.println("LISTETAGIHM un" + vtexte);
		// on construit la JList a partir des couples
		if (vtexte.size() == 0) {
			_liste = new JList();
		} else {
			_liste = new JList(vtexte);
		}

		System.err.println("LISTETAGIHM deux" + _mfont1);
		System.err.println("LISTETAGIHM trois" + _mfont2);

		if (!_both) {
			// on ne garde que les balises ouvertes
			BaliseNode[] tabletroue = new BaliseNode[_bnode.length / 2];
			int k = 0;
			for (int i = 0; i < _bnode.length; i++) {
				if (_bnode[i].IsDebut()) {
					tabletroue[k++] = _bnode[i];
				}
			}
			_bnode = tabletroue;
		}

		// Uses the fonts current at this call; setFont1 and setFont2 only take effect at the next
		// SetTag.
		_liste.setCellRenderer(new MyCellRenderer(this, _mfont1, _mfont2));

		getViewport().setView(_liste);
		setVisible(true);
		System.out.println(" avant addMouseListener");
		_liste.addMouseListener(this);
		System.out.println(" apres addMouseListener");
		repaint();
		System.out.println(" apres listetagihminitaddMouseListener");
	}

	public void mouseClicked(MouseEvent e) {

		try {
			int index = _liste.locationToIndex(e.getPoint());
			// locationToIndex returns the nearest row even for a click below the last one. The
			// bounds check turns clicks on empty space into -1.
			if (index != -1 && !_liste.getCellBounds(index, index).contains(e.getPoint()))
				index = -1;
			System.err.println(
				"ListeTagIhm::mouseListner::mouseCliked"
					+ _both
					+ "index"
					+ index
					+ "MODIFIER"
					+ e.getModifiers()
					+ " "
					+ MouseEvent.BUTTON2_MASK
					+ " "
					+ MouseEvent.BUTTON1_MASK
					+ " "
					+ MouseEvent.BUTTON3_MASK);
			if ((index == -1)
					|| ((e.getModifiers() & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK)
					|| ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)) {
				// clic hors de la liste, ou clic droit / milieu
				ListeTagIhmEvent lth =
					new ListeTagIhmEvent(this,
							ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
				// Posted to the system queue, so the listener runs later, on the Swing thread,
				// once processEvent passes the event on.
				Toolkit
				.getDefaultToolkit()
				.getSystemEventQueue()
				.postEvent(lth);
				return;

			}

			Tag t;
			// A closing row stands for its opening partner's tag, so both rows select the same
			// tag.
			if (_bnode[index].IsDebut()) {
				t = _bnode[index].getTag();
			} else {
				t = _bnode[index].getSoeur().getTag();
			}
			System.err.println("tag clicke" + t);

			// on n'a pas recommence sur le meme item
			if (lastindex != index)
				try {
					flipflop = true;
					lasttag = null;
					lastindex = index;
					ListeTagIhmEvent lt =
						new ListeTagIhmEvent(
								this,
								t,
								t.getLigne(),
								ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE);
					Toolkit
					.getDefaultToolkit()
					.getSystemEventQueue()
					.postEvent(lt);
				} catch (Exception ve) {
					System.out.println(ve);
				}
			else {

				// on est sur le meme item : on alterne entre
				// SEMANTIQUE_ACTIF2 et SEMANTIQUE_ACTIF
				System.err.println("bouton 2 apparue");
				ListeTagIhmEvent lt;
				if (flipflop) {
					lt =
						new ListeTagIhmEvent(
								this,
								t,
								t.getLigne(),
								ListeTagIhmEvent.SEMANTIQUE_ACTIF2);
				} else {
					lt =
						new ListeTagIhmEvent(
								this,
								t,
								t.getLigne(),
								ListeTagIhmEvent.SEMANTIQUE_ACTIF);
				}
				flipflop = !flipflop;
				lastindex = index;
				lasttag = t;
				Toolkit
				.getDefaultToolkit()
				.getSystemEventQueue()
				.postEvent(lt);

			}
		} catch (Exception ve) {
			// Any failure while handling the click is reported as a click outside the list.
			ListeTagIhmEvent lt =
				new ListeTagIhmEvent(
						this,
						ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
			Toolkit
			.getDefaultToolkit()
			.getSystemEventQueue()
			.postEvent(lt);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * The first node whose tag equals t is selected.
	 */
	public void select(Tag t) {
		System.err.println("ListeTagIhm::select" + t + "_both" + _both);
		for (int i = 0; i < _bnode.length; i++) {
			if (_bnode[i].getTag().equals(t)) {

				_liste.setSelectedIndex(i);

				JScrollBar vbar = getVerticalScrollBar();
				if (vbar == null)
					return;
				int amax = vbar.getMaximum();
				// Scales the row to the scrollbar range. With row 50 of 100, a maximum of 2000 and
				// a 400-pixel view, the position is 1000 and the value 800, so the row sits near
				// the middle.
				int position = (i * amax) / _liste.getModel().getSize();

				// on decale de la taille du panel
				Dimension d = getViewport().getExtentSize();
				// taille d'une page
				int page = amax / d.height;

				// on veut que la position au milieu de la page visu
				int absposition;
				if ((position - d.height / 2) < 0) {
					absposition = 0;
				} else {
					absposition = position - d.height / 2;
				}
				vbar.setValue(absposition);
				repaint();
				return;
			}
		}
	}

	/**
	    event management
	 */
	public synchronized void addListeTagIhmListener(ListeTagIhmListener l) {
		// un seul listener
		listener = l;
	}

	/**
	 * ListeTagIhmEvent goes to the listener; every other event takes the normal Swing path.
	 */
	protected void processEvent(AWTEvent e) {
		if (e instanceof ListeTagIhmEvent) {
			processListeTagIhmEvent((ListeTagIhmEvent) e);
			return;
		}
		super.processEvent(e);
	}

	protected void processListeTagIhmEvent(ListeTagIhmEvent e) {
		if (listener != null) {
			listener.ListeTagIhmChange(e);
		}
	}

	// un couple balise / texte affiche dans une case de la liste
	class Couple {
		String _balise;
		String _texte;

		public String toString() {
			return new String("(" + _balise + "," + _texte + ")");
		}
	}

	/**
	   Used to display high-level entitie in JLIst
	 */
	static class MyCellRenderer extends JPanel implements ListCellRenderer {
		JButton frontIcon;
		JButton backIcon;
		JLabel un;
		JLabel deux;

		Font _font1, _font2;

		private final ListeTagIhm owner;

		/**
		 * A path relative to the working directory, such as icons/front.gif.
		 */
		private String makeicon(String s) {
			return new String(
					"icons" + System.getProperty("file.separator") + s);
		}

		public Font AttributeToFont(SimpleAttributeSet s) {
			String FontFamily = StyleConstants.getFontFamily(s);
			int taille = StyleConstants.getFontSize(s);
			boolean bold = StyleConstants.isBold(s);
			boolean italic = StyleConstants.isItalic(s);
			// Flags are summed: bold and italic give BOLD + ITALIC, which is 3.
			int style = Font.PLAIN;
			if (bold)
				style += Font.BOLD;
			if (italic)
				style += Font.ITALIC;
			Font f = new Font(FontFamily, style, taille);
			return f;
		}

		public MyCellRenderer(final ListeTagIhm i,
				SimpleAttributeSet font1,
				SimpleAttributeSet font2) {
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			owner = i;

			un = new JLabel();
			deux = new JLabel();
			// Fonts and colours are applied only when both sets are given. Otherwise the labels
			// keep their defaults.
			if ((font1 != null) && (font2 != null)) {
				_font1 = AttributeToFont(font1);
				_font2 = AttributeToFont(font2);
				un.setForeground(StyleConstants.getForeground(font1));
				deux.setForeground(StyleConstants.getForeground(font2));

				un.setBackground(StyleConstants.getBackground(font1));
				deux.setBackground(StyleConstants.getBackground(font2));
			}
			setBackground(Color.white);
			setForeground(Color.black);
			frontIcon = new JButton(new ImageIcon(makeicon("front.gif")));

			backIcon = new JButton(new ImageIcon(makeicon("back.gif")));
		}

		/**
		 * The same panel is returned for every row, and JList paints it once per cell.
		 */
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			// these methods must be called to ensure correct display
			// of the selected and non-selected items - don't change
			setComponentOrientation(list.getComponentOrientation());
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			// couple contenant la balise et le texte

			Couple couple = (Couple) value;

			if (isSelected) {
				un.setText(couple._balise);
			} else {
				un.setText(couple._balise);
			}
			if (_font1 != null) {
				un.setFont(_font1);
			}
			add(un);

			deux.setText(couple._texte);
			if (_font2 != null) {
				deux.setFont(_font2);
			}

			add(deux);

			return this;
		}
	}
}
