/*
 * Builds a grid of clickable color swatches with a Close button, meant to sit inside a DialogBox.
 * Clicking a swatch fires a ColorEvent on HtmlEditor's shared event bus. The event carries the
 * color name and the current background flag, which can be changed after construction through
 * setIsBackground.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.bundle.Bundle;
import com.daltalix.gwt.htmleditor.client.events.ColorEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;

/**
 * Color chooser for fore and background colors.
 */
public class ColorPalette extends FlexTable {
	private final Bundle res = GWT.create(Bundle.class);
	/**
	 * These are CSS color names, applied directly as swatch backgrounds and shown as tooltips.
	 * Their order fixes each swatch's place in the grid.
	 */
	private final String[] colors = new String[] {
			"black", // 000000
			"white", // FFFFFF
			"red", // FF0000
			"blue",  // 0000FF
			"green", // 008000
			"yellow", // FFFF00
	        "antiquewhite", "aqua", "bisque", "brown", "cadetblue", "crimson",
			"darkgray", "darkgreen", "darkmagenta", "darkslategray",
			"dodgerblue", "firebrick", "forestgreen", "gold", "grey",
			"indianred", "indigo", "lightgray", "lightseagreen",
			"lightskyblue", "lightslategray", "maroon", "mediumblue",
			"mediumpurple", "mediumturquoise", "mediumspringgreen",
			"moccasin", "navy", "olivedrab", "orange", "orangered", "orchid",
			"palegreen", "papayawhip", "peachpuff", "peru", "pink", "plum",
			"powderblue", "purple", "rosybrown", "silver", "slategray",
			"steelblue", "tan", "teal", "tomato", "turquoise", "violet",
			"yellowgreen" 
	};
	private final int colorPaletteCols = 8;
	private boolean isBackground = false;
	
	
	public ColorPalette() {
		int index = 0;
		int row = 0;
		int col = 0;
		
		for(final String c : colors) {
			Label lbl = new Label();
			lbl.setSize("15px", "15px");
			lbl.getElement().getStyle().setBackgroundColor(c);
			lbl.setTitle(c);
			
			lbl.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// isBackground is read when the click happens, not captured at construction. A
					// flag set later by setIsBackground or by the second constructor therefore
					// applies to every swatch.
					HtmlEditor.eventBus.fireEventFromSource(new ColorEvent(c, isBackground), ColorPalette.this);
				}
			});
			
			// The grid fills row by row. With 8 columns and 56 colors, index 9 lands at row 1,
			// column 1, and the last index, 55, at row 6, column 7.
			row = index / colorPaletteCols;
			col = index % colorPaletteCols;
			setWidget(row, col, lbl );
			index++;
		}
		
		final Button btnClose = new Button("Close");
		btnClose.setStyleName(res.editorStyle().btn());
		btnClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// This assumes the table's grandparent is the DialogBox; if the palette is placed
				// any other way, the cast fails at click time.
				DialogBox db = (DialogBox) getParent().getParent();
				db.hide(true);
			}
		});
		// row still holds the last swatch row (6 for 56 colors), so ++row puts the button on row
		// 7, spanning all 8 columns and centered.
		getFlexCellFormatter().setColSpan(++row, 0, colorPaletteCols);
		getFlexCellFormatter().setHorizontalAlignment(row, 0,  
				HasHorizontalAlignment.ALIGN_CENTER);
		setWidget(row, 0, btnClose);
	}
	
	/**
	 * The default constructor runs first, so the grid exists before the flag is set. The handlers
	 * read the field only later, when clicked.
	 */
	public ColorPalette(boolean isBackground) {
		this();
		this.isBackground = isBackground;
	}
	
	/**
	 * Sets to insert the selected as a background
	 * or foreground color.
	 *  
	 * @param isBackground True if the selection should be
	 * 	for a background color insertion.
	 */
	public void setIsBackground(boolean isBackground) {
		this.isBackground = isBackground;
	}
}
