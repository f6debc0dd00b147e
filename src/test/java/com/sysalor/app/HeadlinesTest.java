/*
 * Checks the basketball headlines list and the reuse of its row views. It also checks that a
 * tapped headline opens the detail pager at that item, with its links routed to UrlInWebV.
 */
package com.sysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class HeadlinesTest extends ScreenTestBase {

	@Test
	public void aTappedHeadlineOpensTheReaderWhoseLinksStayInTheApp() throws Exception {
		sport("baseketboll", "red");
		Headlines headlines = open(Headlines.class);
		assertEquals("HEADLINES", barTitle(headlines));
		ListView list = (ListView) headlines.findViewById(R.id.my_list);
		rowsShown(list, 3);
		assertEquals(Arrays.asList("Midseason awards race", "Injury report: guards out", "Trade talk heats up"),
				rows(list, R.id.headline_title));
		// The last has no content: a recycled row shows none of the previous row's.
		View recycled = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// Passing the first row's view back as convertView forces the recycled path, here for the
		// third item, whose content is empty.
		recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 2, recycled, list);
		assertEquals("", ((TextView) recycled.findViewById(R.id.headline_content)).getText().toString());

		// Adapter position 2 is the second item, Injury report, so the pager is expected to open
		// on page 1.
		list.getAdapter().getView(2, null, list).findViewById(R.id.lay_click).performClick();
		Detail_Slider_activity_heading reader = open(started(headlines));
		ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("HEADLINES BASKETBALL", barTitle(reader));

		TextView text = null;
		// The pager's children are the pages it keeps around, and their order need not follow page
		// position, so the page is found by its title.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.post_title)).getText().toString().equals("Injury report: guards out")) {
				text = (TextView) page.findViewById(R.id.text_readhtml);
			}
		}
		Spanned content = (Spanned) text.getText();
		// No URLSpan may remain, because each link must be a ClickableSpan whose click starts
		// UrlInWebV with the link's address.
		assertEquals(0, content.getSpans(0, content.length(), URLSpan.class).length);
		ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		assertTrue(content.toString().contains("full report"));
		links[0].onClick(text);
		Intent link = started(reader);
		assertEquals(UrlInWebV.class.getName(), link.getComponent().getClassName());
		assertEquals("http://www.hoopsite.example/injuries/", link.getStringExtra("s"));
	}
}
