// Stand-in for GrowingIO's analytics SDK, which is not served: the app reports its clicks here, and nothing is recorded.
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
	public static void onClick(Object listener, View view) {
	}
}
