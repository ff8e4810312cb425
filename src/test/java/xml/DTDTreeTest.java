/*
 * Tests DTDTree on DTD text written to a file: its element list with EMPTY flags, its root, each
 * element's children, each element's getOrder value, attribute types and enumerations, and
 * rejection of malformed text. XmlNodeTest reuses lit to build its tree.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import ihm.Fenetre;
import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;

import org.junit.Test;

public class DTDTreeTest
{
	/**
	 * Writes the text under the name t.dtd through Fenetre.fichier and parses that file's path.
	 */
	static DTDTree lit(String dtd) throws Exception
	{
		return new DTDTree(Fenetre.fichier("t.dtd", dtd).getPath());
	}

	@Test
	public void elementsRacineFilsEtOrdre() throws Exception
	{
		// mot is declared before Fenetre.DTD, so it comes first in the list, yet the root is still
		// livre.
		DTDTree d = lit("<!ELEMENT mot (#PCDATA)>\n" + Fenetre.DTD);
		ListeBalise l = d.getListeBalise();
		assertEquals("[mot, livre, chapitre, image[Empty]]", l.toString());
		assertTrue(l.getBaliseByName("image").IsEmptyBalise());
		assertFalse(l.getBaliseByName("chapitre").IsEmptyBalise());
		assertEquals("livre", d.getRoot().getName());
		assertEquals("[mot, image]", d.getFils("chapitre").toString());
		assertEquals("[]", d.getFils("mot").toString());
		// An element with ANY content gets every declared element as a child, itself included.
		assertEquals("[a, b]", lit("<!ELEMENT a ANY><!ELEMENT b EMPTY>").getFils("a").toString());
		int[] ordre = new int[4];
		for (int i = 0; i < 4; i++)
			ordre[i] = ((Balise) l.get(i)).getOrder();
		// getOrder differs from list position: mot, first in the list, gets 2, while livre and
		// chapitre get 0 and 1.
		assertEquals("[2, 0, 1, 3]", java.util.Arrays.toString(ordre));
	}

	@Test
	public void attributsEtEnumerations() throws Exception
	{
		DTDTree d = lit(Fenetre.DTD);
		Vector livre = d.getListeBalise().getBaliseByName("livre").getListeAttribut();
		assertEquals(1, ((AttributDecl) livre.get(0)).getType());
		Vector chapitre = d.getListeBalise().getBaliseByName("chapitre").getListeAttribut();
		AttributDecl genre = (AttributDecl) chapitre.get(0), auteur = (AttributDecl) chapitre.get(1);
		assertEquals(0, genre.getType());
		assertTrue(genre.getEnum());
		// The value list of an enumeration starts with None, ahead of the declared values.
		assertEquals("[None, roman, essai]", genre.getValueListe().toString());
		assertEquals(2, auteur.getType());
		assertEquals("moi", auteur.getValue());
		assertFalse(auteur.getEnum());
		assertEquals(0, d.getListeBalise().getBaliseByName("mot").getListeAttribut().size());
	}

	@Test
	public void uneDTDQuiNeSeLitPas() throws Exception
	{
		// Each text must throw: an unclosed content model, plain words and an empty string. fail
		// throws an AssertionError, which is not an Exception, so the empty catch cannot hide a
		// text that parses.
		for (String faux : new String[] { "<!ELEMENT a (b,>", "pas une DTD", "" })
			try
			{
				lit(faux);
				fail(faux);
			}
			catch (Exception e)
			{
			}
	}
}
