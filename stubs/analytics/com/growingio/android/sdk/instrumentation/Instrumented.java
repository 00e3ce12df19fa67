// Stand-in for GrowingIO's analytics SDK, which is not served: the marker it puts on instrumented click handlers.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
