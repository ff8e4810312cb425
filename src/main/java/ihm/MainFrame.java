/*
 * The main editing window lays out the text, balise, tag-list and check panels with menus and a
 * toolbar, reads preferences and a DTD, then routes menu commands and panel events to methods that
 * change shared state. That state is the tag list _tag, the DTD _dtd with its balise list
 * _listeBalise, and the current style set. Tag changes end in UpDateListe, which repaints,
 * rebuilds the list and recomputes the allowed balises on the event thread. Placing a balise may
 * first place a missing parent that a rule knows how to place.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;

import logique.Balise;
import logique.BaliseNode;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Preference;
import logique.SemantiqueRule;
import logique.Tag;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;
import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;
import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

import splash.SplashScreen;
import style.SemantiqueStylePanel;
import style.StylePanel;
import xml.DTDTree;
import xml.XmlLecture;
import xml.XmlNode;

/**
 * La fenetre principale : elle joint le texte, la liste des tags, les attributs,
 * les balises de la DTD, la barre d'outils (styles rapides), la ligne d'etat et les menus
 */
public class MainFrame extends JFrame implements ActionListener, StyleEditBaliseListener,
	ListeTagIhmListener, FontPanelListener, PreferenceListener
{
	/**
	 * Replaced, not cleared, by nouveau, openText and openProject, so a reference kept elsewhere
	 * goes on pointing at the old list.
	 */
	protected ListeTag _tag = new ListeTag();
	protected DTDTree _dtd;
	/**
	 * Replaced by loadDTD, which also hands the new list to _styleButton.
	 */
	protected ListeBalise _listeBalise = new ListeBalise();
	/**
	 * Rebuilt by each gereCollision call and offered by popup; it stays empty while there is no
	 * DTD or the selection is refused.
	 */
	protected ListeBalise _particulier = new ListeBalise(); // les balises permises au curseur
	protected TextAreaPane _text;
	protected ListeTagIhm _listeTagIhm = new ListeTagIhm();
	protected CheckDialog _check = new CheckDialog(this);
	protected StyleEditBalise _styleEdit = new StyleEditBalise();
	protected JToolBar _toolbar = new JToolBar();
	protected StyleButton _styleButton = new StyleButton(_listeBalise, _toolbar, this);
	protected JLabel _status = new JLabel(" ");
	protected Preference _preference;
	protected TabbedPreference _tabbedPreference;
	protected String _styleCourant = "default";
	protected Vector _styles = new Vector();    // les noms des ensembles de style
	protected File _dossier = new File(".");    // le dossier de travail

	public MainFrame()
	{
		super("XmlJava" + SplashScreen.version);
		_styles.add(_styleCourant);
		_text = new TextAreaPane(this);
		_listeTagIhm._master = this;
		_listeTagIhm.addListeTagIhmListener(this);
		try
		{
			_styleEdit.addStyleEditBaliseListener(this);
		}
		catch (TooManyListenersException e)
		{
			System.err.println(e);
		}
		_toolbar.add(_styleButton.Save());
		// Both press and release are passed on because isPopupTrigger is true on press on some
		// platforms and on release on others.
		_text.m_monitor.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				popup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				popup(e);
			}
		});

		JSplitPane droite = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _listeTagIhm, _check);
		JSplitPane centre = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _text, droite);
		JSplitPane tout = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _styleEdit, centre);
		droite.setDividerLocation(300);
		centre.setDividerLocation(550);
		tout.setDividerLocation(150);
		getContentPane().add(_toolbar, BorderLayout.NORTH);
		getContentPane().add(tout, BorderLayout.CENTER);
		getContentPane().add(_status, BorderLayout.SOUTH);

		JMenuBar bar = new JMenuBar();
		// Each item label is also its action command, compared as a string in actionPerformed, so
		// a label changed here must change there too.
		bar.add(menu("File", new String[] { "New", "Open text", "Open project", "Save project", "Load DTD",
			"Export XML", "Export HTML", "Preferences", "Quit" }));
		bar.add(menu("Edit", new String[] { "Cut", "Copy", "Paste" }));
		bar.add(menu("Xml", new String[] { "Validate", "Validate with DTD" }));
		JMenu style = menu("Style", new String[] { "Edit style", "New style set", "Switch style set",
			"Save style set", "Load style set" });
		style.add(_styleButton.Save());
		bar.add(style);
		setJMenuBar(bar);

		// les preferences, puis la DTD qu'elles nomment ou celle par defaut
		File conf = new File("preferences" + System.getProperty("file.separator") + "xmljava.conf");
		try
		{
			if (conf.exists())
				appliquer((Preference) XmlLecture.lire(conf));
		}
		catch (Exception e)
		{
			System.err.println("MainFrame::preferences " + e);
		}
		// appliquer may already have loaded the DTD named in the preferences; the default is read
		// only when none is loaded, including after a failed load.
		if (_dtd == null)
			loadDTD(StyleEditBalise.default_dtd);
		setSize(1000, 700);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args)
	{
		final SplashScreen splash = new SplashScreen();
		// la fenetre se cree et se montre sur le fil de Swing, avant ce que son constructeur y met
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new MainFrame().setVisible(true);
				splash.dispose();
			}
		});
	}

	protected JMenu menu(String nom, String[] items)
	{
		JMenu m = new JMenu(nom);
		for (int i = 0; i < items.length; i++)
			m.add(items[i]).addActionListener(this);
		return m;
	}

	protected File choisir(boolean save)
	{
		JFileChooser fc = new JFileChooser(_dossier);
		int r = save ? fc.showSaveDialog(this) : fc.showOpenDialog(this);
		// null on cancel; callers test it in the branch condition, so a cancelled chooser does
		// nothing.
		return (r == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;
	}

	protected Object choix(String titre, Object[] valeurs, Object defaut)
	{
		return JOptionPane.showInputDialog(this, titre, titre, JOptionPane.QUESTION_MESSAGE, null, valeurs, defaut);
	}

	public void actionPerformed(ActionEvent e)
	{
		// A chooser opens only once the command matches, thanks to && short-circuit. Both Validate
		// commands share one branch, and only the one ending in DTD validates against the DTD. Any
		// exception is printed and shown in an error dialog titled with the command.
		String c = e.getActionCommand();
		try
		{
			File f;
			if (c.equals("New"))
				nouveau();
			else if (c.equals("Open text") && (f = choisir(false)) != null)
				openText(f);
			else if (c.equals("Open project") && (f = choisir(false)) != null)
				openProject(f);
			else if (c.equals("Save project") && (f = choisir(true)) != null)
				saveProject(f);
			else if (c.equals("Load DTD") && (f = choisir(false)) != null)
				loadDTD(f.getPath());
			else if (c.equals("Export XML") && (f = choisir(true)) != null)
				ecrire(f, getXML());
			else if (c.equals("Export HTML") && (f = choisir(true)) != null)
				ecrire(f, getHTML());
			else if (c.equals("Preferences"))
				getTabbedPreference().setVisible(true);
			else if (c.equals("Quit"))
				System.exit(0);
			else if (c.equals("Cut"))
				_text.cut();
			else if (c.equals("Copy"))
				_text.copy();
			else if (c.equals("Paste"))
				_text.paste();
			else if (c.startsWith("Validate"))
				validate(getXML(), c.endsWith("DTD"));
			else if (c.equals("Edit style"))
			{
				// The choice starts on the balise shown in the check panel, if it shows one.
				Object b = choix("Edit style", _listeBalise.toArray(), (_check._tag == null) ? null : _check._tag.getBalise());
				if (b != null)
					editStyle((Balise) b);
			}
			else if (c.equals("New style set"))
			{
				String nom = JOptionPane.showInputDialog(this, "Style set name");
				if (nom != null && nom.length() > 0)
					newStyle(nom);
			}
			else if (c.equals("Switch style set"))
			{
				Object nom = choix("Switch style set", _styles.toArray(), _styleCourant);
				if (nom != null)
					switchStyle((String) nom);
			}
			else if (c.equals("Save style set") && (f = choisir(true)) != null)
			{
				PrintWriter pw = new PrintWriter(new FileWriter(f));
				_listeBalise.getEnsembleStyle(_styleCourant).WriteXML(pw);
				pw.close();
			}
			else if (c.equals("Load style set") && (f = choisir(false)) != null)
				loadStyle(f);
		}
		catch (Exception ex)
		{
			System.err.println("MainFrame::" + c + " " + ex);
			JOptionPane.showMessageDialog(this, ex.toString(), c, JOptionPane.ERROR_MESSAGE);
		}
	}

	public ListeTag getTag()
	{
		return _tag;
	}

	public void setStatus(String s)
	{
		_status.setText(s);
	}

	/** charge la DTD ; si elle ne se lit pas, DTDValidator montre l'erreur et l'ancienne reste */
	public void loadDTD(String file)
	{
		try
		{
			_dtd = new DTDTree(file);
			_listeBalise = _dtd.getListeBalise();
			_styleButton._liste = _listeBalise;
			_styleCourant = "default";
			// The set names go back to just default, since the balises now come from the new DTD's
			// list.
			_styles = new Vector();
			_styles.add(_styleCourant);
			// _preference is still null on the constructor's load when no preference file exists.
			if (_preference != null)
				_listeBalise.setDefaultStyle(_preference.getAttributesTagBody().getAttributes(), true);
			repaint_mypanel();
		}
		catch (Exception e)
		{
			System.err.println(e);
			DTDValidator v = new DTDValidator(this);
			v.Test(e.toString());
			v.setVisible(true);
		}
	}

	public void nouveau()
	{
		_text.setDocument("");
		_tag = new ListeTag();
		_text.initLoad();
		UpDateListe();
	}

	public void openText(File f) throws IOException
	{
		_text.load(f);
		_tag = new ListeTag();
		_text.initLoad();
		UpDateListe();
	}

	/** le texte et ses tags, par la serialisation de ListeTag */
	public void saveProject(File f) throws Exception
	{
		// Text first, then the tag list, the order openProject reads them in; changing the classes
		// serialized through ListeTag can make older project files unreadable.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		out.writeObject(_text.getDocument());
		out.writeObject(_tag);
		out.close();
	}

	public void openProject(File f) throws Exception
	{
		String text;
		ListeTag liste;
		// Nothing is applied until both objects are read, so a failed open leaves the current
		// project as it was.
		try (FileInputStream fin = new FileInputStream(f); ObjectInputStream in = new ObjectInputStream(fin))
		{
			text = (String) in.readObject();
			liste = (ListeTag) in.readObject();
		}
		_text.setDocument(text);
		// Each loaded tag takes the same-named balise of the current list, so its style and rule
		// come from the loaded DTD; a name the list lacks keeps the balise read from the file.
		for (int i = 0; i < liste.size(); i++)
		{
			Balise b = _listeBalise.getBaliseByName(liste.get(i).getBalise().getName());
			if (b != null)
				liste.get(i).setBalise(b);
		}
		_tag = liste;
		_text.initLoad();
		UpDateListe();
	}

	/** le texte avec les tags ecrits dedans, dans l'ordre de XmlNode */
	public String getMarkup()
	{
		// The text since the previous node is escaped and written before each node's string. If
		// XmlNode gives, for "abc", a begin node at 1 and an end node at 2, the result is "a",
		// begin string, "b", end string, "c". An empty balise writes one combined string at its
		// begin node only. Node indexes must not decrease or pass the text's end, or substring
		// throws.
		String text = _text.getDocument();
		XmlNode xml = new XmlNode();
		xml.Init(_tag, _dtd);
		BaliseNode[] node = xml.getNode();
		StringBuffer s = new StringBuffer();
		int dernier = 0;
		for (int i = 0; i < node.length; i++)
		{
			Tag t = node[i].getTag();
			s.append(Tag.echappe(text.substring(dernier, node[i].getIndex())));
			dernier = node[i].getIndex();
			if (!t.getBalise().IsEmptyBalise())
				s.append(node[i].IsDebut() ? t.getDebutStringBalise() : t.getFinStringBalise());
			else if (node[i].IsDebut())
				s.append(t.getDebutFinStringBalise());
		}
		return s.append(Tag.echappe(text.substring(dernier))).toString();
	}

	/** le XML : la declaration, le DOCTYPE qui porte la DTD, le texte balise */
	public String getXML() throws Exception
	{
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		// The DTD text becomes an internal subset under the root's name, after a UTF-8 declaration
		// that matches what ecrire writes.
		if (_dtd != null)
			xml += "<!DOCTYPE " + _dtd.getRoot().getName() + " [\n" + _dtd.getText() + "]>\n";
		return xml + getMarkup();
	}

	/** une page dont le style porte une regle par balise */
	public String getHTML()
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.write("<html>\n<head>\n<style>\n");
		// One CSS rule per balise, the balise name written as the selector before its style block.
		for (int i = 0; i < _listeBalise.size(); i++)
		{
			Balise b = (Balise) _listeBalise.get(i);
			pw.write(b.getName());
			new GraphicStyle(b.getAttribut()).WriteStyleHTML(pw);
		}
		pw.write("</style>\n</head>\n<body>\n" + getMarkup() + "\n</body>\n</html>\n");
		pw.flush();
		return sw.toString();
	}

	protected void ecrire(File f, String s) throws Exception
	{
		PrintWriter pw = new PrintWriter(f, "UTF-8");
		pw.write(s);
		pw.close();
	}

	public XmlValidator validate(String xml, boolean dtd)
	{
		XmlValidator v = new XmlValidator(this);
		v.Test(xml, dtd);
		v.setVisible(true);
		return v;
	}

	/** la balise est-elle permise dans le tag (a la racine s'il n'y en a pas) */
	protected boolean permis(Balise b, Tag contexte)
	{
		// With no enclosing tag only the DTD root is allowed; otherwise the name must be among the
		// children that the context balise's model permits.
		if (contexte == null)
			return b.getName().equals(_dtd.getRoot().getName());
		return _dtd.getFils(contexte.getBalise().getName()).contains(b.getName());
	}

	/** le pere de la balise que sa regle sait placer dans le contexte, ou null */
	protected Balise pereAPlacer(Balise b, Tag contexte, Vector chemin)
	{
		// Depth-first search for a parent whose rule does something and whose model allows b,
		// placeable in the context directly or through more such parents; only the first link is
		// returned and pose places the rest. Example: if doc allows section and section, with an
		// active rule, allows para, then para inside doc gives section.
		for (int i = 0; i < _listeBalise.size(); i++)
		{
			Balise p = (Balise) _listeBalise.get(i);
			// chemin holds the path so far, so a model that allows itself cannot loop.
			if (chemin.contains(p) || !p.getRule().doSomething() || !_dtd.getFils(p.getName()).contains(b.getName()))
				continue;
			if (permis(p, contexte))
				return p;
			// Removed again after the recursion so later candidates may still use p.
			chemin.add(p);
			boolean ok = pereAPlacer(p, contexte, chemin) != null;
			chemin.remove(p);
			if (ok)
				return p;
		}
		return null;
	}

	/** a chaque deplacement du curseur : les balises que l'on peut placer sur la selection */
	public void gereCollision(int debut, int fin)
	{
		// With no DTD, or a range that _tag.recouvre refuses, every balise is disabled and
		// _particulier stays empty.
		_particulier = new ListeBalise();
		if (_dtd == null || _tag.recouvre(debut, fin))
		{
			_styleEdit.ActivAll(false);
			return;
		}
		Tag contexte = _tag.search(debut, fin);
		Vector noms = new Vector();
		for (int i = 0; i < _listeBalise.size(); i++)
		{
			Balise b = (Balise) _listeBalise.get(i);
			// The same test pose uses: allowed directly or through a parent its rule can place.
			if (permis(b, contexte) || pereAPlacer(b, contexte, new Vector()) != null)
			{
				_particulier.add(b);
				noms.add(b.getName());
			}
		}
		_styleEdit.ActivAll(true);
		_styleEdit.Activ(noms);
	}

	protected void popup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			JPopupMenu p = new JPopupMenu();
			p.add(new ContextMenu(this, _particulier));
			p.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void BaliseInserted(StyleEditBaliseEvent e)
	{
		UpDateChild(e.getAttribute(), e.getAttribute().getAttribut());
	}

	/** place la balise sur la selection (au curseur si elle est vide) */
	public void UpDateChild(Balise b, SimpleAttributeSet attributs)
	{
		int debut = _text.get_debut();
		// An empty balise gets a zero-length range at the selection start: a selection from 5 to
		// 12 gives 5 to 5.
		pose(b, debut, b.IsEmptyBalise() ? debut : _text.get_fin(), new Vector());
		UpDateListe();
	}

	/** place d'abord le pere manquant que sa regle sait placer, puis la balise */
	protected void pose(Balise b, int debut, int fin, Vector chemin)
	{
		// A refused range places nothing; in a recursive call only that parent is skipped.
		if (_tag.recouvre(debut, fin))
			return;
		Tag contexte = _tag.search(debut, fin);
		// b joins the path so pereAPlacer cannot choose it as its own parent.
		chemin.add(b);
		Balise pere = permis(b, contexte) ? null : pereAPlacer(b, contexte, chemin);
		// The parent is placed first, on its rule's range; when the rule finds no range the parent
		// is skipped and b is still placed.
		int[] zone = (pere == null) ? null : zone(pere.getRule(), debut, fin);
		if (zone != null)
			pose(pere, zone[0], zone[1], chemin);
		_tag.add(new Tag(b, debut, fin, _text.getLigne(debut)));
	}

	/** ou la regle place le pere : autour de la balise, du paragraphe, du document ou entre deux expressions */
	protected int[] zone(SemantiqueRule r, int debut, int fin)
	{
		String text = _text.getDocument();
		if (r.autourBalise())
			return new int[] { debut, fin };
		if (r.autourParagraphe())
			return new int[] { _text.getParagraphe(debut).getStartOffset(), _text.getParagraphe(fin).getEndOffset() - 1 };
		if (r.autourDocument())
			return new int[] { 0, text.length() };
		int d = SemantiqueRule.getBeginRegexp(r.RegExp1(), text, debut, r.AvantDebut());
		int f = SemantiqueRule.getEndRegexp(r.RegExp2(), text, fin, r.AvantFin());
		// A negative result means that expression was not found, and then no range is returned.
		return (d < 0 || f < 0) ? null : new int[] { d, f };
	}

	/** le curseur a bouge : le tag le plus interieur est choisi dans la liste */
	public void UpDateChild(int pos, boolean noScroll)
	{
		// With no tag at pos nothing changes, not even the check panel.
		Tag t = _tag.search(pos);
		if (t == null)
			return;
		try
		{
			// With noScroll the row whose node holds this very tag is selected by index instead of
			// through select.
			if (!noScroll)
				_listeTagIhm.select(t);
			else
				for (int i = 0; i < _listeTagIhm._bnode.length; i++)
					if (_listeTagIhm._bnode[i].getTag() == t)
					{
						_listeTagIhm._liste.setSelectedIndex(i);
						break;
					}
		}
		catch (Exception e)
		{
			System.err.println("MainFrame::UpDateChild " + e);
		}
		_check.init(t.getBalise(), t);
	}

	public void ListeTagIhmChange(ListeTagIhmEvent e)
	{
		int s = e.getSemantic();
		// A selection repaints through select and returns early; the other kinds repaint below.
		if (s == ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE)
		{
			select(e.getAttribute());
			viewLigne(e.getLigne());
			return;
		}
		if (s == ListeTagIhmEvent.SEMANTIQUE_ACTIF2)
			_tag.setActif(e.getAttribute());
		else if (s == ListeTagIhmEvent.SEMANTIQUE_ACTIF)
			_tag.setActif(null);
		else
			_listeTagIhm._liste.clearSelection();
		_text.repaintTag(_tag);
	}

	public void select(Tag t)
	{
		_text.repaintTag(_tag);
		_text.select(t.getDebut(), t.getFin(), t.getBalise().getAttribut());
		_check.init(t.getBalise(), t);
	}

	public void viewLigne(int ligne)
	{
		try
		{
			_text.scroll(ligne);
		}
		catch (Exception e)
		{
			System.err.println("MainFrame::viewLigne " + e);
		}
	}

	public boolean remove(Tag t)
	{
		boolean r = _tag.remove(t);
		// Shared by remove and removeGroup: an active tag that was removed is forgotten before the
		// views are rebuilt.
		oublieActif();
		return r;
	}

	public boolean removeGroup(Tag t)
	{
		boolean r = _tag.removeGroup(t);
		oublieActif();
		return r;
	}

	protected void oublieActif()
	{
		if (!_tag.getListeTag().contains(_tag.getActif()))
			_tag.setActif(null);
		UpDateListe();
	}

	public void UpDateTag()
	{
		UpDateListe();
	}

	/** repeint le texte, reconstruit la liste et les balises permises, hors de la notification du document */
	public void UpDateListe()
	{
		// Each run reads _tag, _dtd and the selection when it runs, so one queued before nouveau
		// still sees the new list.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				_text.repaintTag(_tag);
				_listeTagIhm.SetTag(_tag, _text.getDocument(), _dtd);
				gereCollision(_text.get_debut(), _text.get_fin());
			}
		});
	}

	/** repeint les etiquettes des balises, le texte et la liste */
	public void repaint_mypanel()
	{
		_styleEdit.UpDate(_listeBalise);
		UpDateListe();
	}

	public StylePanel editStyle(final Balise b)
	{
		// Each call opens a fresh panel in a non-modal dialog, so several can be open at once.
		StylePanel sp = new StylePanel();
		// FontChanged finds the balise by the event's example string; this panel is given b's
		// name.
		sp.addFontPanelListener(this);
		// la regle de chaque dialogue va a la balise pour laquelle il est ouvert
		sp.addSemantiquePanelListener(new SemantiquePanelListener()
		{
			public void SemantiqueChanged(SemantiquePanelEvent e)
			{
				// The rule is kept only for status 0, but the allowed balises are recomputed
				// anyway since rules change what pereAPlacer finds.
				if (((SemantiqueStylePanel) e.getSource()).getStatus() == 0)
					b.setRule(e.getAttribute());
				gereCollision(_text.get_debut(), _text.get_fin());
			}
		});
		sp.set(b.getName(), b.getStyle(_styleCourant));
		JDialog d = new JDialog(this, "Style : " + b.getName());
		d.getContentPane().add(sp);
		d.pack();
		d.setVisible(true);
		return sp;
	}

	public void FontChanged(FontPanelEvent e)
	{
		_listeBalise.getBaliseByName(e.getExemple()).UpDateAttribut(e.getAttribute());
		repaint_mypanel();
	}

	public void newStyle(String nom)
	{
		// newStyle, switchStyle and loadStyle all end in choisiStyle, which records the name once
		// and repaints.
		_listeBalise.AddStyle(nom);
		choisiStyle(nom);
	}

	public void switchStyle(String nom)
	{
		_listeBalise.changeStyle(nom);
		choisiStyle(nom);
	}

	public void loadStyle(File f) throws Exception
	{
		EnsembleStyle es = (EnsembleStyle) XmlLecture.lire(f);
		_listeBalise.AddStyle(es);
		choisiStyle(es.getStyleName());
	}

	protected void choisiStyle(String nom)
	{
		_styleCourant = nom;
		if (!_styles.contains(nom))
			_styles.add(nom);
		repaint_mypanel();
	}

	public TabbedPreference getTabbedPreference()
	{
		// Built once, then refilled from the current preferences on every call.
		if (_tabbedPreference == null)
		{
			_tabbedPreference = new TabbedPreference(this);
			_tabbedPreference.addPreferenceListener(this);
		}
		_tabbedPreference.init(_preference);
		return _tabbedPreference;
	}

	public void PreferenceChanged(PreferenceEvent e)
	{
		appliquer(e.getAttribute());
	}

	protected void appliquer(Preference p)
	{
		// Set first because loadDTD reads _preference, so a newly loaded DTD gets the new tag body
		// style.
		_preference = p;
		// A DTD is loaded only when the file differs from the current DTD's, so reapplying the
		// same preferences keeps the DTD and its balises.
		if (p.getDTDFile() != null && p.getDTDFile().length() > 0
			&& (_dtd == null || !p.getDTDFile().equals(_dtd.getFile())))
			loadDTD(p.getDTDFile());
		_text.setPlainTextAttr(p.getAttributesPlainText().getAttributes());
		_listeBalise.setDefaultStyle(p.getAttributesTagBody().getAttributes(), true);
		_listeTagIhm.setFont1(p.getAttributesTagBody().getAttributes());
		_listeTagIhm.setFont2(p.getAttributesSampleText().getAttributes());
		_listeTagIhm.setBoth(p.getBoth());
		if (p.getDefaultDirectorie() != null && p.getDefaultDirectorie().length() > 0)
			_dossier = new File(p.getDefaultDirectorie());
		try
		{
			// A style file that fails to load is only printed; the rest of the preferences stays
			// applied.
			if (p.getDefaultStyle() != null && new File(p.getDefaultStyle()).isFile())
				loadStyle(new File(p.getDefaultStyle()));
		}
		catch (Exception e)
		{
			System.err.println("MainFrame::appliquer " + e);
		}
		repaint_mypanel();
	}
}
