/*
 * Plain holder for one lesson's reminder. The camelCase fields carry the keys a DayCourses course
 * has in the tests' JSON, while time_end, time_current, course_content, address and is_read share
 * names with text and integer columns of msg_tixing. Several fields have a setter but no getter,
 * so the only way to read them back is from outside this type.
 */
package com.norratec.yzjyteacher.entity;

/**
 * 一节课的提醒信息.
 */
public class CourseInfo {
	private int courseId;
	private String studentName;
	private String teacherName;
	/**
	 * Milliseconds since the epoch; DayCoursesServer keeps a course for a requested date only when
	 * this value formats to that yyyy-MM-dd day.
	 */
	private long timeBegin;
	/**
	 * Also milliseconds; in the tests it is timeBegin plus 5400000, so 09:00 ends at 10:30.
	 */
	private long timeEnd;
	private String orgName;
	private String courseName;
	private String subject;
	private int method;
	private String room;
	private String remark;
	/**
	 * The tests list only courses whose status is 4; a status of 2 is left out.
	 */
	private int status;
	private String studentIconURL;
	private String teacherPhotoURL;
	private String orgPhotoURL;
	/**
	 * Text, unlike the long timeEnd, matching the text column time_end.
	 */
	private String time_end;
	/**
	 * Matches the time_current text column; no format is enforced here.
	 */
	private String time_current;
	private String course_content;
	private String address;
	/**
	 * Stored as an int, like the integer is_read column.
	 */
	private int is_read;
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public long getTimeBegin() {
		return timeBegin;
	}
	public void setTimeBegin(long timeBegin) {
		this.timeBegin = timeBegin;
	}
	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStudentIconURL() {
		return studentIconURL;
	}
	public void setStudentIconURL(String studentIconURL) {
		this.studentIconURL = studentIconURL;
	}
	public void setTeacherPhotoURL(String teacherPhotoURL) {
		this.teacherPhotoURL = teacherPhotoURL;
	}
	public String getOrgPhotoURL() {
		return orgPhotoURL;
	}
	public void setOrgPhotoURL(String orgPhotoURL) {
		this.orgPhotoURL = orgPhotoURL;
	}
	public String getTime_end() {
		return time_end;
	}
	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}
	public String getTime_current() {
		return time_current;
	}
	public void setTime_current(String time_current) {
		this.time_current = time_current;
	}
	public void setCourse_content(String course_content) {
		this.course_content = course_content;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
}
