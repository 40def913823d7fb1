package com.daltalix.gwt.htmleditor.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler that needs to be notified of color changes (fore and back).
 */
public interface ColorHandler extends EventHandler {
	/**
	 * Called once per fired ColorEvent, with the chosen color and whether it targets the
	 * background.
	 */
	void onEvent(ColorEvent ce);
}
