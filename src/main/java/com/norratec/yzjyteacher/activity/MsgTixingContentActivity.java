/*
 * Shows a screen titled with the name of the ActivityVo passed in the "vo" intent extra, with a
 * back button that finishes the activity. It also looks up the tixing_send button and the
 * tixing_edit text field.
 */
package com.norratec.yzjyteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norratec.yzjyteacher.R;
import com.norratec.yzjyteacher.base.BaseActivity;
import com.norratec.yzjyteacher.entity.ActivityVo;

public class MsgTixingContentActivity extends BaseActivity{
	private Button backButton;
	private TextView titleText;
	private Button tixing_send;
	private EditText tixing_edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_tixing_content);
		init();
	}
	private void init() {
		backButton = (Button) findViewById(R.id.backButton);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry an ActivityVo under "vo". With no extras or no "vo"
		// entry, vo.getName() fails here.
		ActivityVo vo = (ActivityVo) extras.get("vo");
		titleText.setText(vo.getName());
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// finish() closes just this screen and returns to whatever launched it.
				MsgTixingContentActivity.this.finish();
			}
		});

		tixing_send = (Button) findViewById(R.id.tixing_send);
		tixing_edit = (EditText) findViewById(R.id.tixing_edit);
	}
}
