/*
 * Declares the editor's stylesheet and toolbar icons as GWT ClientBundle accessors. The GWT
 * compiler builds the implementation when code calls GWT.create(Bundle.class), as ColorPalette
 * does. Each accessor then returns the resource read from the file in its @Source annotation. The
 * stylesheet is typed as EditorStyle, so its class names are read through methods, while every
 * other accessor returns a plain ImageResource.
 */
package com.daltalix.gwt.htmleditor.client.bundle;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Tree of image resources used by the entry point.
 */
public interface Bundle extends ClientBundle {
    
	// Embedded css stylesheet
    @Source("HTMLEditorStyle.css")
    EditorStyle editorStyle();
    
	// Toolbar images
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_insert_photo_black_24dp.png")
    ImageResource insertImage();
    
    /**
     * Image paths are written from the classpath root, while the stylesheet path above is relative
     * to this interface's package. A path that names no existing file makes the GWT build fail, so
     * the error never reaches the page.
     */
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_audiotrack_black_24dp.png")
    ImageResource insertAudio();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_videocam_black_24dp.png")
    ImageResource insertVideo();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_grid_on_black_24dp.png")
    ImageResource insertTable();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_space_bar_black_24dp.png")
    ImageResource insertInput();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_mic_black_24dp.png")
    ImageResource microphone();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_insert_link_black_24dp.png")
    ImageResource insertLink();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_align_left_black_24dp.png")
    ImageResource alignLeft();

    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_align_center_black_24dp.png")
    ImageResource alignCenter();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_align_right_black_24dp.png")
    ImageResource alignRight();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_align_justify_black_24dp.png")
    ImageResource alignJustify();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_indent_increase_black_24dp.png")
    ImageResource indentIncrease();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_indent_decrease_black_24dp.png")
    ImageResource indentDecrease();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_list_numbered_black_24dp.png")
    ImageResource listNumbered();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_list_bulleted_black_24dp.png")
    ImageResource listBulleted();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_undo_black_24dp.png")
    ImageResource undo();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_redo_black_24dp.png")
    ImageResource redo();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_color_fill_black_24dp.png")
    ImageResource backColor();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_color_text_black_24dp.png")
    ImageResource foreColor();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_clear_black_24dp.png")
    ImageResource formatClear();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_bold_black_24dp.png")
    ImageResource bold();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_italic_black_24dp.png")
    ImageResource italic();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_underlined_black_24dp.png")
    ImageResource underlined();
    
    /**
     * There are two distinct strikethrough accessors backed by two different icon files. Callers
     * choose between them by method name, so renaming or repointing one leaves the other
     * unchanged.
     */
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_format_strikethrough_black_24dp.png")
    ImageResource formatStrikethrough();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_strikethrough_s_black_24dp.png")
    ImageResource strikethrough();
    
    /**
     * Superscript and subscript come from GIF files, unlike the PNG icons around them.
     * ImageResource accepts both formats, so callers treat them the same way.
     */
    @Source("com/daltalix/gwt/htmleditor/client/images/superscript.gif")
    ImageResource superscript();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/subscript.gif")
    ImageResource subscript();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_content_cut_black_24dp.png")
    ImageResource cut();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_content_copy_black_24dp.png")
    ImageResource copy();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_content_paste_black_24dp.png")
    ImageResource paste();
    
    /**
     * The four column accessors keep their names as written. Each maps to one view icon file, and
     * callers depend on the method name, not on the file.
     */
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_view_array_black_24dp.png")
    ImageResource columns252();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_view_column_black_24dp.png")
    ImageResource columns333();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_view_headline_black_24dp.png")
    ImageResource columns2222();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_view_stream_black_24dp.png")
    ImageResource columns55();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_remove_black_24dp.png")
    ImageResource hr();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_code_black_24dp.png")
    ImageResource source();
    
    @Source("com/daltalix/gwt/htmleditor/client/images/ic_functions_black_24dp.png")
    ImageResource entity();
    
}
