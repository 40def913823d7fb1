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
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * A UI for inserting a link tag.
 */
public class InsertLink extends Composite {

	private static InsertLinkUiBinder uiBinder = GWT
			.create(InsertLinkUiBinder.class);

	interface InsertLinkUiBinder extends	UiBinder<Widget, InsertLink> {
	}

	@UiField TextBox ilURL;
	@UiField TextBox ilDsply;
	@UiField Label   ilMsg;
	@UiField Button  ilUndo;
	
	public InsertLink() {
		initWidget(uiBinder.createAndBindUi(this));
	
		// test link
		ilURL.setText("http://www.google.com");
		ilDsply.setText("http://www.google.com");
	}
	
	/**
	 * Handle the 'Insert' button click. Build the HTML for the link and forward
	 * to the main editor.
	 */
	@UiHandler("ilInsert")
	void insert(ClickEvent e){
		
		ilMsg.setText("");
		
		// Leading and trailing spaces are dropped before the emptiness check and before the URL is
		// used in the href.
		String url = ilURL.getText().trim();
		if (url.isEmpty()) {
			ilMsg.setText("Enter the link URL");
			ilURL.setFocus(true);
			return;
		} else if (!url.toLowerCase().startsWith("http://")){
			// URLs without the http:// prefix are kept, provided their scheme is accepted by UriUtils.
		}
		
		String display = ilDsply.getText().trim();
		if (display.isEmpty()) {
			ilMsg.setText("Enter the display text");
			ilDsply.setFocus(true);
			return;
		}
		
		// target="_blank" makes the link open in a new browsing context.
		StringBuilder sb = new StringBuilder("<a href=\"");
		// The URL is sanitized, then escaped for the double-quoted href. The display text is
		// escaped too, so it shows literally rather than as markup.
		sb.append(SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url))).append("\" ")
		  .append("target=\"_blank\">");
		sb.append(SafeHtmlUtils.htmlEscape(display)).append("</a>");
		
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(sb.toString(), true), this);
		
		// This is reached only when both fields pass validation, so a rejected insert never
		// enables Undo.
		ilUndo.setEnabled(true);
				
	}
	
	/**
	 * Handle the 'Close' button click.
	 */
	@UiHandler("ilClose")
	void close(ClickEvent e) {
		// hack: get the DialogBox
		DialogBox db = (DialogBox)ilURL.getParent().getParent().getParent().getParent();
		db.hide(true); // auto-close the dialog
	}
	
	/**
	 * Handle the 'Undo' button click. Remove the added link.
	 */
	@UiHandler("ilUndo")
	void undo(ClickEvent e) {
		// Disabled before firing, so each enabled Undo sends at most one UndoEvent.
		ilUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}
	
}
