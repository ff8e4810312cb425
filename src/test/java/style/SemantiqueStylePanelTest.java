/*
 * Drives a SemantiqueStylePanel on the Swing event thread by clicking its buttons and filling its
 * two text fields, then catches the SemantiqueRule its listener receives after ok. It then loads
 * that rule into a fresh panel and checks that the four start and end buttons show the same
 * choices.
 */
package style;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import logique.SemantiqueRule;

import org.junit.Test;

public class SemantiqueStylePanelTest
{
	@Test
	public void laRegleAppliqueeEstCelleQuiSeMontre() throws Exception
	{
		SemantiqueRule[] regle = new SemantiqueRule[1];
		SemantiqueStylePanel p = new SemantiqueStylePanel();
		// A one-element array lets the lambda store the rule, because a captured local must be
		// effectively final.
		p.addSemantiquePanelListener(e -> regle[0] = e.getAttribute());
		SwingUtilities.invokeAndWait(() -> {
			p._do_it.doClick();
			p._use_regexp.doClick();
			p._regexp1.setText("a");
			p._regexp2.setText("b");
			p._fin_apres.doClick();
			p.ok.doClick();
		});
		// This empty task runs only after events queued by the first block, so the listener has
		// fired before regle[0] is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("true false a b", regle[0].AvantDebut() + " " + regle[0].AvantFin() + " " + regle[0].RegExp1() + " " + regle[0].RegExp2());
		SemantiqueStylePanel q = new SemantiqueStylePanel();
		q.setAttributes(regle[0]);
		assertEquals("true false false true", q._debut_avant.isSelected() + " " + q._debut_apres.isSelected() + " "
			+ q._fin_avant.isSelected() + " " + q._fin_apres.isSelected());
	}
}
