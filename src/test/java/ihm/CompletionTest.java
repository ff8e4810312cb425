/*
 * Checks where a chapitre tag is created when mot is placed without one, under each kind of
 * chapitre rule; livre gets a whole-document rule so it always wraps the full text. complete loads
 * the text and sets both rules, then puts the caret at the start of the range. It checks that the
 * mot label is active exactly when the chapitre rule does something, places mot, and returns the
 * tags as name[start,end].
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import logique.SemantiqueRule;
import logique.Tag;

import org.junit.Test;

/** une balise placee sans son pere : la regle du pere le place d'abord */
public class CompletionTest extends Fenetre
{
	/**
	 * The first line "Un mot ici. Fin." ends at 16 with its newline, so the second paragraph runs
	 * from 17 to 40, and the whole text is 41 long.
	 */
	static final String TEXTE = "Un mot ici. Fin.\nLa suite du texte. Fin.\n";
	static final SemantiqueRule DOCUMENT = new SemantiqueRule(false, false, true, false, false, false, null, null);

	/** les tags apres avoir place un mot sur [debut, fin], selon la regle du chapitre */
	String complete(SemantiqueRule chapitre, int debut, int fin) throws Exception
	{
		charge(TEXTE);
		frame._listeBalise.getBaliseByName("livre").setRule(DOCUMENT);
		frame._listeBalise.getBaliseByName("chapitre").setRule(chapitre);
		edt(() -> frame._text.setCaret(debut));
		assertEquals(chapitre.doSomething(), etiquette("mot")._actif);
		place("mot", debut, fin);
		String s = "";
		for (int i = 0; i < frame.getTag().size(); i++)
		{
			Tag t = frame.getTag().get(i);
			s += t.getBalise().getName() + "[" + t.getDebut() + "," + t.getFin() + "]";
		}
		return s;
	}

	@Test
	public void autourDeLaBalise() throws Exception
	{
		assertEquals("livre[0,41]chapitre[3,6]mot[3,6]",
			complete(new SemantiqueRule(true, false, false, false, false, false, null, null), 3, 6));
	}

	@Test
	public void autourDuParagraphe() throws Exception
	{
		assertEquals("livre[0,41]chapitre[17,40]mot[20,25]",
			complete(new SemantiqueRule(false, true, false, false, false, false, null, null), 20, 25));
	}

	@Test
	public void autourDuDocument() throws Exception
	{
		assertEquals("livre[0,41]chapitre[0,41]mot[20,25]", complete(DOCUMENT, 20, 25));
	}

	@Test
	public void entreDeuxExpressions() throws Exception
	{
		// The first ". " ends at 11, so the chapitre starts at 12; the next ". " follows "texte"
		// at 34, so it ends there, around "suite" at [20,25].
		assertEquals("livre[0,41]chapitre[12,34]mot[20,25]",
			complete(new SemantiqueRule(false, false, false, true, false, true, "\\. ", "\\. "), 20, 25));
	}

	@Test
	public void sansRegleLaBaliseVaSeule() throws Exception
	{
		// "zzz" never occurs, so no chapitre is made and mot stays alone; with a default rule, mot
		// cannot be placed at offset 30 either.
		assertEquals("mot[3,6]", complete(new SemantiqueRule(false, false, false, true, true, true, "zzz", "zzz"), 3, 6));
		frame._listeBalise.getBaliseByName("chapitre").setRule(new SemantiqueRule());
		edt(() -> frame._text.setCaret(30));
		assertFalse(etiquette("mot")._actif);
	}
}
