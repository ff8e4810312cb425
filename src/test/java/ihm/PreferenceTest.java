/*
 * Changes preferences (bold text, no closing tags in the tag list, the DTD path) and checks that
 * ok applies them and that Cancel drops an unsaved Italic. Save then writes them, and a restarted
 * window reads them back. The test writes the real preferences file, so finally restores its
 * earlier bytes.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/** les preferences, relues au demarrage suivant */
public class PreferenceTest extends Fenetre
{
	boolean gras(int pos)
	{
		return StyleConstants.isBold(frame._text.getStyledDocument().getCharacterElement(pos).getAttributes());
	}

	@Test
	public void lesPreferencesValentEtSontRelues() throws Exception
	{
		File conf = new File("preferences/xmljava.conf");
		byte[] avant = Files.readAllBytes(conf.toPath());
		try
		{
			charge("un texte simple");
			place("livre", 0, 2);
			String dtd = frame._dtd.getFile();
			TabbedPreference[] tp = new TabbedPreference[1];
			edt(() -> tp[0] = frame.getTabbedPreference());
			clic(tp[0], "Bold");
			clic(tp[0], "Ending Balise");
			Vector champs = composants(tp[0].getContentPane(), JTextField.class);
			// The second text field takes the path of the DTD in use.
			edt(() -> ((JTextField) champs.get(1)).setText(dtd));
			clic(tp[0], "ok");
			assertTrue(gras(5));
			assertFalse(frame._listeTagIhm._both);
			assertEquals("  <livre>\n", liste());
			clic(tp[0], "Italic");
			clic(tp[0], "Cancel");
			edt(() -> frame.getTabbedPreference());
			String coches = "";
			for (Object b : composants(tp[0].getContentPane(), AbstractButton.class))
				if (((AbstractButton) b).isSelected())
					coches += ((AbstractButton) b).getText() + " ";
			// Reopening the dialog shows only Bold checked, since Italic was cancelled.
			assertEquals("Bold ", coches);

			clic(tp[0], "Save");
			ferme();
			ouvre();
			assertEquals(dtd, frame._dtd.getFile());
			// New text in the restarted window is bold without any tag, through the reloaded
			// preferences.
			edt(() -> frame._text.setDocument("relu"));
			assertTrue(gras(2));
			assertFalse(frame._listeTagIhm._both);
		}
		finally
		{
			Files.write(conf.toPath(), avant);
		}
	}
}
