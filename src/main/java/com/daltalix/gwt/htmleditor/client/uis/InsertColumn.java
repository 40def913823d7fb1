/*
 * Builds a full-width HTML table with two, three or four columns and sends it over
 * HtmlEditor.eventBus as a SymbolsEvent. The three layouts sit in disclosure panels that act as an
 * accordion, because opening one closes the other two. Each column has its own pair of alignment
 * list boxes, read only by that layout's image click handler. The border checkbox is shared by all
 * layouts. Every handler reads the widgets at click time, so the markup always matches the current
 * selections.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.DisclosurePanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

public class InsertColumn extends Composite {

	private static InsertColumnUiBinder uiBinder = GWT
			.create(InsertColumnUiBinder.class);

	interface InsertColumnUiBinder extends UiBinder<Widget, InsertColumn> {
	}

	/**
	 * Each disclosure panel is followed by the list boxes its image handler reads: one lbHA and
	 * one lbVA box per column of that layout.
	 */
	@UiField DisclosurePanel dscl55;
	@UiField ListBox         lbHA551;
	@UiField ListBox         lbHA552;
	@UiField ListBox         lbVA551;
	@UiField ListBox         lbVA552;
	@UiField DisclosurePanel dscl333;
	@UiField ListBox         lbHA3331;
	@UiField ListBox         lbHA3332;
	@UiField ListBox         lbHA3333;
	@UiField ListBox         lbVA3331;
	@UiField ListBox         lbVA3332;
	@UiField ListBox         lbVA3333;
	@UiField DisclosurePanel dscl2222;
	@UiField ListBox         lbHA22221;
	@UiField ListBox         lbHA22222;
	@UiField ListBox         lbHA22223;
	@UiField ListBox         lbHA22224;
	@UiField ListBox         lbVA22221;
	@UiField ListBox         lbVA22222;
	@UiField ListBox         lbVA22223;
	@UiField ListBox         lbVA22224;
	/**
	 * Shared by all three layouts; when checked, the table tag gets border="1" in addition to its
	 * inline style.
	 */
	@UiField CheckBox        cbBorder;
	
	public InsertColumn() {
		initWidget(uiBinder.createAndBindUi(this));
	}

	/**
	 * Closes the other two panels so at most one layout stays expanded; open333 and open2222
	 * follow the same pattern for their own panel.
	 */
	@UiHandler("dscl55")
	void open55(OpenEvent<DisclosurePanel> e) {
		dscl333.setOpen(false);
		dscl2222.setOpen(false);		
	}
	
	@UiHandler("img55")
	void img55(ClickEvent e) {
		// Each column style starts with a 5px margin and appends the two selected values verbatim.
		// Each value must therefore be a complete CSS declaration ending in a semicolon, or it
		// runs into the next declaration.
		String col1Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA551.getSelectedValue())
		                                   .append(lbVA551.getSelectedValue())
		                                   .toString();
		String col2Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA552.getSelectedValue())
		                                   .append(lbVA552.getSelectedValue())
		                                   .toString();
		
		StringBuilder sb = new StringBuilder("<table");
		if (cbBorder.getValue()){
			sb.append(" border=\"1\"");
		}
		// Only the first cell gets an explicit width of 50%, and the unsized second cell takes the
		// rest of the 100% table. Each cell is seeded with placeholder text to overwrite.
		sb.append(" style=\"border-collapse:collapse;width:100%\">")
		  .append("<tr>")
		  .append("<td style=\"width:50%;").append(col1Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
		  .append("<td style=\"").append(col2Style).append("\">Insert content here")
		  .append("</td>")
		  .append("</tr>")
		  .append("</table>")
		  .append("<br>");
		
		// The table and a trailing <br> go out as one string, with this widget as the event source
		// and true as the second SymbolsEvent argument, as in the other two layouts.
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(sb.toString(), true), this);
		
	}
	
	@UiHandler("dscl333")
	void open333(OpenEvent<DisclosurePanel> e) {
		dscl55.setOpen(false);
		dscl2222.setOpen(false);
	}
	
	@UiHandler("img333")
	void img333(ClickEvent e) {
		String col1Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA3331.getSelectedValue())
		                                   .append(lbVA3331.getSelectedValue())
		                                   .toString();
		String col2Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA3332.getSelectedValue())
		                                   .append(lbVA3332.getSelectedValue())
		                                   .toString();
		String col3Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA3333.getSelectedValue())
		                                   .append(lbVA3333.getSelectedValue())
		                                   .toString();
		
		StringBuilder sb = new StringBuilder("<table");
		if (cbBorder.getValue()){
			sb.append(" border=\"1\"");
		}
		// The first two cells get 33.333% each, and the unsized third cell absorbs the remaining
		// 33.334%.
		sb.append(" style=\"border-collapse:collapse;width:100%\">")
		  .append("<tr>")
		  .append("<td style=\"width:33.333%;").append(col1Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
		  .append("<td style=\"width:33.333%;").append(col2Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
		  .append("<td style=\"").append(col3Style).append("\">Insert content here")
		  .append("</td>")
		  .append("</tr>")
		  .append("</table>")
		  .append("<br>");
		
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(sb.toString(), true), this);
		
	}
	
	@UiHandler("dscl2222")
	void open2222(OpenEvent<DisclosurePanel> e) {
		dscl55.setOpen(false);
		dscl333.setOpen(false);
	}
	@UiHandler("img2222")
	void img2222(ClickEvent e) {
		String col1Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA22221.getSelectedValue())
		                                   .append(lbVA22221.getSelectedValue())
		                                   .toString();
		String col2Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA22222.getSelectedValue())
		                                   .append(lbVA22222.getSelectedValue())
		                                   .toString();
		String col3Style = new StringBuilder("margin:5px;")
		                                   .append(lbHA22223.getSelectedValue())
		                                   .append(lbVA22223.getSelectedValue())
		                                   .toString();
		String col4Style = new StringBuilder("margin:5px;")
        .append(lbHA22224.getSelectedValue())
        .append(lbVA22224.getSelectedValue())
        .toString();
		
		StringBuilder sb = new StringBuilder("<table");
		if (cbBorder.getValue()){
			sb.append(" border=\"1\"");
		}
		// Three cells get 24.999% each, 74.997% in total, and the unsized fourth absorbs the
		// remaining 25.003%.
		sb.append(" style=\"border-collapse:collapse;width:100%\">")
		  .append("<tr>")
		  .append("<td style=\"width:24.999%;").append(col1Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
		  .append("<td style=\"width:24.999%;").append(col2Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
		  .append("<td style=\"width:24.999%;").append(col3Style).append("\">")
		  .append("Insert content here")
		  .append("</td>")
			.append("<td style=\"").append(col4Style).append("\">Insert content here")
		  .append("</td>")
		  .append("</tr>")
		  .append("</table>")
		  .append("<br>");
		
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(sb.toString(), true), this);
		
	}

	
	@UiHandler("btnClose")
	void close(ClickEvent e) {
		// The dialog is found by climbing exactly four parents from a bound field. This panel must
		// therefore sit four levels below its DialogBox; with any other nesting the cast throws
		// ClassCastException.
		DialogBox db = (DialogBox)dscl55.getParent().getParent().getParent().getParent();
		db.hide(true);
	}
	
}
