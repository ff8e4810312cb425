/*
 * Turns a click on a list row into a selection in the main frame, which selects the row's tag and
 * shows its line.
 */
package ihm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import logique.Tag;

/**
 * Listener de clic qui selectionne la balise cliquee
 * et affiche sa ligne
 */
class ListeTagIhmClosure extends MouseAdapter {
	private final ListeTagIhm ihm;

	ListeTagIhmClosure(final ListeTagIhm i) {
		this.ihm = i;
	}
	public void mouseClicked(MouseEvent e) {
		try {
			int index = ihm._liste.locationToIndex(e.getPoint());
			System.err.println(
				"ListeTagIhm::mouseListner::mouseCliked"
					+ ihm._both
					+ "index"
					+ index);
			System.err.println(ihm._bnode[index].getTag());
			// A closing-tag row resolves to its opening partner through getSoeur, so both rows of
			// a pair select the same tag.
			Tag t;
			if (ihm._bnode[index].IsDebut()) {
				t = ihm._bnode[index].getTag();
			} else {
				t = ihm._bnode[index].getSoeur().getTag();
			}
			System.err.println("Double clicked on Item " + index);
			ihm._master.select(t);
			ihm._master.viewLigne(t.getLigne());
		} catch (Exception ve) {
			System.out.println(ve);
		}
	}
}
