package com.daltalix.gwt.htmleditor.client.bundle;

import com.google.gwt.resources.client.CssResource;

/**
 * Style interface used by the main entry point.
 */
public interface EditorStyle extends CssResource {
	/**
	 * Returns main container style.
	 */
	String container();
	
	/**
	 * Returns the style that adds left border to an element (a button), for separation.
	 */
	String borderLeft();
	
	/**
	 * Returns the style for toolbar long input widgets.
	 */
	String longInput();
	
	/**
	 * Returns the style that adds right border to an element (a button), for separation.
	 */
	String borderRight();
	
	/**
	 * Returns the style that adds top border.
	 */
	String borderTop();
	
	/**
	 * Returns the style that adds bottom border.
	 */
	String borderBottom();
	
	/**
	 * Returns the style for the editor text area.
	 */
	String textArea();
	
	/**
	 * Returns style for the dropdown buttons.
	 */
	String dropDown();
	
	/**
	 * Returns style for the error strings.
	 */
	String error();
	
	/**
	 * Returns style for push buttons.
	 */
	String btn();
	 
	/**
	 * Returns style for disabling text selection in the design mode.
	 */
	String none();

	/**
	 * Returns style for disabling the text area resize.
	 */
	String noresize();

	/**
	 * Returns style for making TogglePushButtons look like images.
	 */
	String pushbtn();
	
	/**
	 * Returns style for HTML entity / tag buttons.
	 */
	String entity();

	/**
	 * Returns style for making TogglePushButtons (pressed) look as if pressed in.
	 */
	String togglebtnDown();
}
