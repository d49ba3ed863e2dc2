// Small stand-in for the outside JustifiedTextView library (ir.ellarix), written for this app.
// Wraps text by words (keeping '\n' breaks) and spreads the words of every line except a
// paragraph's last so the line fills the width.
package ir.ellarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JustifiedTextView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineSpacing;
    // Wrapped lines for lineWidth; a line is its words, with justify false for a paragraph's last.
    private final List<String[]> lines = new ArrayList<String[]>();
    private final List<Boolean> justify = new ArrayList<Boolean>();
    private int lineWidth = -1;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        changed();
    }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        changed();
    }

    public void setLineSpacing(int pixels) {
        lineSpacing = pixels;
        changed();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        changed();
    }

    private void changed() {
        lineWidth = -1;
        requestLayout();
        invalidate();
    }

    private void wrap(int width) {
        if (width == lineWidth) return;
        lineWidth = width;
        lines.clear();
        justify.clear();
        float space = paint.measureText(" ");
        for (String paragraph : text.split("\n", -1)) {
            List<String> line = new ArrayList<String>();
            int before = lines.size();
            float used = 0;
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) continue;
                // A word wider than the whole line is cut into pieces that fit.
                while (paint.measureText(word) > width && word.length() > 1) {
                    if (!line.isEmpty()) {
                        addLine(line, true);
                        used = 0;
                    }
                    int n = Math.min(word.length(), Math.max(1, paint.breakText(word, true, width, null)));
                    line.add(word.substring(0, n));
                    addLine(line, false);
                    word = word.substring(n);
                }
                if (word.isEmpty()) continue;
                float w = paint.measureText(word);
                if (!line.isEmpty() && used + space + w > width) {
                    addLine(line, true);
                    used = 0;
                }
                used += (line.isEmpty() ? 0 : space) + w;
                line.add(word);
            }
            if (!line.isEmpty() || lines.size() == before) {
                addLine(line, false); // an empty paragraph still takes one line
            }
        }
    }

    private void addLine(List<String> words, boolean fill) {
        lines.add(words.toArray(new String[0]));
        justify.add(fill);
        words.clear();
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            float widest = 0;
            for (String paragraph : text.split("\n", -1)) {
                widest = Math.max(widest, paint.measureText(paragraph));
            }
            width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        wrap(Math.max(1, width - getPaddingLeft() - getPaddingRight()));
        int n = text.isEmpty() ? 0 : lines.size();
        int height = getPaddingTop() + getPaddingBottom()
                + (n == 0 ? 0 : (int) Math.ceil(n * lineHeight() + (n - 1) * lineSpacing));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text.isEmpty()) return;
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        wrap(width);
        float space = paint.measureText(" ");
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (int i = 0; i < lines.size(); i++) {
            String[] words = lines.get(i);
            float gap = space;
            if (justify.get(i) && words.length > 1) {
                float total = 0;
                for (String w : words) total += paint.measureText(w);
                gap = (width - total) / (words.length - 1);
            }
            float x = getPaddingLeft();
            for (String w : words) {
                canvas.drawText(w, x, y, paint);
                x += paint.measureText(w) + gap;
            }
            y += lineHeight() + lineSpacing;
        }
    }
}
