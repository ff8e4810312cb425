/*
 * Tests XmlNode.Init, which turns a list of Tags plus a DTDTree into one ordered sequence of
 * opening and closing BaliseNodes. ordre prints that sequence and checks that each node is paired
 * with its sister.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import logique.BaliseNode;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Tag;

import org.junit.Test;

public class XmlNodeTest
{
	/**
	 * Writes each node as "<" or "</", then the element name and offset, and asserts that getSoeur
	 * is mutual and that both nodes share one Tag.
	 */
	static String ordre(ListeTag l, DTDTree d)
	{
		XmlNode x = new XmlNode();
		x.Init(l, d);
		String s = "";
		for (BaliseNode n : x.getNode())
		{
			s += (n.IsDebut() ? "<" : "</") + n.getTag().getBalise().getName() + n.getIndex() + " ";
			assertSame(n, n.getSoeur().getSoeur());
			assertSame(n.getTag(), n.getSoeur().getTag());
		}
		return s;
	}

	@Test
	public void fermeturesAvantOuverturesEtEmboitement() throws Exception
	{
		DTDTree d = DTDTreeTest.lit(ihm.Fenetre.DTD);
		ListeBalise b = d.getListeBalise();
		ListeTag l = new ListeTag();
		l.add(new Tag(b.getBaliseByName("mot"), 5, 8, 0));
		l.add(new Tag(b.getBaliseByName("mot"), 2, 5, 0));
		l.add(new Tag(b.getBaliseByName("chapitre"), 0, 10, 0));
		l.add(new Tag(b.getBaliseByName("image"), 0, 0, 0));
		// Tags are added out of order. At offset 5 the closing mot comes before the next opening.
		// At 0, chapitre opens before the zero-length image, which closes at once.
		assertEquals("<chapitre0 <image0 </image0 <mot2 </mot5 <mot5 </mot8 </chapitre10 ", ordre(l, d));
	}

	@Test
	public void memeTexteSelonLOrdreDeLaDTD() throws Exception
	{
		DTDTree d = DTDTreeTest.lit(ihm.Fenetre.DTD);
		ListeBalise b = d.getListeBalise();
		ListeTag l = new ListeTag();
		l.add(new Tag(b.getBaliseByName("mot"), 0, 4, 0));
		l.add(new Tag(b.getBaliseByName("livre"), 0, 4, 0));
		l.add(new Tag(b.getBaliseByName("chapitre"), 0, 4, 0));
		// All three tags span 0 to 4, so the DTD decides the nesting: livre outside, chapitre,
		// then mot, with the closings in reverse order.
		assertEquals("<livre0 <chapitre0 <mot0 </mot4 </chapitre4 </livre4 ", ordre(l, d));
	}
}
