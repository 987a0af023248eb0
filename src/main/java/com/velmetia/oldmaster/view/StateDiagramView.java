/*
 * Draws a horizontal progress line with nodeCount evenly spaced circles and a title under each
 * one. The line is split into a reached colour and an unreached colour at the node of the current
 * state. The constructor reads styled attributes and clamps state to the range 1 to nodeCount+1.
 * onDraw draws the two line segments, then the circles, then the titles. Node positions come from
 * the screen width rather than the view width, and the divisor nodeCount - 1 means nodeCount must
 * be at least 2.
 */
package com.velmetia.oldmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.DisplayUtils;

public class StateDiagramView extends View {

    private String tag = StateDiagramView.class.getSimpleName();

    //文字距离直线下方的距离
    private int textOffset = 40;
    //首尾节点距离两侧边缘的距离
    private int margin = 100;

    private int nodeCount = 2;
    //1～nodeCount表示正在进行的阶段，nodeCount+1表示全部完成
    //默认为正在启动的第一步
    private int state = 1;
    //直线的宽度
    private int lineWidth = 5;
    //已达到的状态的颜色
    private int reachedLineColor = 0;
    //未达到状态的颜色
    private int unreachedLineColor = 0;
    //标题字体颜色
    private int textColor = 0;
    //标题字体大小
    private int textSize = 0;

    /**
     * These five placeholders match only a nodeCount of 5, so with the default of 2 no titles are
     * drawn until setTitle supplies a matching array.
     */
    private String[] titles = {"aaa", "bbb", "ccc", "ddd", "eee"};

    private Context context;
    private Paint paint;
    private Rect textBounds;

    public StateDiagramView(Context context) {
        this(context, null);
    }

    public StateDiagramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateDiagramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.StateDiagramView, defStyleAttr, 0);
        int n = a.getIndexCount();

        // The loop only visits attributes that are present, so any colour or text size left unset
        // stays 0. The getColor and getDimension fallbacks apply only when a present attribute
        // cannot be resolved.
        for (int i = 0; i < n; i++) {

            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.StateDiagramView_node_counts:
                    nodeCount = a.getInt(attr, 2);
                    break;
                case R.styleable.StateDiagramView_state:
                    state = a.getInt(attr, 1);
                    break;
                case R.styleable.StateDiagramView_line_width:
                    lineWidth = a.getDimensionPixelSize(attr, 5);
                    break;
                case R.styleable.StateDiagramView_reached_line_color:
                    reachedLineColor = a.getColor(attr, context.getResources()
                            .getColor(R.color.primary));
                    break;
                case R.styleable.StateDiagramView_unreached_line_color:
                    unreachedLineColor = a.getColor(attr, context.getResources()
                            .getColor(R.color.colorAccentDeep));
                    break;
                case R.styleable.StateDiagramView_text_color:
                    textColor = a.getColor(attr, context.getResources()
                            .getColor(R.color.blue_net));
                    break;
                case R.styleable.StateDiagramView_text_size:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }

        a.recycle();

        // An out-of-range state from XML is clamped the same way as in setState: above nodeCount
        // means everything is finished (nodeCount+1), and below 1 becomes 1.
        if (state > nodeCount) {
            state = nodeCount + 1;
        }
        if (state < 1) {
            state = 1;
        }

        paint = new Paint();
        textBounds = new Rect();
    }

    //计算获得每个节点的x坐标
    private float getNodeX(int i) {

        float x;

        // The cast applies before the integer division, so the unit is truncated. For example, a
        // 1080 screen, margin 100, no padding and 5 nodes give unit 880/4 = 220, placing the nodes
        // at x = 100, 320, 540, 760 and 980.
        int unit = (int) ((float) DisplayUtils.getScreenWidth(context)
                - margin * 2
                - getPaddingLeft()
                - getPaddingRight()) / (nodeCount - 1);

        x = i * unit + margin + getPaddingLeft();

        return x;
    }

    /**
     * BitmapDrawables yield their own bitmap. Nine-patches are rendered at their intrinsic size,
     * using ARGB_8888 when not opaque and RGB_565 otherwise. Any other drawable type gives null,
     * and drawStates then skips that circle.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    private void drawTitles(Canvas canvas) {
        if (titles == null || titles.length != nodeCount) {
            Log.e(tag, "标题长度和节点个数不一致");
        } else {
            // Every title uses the same line centre y. Each title is centred on its node by
            // subtracting half its measured width, and its baseline sits textOffset below the line
            // plus half the text height.
            float y = getPaddingTop() + lineWidth / 2;
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            for (int i = 0; i < titles.length; i++) {
                float x = getNodeX(i);
                paint.getTextBounds(titles[i], 0, titles[i].length(), textBounds);
                int textWidth = textBounds.width();
                int textHeight = textBounds.height();
                x -= textWidth / 2;
                float textY = textOffset + y + textHeight / 2;
                canvas.drawText(titles[i], x, textY, paint);
            }
        }
    }

    private void drawStates(Canvas canvas) {
        float y = getPaddingTop() + lineWidth / 2;

        // Nodes before the current one use the reached icon, the node at index state-1 uses the
        // active icon, and the rest use the default icon. When state is nodeCount+1, every node is
        // reached and none is active.
        if (state > 1) {
            //画前面圆圈
            for (int i = 0; i < state - 1; i++) {
                Drawable drawable = getResources().getDrawable(R.drawable.cycle_reached);
                Bitmap bitmap = toBitmap(drawable);
                if (bitmap != null) {
                    int distanceX = bitmap.getWidth() / 2;
                    int distanceY = bitmap.getHeight() / 2;

                    canvas.drawBitmap(bitmap, getNodeX(i) - distanceX, y - distanceY, paint);
                }
            }
        }

        if (state <= nodeCount) {
            //画当前点圈圈
            Drawable drawable = getResources().getDrawable(R.drawable.cycle_active);
            Bitmap bitmap = toBitmap(drawable);
            if (bitmap != null) {
                int distanceX = bitmap.getWidth() / 2;
                int distanceY = bitmap.getHeight() / 2;

                canvas.drawBitmap(bitmap, getNodeX(state - 1) - distanceX, y - distanceY, paint);
            }

            //画默认圈圈
            for (int i = state; i < nodeCount; i++) {
                Drawable drawablem = getResources().getDrawable(R.drawable.cycle_default);
                Bitmap bitmapm = toBitmap(drawablem);
                if (bitmapm != null) {
                    int distancemX = bitmapm.getWidth() / 2;
                    int distancemY = bitmapm.getHeight() / 2;

                    canvas.drawBitmap(bitmapm, getNodeX(i) - distancemX, y - distancemY, paint);
                }
            }
        }
    }

    /**
     * Returns the x where the reached colour ends. With 1080 width and unit 220, state 3 gives 100
     * + 440 = 540, the third node. When state is past nodeCount, it gives 200 + 880 = 1080, which
     * carries the reached colour over the right margin.
     */
    private float getFirstLineX() {
        int unit = (int) ((float) DisplayUtils.getScreenWidth(context)
                - margin * 2
                - getPaddingLeft()
                - getPaddingRight()) / (nodeCount - 1);
        float firstLineX = 0;

        if (state > nodeCount) {
            firstLineX = margin * 2 + unit * (nodeCount - 1) + getPaddingLeft();
        } else {
            firstLineX = margin + unit * (state - 1) + getPaddingLeft();
        }

        return firstLineX;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // When the height is not fixed, it covers the paddings, the line, the text offset and the
        // height of the first two characters of a string resource. The width is always taken from
        // the spec size.
        if (mode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(context.getText(R.string.percentage)
                    .toString(), 0, 2, textBounds);
            int textHeight = textBounds.height();

            height = (getPaddingTop() + lineWidth + textOffset +
                    textHeight + getPaddingBottom());
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setColor(reachedLineColor);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(lineWidth);

        float firstLineX = getFirstLineX();
        float y = getPaddingTop() + lineWidth / 2;
        float startX = getPaddingLeft();
        // The line always spans from the left padding to the screen width minus the right padding,
        // so the reached segment is drawn first and the unreached segment continues from the split
        // point.
        float stopX = DisplayUtils.getScreenWidth(context) - getPaddingRight();

        canvas.drawLine(startX, y, firstLineX, y, paint);

        paint.setColor(unreachedLineColor);

        canvas.drawLine(firstLineX, y, stopX, y, paint);

        //绘制圆圈，点
        drawStates(canvas);

        //绘制标题
        drawTitles(canvas);

    }

    /**
     * Zero or negative values become 1, and values above nodeCount become nodeCount+1, which draws
     * every node as reached.
     */
    public void setState(int currentState) {
        if (currentState <= nodeCount) {
            if (currentState <= 0) {
                state = 1;
            } else {
                state = currentState;
            }
        } else {
            state = nodeCount + 1;
        }

        invalidate();
    }

    /**
     * An array whose length does not equal nodeCount is rejected and the old titles are kept, but
     * the view still repaints.
     */
    public void setTitle(String[] title) {
        if (title == null || title.length != nodeCount) {
            Log.e(tag, "标题长度和节点个数不一致");
        } else {
            this.titles = title;
        }

        invalidate();
    }


}
