/*
 * Turns an audio URL, an optional caption and an alignment choice into an HTML fragment. The
 * insert button fires the fragment as a SymbolsEvent on HtmlEditor's shared bus, while getHTML
 * returns it to the caller instead. Both paths validate and build the markup the same way. After
 * an insertion the undo button is enabled; pressing it disables the button again and fires an
 * UndoEvent on the bus.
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
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Composite for audio insertion into the editor.  
 *
 */
public class InsertAudio extends Composite {
	private static InsertAudioUiBinder uiBinder = GWT.create(InsertAudioUiBinder.class);
	@UiField TextBox iaUrl;
	@UiField TextBox iaCptn;
	@UiField RadioButton iaLeft;
	@UiField RadioButton iaCenter;
	@UiField RadioButton iaRight;
	@UiField Label iaMsg;
	@UiField Button iaUndo;
	
	// Shadow drawn around a captioned audio
	private final String cssShadow = "box-shadow:0 4px 8px 0 rgba(0, 0, 0, 0.2), " +
			"0 6px 20px 0 rgba(0, 0, 0, 0.19);";


	public InsertAudio() {
		initWidget(uiBinder.createAndBindUi(this));
		iaUrl.getElement().setAttribute("placeholder", "URL of the audio file");
		iaCptn.getElement().setAttribute("placeholder", "A caption for the audio");
		iaCenter.setValue(true);
		// The URL box starts filled with a sample MP3 address and with center alignment selected,
		// so Insert works without any typing.
		iaUrl.setText("http://www.w3schools.com/tags/horse.mp3");
	}

	@UiHandler("iaInsert")
	void insert(ClickEvent e) {
		iaMsg.setText("");
		String url = iaUrl.getText().trim();
		// A URL that is blank after trimming shows a message and returns before anything is fired.
		if(url.isEmpty()) {
			iaMsg.setText("Enter the URL of the audio file");
			iaUrl.setFocus(true);
			return;
		}
		// Only the ending of the string counts, and the check is case sensitive: song.mp3 passes,
		// while song.MP3 or song.mp3?x=1 is rejected.
		if(!url.endsWith(".wav") && !url.endsWith(".mp3") &&
				!url.endsWith(".ogg") && !url.endsWith(".webm")) {
			iaMsg.setText("The audio file format must be MP3, Wav, Ogg or WEBM");
			iaUrl.setFocus(true);
			return;
		}
		
		// The caption is HTML escaped, so a caption like <b>Hi</b> appears as literal text. The
		// URL goes through UriUtils.sanitizeUri and is then escaped, so it cannot close the src
		// attribute's quote.
		String caption = SafeHtmlUtils.htmlEscape(iaCptn.getText().trim());
		String src = SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url));
		StringBuilder audio = new StringBuilder("<audio controls>");
		// Exactly one branch matches, because the check above guaranteed one of the four endings.
		// Each branch maps the extension to its MIME type; for example, .mp3 becomes audio/mpeg.
		if(url.endsWith(".wav")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/wav\">");
		}
		else if(url.endsWith(".mp3")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/mpeg\">");
		}
		else if(url.endsWith(".ogg")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/ogg\">");
		}
		else if(url.endsWith(".webm")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/webm\">");
		}
		
		// Browsers that cannot play the source show this fallback text inside the audio element.
		audio.append("Your browser does not support html5 audio formats</audio>");
		String align = "left";
		if(iaCenter.getValue()) {
			align = "center";
		}
		else if(iaRight.getValue()) {
			align = "right";
		}
		// Border and shadow are added only when a caption was entered, so a bare player gets no
		// frame.
		String captioned = "";
		if(!caption.isEmpty()) {
			captioned = "border:1px solid #ccc;" +
					cssShadow;
		}
		StringBuilder html = new StringBuilder("");
		// The outer div aligns its content with text-align. The inner inline-block shrinks to the
		// player's width so the caption centers under it, and the trailing br leaves a line after
		// the block.
		html.append("<div style=\"text-align:").append(align).append("\">");
		html.append("<div style=\"display:inline-block;").append(captioned).append("\">");
		html.append(audio.toString());
		html.append("<div style=\"text-align:center;padding:7px\">")
			.append(caption).append("</div>");
		html.append("</div>");
		html.append("</div><br>");
		
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(html.toString(), true), this);
		// The undo button is enabled only after a successful fire; each early return leaves it
		// unchanged.
		iaUndo.setEnabled(true);
	}
	
	@UiHandler("iaClose")
	void close(ClickEvent e) {
		// This walks four parents up from the URL box to reach the DialogBox, so the count depends
		// on how deeply the template nests the box.
		DialogBox db = (DialogBox) iaUrl.getParent().getParent().getParent().getParent();
		db.hide(true);
	}
	
	@UiHandler("iaUndo")
	void undo(ClickEvent e) {
		// The button is disabled before firing, so one press sends one UndoEvent; the next
		// successful insert re-enables it.
		iaUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}

	/**
	 * Returns the HTML string for this component.
	 * 
	 * @return The HTML to embed an audio.
	 */
	public String getHTML() {
		// This repeats insert's validation and markup but returns the fragment instead of firing
		// it, and it leaves the undo button alone. On invalid input it shows the message and
		// returns an empty string.
		iaMsg.setText("");
		String url = iaUrl.getText().trim();
		if(url.isEmpty()) {
			iaMsg.setText("Enter the URL of the audio file");
			iaUrl.setFocus(true);
			return "";
		}
		if(!url.endsWith(".wav") && !url.endsWith(".mp3") &&
				!url.endsWith(".ogg") && !url.endsWith(".webm")) {
			iaMsg.setText("The audio file format must be MP3, Wav, Ogg or WEBM");
			iaUrl.setFocus(true);
			return "";
		}

		String caption = SafeHtmlUtils.htmlEscape(iaCptn.getText().trim());
		String src = SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url));
		StringBuilder audio = new StringBuilder("<audio controls>");
		if(url.endsWith(".wav")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/wav\">");
		}
		else if(url.endsWith(".mp3")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/mpeg\">");
		}
		else if(url.endsWith(".ogg")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/ogg\">");
		}
		else if(url.endsWith(".webm")) {
			audio.append("<source src=\"").append(src).append("\" type=\"audio/webm\">");
		}

		audio.append("Your browser does not support html5 audio formats</audio>");
		String align = "left";
		if(iaCenter.getValue()) {
			align = "center";
		}
		else if(iaRight.getValue()) {
			align = "right";
		}
		String captioned = "";
		if(!caption.isEmpty()) {
			captioned = "border:1px solid #ccc;" + 
					cssShadow;
		}
		StringBuilder html = new StringBuilder("");
		html.append("<div style=\"text-align:").append(align).append("\">");
		html.append("<div style=\"display:inline-block;").append(captioned).append("\">");
		html.append(audio.toString());
		html.append("<div style=\"text-align:center;padding:7px\">")
		.append(caption).append("</div>");
		html.append("</div>");
		html.append("</div><br>");
		
		return html.toString();
	}

	interface InsertAudioUiBinder extends UiBinder<Widget, InsertAudio> {
	}
}
