/*
 * Gives this text view the typeface from SupportedClass.getTypeFace(context, 1), set in init from
 * all three constructors, so views from XML and from code match.
 */
package com.dorrelin.imageeditor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorrelin.imageeditor.support.SupportedClass;

/**
 * The text view of the app's layouts, in the app's own typeface.
 */
public class TextViewCustom extends AppCompatTextView {

    public TextViewCustom(Context context) {
        super(context);
        init(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor's preview the typeface lookup is skipped and the default font
        // shows.
        if (!isInEditMode()) {
            setTypeface(SupportedClass.getTypeFace(context, 1));
        }
    }
}
