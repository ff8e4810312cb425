/*
 * Saves a project, restarts the window with another text, then opens the project again. It checks
 * the text, the tag bounds, the titre value and the list, and that the tags point to the new
 * window's own balise objects. A plain text file opened as a project must throw
 * StreamCorruptedException.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StreamCorruptedException;

import logique.ListeTag;

import org.junit.Test;

/** enregistrer et rouvrir un projet */
public class ProjetTest extends Fenetre
{
	@Test
	public void unProjetRouvertDonneLesMemesTags() throws Exception
	{
		charge("Le conte du soir");
		place("livre", 0, 16);
		place("chapitre", 3, 8);
		frame.getTag().get(0).setValue("titre", "Contes");
		File f = new File(fichier("t", "").getParentFile(), "conte.prj");
		edt(() -> frame.saveProject(f));
		ferme();
		ouvre();
		charge("autre");
		edt(() -> frame.openProject(f));
		assertEquals("Le conte du soir", frame._text.getDocument());
		ListeTag l = frame.getTag();
		assertEquals(2, l.size());
		assertSame(frame._listeBalise.getBaliseByName("livre"), l.get(0).getBalise());
		assertSame(frame._listeBalise.getBaliseByName("chapitre"), l.get(1).getBalise());
		assertEquals(3, l.get(1).getDebut());
		assertEquals(8, l.get(1).getFin());
		assertEquals("Contes", l.get(0).get("titre")._value);
		assertEquals("  <livre titre=\"Contes\">\n    <chapitre auteur=\"moi\">\n  </chapitre>\n</livre>\n", liste());

		File texte = fichier("texte.txt", "pas un projet");
		try
		{
			edt(() -> frame.openProject(texte));
			fail();
		}
		catch (StreamCorruptedException e)
		{
		}
		// Lists the process's open file descriptors on Linux, so a failed open must not leave the
		// text file open.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(texte.getCanonicalPath(), fd.getCanonicalPath());
	}
}
