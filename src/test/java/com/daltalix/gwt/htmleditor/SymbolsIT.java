/*
 * Two symbol buttons clicked in turn must insert their characters, in click order, at the caret
 * after the starting text.
 */
package com.daltalix.gwt.htmleditor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The symbols dialog behind the entity button. */
class SymbolsIT extends EditorPage {

	@Test
	void symbolsGoInAtTheCaret() {
		caretAtEnd();
		tool("Insert symbol");
		button("\u2200");
		button("\u2122");
		assertTrue(html().endsWith("example.\u2200\u2122</p>"), html());
	}
}
