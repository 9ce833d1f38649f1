/*
 * Round-trips a JumpBean through an Android Parcel under Robolectric and checks that its type and
 * id come back unchanged.
 */
package com.calvevan.corecomponent.model.entities;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A deep link's JumpBean reaches MainActivity as a Parcelable intent extra.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpBeanParcelTest {

    @Test
    public void typeAndIdSurviveTheParcel() {
        JumpBean bean = new JumpBean();
        bean.setType("course");
        bean.setId("42");
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading; otherwise CREATOR would start
        // reading after the written data.
        parcel.setDataPosition(0);
        JumpBean copy = JumpBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("course", copy.getType());
        assertEquals("42", copy.getId());
    }
}
