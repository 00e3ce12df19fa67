/*
 * Shows a teacher today's class reminders. onCreate binds the views, reads the user id from the
 * userInfo preferences and clears the is_new_tea_tixing flag. initCourseData then sends
 * clientType, userUuid and today's date through a NetAsynTask built by initTask. The task's
 * callback parses the JSON reply into CourseInfo objects and appends those with status 4 to the
 * courses list, which TixingAdapter shares, so notifyDataSetChanged redraws the rows. The handler
 * swaps the list for the empty-data layout, and MsgTixingTask fills the same list from a database
 * cursor behind a progress dialog.
 */
package com.norratec.yzjyteacher.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.norratec.yzjyteacher.R;
import com.norratec.yzjyteacher.base.BaseActivity;
import com.norratec.yzjyteacher.db.DatabaseHelper;
import com.norratec.yzjyteacher.entity.CourseInfo;
import com.norratec.yzjyteacher.utils.DateUtil;
import com.norratec.yzjyteacher.utils.NetAsynTask;
import com.norratec.yzjyteacher.utils.SharedConfig_1;
import com.norratec.yzjyteacher.utils.StringUtils;
import com.norratec.yzjyteacher.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgTixingActivity extends BaseActivity{
	private Button backButton;
	private TextView titleText;
	private SharedPreferences sp;
	private SharedPreferences sp1;
	private String userUuid;
	private MsgTixingTask msgTask;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private ListView tixing_listView;
	private TixingAdapter adapter;
	private List<CourseInfo> courses;
	private RelativeLayout empty_data_layout;
	private NetAsynTask asynTask;
	/**
	 * Every message, whatever its what, hides the list and shows the empty-data layout. Because
	 * the message is queued on the main looper, it runs after the calling code returns and
	 * overrides any visibility that code set.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			tixing_listView.setVisibility(View.GONE);
			empty_data_layout.setVisibility(View.VISIBLE);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_tixing_1);
		init();
		sp = new SharedConfig_1(this).GetConfig();
		// The user id is read from the "userInfo" preferences rather than from sp. A blank id
		// stops initCourseData from sending any request.
		sp1 = getSharedPreferences("userInfo", MODE_PRIVATE); 
		userUuid = sp1.getString("userUuid", "");//身份ID
		SharedPreferences.Editor edit = sp1.edit();
		// The flag is reset to false as soon as this screen opens, and commit writes it
		// synchronously before the request starts.
		edit.putBoolean("is_new_tea_tixing",false);//清空标记
		edit.commit();
		setListener();
		initCourseData();
	}
	/**
	 * 访问服务端获取当天的课程记录.
	 */
	private void initCourseData() {
		Date date=new Date(System.currentTimeMillis());  
		// DateUtil.df sets the date format sent as date_courses, so the server's reading of
		// "today" depends on the device clock and that formatter.
		String date_courses=DateUtil.df.format(date);
		if(StringUtils.isNotBlank(userUuid)){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("clientType","2");//客户端类型：老师
			map.put("userUuid",userUuid);
			map.put("date_courses", date_courses);
			// asynTask is null until initTask assigns it, so initTask must run before execute.
			initTask();
			asynTask.execute(map);
		}
	}
	/**
	 * 初始化界面相关控件.
	 */
	private void init() {
		courses=new ArrayList<CourseInfo>();
		backButton = (Button) findViewById(R.id.backButton);//返回
		titleText = (TextView) findViewById(R.id.titleText);//标题
		backButton.setVisibility(View.VISIBLE);
		titleText.setText(R.string.class_reminder);
		empty_data_layout=(RelativeLayout) findViewById(R.id.empty_data_layout);
		tixing_listView=(ListView) findViewById(R.id.listView1);
		// The adapter is given the courses list itself, so later adds to courses show up after
		// notifyDataSetChanged without building a new adapter.
		adapter=new TixingAdapter(courses);
		tixing_listView.setAdapter(adapter);
	}

	/**
	 * 设置界面监听.
	 */
	private void setListener() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finishActivity();
			}
		});
	}
	/**
	 * The adapter exposes the shared list as rows, and each row's id is its position.
	 */
	class TixingAdapter extends BaseAdapter{
		private List<CourseInfo> msglist;
		public TixingAdapter(List<CourseInfo> msglist) {
			this.msglist=msglist;
		}
		@Override
		public int getCount() {
			return msglist.size();
		}

		@Override
		public Object getItem(int position) {
			return msglist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A new row is inflated and its views are cached in a ViewHolder tag only when no
			// recycled view is offered; recycled rows reuse the cached lookups.
			if(convertView==null){
				holder=new ViewHolder();
				LayoutInflater inflater=LayoutInflater.from(MsgTixingActivity.this);
				convertView=inflater.inflate(R.layout.msg_tixing_item, parent,false);
				holder.tixing_time=(TextView) convertView.findViewById(R.id.tixing_time);
				holder.tixing_issee=(ImageView) convertView.findViewById(R.id.tixing_issee);
				holder.tixing_stuname=(TextView) convertView.findViewById(R.id.tixing_stuname);
				holder.tixing_class_time=(TextView) convertView.findViewById(R.id.tixing_class_time);
				holder.tixing_coursename=(TextView) convertView.findViewById(R.id.tixing_coursename);
				holder.tixing_teahead=(RoundImageView) convertView.findViewById(R.id.tixing_teahead);
				holder.tixing_teaname=(TextView) convertView.findViewById(R.id.tixing_teaname);
				holder.tixing_orgimg=(RoundImageView) convertView.findViewById(R.id.tixing_orgimg);
				holder.tixing_orgname=(TextView) convertView.findViewById(R.id.tixing_orgname);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			CourseInfo info = msglist.get(position);
			// Only the first row shows the tixing_issee indicator. The else branch is needed
			// because a recycled row may still have it visible.
			if(position==0){
				holder.tixing_issee.setVisibility(View.VISIBLE);
			}else{
				holder.tixing_issee.setVisibility(View.GONE);
			}
			holder.tixing_time.setText(""+info.getTime_current());
			info.getTeacherName().trim();
			holder.tixing_stuname.setText(""+info.getTeacherName());
			String time = DateUtil.formatTimeToDateString(info.getTimeBegin(),"yyyy/MM/dd HH:mm");
			// time_end is stored as "yyyy/MM/dd HH:mm", so splitting on the space yields the date
			// part and the time part. Index 1 gives just the end clock time, as in "<begin date
			// and time> - HH:mm".
			String[] endTimes = info.getTime_end().split(" ");
			holder.tixing_class_time.setText(time+" - "+endTimes[1]);
			holder.tixing_coursename.setText("《"+info.getCourseName()+"》");
			holder.tixing_teaname.setText(""+info.getStudentName());
			holder.tixing_orgname.setText(""+info.getOrgName());
			String stuHead = info.getStudentIconURL();
			// A blank URL skips Picasso and sets the fallback drawable directly, so a recycled row
			// does not keep the previous row's picture.
			if(StringUtils.isNotBlank(stuHead)){
				Picasso.with(MsgTixingActivity.this).load(stuHead).placeholder(R.drawable.head_failed_1).error(R.drawable.head_failed_1).into(holder.tixing_teahead);
			}else{
				holder.tixing_teahead.setImageDrawable(getResources().getDrawable(R.drawable.head_failed_1));
			}
			String orgURL = info.getOrgPhotoURL();
			if(StringUtils.isNotBlank(orgURL)){
				Picasso.with(MsgTixingActivity.this).load(orgURL).placeholder(R.drawable.head_failed_1).error(R.drawable.head_failed_1).into(holder.tixing_orgimg);
			}else{
				holder.tixing_orgimg.setImageDrawable(getResources().getDrawable(R.drawable.head_failed_1));
			}
			return convertView;
		}
	}
	/**
	 * Holds one row's views so getView avoids repeated findViewById calls.
	 */
	class ViewHolder{
		TextView tixing_time;
		ImageView tixing_issee;
		TextView tixing_stuname;
		TextView tixing_class_time;
		TextView tixing_coursename;
		RoundImageView tixing_teahead;
		TextView tixing_teaname;
		RoundImageView tixing_orgimg;
		TextView tixing_orgname;
	}
	private void initTask() {
		asynTask = new NetAsynTask("date_courses_ident", "https://www.service.example:8902/AppSvr/DayCourses/", new NetAsynTask.NetTaskCallback() {
			
			@Override
			public void beforeTask() {

			}
			
			@Override
			public void afterTask(String result) {
				// A blank reply shows the empty-data layout at once.
				if(StringUtils.isBlank(result)){
					handler.sendEmptyMessage(0);
					return;
				}
				try {
					JSONObject data = new JSONObject(result);
					int code = data.getInt("code");
					// Any code other than 1 leaves the views as they are.
					if (code == 1) {
						
						JSONArray dataArray = data.getJSONArray("courses");
						// An empty courses array returns before the size check, so the empty-data
						// layout is not shown on this path.
						if (dataArray == null || dataArray.length() <= 0) {
							return ;
						}
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject courJson = dataArray.getJSONObject(i);
							CourseInfo courseInfo = new CourseInfo();
							// All fields are read with getInt, getString or getLong before the
							// status filter. A missing key in any entry throws, which ends the
							// whole loop in the catch below without redrawing the list.
							int courseId = courJson.getInt("courseId");
							String student = courJson.getString("studentName");
							String teacher = courJson.getString("teacherName");
							long timeBegin = courJson.getLong("timeBegin");
							long timeEnd = courJson.getLong("timeEnd");
							String orgnazation = courJson.getString("orgName");
							String course = courJson.getString("courseName");
							String subject_tea = courJson.getString("subject");//科目
							int method_tea = courJson.getInt("method");//方式
							String room_tea = courJson.getString("room");//教室。
							String remark_tea = courJson.getString("remark");//备注
							int status = courJson.getInt("status");
							String studentIconURL = courJson.getString("studentIconURL");//学生头像
							String teacherPhotoURL = courJson.getString("teacherPhotoURL");//老师头像
							String orgPhotoURL = courJson.getString("orgPhotoURL");//机构头像
							// Only entries with status 4 are kept; every other status is dropped
							// after parsing.
							if(status==4){
								courseInfo.setCourseId(courseId);
								courseInfo.setStudentName(student);
								courseInfo.setTeacherName(teacher);
								courseInfo.setTimeBegin(timeBegin);
								courseInfo.setTimeEnd(timeEnd);
								courseInfo.setOrgName(orgnazation);
								courseInfo.setCourseName(course);
								courseInfo.setMethod(method_tea);
								courseInfo.setRemark(remark_tea);
								courseInfo.setStatus(status);
								courseInfo.setStudentIconURL(studentIconURL);
								courseInfo.setTeacherPhotoURL(teacherPhotoURL);
								courseInfo.setOrgPhotoURL(orgPhotoURL);
								courseInfo.setRoom(room_tea);
								courseInfo.setSubject(subject_tea);
								// The end time is formatted with the same pattern that getView
								// later splits on a space.
								String time_end = DateUtil.formatTimeToDateString(timeEnd,"yyyy/MM/dd HH:mm");
								// time_current records when the reply was parsed, and it is shown
								// as the row's time label.
								String time_current = DateUtil.formatTimeToDateStringCurr(System.currentTimeMillis());
								courseInfo.setTime_end(time_end);
								courseInfo.setTime_current(time_current);
								courses.add(courseInfo);
							}
							
						}
					
						// Because courses is the adapter's own list, notifyDataSetChanged is
						// enough to show the new rows.
						if(courses.size()>0){
							adapter.notifyDataSetChanged();
							tixing_listView.setVisibility(View.VISIBLE);
							empty_data_layout.setVisibility(View.GONE);
						}else{
							handler.sendEmptyMessage(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 从数据库读取消息数据
	 *
	 */
	class MsgTixingTask extends AsyncTask<Void,Void, Cursor>{
		@Override
		protected void onPostExecute(Cursor cursor) {
			// A null or empty cursor shows the empty-data layout and dismisses the dialog without
			// touching db.
			if(cursor!=null&&cursor.moveToFirst()){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					
					int course_id=cursor.getInt(cursor.getColumnIndex("primitive_id"));
					String teacher = cursor.getString(cursor.getColumnIndex("teacher"));
					String student = cursor.getString(cursor.getColumnIndex("student"));
					long time_begin= cursor.getLong(cursor.getColumnIndex("time_begin"));
					String time_end= cursor.getString(cursor.getColumnIndex("time_end"));
					String orgnazation = cursor.getString(cursor.getColumnIndex("orgnazation"));
					String course = cursor.getString(cursor.getColumnIndex("course"));
					String course_content = cursor.getString(cursor.getColumnIndex("course_content"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					int status=cursor.getInt(cursor.getColumnIndex("status"));
					int is_read=cursor.getInt(cursor.getColumnIndex("is_read"));
					String time_current = cursor.getString(cursor.getColumnIndex("time_current"));
					String studentIconURL = cursor.getString(cursor.getColumnIndex("studentIconURL"));
					String orgPhotoURL = cursor.getString(cursor.getColumnIndex("orgPhotoURL"));
					CourseInfo info=new CourseInfo();
					info.setCourseId(course_id);
					info.setTeacherName(teacher);
					info.setStudentName(student);
					info.setTimeBegin(time_begin);
					info.setTime_end(time_end);
					info.setOrgName(orgnazation);
					info.setCourseName(course);
					info.setCourse_content(course_content);
					info.setAddress(address);
					info.setStatus(status);
					info.setIs_read(is_read);
					info.setTime_current(time_current);
					info.setStudentIconURL(studentIconURL);
					info.setOrgPhotoURL(orgPhotoURL);
					// A row is kept only when its begin time is later than DateUtil.getTimeZoro().
					if(time_begin>DateUtil.getTimeZoro()){
						courses.add(info);
					}
					cursor.moveToNext(); 
				}
				// When no rows were kept, the queued empty message runs after the visibility
				// changes below and hides the list again.
				if(courses.size()>0){
					adapter.notifyDataSetChanged();
				}else{
					handler.sendEmptyMessage(0);
				}
				tixing_listView.setVisibility(View.VISIBLE);
				empty_data_layout.setVisibility(View.GONE);
				dismissDialog();
				// db is closed once the cursor has been fully read, but only on the non-empty
				// path.
				if(null!=db)db.close();
			}else{
				handler.sendEmptyMessage(0);
				dismissDialog();
			}
			
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog opened here is dismissed on both branches of onPostExecute.
			showDialog();
		}

		@Override
		protected Cursor doInBackground(Void... params) {
			// The query runs on the background thread, and the cursor is read back on the main
			// thread in onPostExecute.
			return dbHelper.select(db);
		}
		
	}
}
