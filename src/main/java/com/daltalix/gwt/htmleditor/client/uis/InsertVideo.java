/*
 * Builds the HTML for a video from a dialog's URL, size, caption and alignment fields and posts it
 * as a SymbolsEvent on the editor's shared event bus. An embed URL produces an iframe. Otherwise a
 * direct file URL with a recognized extension produces an HTML5 video element. Both are wrapped in
 * an aligned inline-block div, with an optional caption underneath. Undo fires an UndoEvent and
 * disables its button until the next insert.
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
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * The {@code InsertVideo} class
 */
public class InsertVideo extends Composite 
{
	/**
	 * UI binder interface
	 */
	interface InsertVideoUiBinder extends UiBinder<Widget, InsertVideo> 
	{
	}

	/**
	 * The UI binder
	 */
	private static InsertVideoUiBinder uiBinder = GWT.create(InsertVideoUiBinder.class);

	/**
	 *The URL of the video embedded in iframe
	 */
	@UiField
	TextBox ivUrl1;
	
	/**
	 *The URL of the video
	 */
	@UiField
	TextBox ivUrl2;
	
	/**
	 *The video width in pixels
	 */
	@UiField
	TextBox ivWidthPx;
	
	/**
	 *The video width as a percentage of the width of the editor
	 */
	@UiField
	ListBox ivWidthPc;
	
	/**
	 *The video height in pixels
	 */
	@UiField
	TextBox ivHeightPx;
	
	/**
	 *A caption for the video
	 */
	@UiField
	TextBox ivCptn;
	
	/**
	 * To set the video align left
	 */
	@UiField
	RadioButton ivLeft;
	
	/**
	 * To set the video align center
	 */
	@UiField
	RadioButton ivCenter;
	
	/**
	 * To set the video align right
	 */
	@UiField
	RadioButton ivRight;

	/**
	 * The msg label
	 */
	@UiField
	Label ivMsg;
	
	/**
	 * The undo button
	 */
	@UiField
	Button ivUndo;
	
	/**
	 * The box shadow
	 */
	private final String cssShadow = "box-shadow:0 4px 8px 0 rgba(0, 0, 0, 0.2), 0 6px 20px 0 rgba(0, 0, 0, 0.19);";

	/**
	 * Constructs the {@code InsertVideo}
	 */
	public InsertVideo() 
	{
		initWidget(uiBinder.createAndBindUi(this));
		ivUrl1.getElement().setAttribute("placeholder", "(e.g.) http://www.example.com/embed/video_id");
		ivUrl2.getElement().setAttribute("placeholder", "(e.g.) http://www.example.com/video.mp4");
		ivWidthPx.getElement().setAttribute("placeholder", "Pixels");
		ivWidthPx.getElement().setAttribute("type", "number");
		ivHeightPx.getElement().setAttribute("placeholder", "Pixels");
		ivHeightPx.getElement().setAttribute("type", "number");
		ivCptn.getElement().setAttribute("placeholder", "A caption for the video");
		ivCenter.setValue(true);
		// Both URL boxes are prefilled, and the embed URL wins in insert, so inserting without
		// edits produces an iframe.
		ivUrl1.setText("https://www.youtube.com/embed/kpCJyQ2usJ4");
		ivUrl2.setText("http://www.w3schools.com/html/mov_bbb.mp4");
		ivWidthPx.setText("500");
		ivHeightPx.setText("300");
	}
	
	/**
	 * Inserts the video
	 *@param event
	*/
	@UiHandler("ivInsert")
	void insert(ClickEvent event)
	{
		ivMsg.setText("");
		String url1 = ivUrl1.getText().trim();
		String url2 = ivUrl2.getText().trim();
		// Either URL is enough to continue. When both are filled, the iframe branch below uses
		// url1 and ignores url2.
		if (url1.isEmpty() && url2.isEmpty())
		{
			ivMsg.setText("Please enter the URL of the video");
			return;
		}
		
		String wdth1 = ivWidthPx.getText().trim();
		String wdth2 = ivWidthPc.getSelectedValue();
		if (wdth1.isEmpty() && wdth2.isEmpty())
		{
			ivMsg.setText("Enter the width in pixels or percentage");
			return;
		}
		String width = "width:";
		String divWidth = "width:";
		// A typed pixel width takes precedence over the percentage list.
		if (!wdth1.isEmpty())
		{
			try
			{
				int temp = Integer.parseInt(wdth1);
				width += temp + "px;";
				// The wrapper div is one pixel wider than the video. For example, 500 gives
				// width:500px on the video and width:501px on the div.
				divWidth += (1 + temp) + "px;";
			}
			catch (Exception ex)
			{
				ivMsg.setText("Enter a numeric value for the width (pixels)");
				ivWidthPx.setFocus(true);
				return;
			}
		}
		else
		{
			// With a percentage, the video fills 100% of its wrapper, and the selected list value
			// is appended verbatim as the wrapper's width.
			width += "100%;";
			divWidth += wdth2 + ";";
		}
		
		// Unlike the width, the height text is not trimmed, so surrounding spaces make parseInt
		// fail and show the height message.
		String hght = ivHeightPx.getText();
		String height = "height:";
		if (hght.isEmpty())
		{
			ivMsg.setText("Enter a numeric value for the height (pixels)");
			ivHeightPx.setFocus(true);
			return;
		}
		try
		{
			int temp = Integer.parseInt(hght);
			height += temp + "px;";
		}
		catch (Exception ex)
		{
			ivMsg.setText("Enter a numeric value for the height (pixels)");
			ivHeightPx.setFocus(true);
			return;
		}
		
		// The caption is escaped once here and reused in both branches. An empty caption still
		// produces an empty caption div.
		String caption = SafeHtmlUtils.htmlEscape(ivCptn.getText().trim());
		// These values have no trailing semicolon because align is the last declaration in the
		// outer div's style attribute.
		String align = "text-align:center";
		if (ivLeft.getValue())
			align = "text-align:left";
		else if (ivRight.getValue())
			align = "text-align:right";

		String captioned = "";
		if (!caption.isEmpty())
		{
			// The border and shadow are added to the wrapper only when there is a caption, framing
			// the video together with its text.
			captioned = "border:1px solid #ccc;" + cssShadow;
		}
		
		StringBuilder html = new StringBuilder("");
		html.append("<div style=\"overflow-x:auto;").append(align).append("\">");
		html.append("<div style=\"display:inline-block;").append(divWidth).append(captioned).append("\">");
		if (!url1.isEmpty())
		{
			html.append("<iframe style=\"max-width:100%;max-height:100%;");
			html.append(width).append(height).append("\" ");
			// sanitizeUri replaces a URI whose scheme it does not accept, and escaping then stops
			// a quote from ending the src attribute.
			html.append("src=\"").append(SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url1))).append("\" ");
			html.append("frameborder=\"0\" allowfullscreen></iframe>");
			html.append("<div style=\"text-align:center;padding:7px\">").append(caption).append("</div>");
		}
		else if (url2.endsWith(".mp4") || url2.endsWith(".ogg") || url2.endsWith(".webm"))
		{
			// This branch is reached only when url1 is empty and url2 ends exactly in .mp4, .ogg
			// or .webm. The check is case-sensitive, so "clip.MP4" or a query string after the
			// extension falls through to the format error.
			html.append("<video controls ");
			html.append("style=\"max-width:100%;max-height:100%;");
			html.append(width).append(height).append("\">");
			String src = SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(url2));
			// The source's MIME type is chosen by the same suffix test that selected this branch.
			if (url2.endsWith(".mp4"))
				html.append("<source src=\"").append(src).append("\" type=\"video/mp4\">");
			else if (url2.endsWith(".ogg"))
				html.append("<source src=\"").append(src).append("\" type=\"video/ogg\">");
			else if (url2.endsWith(".webm"))
				html.append("<source src=\"").append(src).append("\" type=\"video/webm\">");
			html.append("Your browser does not support html5 video formats");
			html.append("</video>");
			html.append("<div style=\"text-align:center;padding:7px\">").append(caption).append("</div>");
		}
		else
		{
			// No content is emitted and undo stays unchanged when the file URL has an unsupported
			// ending.
			ivMsg.setText("The video file format must be MP4, Ogg or WebM");
			ivUrl2.setFocus(true);
			return;
		}
		html.append("</div></div><br>");
		// Insert the contents
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(html.toString(), true), this);
		ivUndo.setEnabled(true);
	}
	
	/**
	 *Closes the dialog
	 *@param event
	*/
	@UiHandler("ivClose")
	void close(ClickEvent event)
	{
		// The dialog is reached by climbing four parents from ivUrl1, which depends on where the
		// template nests that field.
		DialogBox db = (DialogBox)ivUrl1.getParent().getParent().getParent().getParent();
		db.hide(true);
	}

	/**
	 * Undoes the modification
	 * @param event
	 */
	@UiHandler("ivUndo")
	void undo(ClickEvent event)
	{
		// Disabling the button first limits this dialog to one UndoEvent per insert.
		ivUndo.setEnabled(false);
		HtmlEditor.eventBus.fireEventFromSource(new UndoEvent(), this);
	}
}
