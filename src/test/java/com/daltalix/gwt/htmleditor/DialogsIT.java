/*
 * Works each insert dialog of the first editor on the example page through its fields, buttons and
 * error messages, then checks the HTML it writes into the editor's iframe. Most tests open a
 * dialog on an emptied editor, fill rows by their label and press a dialog button. They then read
 * back the attributes, styles or text of the last matching element. Refused input is checked
 * through the dialog's message line.
 */
package com.daltalix.gwt.htmleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The insert dialogs, each opened from its toolbar button on the example page. */
class DialogsIT extends EditorPage {

	static String attr(String selector, String name) {
		// Reads the last match, so after repeated inserts it sees the newest one. It returns null
		// when nothing matches instead of failing.
		return (String) js("var e = last(arguments[0]); return e ? e.getAttribute(arguments[1]) : null;", selector, name);
	}

	static long count(String selector) {
		// Counts every match in the editor body, not just the last; for example, 3 columns and 2
		// rows give 6 body cells.
		return (Long) js("return doc.body.querySelectorAll(arguments[0]).length;", selector);
	}

	static String text(String selector) {
		return (String) js("return last(arguments[0]).textContent;", selector);
	}

	/** Empties the editor and puts the caret in it. */
	static void empty() {
		setHtml("");
		caretAtEnd();
	}

	/** Empties the editor and opens a dialog. */
	static void open(String title) {
		empty();
		tool(title);
	}

	@Test
	void link() {
		String start = html();
		caretAtEnd();
		tool("Insert link");
		type("URL", "");
		button("Insert");
		assertEquals("Enter the link URL", message());
		assertEquals(start, html());
		type("URL", "https://example.com/?a=1&b=2");
		type("Text", "<Tom & Jerry>");
		button("Insert");
		// The & in the query and the <, & and > in the text must come out escaped, and the link
		// gets target _blank.
		assertTrue(html().contains("<a href=\"https://example.com/?a=1&amp;b=2\" target=\"_blank\">&lt;Tom &amp; Jerry&gt;</a>"), html());
		button("Undo");
		assertEquals(start, html());
	}

	@Test
	void image() {
		String src = url.replace("index.html", "cat.png");
		open("Insert image");
		type("URL", src);
		type("Alt text", "A cat");
		type("Width", "120");
		// Border has two selects in its row. Index 0 sets the width and index 1 the corner radius,
		// as the asserted 2px border and 10px radius show.
		choose("Border", 0, "2");
		choose("Border", 1, "10");
		check("Shadow");
		type("Caption", "Cat & co");
		check("Right");
		button("Insert");
		assertEquals(src, attr("img", "src"));
		assertEquals("A cat", attr("img", "alt"));
		// The div after a br carries the alignment, its child div carries the width and shadow,
		// and the caption is the div after the img.
		assertEquals("right", style("br + div", "textAlign", false));
		assertEquals("120px", style("br + div > div", "width", false));
		assertTrue(style("br + div > div", "boxShadow", false).contains("rgba(0, 0, 0, 0.2)"));
		assertEquals("2px solid rgb(204, 204, 204)", style("img", "border", false));
		assertEquals("10px", style("img", "borderRadius", false));
		assertEquals("Cat & co", text("img + div"));

		empty();
		type("Width", "");
		choose("Width", 1, "50%");
		check("Circle");
		check("Shadow"); // unchecks it
		button("Insert");
		assertEquals("50%", style("br + div > div", "width", false));
		assertEquals("50%", style("img", "borderRadius", false));
		assertEquals("", style("br + div > div", "boxShadow", false));

		type("Width", "12.5");
		button("Insert");
		assertEquals("Enter a numeric value for width (pixels)", message());
	}

	@Test
	void audio() {
		// Each case holds a file name, the expected source type and the expected src. The second
		// case expects the space and quotes in the name percent-encoded as %20 and %22, and the
		// caption's markup kept as plain text.
		String[][] cases = { { "horse.mp3", "audio/mpeg", "horse.mp3" }, { "the \"horse\".ogg", "audio/ogg", "the%20%22horse%22.ogg" } };
		open("Insert audio");
		for (String[] c : cases) {
			type("URL", url.replace("index.html", c[0]));
			type("Caption", "Horse <b>& co</b>");
			button("Insert");
			assertEquals(c[1], attr("audio source", "type"), c[0]);
			assertEquals(url.replace("index.html", c[2]), attr("audio source", "src"));
			assertEquals("Horse <b>& co</b>", text("audio + div"));
		}
		type("URL", url.replace("index.html", "horse.txt"));
		button("Insert");
		assertEquals("The audio file format must be MP3, Wav, Ogg or WEBM", message());
	}

	@Test
	void video() {
		String embed = url.replace("index.html", "embed/v1");
		open("Insert video");
		type("Embed URL", embed);
		button("Insert");
		assertEquals(embed, attr("iframe", "src"));
		assertEquals("500px", style("iframe", "width", false));
		assertEquals("300px", style("iframe", "height", false));

		String file = url.replace("index.html", "clip.mp4");
		empty();
		// With Embed URL cleared, File URL is used: no iframe is inserted, only a video element
		// whose source type matches the .mp4 name.
		type("Embed URL", "");
		type("File URL", file);
		button("Insert");
		assertEquals(0, count("iframe"));
		assertEquals("video/mp4", attr("video source", "type"));
		assertEquals(file, attr("video source", "src"));

		type("Height", "");
		button("Insert");
		assertEquals("Enter a numeric value for the height (pixels)", message());
	}

	@Test
	void table() {
		open("Insert table");
		choose("Columns", 0, "3");
		choose("Rows", 0, "2");
		type("Caption", "Totals");
		button("Insert");
		// 3 columns by 2 rows give 3 header cells and 3 × 2 = 6 body cells. The header colours are
		// read as computed values.
		assertEquals(3, count("thead th"));
		assertEquals(6, count("tbody td"));
		assertEquals("Totals", text("caption"));
		assertEquals("rgb(0, 128, 128)", style("thead tr", "backgroundColor", true));
		assertEquals("rgb(255, 255, 255)", style("thead tr", "color", true));

		empty();
		// Columns and Rows each have a select and a text box. With the selects blank, the typed 4
		// and 1 give 4 header cells and 4 body cells.
		choose("Columns", 0, "");
		choose("Rows", 0, "");
		type("Columns", "4");
		type("Rows", "1");
		button("Insert");
		assertEquals(4, count("thead th"));
		assertEquals(4, count("tbody td"));

		type("Columns", "0");
		button("Insert");
		assertEquals("The columns must be a positive integer (e.g. 5)", message());

		field("Header colour", 0).click();
		driver.findElement(By.cssSelector(".gwt-PopupPanel [title='navy']")).click();
		assertEquals("navy", field("Header colour", 0).getAttribute("value"));
	}

	@Test
	void columns() {
		open("Insert columns");
		String[][] layouts = { { "Two columns", "2" }, { "Three columns", "3" }, { "Four columns", "4" } };
		for (int i = 0; i < layouts.length; i++) {
			empty();
			// field gathers the matching selects across all layouts in page order, so layout i
			// uses indices 2*i and 2*i+1; for example, four columns use 4 and 5.
			dialog().findElement(By.xpath(".//a[.='" + layouts[i][0] + "']")).click();
			choose("Column 1", 2 * i, "text-align:center;");
			choose("Column 2", 2 * i + 1, "vertical-align:bottom;");
			// Border is checked only on the first pass, yet every pass expects border 1, so the
			// choice carries over between layouts.
			if (i == 0) check("Border");
			driver.findElement(By.cssSelector("[title='Insert " + layouts[i][0].toLowerCase() + "']")).click();
			assertEquals(Long.parseLong(layouts[i][1]), count("td"));
			assertEquals("1", attr("table", "border"));
			assertEquals("center", style("td:first-child", "textAlign", false));
			assertEquals("bottom", style("td:nth-child(2)", "verticalAlign", false));
			// Only the insert image of the layout picked last may be displayed.
			for (int j = 0; j < layouts.length; j++) {
				WebElement image = driver.findElement(By.cssSelector("[title='Insert " + layouts[j][0].toLowerCase() + "']"));
				assertEquals(i == j, image.isDisplayed(), layouts[j][0]);
			}
		}
	}

	@Test
	void paste() {
		String start = html();
		caretAtEnd();
		tool("Paste HTML");
		dialog().findElement(By.tagName("textarea")).sendKeys("<em>pasted</em>");
		button("Insert");
		assertTrue(html().endsWith("<em>pasted</em></p>"), html());
		button("Undo");
		assertEquals(start, html());
	}

	@Test
	void source() {
		// The second editor's body is captured so that the check below shows the source dialog
		// rewrote only the first editor.
		String start = html(), other = (String) js("return docs[1].body.innerHTML;");
		tool("HTML source");
		WebElement text = dialog().findElement(By.tagName("textarea"));
		assertEquals(start, text.getAttribute("value"));
		text.clear();
		text.sendKeys("<h2>Replaced</h2>");
		button("Insert");
		assertEquals("<h2>Replaced</h2>", html());
		assertEquals(other, js("return docs[1].body.innerHTML;"));
	}

	@Test
	void closeHidesEachDialog() {
		for (String title : new String[] { "Insert link", "Insert image", "Insert audio", "Insert video",
				"Insert table", "Insert columns", "Paste HTML", "HTML source" }) {
			tool(title);
			assertTrue(dialog().isDisplayed(), title);
			button("Close");
			// Close must hide the dialog; a DialogBox may stay in the page as long as none is
			// displayed.
			assertFalse(driver.findElements(By.className("gwt-DialogBox")).stream().anyMatch(WebElement::isDisplayed), title);
		}
	}
}
