/*
 * Checks startup with the default DTD and the line shown for the caret. Loading a DTD replaces the
 * labels, while an unreadable DTD keeps the previous one and opens a validator window with its
 * line. Opening a text empties the tag list.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JProgressBar;

import org.junit.Test;

import splash.SplashScreen;

import xml.DTDTree;

/** demarrage, DTD, texte */
public class MainFrameTest extends Fenetre
{
	@Test
	public void demarreAvecLaDTDParDefautEtLaLigneDuCurseur() throws Exception
	{
		JProgressBar[] barre = new JProgressBar[1];
		// The splash progress bar ends full and shows its message key.
		edt(() -> barre[0] = (JProgressBar) composants(new SplashScreen().getContentPane(), JProgressBar.class).get(0));
		assertEquals(100, barre[0].getValue());
		assertEquals("startup.loading", barre[0].getString());
		String noms = "";
		for (Object o : etiquettes())
			noms += ((StyleEditBalise.RTFLabel.NTextField) o)._balise + " ";
		// The default DTD's balises are listed in order, with the empty one marked [Empty].
		assertEquals("document titre section para em saut[Empty] ", noms);
		assertTrue(etiquette("document")._actif);
		assertFalse(etiquette("para")._actif);
		edt(() -> {
			frame._text.setDocument("un\ndeux\ntrois");
			// Offset 9 lies on the third line, which starts at 8, and the status shows 2, so lines
			// are counted from zero.
			frame._text.setCaret(9);
		});
		assertEquals("Ligne :2", frame._status.getText());
	}

	@Test
	public void chargeUneDTDEtGardeLaPrecedenteSiElleNeSeLitPas() throws Exception
	{
		charge("");
		assertEquals(4, etiquettes().size());
		assertEquals("image[Empty]", etiquette("image")._balise.toString());
		DTDTree avant = frame._dtd;
		// "(b" is never closed, so this DTD cannot be read.
		edt(() -> frame.loadDTD(fichier("faux.dtd", "<!ELEMENT a (b>").getPath()));
		assertSame(avant, frame._dtd);
		assertEquals(4, etiquettes().size());
		DTDValidator v = null;
		for (Window w : Window.getWindows())
			if (w instanceof DTDValidator && w.isVisible())
				v = (DTDValidator) w;
		// v stays null, and the test fails, if no validator window is visible.
		assertTrue(v.m_monitor.getText().contains("lineNumber: 1"));
	}

	@Test
	public void ouvreUnTexteAvecUneListeDeTagsVide() throws Exception
	{
		charge("il etait une fois");
		place("livre", 0, 17);
		assertEquals(1, frame.getTag().size());
		edt(() -> frame.openText(fichier("autre.txt", "autre texte")));
		assertEquals("autre texte", frame._text.getDocument());
		assertEquals(0, frame.getTag().size());
		// The tag list shows no rows after a new text is opened.
		assertEquals("", liste());
		edt(() -> frame.nouveau());
		assertEquals("", frame._text.getDocument());
	}
}
