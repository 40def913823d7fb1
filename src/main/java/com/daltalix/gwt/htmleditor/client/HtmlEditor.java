/*
 * Builds a rich-text editing widget whose toolbar controls are bound through a UiBinder template
 * and call the RichTextArea's Formatter directly. Larger actions (colours, entities, links, media,
 * tables, columns, pasting and source editing) show one of several prebuilt dialog widgets inside
 * a single shared DialogBox. The constructor registers handlers on the static event bus for
 * symbol, colour and undo events, and these apply each result to the formatter. Binding must
 * finish before any @UiField is read, because the formatter is taken from the bound text area.
 * Callers reach the content only through the small public accessors at the end.
 */
package com.daltalix.gwt.htmleditor.client;

import com.daltalix.gwt.htmleditor.client.bundle.Bundle;
import com.daltalix.gwt.htmleditor.client.events.ColorEvent;
import com.daltalix.gwt.htmleditor.client.events.ColorHandler;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.daltalix.gwt.htmleditor.client.events.SymbolsHandler;
import com.daltalix.gwt.htmleditor.client.events.UndoEvent;
import com.daltalix.gwt.htmleditor.client.events.UndoHandler;
import com.daltalix.gwt.htmleditor.client.uis.ColorPalette;
import com.daltalix.gwt.htmleditor.client.uis.InsertAudio;
import com.daltalix.gwt.htmleditor.client.uis.InsertColumn;
import com.daltalix.gwt.htmleditor.client.uis.InsertContent;
import com.daltalix.gwt.htmleditor.client.uis.InsertFunction;
import com.daltalix.gwt.htmleditor.client.uis.InsertImage;
import com.daltalix.gwt.htmleditor.client.uis.InsertLink;
import com.daltalix.gwt.htmleditor.client.uis.InsertTable;
import com.daltalix.gwt.htmleditor.client.uis.InsertVideo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.RichTextArea.FontSize;
import com.google.gwt.user.client.ui.RichTextArea.Formatter;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;

/**
 * Rich-text editor widget: a RichTextArea driven through its Formatter by a toolbar and popup
 * dialogs. The event bus is static, so every editor on the page registers on the same bus; the
 * dialogs fire from themselves as source, and an editor acts only on events from the dialog in its
 * own popup. The handlers are never removed.
 */
public class HtmlEditor extends Composite {

	/* UI Binder Template */

	private static HTMLEditorUiBinder uiBinder = GWT.create(HTMLEditorUiBinder.class);

	/**
	 * Filled by UiBinder; editorStyle supplies the pressed-state class that the toggle-button
	 * handlers add and remove.
	 */
	@UiField Bundle res;
	@UiField ListBox lbFonts, lbFontSize;
	@UiField PushButton pbForeColor, pbBackColor;
	/**
	 * The one editable surface: every public accessor and the formatter act on this area.
	 */
	@UiField RichTextArea textArea;

	interface HTMLEditorUiBinder extends UiBinder<Widget, HtmlEditor> { }

	/* Event Bus */

	public static final SimpleEventBus eventBus = new SimpleEventBus();

	/* Fields */

	private final Formatter formatter;
	/**
	 * One palette serves both colour buttons; setIsBackground is called before each showing to
	 * decide which colour the palette reports.
	 */
	private final ColorPalette colorPalette = new ColorPalette();
	/**
	 * Each dialog is built once per editor and reused, so any state it keeps survives between
	 * openings.
	 */
	private final InsertFunction insertFunction = new InsertFunction();
	private final InsertTable insertTable = new InsertTable();
	private final InsertVideo insertVideo = new InsertVideo();
	private final InsertAudio insertAudio = new InsertAudio();
	private final InsertImage insertImage = new InsertImage();
	private final InsertLink insertLink = new InsertLink();
	private final InsertColumn insertColumn = new InsertColumn();
	private final InsertContent insertContent = new InsertContent();
	/**
	 * The constructor argument turns on auto-hide. Because all dialogs share this box, setting a
	 * new widget replaces the old one, and only one dialog per editor can be open.
	 */
	private final DialogBox popup = new DialogBox(true);

	/* Constructor */

	public HtmlEditor() {
		// Must run first: createAndBindUi assigns res, textArea and the other @UiFields, which
		// stay null until then.
		initWidget(uiBinder.createAndBindUi(this));
		// Injects the bundle's CSS so the pressed-state class used by the toggle handlers takes
		// effect.
		res.editorStyle().ensureInjected();

		// Cached once so the handlers and event listeners share the same formatter.
		formatter = textArea.getFormatter();

		popup.setAutoHideEnabled(true);
		// Glass greys out the page behind the dialog; auto-hide closes it when the user clicks
		// outside.
		popup.setGlassEnabled(true);

		/* Bind events */

		eventBus.addHandler(SymbolsEvent.TYPE, new SymbolsHandler() {
			public void onEvent(SymbolsEvent event) {
				// popup.getWidget() is the dialog currently shown, so events from a dialog in
				// another editor's popup, or from one that has since been swapped out, are
				// ignored.
				if(event.getSource() != popup.getWidget()) return;
				// When isInsert is false the event's content replaces the whole document: the area
				// is emptied and the content is then inserted. When it is true, the content goes
				// in at the caret.
				if(!event.isInsert()) textArea.setHTML(""); //Reset
				formatter.insertHTML(event.getSymbol());
			}
		});

		eventBus.addHandler(ColorEvent.TYPE, new ColorHandler() {
			public void onEvent(ColorEvent event) {
				if(event.getSource() != popup.getWidget()) return;
				// Sets the chosen colour and also paints the matching button's border, so that
				// button shows the last colour picked.
				if(event.isBackground()) {
					formatter.setBackColor(event.getColor());
					pbBackColor.getElement().getStyle().setBorderColor(event.getColor());
				}
				else {
					formatter.setForeColor(event.getColor());
					pbForeColor.getElement().getStyle().setBorderColor(event.getColor());
				}
			}
		});

		eventBus.addHandler(UndoEvent.TYPE, new UndoHandler() {
			public void onEvent(UndoEvent event) {
				// Lets a dialog ask for one undo step on this editor's text area.
				if(event.getSource() != popup.getWidget()) return;
				formatter.undo();
			}
		});

	}

	/* UI Handlers */

	@UiHandler("lbFonts")
	void changeFont(ChangeEvent event) {
		// The selected option's value is passed on as the font-family name.
		formatter.setFontName(lbFonts.getSelectedValue());
	}

	@UiHandler("lbFontSize")
	void changeFontSize(ChangeEvent event) {
		// Maps the list position to a size: index 1 gives XX_SMALL, up to index 7 giving XX_LARGE.
		// Index 0, -1 (no selection) and anything above 7 fall through to MEDIUM, as index 4 does;
		// for example, index 3 gives SMALL.
		int index = lbFontSize.getSelectedIndex();

		if(index==1) formatter.setFontSize(FontSize.XX_SMALL);
		else if(index==2) formatter.setFontSize(FontSize.X_SMALL);
		else if(index==3) formatter.setFontSize(FontSize.SMALL);
		else if(index==4) formatter.setFontSize(FontSize.MEDIUM);
		else if(index==5) formatter.setFontSize(FontSize.LARGE);
		else if(index==6) formatter.setFontSize(FontSize.X_LARGE);
		else if(index==7) formatter.setFontSize(FontSize.XX_LARGE);
		else formatter.setFontSize(FontSize.MEDIUM);
	}

	@UiHandler("pbJustifyLeft")
	void justifyLeft(ClickEvent event) {
		formatter.setJustification(RichTextArea.Justification.LEFT);
	}

	@UiHandler("pbJustifyCenter")
	void justifyCenter(ClickEvent event) {
		formatter.setJustification(RichTextArea.Justification.CENTER);
	}

	@UiHandler("pbJustifyRight")
	void justifyRight(ClickEvent event) {
		formatter.setJustification(RichTextArea.Justification.RIGHT);
	}

	@UiHandler("pbJustifyFull")
	void justify(ClickEvent event) {
		formatter.setJustification(RichTextArea.Justification.FULL);
	}

	/**
	 * Turns the current block or selection into a numbered list; the handler below does the same
	 * with bullets.
	 */
	@UiHandler("pbOL")
	void orderedList(ClickEvent event) {
		formatter.insertOrderedList();
	}

	@UiHandler("pbUL")
	void unorderedList(ClickEvent event) {
		formatter.insertUnorderedList();
	}

	@UiHandler("pbHR")
	void horizontalRule(ClickEvent event) {
		formatter.insertHorizontalRule();
	}

	/**
	 * Undo and redo use the formatter's editing history, not a history kept by this class.
	 */
	@UiHandler("pbUndo")
	void undo(ClickEvent event) {
		formatter.undo();
	}

	@UiHandler("pbRedo")
	void redo(ClickEvent event) {
		formatter.redo();
	}

	@UiHandler("pbClearFormat")
	void clearFormat(ClickEvent event) {
		formatter.removeFormat();
	}

	/**
	 * The pressed style follows the button's own down state after the click. It is not read back
	 * from the formatting at the caret. The five handlers below repeat this pattern for their own
	 * formats.
	 */
	@UiHandler("tbBold")
	void bold(ClickEvent event) {
		formatter.toggleBold();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	@UiHandler("tbItalic")
	void italic(ClickEvent event) {
		formatter.toggleItalic();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	@UiHandler("tbUnderline")
	void underline(ClickEvent event) {
		formatter.toggleUnderline();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	@UiHandler("tbStrikeThrough")
	void strikeThrough(ClickEvent event) {
		formatter.toggleStrikethrough();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	@UiHandler("tbSuperscript")
	void superScript(ClickEvent event) {
		formatter.toggleSuperscript();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	@UiHandler("tbSubscript")
	void subScript(ClickEvent event) {
		formatter.toggleSubscript();
		ToggleButton tb = (ToggleButton)event.getSource();
		if(tb.isDown()) tb.addStyleName(res.editorStyle().togglebtnDown());
		else tb.removeStyleName(res.editorStyle().togglebtnDown());
	}

	/**
	 * Marks the palette as foreground before showing it, so its ColorEvent takes the setForeColor
	 * branch. showRelativeTo places the popup next to the clicked button.
	 */
	@UiHandler("pbForeColor")
	void foreColor(ClickEvent event) {
		popup.setHTML("Foreground Colour");
		colorPalette.setIsBackground(false);
		popup.setWidget(colorPalette);
		popup.showRelativeTo(pbForeColor);
	}

	@UiHandler("pbBackColor")
	void backColor(ClickEvent event) {
		popup.setHTML("Background Color");
		// Same flow as the foreground colour, but the palette is flagged as background, so the
		// setBackColor branch runs.
		colorPalette.setIsBackground(true);
		popup.setWidget(colorPalette);
		popup.showRelativeTo(pbBackColor);
	}

	@UiHandler("pbIndentIncrease")
	void indentIncrease(ClickEvent event) {
		// rightIndent is the formatter call that increases the indent; leftIndent, below,
		// decreases it.
		formatter.rightIndent();
	}

	@UiHandler("pbIndentDecrease")
	void indentDecrease(ClickEvent event) {
		formatter.leftIndent();
	}

	@UiHandler("pbInsertInput")
	void insertInput(ClickEvent event) {
		// Inserts a borderless text input with only a bottom rule, followed by two non-breaking
		// spaces of ordinary text after it.
		formatter.insertHTML("<input type=\"text\" style=\"border:0px;border-bottom:1px solid #a0a0a0;padding:0px 5px;\">&nbsp;&nbsp;");
	}

	@UiHandler("pbEntity")
	void showEntityUI(ClickEvent event) {
		// No caption is set for this dialog; center positions the box and show makes it visible.
		popup.setHTML("");
		popup.setWidget(insertFunction);
		popup.center();
		popup.show();
	}

	@UiHandler("pbInsertCols")
	void showInsertColumnsUI(ClickEvent event) {
		popup.setHTML("Insert Columns");
		popup.setWidget(insertColumn);
		popup.center();
		popup.show();
	}

	@UiHandler("pbInsertLink")
	void showInsertLinkUI(ClickEvent event) {
		popup.setHTML("Create Link");
		popup.setWidget(insertLink);
		popup.center();
		popup.show();
	}

	@UiHandler("pbInsertImage")
	void showInsertImageUI(ClickEvent event) {
		popup.setHTML("Insert Image");
		popup.setWidget(insertImage);
		popup.center();
		popup.show();
	}
	
	@UiHandler("pbInsertAudio")
	void showInsertAudioUI(ClickEvent event) {
		popup.setHTML("Insert Audio");
		popup.setWidget(insertAudio);
		popup.center();
		popup.show();
	}

	@UiHandler("pbInsertVideo")
	void showInsertVideoUI(ClickEvent event) {
		popup.setHTML("Insert Video");
		popup.setWidget(insertVideo);
		popup.center();
		popup.show();
	}

	@UiHandler("pbInsertTable")
	void showInsertTableUI(ClickEvent event) {
		popup.setHTML("Insert Table");
		popup.setWidget(insertTable);
		popup.center();
		popup.show();
	}

	@UiHandler("pbPaste")
	void showPasteUI(ClickEvent event) {
		popup.setHTML("Insert Content");
		// Puts the shared content dialog in insert mode before showing it.
		insertContent.setIsInsert(true);
		popup.setWidget(insertContent);
		popup.center();
		popup.show();
	}

	@UiHandler("pbSource")
	void viewSource(ClickEvent event) {
		popup.setHTML("Insert Content");
		// Puts the same dialog in replace mode and preloads it with the document's current HTML,
		// so the source can be edited as a whole.
		insertContent.setIsInsert(false);
		insertContent.setHTML(textArea.getHTML());
		popup.setWidget(insertContent);
		popup.center();
		popup.show();
	}

	public String getHTML() {
		return textArea.getHTML();
	}

	public void setHTML(String html) {
		textArea.setHTML(html);
	}

	/**
	 * Same effect as setHTML(""), which also drops all formatting.
	 */
	public void clear() {
		textArea.setHTML("");
	}

	public boolean isEmpty() {
		// Tests the trimmed plain text, so content made only of markup, such as a lone rule or
		// image, counts as empty.
		return textArea.getText().trim().isEmpty();
	}

	public void setFocus() {
		textArea.setFocus(true);
	}

	@Override
	public String toString() {
		// Returns the same markup as getHTML.
		return textArea.getHTML();
	}
	
}
