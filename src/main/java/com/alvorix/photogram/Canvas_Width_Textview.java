package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

/**
 * The sticker frame of a text. Besides its text view it draws the stroke and the reflection that
 * the editor's maps hold for the text's tag.
 */
public class Canvas_Width_Textview extends My_Sticker {

    /**
     * Hides My_Sticker.main_view with the text view's own type; set by initCanvas.
     */
    public mTextView main_view;

    public Canvas_Width_Textview(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    public View initCanvas(Context context, View MV) {
        View view = super.initCanvas(context, MV);
        main_view = (mTextView) view;
        return view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (main_view == null || main_view.getLayout() == null) return;
        String tag = main_view.getTag() + "";
        Integer width = Empty_Canvas_Activity.getStrokeWidthMap().get(tag);
        Integer length = Empty_Canvas_Activity.getReflectionLengthMap().get(tag);
        if (width != null && width > 0) drawStroke(canvas, width, Empty_Canvas_Activity.getStrokeColorMap().get(tag));
        if (length != null && length > 0) drawReflection(canvas, length);
    }

    /**
     * Outlines the glyphs of every line in the stroke colour and width, through the text view's own
     * transform, so a flipped text's outline is flipped too.
     */
    private void drawStroke(Canvas canvas, int width, Integer color) {
        Layout layout = main_view.getLayout();
        TextPaint paint = new TextPaint(main_view.getPaint());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color == null ? main_view.getCurrentTextColor() : color);
        canvas.save();
        canvas.translate(main_view.getLeft(), main_view.getTop());
        canvas.concat(main_view.getMatrix());
        canvas.translate(main_view.getTotalPaddingLeft(), main_view.getTotalPaddingTop());
        CharSequence text = layout.getText();
        for (int i = 0; i < layout.getLineCount(); i++) {
            canvas.drawText(text, layout.getLineStart(i), layout.getLineEnd(i), layout.getLineLeft(i), layout.getLineBaseline(i), paint);
        }
        canvas.restore();
    }

    /**
     * Draws the text view mirrored below itself; the visible part grows from 0 to the whole
     * button band under the text as the length goes from 0 to 15.
     */
    private void drawReflection(Canvas canvas, int length) {
        int bottom = main_view.getBottom();
        canvas.save();
        canvas.clipRect(main_view.getLeft(), bottom, main_view.getRight(), bottom + margin * length / 15);
        canvas.scale(1, -1, 0, bottom);
        canvas.translate(main_view.getLeft(), main_view.getTop());
        canvas.concat(main_view.getMatrix());
        canvas.saveLayerAlpha(0, 0, main_view.getWidth(), main_view.getHeight(), 90);
        main_view.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
