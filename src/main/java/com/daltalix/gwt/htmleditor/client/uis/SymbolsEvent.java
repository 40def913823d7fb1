/*
 * Carries a single string to every SymbolsHandler registered on an event bus under the shared
 * static TYPE key.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.google.web.bindery.event.shared.Event;

public class SymbolsEvent extends Event<SymbolsHandler> 
{
	public static Type<SymbolsHandler> TYPE = new Type<SymbolsHandler>();
	/**
	 * The no-argument constructor leaves the symbol as an empty string, never null.
	 */
	private String symbol = "";

	public SymbolsEvent() { }

	public SymbolsEvent(String symbol) { this.symbol = symbol; }

	public String getSymbol() { return this.symbol; }

	@Override
	public Event.Type<SymbolsHandler> getAssociatedType() { return TYPE; }

	@Override
	protected void dispatch(SymbolsHandler handler) 
	{
		// The bus calls dispatch once for each registered handler, passing this same event
		// instance.
		handler.onEvent(this);
	}
}
