/*
 * Stand-in for the PHP tooling's (PDT) ValuedCombo (not served by any registry): a combo showing the
 * descriptions of value/description entries.
 */
package org.eclipse.php.internal.ui.util;

import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class ValuedCombo extends Combo {

	public static class Entry {
		final String description;

		public Entry(String value, String description) {
			this.description = description;
		}
	}

	public ValuedCombo(Composite parent, int style, List<Entry> entries) {
		super(parent, style);
		for (Entry entry : entries) {
			add(entry.description);
		}
	}

	protected void checkSubclass() {
	}
}
