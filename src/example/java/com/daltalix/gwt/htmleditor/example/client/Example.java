package com.daltalix.gwt.htmleditor.example.client;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Example page: an editor with starting HTML, a button that shows its HTML and one that clears it,
 * and a second editor, which its own toolbar and dialogs act on alone.
 */
public class Example implements EntryPoint {

	public void onModuleLoad() {
		final HtmlEditor editor = new HtmlEditor();
		editor.setHTML("<p>Hello from the <b>HtmlEditor</b> example.</p>");
		RootPanel.get().add(editor);
		editor.setFocus();

		final Label output = new Label();
		output.getElement().setId("output");

		RootPanel.get().add(new Button("Show HTML", new ClickHandler() {
			public void onClick(ClickEvent event) {
				output.setText(editor.isEmpty() ? "The editor is empty." : editor.getHTML());
			}
		}));
		RootPanel.get().add(new Button("Clear", new ClickHandler() {
			public void onClick(ClickEvent event) {
				editor.clear();
			}
		}));
		RootPanel.get().add(output);
		RootPanel.get().add(new HtmlEditor());
	}

}
