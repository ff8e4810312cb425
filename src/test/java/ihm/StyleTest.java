/*
 * Edits a balise's style and insertion rule through StylePanel: bold reaches the balise, its
 * tagged text and its label. An invalid regular expression is refused with an alert, and the
 * previous rule is kept. Style sets are created, written, reloaded after a restart and switched.
 * The toolbar's quick styles are checked last.
 */
package ihm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Balise;
import logique.EnsembleStyle;
import logique.Style;

import org.junit.Test;

import style.StylePanel;

/** le style d'une balise, les ensembles de style et les styles rapides */
public class StyleTest extends Fenetre
{

	boolean gras(int pos)
	{
		return StyleConstants.isBold(frame._text.getStyledDocument().getCharacterElement(pos).getAttributes());
	}

	@Test
	public void laPoliceEtLaRegleDUneBalise() throws Exception
	{
		charge("un texte");
		place("livre", 0, 8);
		Balise livre = frame._listeBalise.getBaliseByName("livre");
		StylePanel[] sp = new StylePanel[2];
		Balise chapitre = frame._listeBalise.getBaliseByName("chapitre");
		edt(() -> sp[0] = frame.editStyle(livre));
		edt(() -> sp[1] = frame.editStyle(chapitre));
		// Bold must reach the balise's attributes, the tagged text and the label's own text.
		clic(sp[0], "Bold");
		assertTrue(StyleConstants.isBold(livre.getAttribut()));
		assertTrue(gras(2));
		assertTrue(StyleConstants.isBold(etiquette("livre").getStyledDocument().getCharacterElement(1).getAttributes()));

		clic(sp[0], "Inserer[Interactivement/Automatiquement] cette balise");
		clic(sp[0], "Autour du paragraphe courant");
		clic(sp[0], "Apply this rule");
		// Only livre's rule changes; chapitre keeps a rule that does nothing.
		assertTrue(livre.getRule().doSomething());
		assertTrue(livre.getRule().autourParagraphe());
		assertFalse(chapitre.getRule().doSomething());

		clic(sp[0], "En utilisant l'expression réguliere");
		// "[a" is not a valid regular expression, so the rule stays as it was (still around the
		// paragraph) and an alert window opens.
		edt(() -> ((JTextField) composants((Container) composants(sp[0], style.SemantiqueStylePanel.class).get(0), JTextField.class).get(0)).setText("[a"));
		clic(sp[0], "Apply this rule");
		assertTrue(livre.getRule().autourParagraphe());
		boolean alerte = false;
		for (Window w : Window.getWindows())
			alerte |= w instanceof dialogtool.Alert && w.isVisible();
		assertTrue(alerte);

		// mot becomes active only once chapitre has a rule that can create the chapitre around it.
		assertFalse(etiquette("mot")._actif);
		clic(sp[1], "Inserer[Interactivement/Automatiquement] cette balise");
		clic(sp[1], "Apply this rule");
		assertTrue(etiquette("mot")._actif);
	}

	@Test
	public void lesEnsemblesDeStyleEtLesStylesRapides() throws Exception
	{
		charge("un texte");
		place("livre", 0, 8);
		Balise livre = frame._listeBalise.getBaliseByName("livre");
		SimpleAttributeSet bold = new SimpleAttributeSet();
		StyleConstants.setBold(bold, true);
		edt(() -> frame.newStyle("gras"));
		edt(() -> livre.UpDateAttribut(bold));
		File f = new File(fichier("t", "").getParentFile(), "gras.xml");
		PrintWriter pw = new PrintWriter(f);
		// The new set "gras" holds the bold livre and is written to a file; switching back to
		// default removes the bold.
		frame._listeBalise.getEnsembleStyle("gras").WriteXML(pw);
		pw.close();
		edt(() -> frame.switchStyle("default"));
		assertFalse(gras(2));

		ferme();
		ouvre();
		charge("un texte");
		place("livre", 0, 8);
		// After the restart, loading the file brings back a bold livre, and default and gras can
		// then be swapped.
		edt(() -> frame.loadStyle(f));
		assertTrue(gras(2));
		edt(() -> frame.switchStyle("default"));
		assertFalse(gras(2));
		edt(() -> frame.switchStyle("gras"));
		assertTrue(gras(2));

		EnsembleStyle petit = new EnsembleStyle("petit");
		// This set has a style for mot only, so once it is loaded livre is no longer bold.
		petit.AddStyle("mot", new Style());
		pw = new PrintWriter(f);
		petit.WriteXML(pw);
		pw.close();
		edt(() -> frame.loadStyle(f));
		assertFalse(gras(2));

		Balise nouveau = frame._listeBalise.getBaliseByName("livre");
		SimpleAttributeSet maigre = new SimpleAttributeSet();
		StyleConstants.setBold(maigre, false);
		edt(() -> nouveau.UpDateAttribut(maigre));
		// After the first toolbar button and a font change to bold, the last toolbar button leaves
		// livre and its text not bold again.
		edt(() -> ((AbstractButton) frame._toolbar.getComponent(0)).doClick());
		edt(() -> frame.FontChanged(new myEvent.FontPanelEvent(frame, "livre", bold)));
		assertTrue(gras(2));
		edt(() -> ((AbstractButton) frame._toolbar.getComponent(frame._toolbar.getComponentCount() - 1)).doClick());
		assertFalse(StyleConstants.isBold(nouveau.getAttribut()));
		assertFalse(gras(2));
	}
}
