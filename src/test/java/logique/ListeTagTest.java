/*
 * Unit tests for ListeTag offsets: how tag bounds move when text is inserted or removed at their
 * edges, and how the active tag differs. Also covered are the overlap check, search, group
 * removal, serialization of attribute declarations, and when a tag dies.
 */
package logique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Test;

public class ListeTagTest
{
	/**
	 * Bounds in list order, as [start,end] pairs.
	 */
	static String zones(ListeTag l)
	{
		String s = "";
		for (int i = 0; i < l.size(); i++)
			s += "[" + l.get(i).getDebut() + "," + l.get(i).getFin() + "]";
		return s;
	}

	/**
	 * Every tag uses the same balise "b".
	 */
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
		// [5,10]: 2 inside at 7 gives [5,12]; 1 at its end, 12, changes nothing; 1 at its start
		// shifts it to [6,13].
		l.AddText(7, 2, 0);
		l.AddText(12, 1, 0);
		l.AddText(5, 1, 0);
		assertEquals("[6,13]", zones(l));
		l = liste(new int[] { 5, 10 }, new int[] { 5, 7 });
		l.setActif(l.get(0));
		// The active tag grows at its end; inserting at the shared start 5 keeps the active [5,15]
		// in place and pushes the other one to [7,9].
		l.AddText(10, 3, 0);
		assertEquals("[5,13][5,7]", zones(l));
		l.AddText(5, 2, 0);
		assertEquals("[5,15][7,9]", zones(l));
		l = liste(new int[] { 0, 5 }, new int[] { 5, 12 }, new int[] { 12, 20 });
		l.setActif(l.get(1));
		// Active middle [5,12]: 1 at 12 gives [5,13], and the next tag moves to [13,21]; 1 at 5
		// leaves [0,5] and gives [5,14] and [14,22].
		l.AddText(12, 1, 0);
		l.AddText(5, 1, 0);
		assertEquals("[0,5][5,14][14,22]", zones(l));
	}

	@Test
	public void suppressionsAuxBordsDUnTag()
	{
		ListeTag l = liste(new int[] { 5, 10 });
		// [5,10]: 1 at 9 gives [5,9]; [8,12] cut past the end gives [5,8]; 1 at 6 gives [5,7];
		// [3,6] over the start gives [3,4]; [0,2] before it gives [1,2]; removing [1,2] deletes
		// the tag.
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
		// Overlap is true only for a range that partly crosses a tag: [8,12] cuts the end of
		// [5,10]. [5,15] holds both inner tags whole and lies inside [0,20].
		assertFalse(l.recouvre(6, 8));
		assertFalse(l.recouvre(5, 15));
		assertTrue(l.recouvre(8, 12));
		assertSame(l.get(1), l.search(6, 8));
		// search returns the smallest tag containing the range; [4,11] fits only in [0,20], and
		// offset 10, at the end of [5,10], still finds it.
		assertSame(l.get(0), l.search(4, 11));
		assertSame(l.get(1), l.search(10));
		// Removing the outer tag's group removes the tags inside it too.
		assertTrue(l.removeGroup(l.get(0)));
		assertEquals("", zones(l));
	}

	@Test
	public void unTagReluGardeSesDeclarationsEtChangeDeBalise() throws Exception
	{
		Vector valeurs = new Vector();
		valeurs.add("roman");
		valeurs.add("essai");
		Balise b = new Balise("chapitre", false);
		b.Add(new AttributDecl("genre", 0, null, null, "(roman|essai)", valeurs));
		ListeTag l = new ListeTag();
		l.add(new Tag(b, 0, 5, 0));
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		new ObjectOutputStream(octets).writeObject(l);
		// After serialization the enumerated declaration keeps its flag and its values.
		ListeTag lu = (ListeTag) new ObjectInputStream(new ByteArrayInputStream(octets.toByteArray())).readObject();
		AttributDecl d = (AttributDecl) lu.get(0).getBalise().getListeAttribut().get(0);
		assertTrue(d.getEnum());
		assertEquals(valeurs, d.getValueListe());

		l.get(0).setBalise(b);
		assertSame(b, l.get(0).getBalise());
		Tag t = new Tag(b, 5, 10, 0);
		// Removing the whole [5,10] kills the tag, and so does removing a range wider than it.
		t.RemoveText(5, 5, 0);
		assertTrue(t.IsDead());
		t = new Tag(b, 5, 10, 0);
		t.RemoveText(2, 8, 0);
		assertTrue(t.IsDead());
	}
}
