/*
 * Robolectric test that starts the reminder detail screen with an Intent carrying a Serializable
 * ActivityVo under the key vo. It checks that the name becomes the title text, then clicks back
 * and expects the activity to be finishing.
 */
package com.norratec.yzjyteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norratec.yzjyteacher.R;
import com.norratec.yzjyteacher.entity.ActivityVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgTixingContentActivityTest {
	@Test
	public void showsTheVoNameAndClosesOnBack() {
		ActivityVo vo = new ActivityVo();
		vo.setName("周五数学课");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgTixingContentActivity.class).putExtra("vo", vo);
		// buildActivity with this intent, unlike setupActivity, makes the vo extra present when
		// onCreate runs.
		MsgTixingContentActivity activity = Robolectric.buildActivity(MsgTixingContentActivity.class, intent).setup().get();
		assertEquals("周五数学课", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
		activity.findViewById(R.id.backButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
