/*
 * Builds a panel of symbol buttons from a UiBinder template and turns each click into an insertion
 * request. Each handler passes one fixed decimal character reference to select. select fires a
 * SymbolsEvent on the static HtmlEditor.eventBus, with the panel as its source. The panel keeps no
 * state of its own, so the handlers can run in any order and any number of times.
 */
package com.daltalix.gwt.htmleditor.client.uis;

import com.daltalix.gwt.htmleditor.client.HtmlEditor;
import com.daltalix.gwt.htmleditor.client.events.SymbolsEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * Panel of special-character buttons; each click sends its character to the editor as an HTML
 * numeric character reference.
 */
public class InsertFunction extends Composite 
{
	/**
	 * UI binder interface
	 */
	interface InsertFunctionUiBinder extends UiBinder<Widget, InsertFunction> 
	{
	}

	/**
	 * The UI binder
	 */
	private static InsertFunctionUiBinder uiBinder = GWT.create(InsertFunctionUiBinder.class);

	/**
	 * Constructs the {@code InsertFunction}
	 */
	public InsertFunction() 
	{
		// createAndBindUi builds the template's widgets and wires every @UiHandler method to its
		// ui:field, and it must return before initWidget. A @UiHandler key with no matching
		// ui:field fails when GWT compiles the module, not at run time.
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	/**
	 * The annotation string must match a ui:field in the template; the method name need not, e.g.
	 * partlDiff is handled by partialDifferential.
	 */
	@UiHandler("forAll")
	void forAll(ClickEvent event) { select("&#8704;"); }

	/**
	 * Every handler has the same shape: one template field and one reference written as &#N; with
	 * N in decimal, which select passes on as it is. A new symbol needs both a ui:field in the
	 * template and a handler here.
	 */
	@UiHandler("complement")
	void complement(ClickEvent event) { select("&#8705;"); }

	@UiHandler("partlDiff")
	void partialDifferential(ClickEvent event) { select("&#8706;"); }

	@UiHandler("thrExists")
	void thereExists(ClickEvent event) { select("&#8707;"); }

	@UiHandler("thrNotExist")
	void thereDoesNotExist(ClickEvent event) { select("&#8708;"); }

	@UiHandler("emptySet")
	void emptySet(ClickEvent event) { select("&#8709;"); }

	@UiHandler("increment")
	void increment(ClickEvent event) { select("&#8710;"); }

	@UiHandler("nabla")
	void nabla(ClickEvent event) { select("&#8711;"); }

	@UiHandler("elementOf")
	void elementOf(ClickEvent event) { select("&#8712;"); }

	@UiHandler("notElementOf")
	void notAnElementOf(ClickEvent event) { select("&#8713;"); }

	@UiHandler("smllElementOf")
	void smallElementOf(ClickEvent event) { select("&#8714;"); }

	@UiHandler("squareRoot")
	void squareRoot(ClickEvent event) { select("&#8730;"); }
	
	/**
	 * Where a button appears on screen comes from the template, not from the order of these
	 * handlers.
	 */
	@UiHandler("hetaCap")
	void hetaCap(ClickEvent event) { select("&#880;"); }

	@UiHandler("hetaSml")
	void hetaSmall(ClickEvent event) { select("&#881;"); }

	@UiHandler("archaicSampiCap")
	void archaicSampiCap(ClickEvent event) { select("&#882;"); }

	@UiHandler("archaicSampiSml")
	void archaicSampiSml(ClickEvent event) { select("&#883;"); }

	@UiHandler("numSign")
	void numSign(ClickEvent event) { select("&#884;"); }

	@UiHandler("numSignLwr")
	void numSignLwr(ClickEvent event) { select("&#885;"); }

	@UiHandler("pamphylianDigammaCap")
	void pamphylianDigammaCap(ClickEvent event) { select("&#886;"); }

	@UiHandler("pamphylianDigammaSml")
	void pamphylianDigammaSml(ClickEvent event) { select("&#887;"); }

	@UiHandler("ypogegrammeni")
	void ypogegrammeni(ClickEvent event) { select("&#890;"); }

	@UiHandler("lunateSigmaRev")
	void lunateSigmaRev(ClickEvent event) { select("&#891;"); }

	@UiHandler("copyright")
	void copyright(ClickEvent event) { select("&#169;"); }

	@UiHandler("registered")
	void registered(ClickEvent event) { select("&#174;"); }

	@UiHandler("trademark")
	void trademark(ClickEvent event) { select("&#8482;"); }

	/**
	 * The key starCressent, with its spelling, is what ties this handler to its button, so it can
	 * only change together with the template's ui:field. The method name can be anything.
	 */
	@UiHandler("starCressent")
	void starCrescent(ClickEvent event) { select("&#9770;"); }

	@UiHandler("peace")
	void peace(ClickEvent event) { select("&#9774;"); }

	@UiHandler("yinYang")
	void yingYang(ClickEvent event) { select("&#9775;"); }

	@UiHandler("female")
	void female(ClickEvent event) { select("&#9792;"); }

	@UiHandler("earth")
	void earth(ClickEvent event) { select("&#9793;"); }

	@UiHandler("male")
	void male(ClickEvent event) { select("&#9794;"); }

	@UiHandler("euroCur")
	void euroCur(ClickEvent event) { select("&#8352;"); }

	@UiHandler("colon")
	void colon(ClickEvent event) { select("&#8353;"); }

	@UiHandler("cruzeiro")
	void cruzeiro(ClickEvent event) { select("&#8354;"); }

	@UiHandler("franc")
	void franc(ClickEvent event) { select("&#8355;"); }

	@UiHandler("lira")
	void lira(ClickEvent event) { select("&#8356;"); }

	@UiHandler("mill")
	void mill(ClickEvent event) { select("&#8357;"); }

	@UiHandler("naira")
	void naira(ClickEvent event) { select("&#8358;"); }

	@UiHandler("peseta")
	void peseta(ClickEvent event) { select("&#8359;"); }

	@UiHandler("rupee")
	void rupee(ClickEvent event) { select("&#8360;"); }

	@UiHandler("won")
	void won(ClickEvent event) { select("&#8361;"); }
	
	/**
	 * Sends the reference text itself, not the decoded character, on the shared event bus, with
	 * this dialog as source, so only the editor that shows it inserts it.
	 */
	private void select(String s) 
	{
		// fireEventFromSource reaches handlers added with this panel as their source and also
		// handlers added for all sources. The second argument is true for every symbol in this
		// panel.
		HtmlEditor.eventBus.fireEventFromSource(new SymbolsEvent(s, true), this);
	}
}
