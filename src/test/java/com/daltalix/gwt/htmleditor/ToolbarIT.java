/*
 * Checks the first editor's toolbar buttons and selects on the example page by their effect on its
 * HTML, on styles and on the buttons' own look. Each test starts from the reloaded page's starting
 * paragraph. Most select some of that paragraph, click a tool by its title and read the result
 * back.
 */
package com.daltalix.gwt.htmleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/** The toolbar's jobs, run on the example page. */
class ToolbarIT extends EditorPage {

	static String computed(String tag, String property) {
		// Computed values also reflect stylesheet and inherited styles, while element.style shows
		// only inline ones.
		return style(tag, property, true);
	}

	@Test
	void fontFamilyAndSize() {
		select("p");
		new Select(driver.findElement(By.cssSelector("[title='Font']"))).selectByVisibleText("Arial");
		assertTrue(html().contains("face=\"Arial\""), html());
		Select size = new Select(driver.findElement(By.cssSelector("[title='Font size']")));
		// Option 7 gives size 7. Option 0 gives size 4 and replaces the 7, so the first option
		// also sets a size.
		size.selectByIndex(7);
		assertTrue(html().contains("size=\"7\""), html());
		size.selectByIndex(0);
		assertTrue(html().contains("size=\"4\""), html());
		assertFalse(html().contains("size=\"7\""), html());
	}

	@Test
	void styleTogglesAndPressedLook() {
		String[][] toggles = { { "Bold", "b" }, { "Italic", "i" }, { "Underline", "u" },
				{ "Strikethrough", "strike" }, { "Superscript", "sup" }, { "Subscript", "sub" } };
		for (String[] t : toggles) {
			// The HTML is reset on each pass so that every toggle starts from plain text.
			setHtml("<p>word</p>");
			select("p");
			WebElement button = driver.findElement(By.cssSelector("[title='" + t[0] + "']"));
			button.click();
			assertTrue(html().contains("<" + t[1] + ">word</" + t[1] + ">"), t[0] + ": " + html());
			// The pressed look is a grey background, which must return to transparent after the
			// second click.
			assertEquals("rgba(221, 221, 221, 1)", button.getCssValue("background-color"), t[0]);
			button.click();
			assertFalse(html().contains("<" + t[1] + ">"), t[0] + ": " + html());
			assertEquals("rgba(0, 0, 0, 0)", button.getCssValue("background-color"), t[0]);
		}
	}

	@Test
	void justification() {
		select("p");
		// Each alignment replaces the previous one on the same paragraph.
		String[][] cases = { { "Centre", "center" }, { "Align right", "right" }, { "Justify", "justify" }, { "Align left", "left" } };
		for (String[] c : cases) {
			tool(c[0]);
			assertEquals(c[1], computed("p", "textAlign"), c[0]);
		}
	}

	@Test
	void listsAndIndent() {
		select("p");
		tool("Numbered list");
		assertTrue(html().contains("<ol><li>"), html());
		tool("Bulleted list");
		// Bulleted list converts the numbered list instead of nesting inside it, so no ol is left.
		assertTrue(html().contains("<ul><li>") && !html().contains("<ol>"), html());
		setHtml("<p>indented</p>");
		select("p");
		tool("Increase indent");
		// Indent wraps the paragraph in a blockquote with a 40px left margin, and outdent must
		// restore the exact starting HTML.
		assertEquals("40px", computed("blockquote", "marginLeft"));
		tool("Decrease indent");
		assertEquals("<p>indented</p>", html());
	}

	@Test
	void horizontalRuleAndInputField() {
		caretAtEnd();
		tool("Horizontal rule");
		assertTrue(html().contains("<hr"), html());
		tool("Insert input field");
		assertEquals("1px solid rgb(160, 160, 160)", computed("input[type=text]", "borderBottom"));
		// The inserted field must be followed only by two non-breaking spaces at the end of the
		// body.
		assertTrue(html().endsWith("&nbsp;&nbsp;"), html());
	}

	@Test
	void undoAndRedo() {
		String start = html();
		select("p");
		tool("Italic");
		String italic = html();
		assertTrue(italic.contains("<i>"), italic);
		tool("Undo");
		assertEquals(start, html());
		tool("Redo");
		assertEquals(italic, html());
	}

	@Test
	void clearFormatting() {
		// The bold word in the starting HTML is what Clear formatting must remove, while its text
		// stays.
		assertTrue(html().contains("<b>"), html());
		select("p");
		tool("Clear formatting");
		assertFalse(html().contains("<b>"), html());
		assertTrue(html().contains("HtmlEditor"), html());
	}

	@Test
	void foreAndBackgroundColours() {
		select("b");
		tool("Text colour");
		assertEquals("Foreground Colour", dialog().findElement(By.className("Caption")).getText());
		// The second editor's Text colour button must keep its border colour, so the colour shown
		// belongs to each editor alone.
		WebElement other = driver.findElements(By.cssSelector("[title='Text colour']")).get(1);
		String otherBorder = other.getCssValue("border-top-color");
		dialog().findElement(By.cssSelector("[title='red']")).click();
		assertEquals("rgb(255, 0, 0)", computed("font", "color"));
		assertEquals("rgba(255, 0, 0, 1)", driver.findElement(By.cssSelector("[title='Text colour']")).getCssValue("border-top-color"));
		assertEquals(otherBorder, other.getCssValue("border-top-color"));
		button("Close");
		// After Close, no DialogBox element is left in the page at all.
		assertTrue(driver.findElements(By.className("gwt-DialogBox")).isEmpty());

		select("b");
		tool("Background colour");
		dialog().findElement(By.cssSelector("[title='yellow']")).click();
		assertEquals("rgb(255, 255, 0)", computed("font", "backgroundColor"));
		assertEquals("rgba(255, 255, 0, 1)", driver.findElement(By.cssSelector("[title='Background colour']")).getCssValue("border-top-color"));
		button("Close");
		assertTrue(driver.findElements(By.className("gwt-DialogBox")).isEmpty());
	}

	@Test
	void exampleCalls() {
		// Uses the example page's own buttons: Show HTML copies the editor's HTML into the output
		// label, and after Clear it reports that the editor is empty.
		assertEquals("<p>Hello from the <b>HtmlEditor</b> example.</p>", html());
		WebElement output = driver.findElement(By.id("output"));
		driver.findElement(By.xpath("//button[.='Show HTML']")).click();
		assertEquals(html(), output.getText());
		driver.findElement(By.xpath("//button[.='Clear']")).click();
		assertEquals("", html());
		driver.findElement(By.xpath("//button[.='Show HTML']")).click();
		assertEquals("The editor is empty.", output.getText());
	}
}
