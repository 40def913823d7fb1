package com.daltalix.gwt.htmleditor.client.events;

import com.google.web.bindery.event.shared.Event;

/**
 * Event to notify the handlers to undo a previous
 * symbol insertion.
 */
public class UndoEvent extends Event<UndoHandler> {
	/**
	 * The event carries no data, so each handler decides for itself which earlier insertion to
	 * revert.
	 */
	public static Type<UndoHandler> TYPE = new Type<UndoHandler>();
	
	@Override
	public Type<UndoHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(UndoHandler handler) {
		handler.onEvent(this);
	}
}
