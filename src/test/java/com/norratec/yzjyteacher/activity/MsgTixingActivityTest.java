/*
 * Robolectric tests of the course reminder screen. Each test stores a userUuid and a true
 * is_new_tea_tixing flag in userInfo, then opens the activity. Where answers are wanted, a
 * DayCoursesServer on port 8902 is started first with JSON courses. awaitAnswer waits for the
 * activity's asynTask and runs the main looper so the reply reaches the views. The @After hook
 * stops any server so the next test can bind the port again.
 */
package com.norratec.yzjyteacher.activity;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.yzjyteacher.R;
import com.norratec.yzjyteacher.utils.DateUtil;

import example.service.DayCoursesServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MsgTixingActivityTest {
	private static final String TEACHER = "teacher-1";
	private DayCoursesServer server;

	@After
	public void stopServer() {
		// server stays null in tests that never call serve.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void opensWithTitleAndClearsTheNewReminderFlag() {
		MsgTixingActivity activity = open(null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.backButton).getVisibility());
		assertEquals(activity.getString(R.string.class_reminder), ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
		// A default of true means the key must exist and be false; open wrote true before launch,
		// so the activity cleared it.
		assertFalse(userInfo().getBoolean("is_new_tea_tixing", true));
		// no userUuid: nothing is sent and the layout's visibility stays
		assertNull(ReflectionHelpers.getField(activity, "asynTask"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.empty_data_layout).getVisibility());
	}

	@Test
	public void backButtonClosesTheScreen() {
		MsgTixingActivity activity = open(null);
		activity.findViewById(R.id.backButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listsTodaysStatusFourCoursesOfTheTeacher() throws Exception {
		String picture = "https://www.service.example:8902/head.png";
		// Of the teacher-1 courses, only ids 1 and 2 are today with status 4. Id 3 has status 2,
		// and id 5 starts 86400000 ms, one day, earlier, so the date filter drops it. Hence a
		// count of 2.
		serve(TEACHER, course(1, today(9, 0), 4, ""), course(2, today(14, 0), 4, picture),
				course(3, today(16, 0), 2, ""), course(5, today(9, 0) - 86400000L, 4, ""));
		// Added after start; this works because the handler reads the map per request, and the
		// request only goes out when open runs below.
		server.addCourse("teacher-2", course(4, today(9, 0), 4, ""));
		MsgTixingActivity activity = open(TEACHER);
		awaitAnswer(activity);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.empty_data_layout).getVisibility());
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());

		View row = adapter.getView(0, null, list);
		String day = new SimpleDateFormat("yyyy/MM/dd").format(today(9, 0));
		// Only its yyyy-MM-dd HH:mm:ss shape is checked, since the course data does not fix its
		// value.
		assertTrue(text(row, R.id.tixing_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// The expected texts put teacherName 老师1 in tixing_stuname and studentName 学生1 in
		// tixing_teaname.
		assertEquals("老师1", text(row, R.id.tixing_stuname));
		// 9:00 plus the 90 minutes that course() adds gives 10:30; this day uses slashes, where
		// tixing_time uses dashes.
		assertEquals(day + " 09:00 - 10:30", text(row, R.id.tixing_class_time));
		assertEquals("《课程1》", text(row, R.id.tixing_coursename));
		assertEquals("学生1", text(row, R.id.tixing_teaname));
		assertEquals("机构1", text(row, R.id.tixing_orgname));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tixing_issee).getVisibility());
		// With an empty studentIconURL, head_failed_1 is set at once, checked through the resource
		// id that the shadow records.
		assertEquals(R.drawable.head_failed_1, shadowOf(((ImageView) row.findViewById(R.id.tixing_teahead)).getDrawable()).getCreatedFromResId());

		// the first row's view, recycled for the second, loses the marker
		row = adapter.getView(1, row, list);
		assertEquals(day + " 14:00 - 15:30", text(row, R.id.tixing_class_time));
		assertEquals(View.GONE, row.findViewById(R.id.tixing_issee).getVisibility());
		ImageView head = (ImageView) row.findViewById(R.id.tixing_teahead);
		// the picture is not served: Picasso shows head_failed_1 as its error image
		await(() -> (Integer) ReflectionHelpers.getField(head, "mResource") == R.drawable.head_failed_1);
	}

	@Test
	public void showsTheEmptyLayoutWhenNoCourseOfTodayHasStatusFour() throws Exception {
		// Today's only course has status 2, so nothing qualifies for the list.
		serve(TEACHER, course(3, today(16, 0), 2, ""));
		assertEmptyLayoutShown(open(TEACHER));
	}

	@Test
	public void showsTheEmptyLayoutWhenTheServerDoesNotAnswer() throws Exception {
		// serve is never called, so nothing listens on the port and the request fails.
		assertEmptyLayoutShown(open(TEACHER));
	}

	@Test
	public void changesNothingWhenTheServerDoesNotKnowTheTeacher() throws Exception {
		// DayCoursesServer answers code 0 for a userUuid it holds nothing for; both views must
		// keep their layout visibility.
		serve("teacher-2", course(4, today(9, 0), 4, ""));
		MsgTixingActivity activity = open(TEACHER);
		awaitAnswer(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.empty_data_layout).getVisibility());
	}

	private void assertEmptyLayoutShown(MsgTixingActivity activity) throws InterruptedException {
		awaitAnswer(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_data_layout).getVisibility());
	}

	private static SharedPreferences userInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", MODE_PRIVATE);
	}

	private static MsgTixingActivity open(String userUuid) {
		// commit writes the values before setupActivity runs create, start and resume; a null
		// userUuid clears the key.
		userInfo().edit().putBoolean("is_new_tea_tixing", true).putString("userUuid", userUuid).commit();
		return Robolectric.setupActivity(MsgTixingActivity.class);
	}

	private void serve(String userUuid, JSONObject... courses) throws Exception {
		// Each call makes a new server, and the tests call serve at most once, so @After has a
		// single server to stop.
		server = new DayCoursesServer();
		for (JSONObject course : courses) {
			server.addCourse(userUuid, course);
		}
		server.start();
	}

	/** Runs the main looper until the request's answer, and any message it sends, has been handled. */
	private static void awaitAnswer(MsgTixingActivity activity) throws InterruptedException {
		AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(activity, "asynTask");
		// AsyncTask marks FINISHED on the main thread after onPostExecute, which is why await
		// idles the looper while it polls.
		await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		shadowOf(getMainLooper()).idle();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit. Each round advances the looper clock 10 ms and sleeps 10 ms of real
		// time, because the server and the background thread run on real time.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static long today(int hour, int minute) {
		// today(9, 0) is midnight plus 540 minutes, 32400000 ms; the L keeps the multiplication in
		// long.
		return DateUtil.getTimeZoro() + (hour * 60 + minute) * 60000L;
	}

	/**
	 * Builds one course as the server holds it, with names numbered by id, timeEnd 5400000 ms
	 * after timeBegin, and empty teacher and organisation photo URLs.
	 */
	private static JSONObject course(int id, long timeBegin, int status, String studentIconURL) throws Exception {
		return new JSONObject().put("courseId", id).put("studentName", "学生" + id).put("teacherName", "老师" + id)
				.put("timeBegin", timeBegin).put("timeEnd", timeBegin + 90 * 60000L).put("orgName", "机构" + id)
				.put("courseName", "课程" + id).put("subject", "数学").put("method", 1).put("room", "101")
				.put("remark", "").put("status", status).put("studentIconURL", studentIconURL)
				.put("teacherPhotoURL", "").put("orgPhotoURL", "");
	}
}
