package com.daltalix.gwt.htmleditor.client.events;

import com.google.web.bindery.event.shared.Event;

/**
 * Event to notify the handlers that a color (fore or background) was
 * selected from a color palette.
 */
public class ColorEvent extends Event<ColorHandler> {
	/**
	 * This is the shared type key. Every handler registered on the bus under TYPE receives each
	 * ColorEvent fired.
	 */
	public static Type<ColorHandler> TYPE = new Type<ColorHandler>();
	
	private String color = "";
	private boolean isBackground = false;
	
	
	/**
	 * With no arguments the event carries an empty color and a foreground target.
	 */
	public ColorEvent() {
		
	}
	
	public ColorEvent(String color, boolean isBackground) {
		this.color = color;
		this.isBackground = isBackground;
	}
	
	public String getColor() {
		return color;
	}
	
	public boolean isBackground() {
		return isBackground;
	}
	
	@Override
	public Type<ColorHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ColorHandler handler) {
		handler.onEvent(this);
	}
}
