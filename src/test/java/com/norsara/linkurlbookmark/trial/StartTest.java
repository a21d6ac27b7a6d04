package com.norsara.linkurlbookmark.trial;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends AppTest {
	@Test
	public void firstStartShowsTheDefaultLinks() throws Exception {
		launch(null);
		System.out.println(texts(activity.getWindow().getDecorView()));
	}
}
