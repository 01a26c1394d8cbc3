package com.galdario.rehau;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class MagazineListTest extends RehauTestCase {

	@Test
	public void startShowsTheServerMagazinesTwoARow() {
		launch();
		View first = row(0);
		assertEquals("Rehau Spring", text(first, R.id.title));
		assertEquals("FREE", text(first, R.id.freePaid));
		assertEquals("Download", text(first, R.id.view_display));
		assertEquals("Rehau Summer", text(first, R.id.title1));
		assertEquals("\u00a32.99", text(first, R.id.freePaid1));
		assertEquals("Buy", text(first, R.id.view_display1));
		View last = row(1);
		assertEquals("Rehau Autumn", text(last, R.id.title));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.title1).getVisibility());
	}
}
