/*
 * Callback that SymbolsEvent.dispatch invokes with the event carrying the symbol string.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.google.gwt.event.shared.EventHandler;

public interface SymbolsHandler extends EventHandler
{
	void onEvent(SymbolsEvent event);
}
