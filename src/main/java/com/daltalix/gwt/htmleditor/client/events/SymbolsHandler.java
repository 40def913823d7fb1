package com.daltalix.gwt.htmleditor.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler that needs to be notified of symbol insertion/removal.
 */
public interface SymbolsHandler extends EventHandler {
	/**
	 * Called once per fired SymbolsEvent, whether it inserts or removes a symbol.
	 */
	void onEvent(SymbolsEvent se);
}
