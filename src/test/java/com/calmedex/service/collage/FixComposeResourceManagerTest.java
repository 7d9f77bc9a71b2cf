package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;
import com.calmedex.service.collage.FixComposeResourceManager.FixComposeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The collage catalogue has no caller in the app; its public calls must answer. */
@RunWith(RobolectricTestRunner.class)
public class FixComposeResourceManagerTest {

	@Test
	public void answersTheLayoutsForTwoAndFourPhotos() {
		FixComposeResourceManager manager = new FixComposeResourceManager();

		List<TPhotoCollageComposeInfo> twoSquare = manager.itemsOfPhotoNumber(FixComposeType.COMPOSE_11, 2);
		List<TPhotoCollageComposeInfo> fourSquare = manager.itemsOfPhotoNumber(FixComposeType.COMPOSE_11, 4);
		List<TPhotoCollageComposeInfo> twoRect43 = manager.itemsOfPhotoNumber(FixComposeType.COMPOSE_43, 2);
		List<TPhotoCollageComposeInfo> fourRect43 = manager.itemsOfPhotoNumber(FixComposeType.COMPOSE_43, 4);

		// The square list is filled from _10 down to _1, the 4:3 list from _1 up to _10; each
		// holds the same layouts, the 4:3 ones stretched to 408 units tall.
		assertEquals(names(twoSquare), names(twoRect43));
		assertEquals(names(fourSquare), names(fourRect43));
		assertTrue(names(twoSquare).contains("twoframe_2"));
		assertFalse(fourSquare.isEmpty());
		assertEquals(names(twoSquare), names(manager.itemsOfPhotoNumber(2)));

		for (TPhotoCollageComposeInfo info : twoSquare) {
			assertEquals(info.name, 2, info.getPhotoFrameArray().size());
			assertInside(info, 306);
		}
		for (TPhotoCollageComposeInfo info : fourSquare) {
			assertEquals(info.name, 4, info.getPhotoFrameArray().size());
			assertInside(info, 306);
		}
		for (TPhotoCollageComposeInfo info : fourRect43) {
			assertInside(info, 408);
		}

		// twoframe_2 side by side: 5-150 and 155-301 across, 5-301 down (5-401 in 4:3).
		TPhotoCollageComposeInfo square = twoSquare.get(names(twoSquare).indexOf("twoframe_2"));
		TPhotoCollageComposeInfo rect43 = twoRect43.get(names(twoRect43).indexOf("twoframe_2"));
		assertEquals(new Rect(5, 5, 150, 301), square.getPhotoFrameArray().get(0));
		assertEquals(new Rect(155, 7, 301, 401), rect43.getPhotoFrameArray().get(1));

		// The cached lists are handed out again, not rebuilt.
		assertEquals(twoSquare.size(), manager.itemsOfPhotoNumber(FixComposeType.COMPOSE_11, 2).size());
		assertTrue(manager.allItems(FixComposeType.COMPOSE_11) == manager.allItems());
	}

	private static List<String> names(List<TPhotoCollageComposeInfo> infos) {
		List<String> names = new ArrayList<String>();
		for (TPhotoCollageComposeInfo info : infos) {
			names.add(info.name);
		}
		return names;
	}

	// Every frame lies within the 306-unit-wide canvas of the given height and is not empty.
	private static void assertInside(TPhotoCollageComposeInfo info, int height) {
		for (Rect frame : info.getPhotoFrameArray()) {
			assertTrue(info.name + " " + frame, frame.left >= 0 && frame.top >= 0 && frame.right <= 306
					&& frame.bottom <= height && frame.width() > 0 && frame.height() > 0);
		}
	}
}
