/*
 * Truncates text to the configured maximum number of lines, cutting back to a word boundary and
 * appending "...", instead of using the platform ellipsize. Each outside text change stores the
 * full text and sets needsEllipsize, and the truncation itself waits until onDraw, when the view
 * has the width that buildLayout measures against. suppressTextWatch is raised around the view's
 * own setText, so the shortened text never replaces fullText.
 */
package com.galvolix.savefiledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {
	private final List ellipsizeListeners = new ArrayList();
	private boolean isEllipsized;
	private boolean suppressTextWatch;
	/**
	 * -1 means no limit: updateEllipsis skips truncation for it.
	 */
	private int maxLines = -1;
	/**
	 * The untruncated text last set from outside, which every updateEllipsis pass measures again
	 * from scratch.
	 */
	private String fullText;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean needsEllipsize;

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The field initializers ran after super applied the layout's max lines and line spacing.
		maxLines = super.getMaxLines();
		lineSpacingExtra = getLineSpacingExtra();
		lineSpacingMultiplier = getLineSpacingMultiplier();
	}

	/**
	 * Measures with the view's paint, content width (width minus horizontal padding) and the
	 * tracked spacing values, so the line counts match what the view would draw.
	 */
	private Layout buildLayout(String text) {
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()  - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
	}

	private void updateEllipsis() {
		int maxLines = getMaxLines();
		String localFullText = fullText;
		Layout layout;
		boolean endsWith3Dots = false;

		// Example: maxLines 2 and text wrapping to 4 lines is cut at getLineEnd(1) and trimmed,
		// then its last word is dropped while the text plus "..." still wraps past 2 lines. If no
		// space is left, the loop stops and "..." is appended anyway.
		if (maxLines != -1 && (layout = buildLayout(localFullText)).getLineCount() > maxLines) {
			localFullText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
			while (buildLayout(localFullText + "...").getLineCount() > maxLines) {
				int lastSpace = localFullText.lastIndexOf(' ');
				if (lastSpace != -1) {
					localFullText = localFullText.substring(0, lastSpace);
				} else {
					break;
				}
			}
			localFullText = localFullText + "...";
			endsWith3Dots = true;
		}

		// The flag is reset in finally, so a failing setText does not leave later outside changes
		// ignored.
		if (!localFullText.equals(getText())) {
			suppressTextWatch = true;
			try {
				setText(localFullText);
			} finally {
				suppressTextWatch = false;
			}
		}

		// Cleared so later draws skip the measuring until the text or max lines change again.
		needsEllipsize = false;
		if (endsWith3Dots != isEllipsized) {
			isEllipsized = endsWith3Dots;

			// registered listeners are not supported: none is ever added, so none is told
		}
	}

	@Override
	public int getMaxLines() {
		return this.maxLines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At draw time the view has been laid out, so getWidth gives the real width that the
		// layouts are built against.
		if (this.needsEllipsize) {
			// remove the ellipsize so we can measure the right number of lines.
			super.setEllipsize(null);
			updateEllipsis();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (!suppressTextWatch) {
			fullText = text.toString();
			needsEllipsize = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// not supported
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineSpacingExtra = add;
		this.lineSpacingMultiplier = mult;

		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
		this.needsEllipsize = true;
	}
}
