package com.daltalix.gwt.htmleditor;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.sun.net.httpserver.HttpServer;

/**
 * Base of the end-to-end tests: serves the GWT-compiled example on 127.0.0.1, drives Debian's
 * headless Chromium through /usr/bin/chromedriver and reads the editor's iframe.
 */
abstract class EditorPage {

	static final WebDriver driver;
	static final String url;

	static {
		try {
			Path root = Paths.get(System.getProperty("example.dir", "target/example")).toAbsolutePath();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				Path f = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
				boolean found = f.startsWith(root) && Files.isRegularFile(f);
				String type = URLConnection.guessContentTypeFromName(f.toString());
				if (type != null) ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(found ? 200 : 404, found ? Files.size(f) : -1);
				if (found) Files.copy(f, ex.getResponseBody());
				ex.close();
			});
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/example/index.html";

			ChromeOptions options = new ChromeOptions();
			options.setBinary("/usr/bin/chromium");
			options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--no-first-run",
					"--disable-background-networking", "--disable-component-update", "--disable-sync",
					"--window-size=1280,1000");
			driver = new ChromeDriver(new ChromeDriverService.Builder()
					.usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), options);
			Runtime.getRuntime().addShutdownHook(new Thread(() -> { driver.quit(); server.stop(0); }));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Finds the editors' documents (their iframes are the ones in design mode), the first editor's, and the last element that a selector finds in it. */
	static final String DOC = "var docs = [].slice.call(document.querySelectorAll('iframe'))"
			+ ".map(function(f) { return f.contentDocument; })"
			+ ".filter(function(d) { return d && d.designMode == 'on'; }), doc = docs[0];"
			+ "function last(s) { var all = doc.body.querySelectorAll(s); return all[all.length - 1]; }";

	@BeforeEach
	void load() {
		driver.get(url);
		new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> !html().isEmpty());
	}

	static Object js(String script, Object... args) {
		return ((JavascriptExecutor) driver).executeScript(DOC + script, args);
	}

	/** The editor's HTML, read from its iframe body. */
	static String html() {
		return (String) js("return doc ? doc.body.innerHTML : '';");
	}

	/** A style property of the last element that the selector finds in the editor. */
	static String style(String selector, String property, boolean computed) {
		return (String) js("var e = last(arguments[0]);"
				+ "return (arguments[2] ? getComputedStyle(e) : e.style)[arguments[1]];", selector, property, computed);
	}

	static void setHtml(String html) {
		js("doc.body.innerHTML = arguments[0];", html);
	}

	/** Selects the whole first element whose tag is given, or the whole body; collapse leaves the caret at its end. */
	static void select(String tag, boolean collapse) {
		js("var r = doc.createRange(); r.selectNodeContents(doc.body.querySelector(arguments[0]) || doc.body);"
				+ "if (arguments[1]) r.collapse(false); doc.getSelection().removeAllRanges(); doc.getSelection().addRange(r);", tag, collapse);
	}

	static void select(String tag) {
		select(tag, false);
	}

	/** Puts the caret at the end of the body. */
	static void caretAtEnd() {
		select("body", true);
	}

	/** Clicks a toolbar button by its title. */
	static void tool(String title) {
		driver.findElement(By.cssSelector("[title='" + title + "']")).click();
	}

	static WebElement dialog() {
		return driver.findElement(By.className("gwt-DialogBox"));
	}

	static void button(String text) {
		dialog().findElement(By.xpath(".//button[.='" + text + "']")).click();
	}

	/** The dialog's field in the table row labelled so; index picks among several in one row. */
	static WebElement field(String label, int index) {
		return dialog().findElements(By.xpath(".//tr[td[1]='" + label + "']/td[2]/*")).get(index);
	}

	/** Types into the row's text box. */
	static void type(String label, String text) {
		WebElement f = dialog().findElement(By.xpath(".//tr[td[1]='" + label + "']/td[2]/input[@type!='radio']"));
		f.clear();
		f.sendKeys(text);
	}

	static void choose(String label, int index, String option) {
		new Select(field(label, index)).selectByValue(option);
	}

	static void check(String text) {
		dialog().findElement(By.xpath(".//label[.='" + text + "']")).click();
	}

	static String message() {
		return dialog().findElement(By.xpath(".//table/following-sibling::div[1]")).getText();
	}
}
