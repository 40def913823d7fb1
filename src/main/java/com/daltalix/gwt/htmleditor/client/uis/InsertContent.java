/*
 * Lets the user send the text of a text area to the editor as a SymbolsEvent, with an Undo button
 * that fires an UndoEvent. The insert flag, set by the constructor or by setIsInsert, is passed as
 * the event's second argument. Undo is enabled only after an insert and is disabled again by undo
 * or setIsInsert, so it allows one undo per insert.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.daltalix.gwt.htmleditor.client.events.UndoEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

/**
 * A UI for inserting and undoing insert of some content.
 */
public class InsertContent extends Composite {

	private static InsertContentUiBinder uiBinder = GWT
			.create(InsertContentUiBinder.class);

	interface InsertContentUiBinder extends	UiBinder<Widget, InsertContent> {
	}

	@UiField TextArea icCntnt;
	@UiField Button   icUndo;
	
	/**
	 * Stays true when the no-argument constructor is used.
	 */
	private boolean insert = true;
	
	public InsertContent() {
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	public InsertContent(boolean insert) {
		// Chains to this() first so the UI is bound before the flag is stored.
		this();
		this.insert = insert;
	}
	
	@UiHandler("icInsert")
	void insert(ClickEvent e) {
		// The text is sent as typed, without HTML escaping.
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(icCntnt.getText(), insert), this);
		icUndo.setEnabled(true);
	}
	
	@UiHandler("icClose")
	void close(ClickEvent e) {
		DialogBox db = (DialogBox)icCntnt.getParent().getParent().getParent().getParent();
		db.hide(true); // auto-close the dialog
	}
	
	@UiHandler("icUndo")
	void undo(ClickEvent e) {
		icUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}
	
	public void setHTML(String html){
		icCntnt.setText(html);
	}

	public void setIsInsert(boolean insert){
		this.insert = insert;
		// Changing the mode also disables Undo until the next insert.
		icUndo.setEnabled(false);
	}
	
	
}
