// Stand-in for Crashlytics (com.crashlytics.android), written for this project from the app's
// calls. The kit reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
