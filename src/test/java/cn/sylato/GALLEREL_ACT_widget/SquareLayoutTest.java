package cn.sylato.GALLEREL_ACT_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class SquareLayoutTest {

    @Test
    public void gridCellIsAsHighAsItIsWideWhateverHeightItIsOffered() {
        View cell = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_photo_grid, null, false);
        assertTrue(cell instanceof GALLEREL_LIB_SquareLayout);

        cell.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));

        assertEquals(300, cell.getMeasuredWidth());
        assertEquals(300, cell.getMeasuredHeight());
        View photo = cell.findViewById(R.id.iv_photo);
        assertEquals(300 - 2 * cell.getPaddingTop(), photo.getMeasuredHeight());
    }
}
