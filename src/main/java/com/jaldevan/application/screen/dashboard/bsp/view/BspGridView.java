/*
 * Grid form of the pointer view. A RecyclerView shows linesCount by columnsCount colored cells,
 * one cursor marks the current cell and a second cursor marks a saved cell. setUpViews sizes the
 * cells from the available width and builds one item per index, and onFinishInflate sizes both
 * cursors and insets the grid. A long press on the touch area arms the cursor, and after that
 * drags move it cell by cell and report each new item to the presenter. setBounds, moveTo and
 * scrollBy place the cursors from fractions in 0..1, and they wait for layout when the view has no
 * size yet.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.highlight.BspCursorView;
import com.jaldevan.application.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import app.ixnebex.BestIxneBexAdapter;
import app.ixnebex.BestIxneBexItem;
import app.ixnebex.GridSpacingItemDecoration;

import app.state2.InputUtils;
import app.state2.ScrollStateListener;
import app.state2.ViewAlphaHelper;

import ui.touch.IndexedPoint;

public abstract class BspGridView extends AbstractPointerView<BspCursorView, BestIxneBexItem> {

    protected View touchArea;
    protected View gridImageView;
    protected BspCursorView savedPointerView;
    protected RecyclerView gridRecycler;
    protected int linesCount;
    protected int columnsCount;
    protected List<BestIxneBexItem> items;
    protected int itemsCount;
    /**
     * Set when applyLayoutWhenReady finds no width yet; onLayout runs it once the width is
     * positive. It is kept apart from the base deferredAction.
     */
    private Runnable pendingLayout;
    protected float itemSpace;
    /**
     * cellSize is the exact cell width; cellPixelSize is that width rounded, and it is used for
     * the adapter, the cursor height and the row pitch.
     */
    protected int cellPixelSize;
    protected float cellSize;

    public BspGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float columnCenter(int column) {
        // Fractional x of a column's middle: with 7 columns, column 3 gives 0.5.
        return 1f / columnsCount * (column + 0.5f);
    }

    protected float rowCenter(int row) {
        // Fractional y of a row's middle counted from the bottom, so row 0 is near 1: with 7
        // lines, row 2 gives 4.5 / 7, about 0.643.
        return (float) (linesCount - row - 0.5) / linesCount;
    }

    @Override
    protected BestIxneBexItem createDefaultValue() {
        return BestIxneBexItem.empty();
    }

    protected abstract int[] buildColors();

    protected int getItemsCount() {
        return getColumnsCount() * getLinesCount();
    }

    protected abstract int getColumnsCount();

    protected abstract int getLinesCount();

    @Override
    protected View getTouchHandlingView() {
        return touchArea;
    }

    private PointF pointToPixel(Point point) {
        // point is (row, column) as indexToPoint returns it. Rows step by the rounded cell plus
        // spacing and columns by the exact cell plus spacing, and the result is swapped to
        // (horizontal, vertical). Example: cellSize 38.86, cellPixelSize 39 and itemSpace 8 turn
        // index 17, Point(2, 3), into (140.57, 94).
        float dx = point.x * (cellPixelSize + itemSpace);
        float dy = point.y * (cellSize + itemSpace);
        return new PointF(dy, dx);
    }

    private PointF indexToPixel(int index) {
        return pointToPixel(indexToPoint(index));
    }

    private int touchToIndex(float x, float y) {
        // Uses the same pitches as pointToPixel. Coordinates before the first pitch plus half a
        // space, including negative ones, fall in row or column 0, and larger ones are clamped to
        // the last row or column. Example with row pitch 47 and itemSpace 8: y = 100 gives (100 -
        // 4) / 47 = 2, so row 2.
        float delta = cellSize + itemSpace;
        float topBound = cellPixelSize + itemSpace;

        int r;
        if (y < topBound + itemSpace * 0.5f) {
            r = 0;
        } else {
            r = Math.min(linesCount - 1, (int) ((y - itemSpace * 0.5f) / topBound));
        }

        int c;
        if (x < delta + itemSpace * 0.5f) {
            c = 0;
        } else {
            c = Math.min(columnsCount - 1, (int) ((x - itemSpace * 0.5f) / delta));
        }

        return toIndex(r, c);
    }

    private List<BestIxneBexItem> buildItems() {
        // Fills the items field as well as returning it; itemsCount and both counts must already
        // be set.
        items = new ArrayList<>(itemsCount);

        int[] colors = buildColors();
        for (int i = 0; i < itemsCount; i++) {
            Point indexPoint = indexToPoint(i);
            int r = indexPoint.x;
            int c = indexPoint.y;
            float x = columnCenter(c);
            float y = rowCenter(r);
            // Only the middle cell is flagged; for 7 by 7 that is row 3, column 3.
            boolean center = r == linesCount / 2 && c == columnsCount / 2;
            // Must come after the centers are computed, because it rewrites indexPoint in place;
            // the item gets the transposed pair.
            transposePoint(indexPoint);

            BestIxneBexItem item = new BestIxneBexItem(indexPoint.x, indexPoint.y,
                    i, x, y, colors[i],
                    center);
            items.add(item);
        }
        return items;
    }

    protected void transposePoint(Point point) { }

    protected abstract Point indexToPoint(int index);

    protected abstract int toIndex(int row, int column);

    private int indexAt(float x, float y) {
        // Inverse of columnCenter and rowCenter: passing a cell's center fractions back yields the
        // same index.
        return toIndex(rowAt(y), columnAt(x));
    }

    protected int columnAt(float x) {
        // Example with 7 columns: x = 0.5 gives column 3, and x = 1 gives 7, which is clamped to
        // 6; only the upper end is clamped.
        return Math.min((int) (x * columnsCount), columnsCount - 1);
    }

    protected int rowAt(float y) {
        // y counts from the bottom: with 7 lines, y = 1 gives row 0, and y = 0 gives 7, which is
        // clamped to row 6.
        return Math.min((int) ((1f - y) * linesCount), linesCount - 1);
    }

    private void onPointerActivated() {
        Log.d("BspView", "pointerActivationRunnable activated set null");
        // Runs after the long-press delay. It arms the pointer, vibrates for 100 ms, jumps the
        // cursor to the cell under the last touch, disables scrolling and calls the presenter's
        // onStop.
        setState(1);
        activationRunnable = null;
        pointerArmed = true;

        Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(100);
        applyPointerPosition(touchToIndex(touchX, touchY));
        ScrollStateListener callback = this.callback;
        if (callback != null) {
            callback.setScrollEnabled(false);
            this.callback.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(View v, MotionEvent event) {
        int action = event.getAction();
        // A down event on the cursor is kept from the recycler; every other event is forwarded to
        // it first.
        if (action != MotionEvent.ACTION_DOWN || !isInsidePointer(event))
            gridRecycler.dispatchTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerArmed = false;

                touchX = event.getX();
                touchY = event.getY();
                // While an activation is pending, a new down event is not consumed and the long
                // press is not restarted.
                if (activationRunnable == null) {
                    if (isInsidePointer(event)) {
                        setState(1);
                    }
                    // a long press arms the pointer
                    activationRunnable = this::onPointerActivated;
                    Log.d("BspView", "pointerActivationRunnable postDelayed");
                    postDelayed(activationRunnable, activationDuration);
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                if (pointerArmed) {
                    int toIndex = touchToIndex(touchX, touchY);
                    movePointerIfChanged(toIndex);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Uses the last recorded down or move position, not this event's own coordinates.
                int toIndex = touchToIndex(touchX, touchY);
                // An armed drag ends with a final move, then disarms and re-enables scrolling
                // before calling onStart; an unarmed release only cancels the pending long press.
                if (pointerArmed) {
                    movePointerIfChanged(toIndex);
                    pointerArmed = false;
                    ScrollStateListener callback = this.callback;
                    if (callback != null) {
                        callback.setScrollEnabled(true);
                        this.callback.onStart();
                    }
                    break;
                }

                if (activationRunnable != null)
                    handlePointerReleased();
        }
        return false;
    }

    private void movePointerIfChanged(int toIndex) {
        // Skipping an unchanged cell avoids restarting the animation and notifying the presenter
        // on every move event.
        if (currentValue.getIndex() != toIndex)
            applyPointerPosition(toIndex);
    }

    private void applyPointerPosition(int toIndex) {
        Log.d("BspView", "applyPointerPosition: " + currentValue.getIndex() + " -> " + toIndex);
        PointF pixel = pointToPixel(indexToPoint(toIndex));
        animatePointer(pixel.x, pixel.y);
        // Only this path calls setModel; setBounds and scrollBy move the cursors without notifying
        // the presenter.
        setCurrentPointerPosition(toIndex);
        notifyValueChanged();
    }

    @Override
    public void moveTo(float x, float y) {
        setBounds(x, y, x, y);
    }

    @Override
    public void setBounds(float leftH, float leftV, float rightH, float rightV) {
        // Before the view has a size, the call is stored for onLayout, and a later call replaces
        // an earlier stored one.
        if (getWidth() == 0 || getHeight() == 0) {
            deferredAction = () -> setBoundsDeferred(leftH, leftV, rightH, rightV);
        } else {
            Log.d("BspView", "setValues: cur: (" + leftH + ", " + leftV + ") saved: (" + rightH + ", " + rightV + ")");
            deferredAction = null;

            // The right pair places the saved cursor; the saved item takes the cell's column, row
            // and index but keeps the exact fractions passed in.
            int savedIndex = indexAt(rightH, rightV);
            IndexedPoint point = items.get(savedIndex);
            restoreSavedValue(new BestIxneBexItem(point.getColumn(), point.getRow(), point.getIndex(), rightH, rightV), false);

            int toIndex;
            // The left pair sets the current cell only when it differs from the right pair; both
            // cursors jump without animation.
            if (leftH != rightH || leftV != rightV) {
                toIndex = indexAt(leftH, leftV);
            } else {
                toIndex = savedIndex;
            }

            if (currentValue.getIndex() != toIndex) {
                PointF pixel = indexToPixel(toIndex);
                movePointer(pixel.x, pixel.y);
                setCurrentPointerPosition(toIndex);
            }
        }
    }

    private void setBoundsDeferred(float leftH, float leftV, float rightH, float rightV) {
        setBounds(leftH, leftV, rightH, rightV);
    }

    @Override
    public void scrollBy(float deltaX, float deltaY) {
        if (getWidth() == 0 || getHeight() == 0) {
            deferredAction = () -> scrollByDeferred(deltaX, deltaY);
        } else {
            Log.d("BspView", "setValues: (" + deltaX + ", " + deltaY + ")");
            deferredAction = null;

            // deltaX and deltaY are read as fractions. Both cursors animate to that one cell, and
            // the saved cursor then fades out because the indices match.
            int toIndex = indexAt(deltaX, deltaY);
            IndexedPoint point = items.get(toIndex);
            restoreSavedValue(new BestIxneBexItem(point.getColumn(), point.getRow(), point.getIndex(), deltaX, deltaY), true);
            if (currentValue.getIndex() != toIndex) {
                PointF pixel = indexToPixel(toIndex);
                animatePointer(pixel.x, pixel.y);
                setCurrentPointerPosition(toIndex);
            }
        }
    }

    private void scrollByDeferred(float deltaX, float deltaY) {
        scrollBy(deltaX, deltaY);
    }

    private void restoreSavedValue(BestIxneBexItem item, boolean animate) {
        int toIndex = item.getIndex();
        Log.d("BspView", "setSavedPointerValues: " + toIndex + " [" + item.getX() + ", " + item.getY() + "]");
        // An unchanged index keeps the earlier saved item, including its earlier fractions, and
        // leaves that cursor in place.
        if (savedValue.getIndex() != toIndex) {
            savedValue = item;

            PointF savedPixel = indexToPixel(toIndex);
            if (animate) {
                animateView(savedPointerView, savedPixel.x, savedPixel.y);
            } else {
                moveView(savedPointerView, savedPixel.x, savedPixel.y);
            }
        }
        updateSavedCursorAlpha();
    }

    private void updateSavedCursorAlpha() {
        // The saved cursor is visible only when it marks a different cell from the current one; it
        // fades over 150 ms.
        if (savedValue.getIndex() != currentValue.getIndex()) {
            savedPointerView.animateAlpha(1f, 150);
        } else {
            savedPointerView.animateAlpha(0f, 150);
        }
    }

    @Override
    protected String getValueText() {
        return "current: " + currentValue.getIndex() + ", [" + currentValue.getColumn() + ", " + currentValue.getRow() + "] " + super.getValueText()
                + "\nsaved:  " + savedValue.getIndex() + ", [" + savedValue.getColumn() + ", " + savedValue.getRow() + "] "
                + ", (" + Utils.roundFloat(savedValue.getX(), 2) + "; " + Utils.roundFloat(savedValue.getY(), 2) + ")";
    }

    @Override
    protected void setUpViews() {
        Log.d("BspView", getClass().getSimpleName() + " init()");
        savedValue = createDefaultValue();

        columnsCount = getColumnsCount();
        linesCount = getLinesCount();
        itemsCount = getItemsCount();

        itemSpace = getResources().getDimension(R.dimen.best_sound_grid_item_space);

        float matrixAreaWidth = getMatrixAreaWidth();
        // Example: a width of 336 px with itemSpace 8 and 7 columns gives (336 - 64) / 7, about
        // 38.86, which rounds to 39.
        cellSize = (matrixAreaWidth - itemSpace * (columnsCount + 1)) / columnsCount;
        cellPixelSize = Math.round(cellSize);

        outerMargin = getResources().getDimension(R.dimen.best_sound_cursor_outer_margin);
        // The cursor overhangs the cell by outerMargin plus itemSpace on each side.
        pointerWidth = cellSize + (outerMargin + itemSpace) * 2;
        pointerHeight = cellPixelSize + (outerMargin + itemSpace) * 2;

        buildColors();

        savedPointerView = findViewById(R.id.best_sound_pointer_saved_image_view);
        touchArea = findViewById(R.id.bsp_touch_handler_area);
        gridImageView = findViewById(R.id.bsp_grid_image);
        gridRecycler = findViewById(R.id.bsp_grid_recycler);

        gridRecycler.setNestedScrollingEnabled(false);
        gridRecycler.setLayoutManager(new GridLayoutManager(getContext(), columnsCount));
        gridRecycler.addItemDecoration(getItemDecoration());

        // buildItems needs the counts set above.
        gridRecycler.setAdapter(new BestIxneBexAdapter(buildItems(), cellPixelSize));
    }

    protected abstract GridSpacingItemDecoration getItemDecoration();

    protected float getMatrixAreaWidth() {
        return InputUtils.getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.side_padding) * 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ViewGroup.LayoutParams pLayoutParams = pointerView.getLayoutParams();
        pLayoutParams.width = (int) pointerWidth;
        pLayoutParams.height = (int) pointerHeight;
        pointerView.requestLayout();

        ViewGroup.LayoutParams sLayoutParams = savedPointerView.getLayoutParams();
        sLayoutParams.width = (int) pointerWidth;
        sLayoutParams.height = (int) pointerHeight;
        savedPointerView.requestLayout();

        ViewGroup.MarginLayoutParams rLayoutParams = (ViewGroup.MarginLayoutParams) gridRecycler.getLayoutParams();
        // The recycler is inset on every side by the cursor's overhang, outerMargin plus
        // itemSpace, rounded to whole pixels.
        int margin = Math.round(getResources().getDimension(R.dimen.best_sound_cursor_outer_margin) + getResources().getDimension(R.dimen.best_sound_grid_item_space));
        rLayoutParams.setMargins(margin, margin, margin, margin);
        gridRecycler.requestLayout();

        // Posted rather than run now; if the view still has no width then, layoutGridImage waits
        // in pendingLayout for onLayout.
        post(this::applyLayoutWhenReady);
    }

    private void applyLayoutWhenReady() {
        if (getWidth() == 0) {
            pendingLayout = this::layoutGridImage;
        } else {
            layoutGridImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs the base deferredAction first, so deferred setBounds or scrollBy calls finish
        // before the grid image is sized.
        super.onLayout(changed, left, top, right, bottom);

        if (pendingLayout != null && getWidth() > 0) {
            pendingLayout.run();
            pendingLayout = null;
        }
    }

    protected void setCurrentPointerPosition(int position) {
        setCurrentValue(items.get(position));
        updateSavedCursorAlpha();
    }

    protected void layoutGridImage() {
        Resources resources = getResources();
        int offset = Math.round(resources.getDimension(R.dimen.best_sound_cursor_outer_margin) + resources.getDimension(R.dimen.best_sound_grid_item_space));

        ViewGroup.MarginLayoutParams iLayoutParams = (ViewGroup.MarginLayoutParams) gridImageView.getLayoutParams();
        // The grid image takes the recycler's measured size and the same top-left inset.
        iLayoutParams.width = gridRecycler.getWidth();
        iLayoutParams.height = gridRecycler.getHeight();
        iLayoutParams.setMargins(offset, offset, 0, 0);
        gridImageView.requestLayout();
    }

    @Override
    public void setState(int state) {
        pointerView.setState(state);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}
