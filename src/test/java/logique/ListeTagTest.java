package logique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListeTagTest
{
	static String zones(ListeTag l)
	{
		String s = "";
		for (int i = 0; i < l.size(); i++)
			s += "[" + l.get(i).getDebut() + "," + l.get(i).getFin() + "]";
		return s;
	}

	static ListeTag liste(int[]... zones)
	{
		ListeTag l = new ListeTag();
		for (int[] z : zones)
			l.add(new Tag(new Balise("b", false), z[0], z[1], 0));
		return l;
	}

	@Test
	public void ajoutAuxBordsDUnTagEtDuTagActif()
	{
		ListeTag l = liste(new int[] { 5, 10 });
		l.AddText(7, 2, 0);
		l.AddText(12, 1, 0);
		l.AddText(5, 1, 0);
		assertEquals("[6,13]", zones(l));
		l = liste(new int[] { 5, 10 }, new int[] { 5, 7 });
		l.setActif(l.get(0));
		l.AddText(10, 3, 0);
		assertEquals("[5,13][5,7]", zones(l));
		l.AddText(5, 2, 0);
		assertEquals("[5,15][7,9]", zones(l));
		l = liste(new int[] { 0, 5 }, new int[] { 5, 12 }, new int[] { 12, 20 });
		l.setActif(l.get(1));
		l.AddText(12, 1, 0);
		l.AddText(5, 1, 0);
		assertEquals("[0,5][5,14][14,22]", zones(l));
	}

	@Test
	public void suppressionsAuxBordsDUnTag()
	{
		ListeTag l = liste(new int[] { 5, 10 });
		l.RemoveText(9, 1, 0);
		assertEquals("[5,9]", zones(l));
		l.RemoveText(8, 4, 0);
		assertEquals("[5,8]", zones(l));
		l.RemoveText(6, 1, 0);
		assertEquals("[5,7]", zones(l));
		l.RemoveText(3, 3, 0);
		assertEquals("[3,4]", zones(l));
		l.RemoveText(0, 2, 0);
		assertEquals("[1,2]", zones(l));
		l.RemoveText(1, 1, 0);
		assertEquals("", zones(l));
	}

	@Test
	public void recouvrementRechercheEtGroupe()
	{
		ListeTag l = liste(new int[] { 0, 20 }, new int[] { 5, 10 }, new int[] { 12, 15 });
		assertFalse(l.recouvre(6, 8));
		assertFalse(l.recouvre(5, 15));
		assertTrue(l.recouvre(8, 12));
		assertSame(l.get(1), l.search(6, 8));
		assertSame(l.get(0), l.search(4, 11));
		assertSame(l.get(1), l.search(10));
		assertTrue(l.removeGroup(l.get(0)));
		assertEquals("", zones(l));
	}
}
