package com.daltalix.gwt.htmleditor.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler that needs to be notified of undoing a previous symbol insertion.
 */
public interface UndoHandler extends EventHandler {
	/**
	 * Called once for each UndoEvent fired on the bus.
	 */
	void onEvent(UndoEvent ue);
}
