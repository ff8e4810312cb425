/*
 * Base class for the Swing tests: a new MainFrame is built before each test and every window is
 * disposed after it. Helpers run work on the event thread, write temporary files, find components
 * by class, and place tags through the balise labels as a user would.
 */
package ihm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import logique.Tag;

import org.junit.After;
import org.junit.Before;

/** une fenetre XmlJava pour chaque test, menee sur le fil de Swing */
public abstract class Fenetre
{
	/**
	 * Four elements: livre requires titre; chapitre has an enumerated genre and a fixed auteur
	 * "moi"; mot holds only text; image is EMPTY. The tests count on all of these.
	 */
	public static final String DTD = "<!ELEMENT livre (chapitre+)>\n"
		+ "<!ATTLIST livre titre CDATA #REQUIRED>\n"
		+ "<!ELEMENT chapitre (#PCDATA | mot | image)*>\n"
		+ "<!ATTLIST chapitre genre (roman | essai) #IMPLIED\n"
		+ "                   auteur CDATA #FIXED \"moi\">\n"
		+ "<!ELEMENT mot (#PCDATA)>\n"
		+ "<!ELEMENT image EMPTY>\n";

	protected MainFrame frame;

	public interface Action
	{
		void run() throws Exception;
	}

	/**
	 * Runs the action on the event thread and waits for it; an exception it throws is caught there
	 * and rethrown to the test thread.
	 */
	public static void edt(final Action a) throws Exception
	{
		final Exception[] erreur = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					a.run();
				}
				catch (Exception e)
				{
					erreur[0] = e;
				}
			}
		});
		if (erreur[0] != null)
			throw erreur[0];
		// Empty rounds on the event thread let events queued by the action run before the test
		// reads the state.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	@Before
	public void ouvre() throws Exception
	{
		edt(() -> frame = new MainFrame());
	}

	@After
	public void ferme() throws Exception
	{
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	public static File fichier(String nom, String contenu) throws Exception
	{
		// A new temporary directory on each call, so files with the same name never overwrite each
		// other.
		File f = new File(Files.createTempDirectory("xmljava").toFile(), nom);
		Files.write(f.toPath(), contenu.getBytes("UTF-8"));
		return f;
	}

	/** la DTD des tests, et un texte */
	protected void charge(String texte) throws Exception
	{
		File dtd = fichier("livre.dtd", DTD);
		edt(() -> {
			frame.loadDTD(dtd.getPath());
			frame.openText(fichier("texte.txt", texte));
		});
	}

	/** les etiquettes des balises affichees, nom -> active */
	protected Vector etiquettes() throws Exception
	{
		Vector[] v = new Vector[1];
		edt(() -> v[0] = composants(frame._styleEdit, StyleEditBalise.RTFLabel.NTextField.class));
		return v[0];
	}

	/** les composants de cette classe sous le conteneur */
	public static Vector composants(Container c, Class k)
	{
		Vector v = new Vector();
		for (Component f : c.getComponents())
		{
			if (k.isInstance(f))
				v.add(f);
			if (f instanceof Container)
				v.addAll(composants((Container) f, k));
		}
		return v;
	}

	/** clique le bouton qui porte ce texte */
	public static void clic(Container c, String texte) throws Exception
	{
		// Clicks every button with that text; when none matches, nothing happens.
		for (Object b : composants(c, AbstractButton.class))
			if (texte.equals(((AbstractButton) b).getText()))
				edt(() -> ((AbstractButton) b).doClick());
	}

	protected StyleEditBalise.RTFLabel.NTextField etiquette(String nom) throws Exception
	{
		for (Object o : etiquettes())
			if (((StyleEditBalise.RTFLabel.NTextField) o)._balise.getName().equals(nom))
				return (StyleEditBalise.RTFLabel.NTextField) o;
		// Null when no label shows that balise; callers then fail on the null.
		return null;
	}

	/** selectionne le texte puis clique l'etiquette de la balise */
	protected Tag place(String balise, int debut, int fin) throws Exception
	{
		edt(() -> frame._text.m_monitor.select(debut, fin));
		StyleEditBalise.RTFLabel.NTextField e = etiquette(balise);
		// Calls the label's click handler directly, with no event, just as a mouse click would
		// reach it.
		edt(() -> e.mouseClicked(null));
		return frame.getTag().search(debut, fin);
	}

	/** les lignes de la liste des tags */
	protected String liste() throws Exception
	{
		StringBuffer s = new StringBuffer();
		edt(() -> {
			// One line per row of the tag list, using the balise text each row carries.
			for (int i = 0; i < frame._listeTagIhm._liste.getModel().getSize(); i++)
				s.append(((ListeTagIhm.Couple) frame._listeTagIhm._liste.getModel().getElementAt(i))._balise).append('\n');
		});
		return s.toString();
	}
}
