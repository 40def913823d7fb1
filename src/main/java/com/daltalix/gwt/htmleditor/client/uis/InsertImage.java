/*
 * Collects an image URL, alt text, width, border, shape, shadow, caption and alignment, and sends
 * the resulting markup over HtmlEditor.eventBus as a SymbolsEvent. insert validates the fields and
 * then calls divHTML and imgHTML, which re-read the same widgets rather than receiving checked
 * values. Those helpers therefore rely on insert having validated first. Undo is enabled after
 * each insert, and clicking it fires a single UndoEvent.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.daltalix.gwt.htmleditor.client.events.UndoEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * A UI for inserting an image tag.
 */
public class InsertImage extends Composite {

	private static InsertImageUiBinder uiBinder = GWT
			.create(InsertImageUiBinder.class);

	interface InsertImageUiBinder extends UiBinder<Widget, InsertImage> {
	}

	@UiField TextBox     iiUrl;
	@UiField TextBox     iiAlt;
	@UiField TextBox     iiWidthPx;
	@UiField ListBox     iiWidthPc; 
	@UiField ListBox     iiBrdr;
	@UiField ListBox     iiRndBrdr;
	@UiField CheckBox    iiCrcl;
	@UiField CheckBox    iiShdw;
	@UiField TextBox     iiCptn;
	@UiField RadioButton iiLeft;
	@UiField RadioButton iiCenter;
	@UiField RadioButton iiRight;
	@UiField Label       iiMsg;
	@UiField Button      iiUndo;
	
	/**
	 * Appended to the container div's style, not to the img, when the shadow box is checked.
	 */
	private final String cssShadow = 
		"box-shadow:0 4px 8px 0 rgba(0, 0, 0, 0.2), 0 6px 20px 0 rgba(0, 0, 0, 0.19);";
	
	public InsertImage() {
		initWidget(uiBinder.createAndBindUi(this));

		// type=number makes the pixel box a numeric input, but insert still re-checks its text
		// with Integer.parseInt.
		iiUrl.getElement().setPropertyString("placeholder", "URL of the image");
		iiAlt.getElement().setPropertyString("placeholder", "Alternative text for the image");
		iiWidthPx.getElement().setAttribute("placeholder", "Width in pixels");
		iiWidthPx.getElement().setAttribute("type", "number");
		iiCptn.getElement().setAttribute("placeholder", "A caption for the image");
	
		// Center is the default, and it also matches the fallback in insert when no radio button
		// is selected.
		iiCenter.setValue(true); // center the image
		
		// Test link for image.
		iiUrl.setText("http://www.w3schools.com/css/paris.jpg");
		iiAlt.setText("Image of Paris");

		
	}
	
	/**
	 * Build the HTML for the image and send it over to the main editor.
	 */
	@UiHandler("iiInsert")
	void insert(ClickEvent e) {
		
		// Clears any earlier error so a later successful insert leaves no stale message.
		iiMsg.setText("");
		
		// URL and some other primary validations
		String url = iiUrl.getText().trim();
		if (url.isEmpty()) {
			iiMsg.setText("Enter a URL for the image");
			iiUrl.setFocus(true);
			return;
		}		
		String alt = iiAlt.getText().trim();
		if (alt.isEmpty()) {
			iiMsg.setText("Enter an alternative text for the image");
			iiAlt.setFocus(true);
			return;
		}
		
		String wdth1 = iiWidthPx.getText().trim();
		String wdth2 = iiWidthPc.getSelectedValue();
		
		// At least one width source is required. This check sets no focus, because either field
		// would satisfy it.
		if (wdth1.isEmpty() && wdth2.isEmpty()) {
			iiMsg.setText("Enter the width in pixels or percentage");
			return;
		}

		// Parsing only validates. For example, "12.5" or "abc" is rejected here, and divHTML later
		// uses the raw text.
		if (!wdth1.isEmpty()){
			// Width in pixels should be a numeric value.
			try {
				Integer.parseInt(wdth1);
			} catch(Exception ex) {
				iiMsg.setText("Enter a numeric value for width (pixels)");
				iiWidthPx.setFocus(true);
				return;
			}
		}
		
		// Starts as center and is overridden only if Left or Right is selected.
		String align = "text-align:center";
		if (iiLeft.getValue()) {
			align = "text-align:left";
		} else if (iiRight.getValue()) {
			align = "text-align:right";
		}
		
		String caption = iiCptn.getText().trim();
		
		// The result is <br>, an alignment div, the inline-block container from divHTML, the img
		// from imgHTML, an optional caption, the two closing divs, then <br>.
		StringBuilder sb = new StringBuilder();
		// put a blank line before and after, and close all the opened divs.
		sb.append("<br><div style=\"").append(align).append("\">")
		  .append(divHTML()).append(imgHTML());
		// The caption is HTML-escaped and is always centered under the image, whatever the outer
		// alignment.
		if (!caption.isEmpty()) {
			sb.append("<div style=\"text-align:center;padding:7px\">")
			  .append(SafeHtmlUtils.htmlEscape(caption)).append("</div>");
		}
		sb.append("</div></div><br>");
		
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(sb.toString(), true), this);
		
		// Enabled only after a successful insert; any validation failure returns before this
		// point.
		iiUndo.setEnabled(true);
		
	}
	
	/**
	 * Close the dialog when the close button is clicked.
	 */
	@UiHandler("iiClose")
	void close(ClickEvent e) {
		DialogBox db = (DialogBox)iiUrl.getParent().getParent().getParent().getParent();
		db.hide(true); // auto-close the dialog
	}
	
	/**
	 * Remove the image that was placed when inserting the image.
	 */
	@UiHandler("iiUndo")
	void undo(ClickEvent e) {
		iiUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}
	
	/**
	 * Return the containing div for the image.
	 */
	private String divHTML() {
		// Pixel width takes precedence over percentage. For example, "300" gives width:300px;.
		// With the pixel box empty and a selected value of 50%, the result is width:50%;.
		String wdth1 = iiWidthPx.getText().trim();
		String wdth2 = iiWidthPc.getSelectedValue();
		
		String divWidth = "width:";
		if (!wdth1.isEmpty()){
			divWidth = divWidth + wdth1 + "px;";
		} else {
			divWidth = divWidth + wdth2 + ";";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<div style=\"display:inline-block;")
		  .append("text-align:center;padding:3px;")
		  .append(divWidth);

		if (iiShdw.getValue()){
			sb.append(cssShadow);
		}

		sb.append("\">");
		
		return sb.toString();
	}
	
	/**
	 * Return the img tag for the image to be inserted.
	 */
	private String imgHTML() {
		String url = iiUrl.getText().trim();
		String alt = iiAlt.getText().trim();
		// Both list boxes must hold integer values, or parseInt throws NumberFormatException. Zero
		// means no border and no rounding.
		int    brdr = Integer.parseInt(iiBrdr.getSelectedValue());
		int    rndBrdr = Integer.parseInt(iiRndBrdr.getSelectedValue());
		
		boolean crcl = iiCrcl.getValue();
		
		// build the HTML for the image
		StringBuilder sb = new StringBuilder("<img ");

		// The URL is passed through UriUtils.sanitizeUri and then HTML-escaped so it stays inside
		// the quoted attribute.
		sb.append("src=\"").append(SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url))).append("\" ");
		sb.append("alt=\"").append(SafeHtmlUtils.htmlEscape(alt)).append("\" ");
		// The img fills its container at 100% width with auto height, so the container div from
		// divHTML sets the displayed size.
		sb.append("style=\"max-width:100%;width:100%;height:auto;");
		// For example, a border of 2 adds border:2px solid #ccc;.
		if (brdr > 0) {
			sb.append("border:").append(brdr).append("px solid #ccc;");
		}

		// The circle option wins over the rounded-corner value, because the two are exclusive
		// branches.
		if (crcl) {
			sb.append("border-radius:50%;");
		} else if (rndBrdr > 0){
			sb.append("border-radius:").append(rndBrdr).append("px;");
		}
		
		sb.append("\">"); // end of img tag

		return sb.toString();
	}
	
}
