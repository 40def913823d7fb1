package com.daltalix.gwt.htmleditor.client.events;

import com.google.web.bindery.event.shared.Event;

/**
 * Event to notify the handlers that a symbol should be inserted
 * or removed to/from text area.
 */
public class SymbolsEvent extends Event<SymbolsHandler> {
	/**
	 * This is the shared type key. Every handler registered under TYPE receives each SymbolsEvent
	 * fired.
	 */
	public static Type<SymbolsHandler> TYPE = new Type<SymbolsHandler>();
	
	private String symbol = "";
	private boolean insert = true;
	
	
	/**
	 * With no arguments the event carries an empty symbol and insert set to true.
	 */
	public SymbolsEvent() {
		
	}
	
	/**
	 * Pass insert as false to ask handlers to remove the symbol rather than insert it.
	 */
	public SymbolsEvent(String symbol, boolean insert) {
		this.symbol = symbol;
		this.insert = insert;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public boolean isInsert() {
		return insert;
	}
	
	@Override
	public Type<SymbolsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SymbolsHandler handler) {
		handler.onEvent(this);
	}
}
