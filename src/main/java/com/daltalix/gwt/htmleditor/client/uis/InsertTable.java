/*
 * Collects a table's size, header colors, caption and alignment from dialog controls and turns
 * them into an HTML table string. The string is posted as a SymbolsEvent on the editor's shared
 * event bus. The two header-color text boxes open a popup palette of named colors, and clicking a
 * swatch writes that name into the box. An insert enables the undo button. An undo posts an
 * UndoEvent and disables the button again, so each insert allows one undo from here.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.bundle.Bundle;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.daltalix.gwt.htmleditor.client.events.UndoEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * The {@code InsertTable} class
 */
public class InsertTable extends Composite
{

	/**
	 * UI binder interface
	 */
	interface InsertTableUiBinder extends UiBinder<Widget, InsertTable>
	{
	}

	/**
	 * The UI binder
	 */
	private static InsertTableUiBinder uiBinder = GWT.create(InsertTableUiBinder.class);

	/**
	 * The resources
	 */
	@UiField
	Bundle res;
	
	/**
	 * The number of columns
	 */
	@UiField
	ListBox itCols1;
	
	/**
	 * The number of columns
	 */
	@UiField
	TextBox itCols2;
	
	/**
	 * The number of rows
	 */
	@UiField
	ListBox itRows1;
	
	/**
	 * The number of rows
	 */
	@UiField
	TextBox itRows2;

	/**
	 * The table header background color
	 */
	@UiField
	TextBox itHBC;
	
	/**
	 * The table header font color
	 */
	@UiField
	TextBox itHFC;
	
	/**
	 * A caption for the table
	 */
	@UiField
	TextBox itCptn;
	
	/**
	 * To set the table align left
	 */
	@UiField
	RadioButton itLeft;
	
	/**
	 * To set the table align center
	 */
	@UiField
	RadioButton itCenter;
	
	/**
	 * To set the table align right
	 */
	@UiField
	RadioButton itRight;

	/**
	 * The message label
	 */
	@UiField
	Label itMsg;
	
	/**
	 * The undo button
	 */
	@UiField
	Button itUndo;
	
	/**
	 * The set of colors to use
	 */
	private final String[] colors = new String[]{ "black", "white", "red", 
			"blue", "green", "yellow", "antiquewhite", "aqua", "bisque", 
			"brown", "cadetblue", "crimson", "darkgray", "darkgreen",
			"darkmagenta", "darkslategray", "dodgerblue", "firebrick",
			"forestgreen", "gold", "grey", "indianred", "indigo", 
			"lightgray", "lightseagreen", "lightskyblue", "lightslategray",
			"maroon", "mediumblue", "mediumpurple", "mediumturquoise", 
			"mediumspringgreen", "moccasin", "navy", "olivedrab", "orange", 
			"orangered", "orchid", "palegreen", "papayawhip", "peachpuff", 
			"peru", "pink", "plum", "powderblue", "purple", "rosybrown", 
			"silver", "slategray", "steelblue", "tan", "teal", "tomato", 
			"turquoise", "violet", "yellowgreen" };
	
	/**
	 * The number of columns in the flex table for the color palette
	 */
	private final int colorPaletteCols = 8;
	
	/**
	 * The box shadow
	 */
	private final String cssShadow = "box-shadow:0 3px 2px 1px rgba(0, 0, 0, .2);";

	/**
	 * The table style
	 */
	private final String cssTable = "border-collapse:collapse;border:1px solid #ddd;display:inline-block;" 
			+ cssShadow;

	/**
	 * Even table rows css
	 */
	private final String cssEvenTableRow = "border-bottom:1px solid #ddd;background:#f2f2f2;";

	/**
	 * Odd table rows css
	 */
	private final String cssOddTableRow = "border-bottom:1px solid #ddd;";

	/**
	 * Constructs the {@code InsertTable}
	 */
	public InsertTable() 
	{
		// The UiBinder must bind the template first, because every @UiField used below stays null
		// until createAndBindUi returns.
		initWidget(uiBinder.createAndBindUi(this));
		// Setting the HTML input type to number gives the typed row and column boxes a numeric
		// entry field. The text is still read as a string and parsed in insert.
		itCols2.getElement().setAttribute("type", "number");
		itRows2.getElement().setAttribute("type", "number");
		itHBC.getElement().setAttribute("placeholder", "Background color of the table header");
		itHFC.getElement().setAttribute("placeholder", "Text color of the table header");
		itCptn.getElement().setAttribute("placeholder", "Caption for the table");
		// Center is preselected, which matches the default alignment that insert falls back to
		// when neither left nor right is checked.
		itCenter.setValue(true);
		itHBC.setText("teal");
		itHFC.setText("white");
	}
	
	/**
	 * Inserts the table
	 * @param event
	 */
	@UiHandler("itInsert")
	void insert(ClickEvent event)
	{
		itMsg.setText("");
		String cols1 = itCols1.getSelectedValue();
		String cols2 = itCols2.getText().trim();
		// A choice from the list box takes precedence. The typed value is read only when the
		// list's selected value is empty, and an error is shown only when both are empty.
		if (cols1.isEmpty() && cols2.isEmpty())
		{
			itMsg.setText("Enter the number of columns");
			itCols1.setFocus(true);
			return;
		}
		int cols = 0;
		// Only the typed value is range-checked. A non-empty list value is parsed directly in the
		// else branch.
		if (cols1.isEmpty())
		{
			try 
			{
				// parseInt throws on non-digits or on values beyond int range, for example "5a" or
				// "99999999999". The catch below turns that into the same message as a value under
				// 1.
				int temp = Integer.parseInt(cols2);
				if (temp < 1)
				{
					itMsg.setText("The columns must be a positive integer (e.g. 5)");
					itCols2.setFocus(true);
					return;
				}
				cols = temp;
			}
			catch (Exception ex)
			{
				itMsg.setText("The columns must be a positive integer (e.g. 5)");
				itCols2.setFocus(true);
				return;
			}
		}
		else
			cols = Integer.parseInt(cols1);
		
		String rows1 = itRows1.getSelectedValue();
		String rows2 = itRows2.getText().trim();
		// Rows follow the same precedence and checks as columns: the list value first, then a
		// typed positive integer.
		if (rows1.isEmpty() && rows2.isEmpty())
		{
			itMsg.setText("Enter the number of rows");
			itRows1.setFocus(true);
			return;
		}
		int rows = 0;
		if (rows1.isEmpty())
		{
			try 
			{
				int temp = Integer.parseInt(rows2);
				if (temp < 1)
				{
					itMsg.setText("The rows must be a positive integer (e.g. 20)");
					itRows2.setFocus(true);
					return;
				}
				rows = temp;
			}
			catch (Exception ex)
			{
				itMsg.setText("The rows must be a positive integer (e.g. 20)");
				itRows2.setFocus(true);
				return;
			}
		}
		else
			rows = Integer.parseInt(rows1);
		String backColor = itHBC.getText().trim();
		String foreColor = itHFC.getText().trim();
		String caption = itCptn.getText().trim();
		
		// The alignment goes on the outer div, and the table is inline-block, so text-align
		// positions the whole table inside the editor line.
		String align = "text-align:center;";
		if (itLeft.getValue())
			align = "text-align:left;";
		else if (itRight.getValue())
			align = "text-align:right;";
		StringBuilder html = new StringBuilder("");
		html.append("<div style=\"overflow-x:auto;padding-bottom:5px;").append(align).append("\">" )
			.append("<table style=\"").append(cssTable).append("\">");
		// The caption is HTML-escaped before insertion, and it is emitted only when non-blank,
		// placed below the table.
		if (!caption.isEmpty())
			html.append("<caption style=\"caption-side:bottom;margin:7px\">").append(SafeHtmlUtils.htmlEscape(caption)).append("</caption>");
		
		// The header colors are escaped so that a quote or angle bracket typed into a color box
		// cannot end the style attribute early. Any other text is passed through as a CSS value.
		html.append("<thead><tr style=\"text-align:center;background:").append(SafeHtmlUtils.htmlEscape(backColor))
			.append(";color:").append(SafeHtmlUtils.htmlEscape(foreColor)).append("\">");
		// Header cells are numbered from 1. For example, cols = 3 yields "Column 1", "Column 2"
		// and "Column 3".
		for (int i = 1; i <= cols; i++)
			html.append("<th>Column ").append(i).append("</th>");
		html.append("</tr></thead><tbody>");
		for (int i = 0; i < rows; i++)
		{
			// Rows are zero-based, so the first body row (i = 0) gets the shaded even style and
			// the second gets the plain one, alternating from there.
			String rowStyle = ((i % 2) == 0 ? cssEvenTableRow : cssOddTableRow);
			html.append("<tr style=\"").append(rowStyle).append("\">");
			for (int j = 0; j < cols; j++)
			{
				// Each body cell holds a single space, with padding and a border, so it is visible
				// and can be clicked into.
				html.append("<td style=\"padding:7px 14px;border:1px solid #ddd\"> </td>");
			}
			html.append("</tr>");
		}
		html.append("</tbody></table></div><br>");
		// Insert the table contents
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(html.toString(), true), this);
		// Undo becomes available only after a successful insert. Every validation failure returns
		// before this line.
		itUndo.setEnabled(true);
	}
	
	/**
	 * Closes the dialog
	 * @param event
	 */
	@UiHandler("itClose")
	void close(ClickEvent event)
	{
		// The DialogBox is found by climbing exactly four parents from itCols1. That number
		// depends on how deeply the template nests this field, so moving the field in the layout
		// breaks the cast.
		DialogBox db = (DialogBox)itCols1.getParent().getParent().getParent().getParent();
		db.hide(true);
	}
	
	/**
	 * Undoes the modification
	 * @param event
	 */
	@UiHandler("itUndo")
	void undo(ClickEvent event)
	{
		// The button is disabled before the event fires, so repeated clicks cannot send more than
		// one UndoEvent per insert.
		itUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}
	
	/**
	 * Selects the background color name
	 * @param event
	 */
	@UiHandler("itHBC")
	void itBC(ClickEvent event)
	{
		setColorName(itHBC);
	}
	
	/**
	 * Selects the font color name
	 * @param event
	 */
	@UiHandler("itHFC")
	void itFC(ClickEvent event)
	{
		setColorName(itHFC);
	}
	
	/**
	 * Sets the color name
	 * @param tb
	 */
	private void setColorName(final TextBox tb)
	{
		// With auto-hide set to true, a click outside the popup closes it without changing the
		// text box.
		final PopupPanel palette = new PopupPanel(true);
		FlexTable ft = new FlexTable();
		int index = 0;
		int row = 0;
		int col = 0;
		for (final String c : colors)
		{
			Label lbl = new Label();
			lbl.setSize("15px", "15px");
			lbl.getElement().getStyle().setBackgroundColor(c);
			lbl.setTitle(c);
			lbl.addClickHandler(new ClickHandler()
			{
				@Override
				public void onClick(ClickEvent event) {
					// The swatch's color name is written into whichever text box opened the
					// palette, and the palette then closes.
					tb.setText(c);
					palette.hide();
				}
			});
			// Swatches fill the grid row by row, eight per row. For example, index 10 lands at row
			// 1, column 2, and the 56 names fill rows 0 to 6.
			row = index / colorPaletteCols;
			col = index % colorPaletteCols;
			ft.setWidget(row, col, lbl);
			index++;
		}
		
		Button btnClose = new Button("Close");
		// res is injected by the UiBinder, so this relies on the constructor having bound the
		// template.
		btnClose.setStyleName(res.editorStyle().btn());
		btnClose.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event) 
			{
				palette.hide();
			}
		});
		// After the loop, row holds the last swatch row (6 for 56 colors). Pre-incrementing it
		// puts the Close button on a new row 7, spanning all eight columns.
		ft.getFlexCellFormatter().setColSpan(++row, 0, colorPaletteCols);
		ft.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_CENTER);
		ft.setWidget(row, 0, btnClose);
		palette.setWidget(ft);
		palette.showRelativeTo(tb);
	}
}
