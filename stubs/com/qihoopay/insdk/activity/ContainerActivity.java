// Stand-in for the 360 game SDK, a sign-in and billing service that is not rebuilt: a plain
// Activity in place of the SDK's screens.
package com.qihoopay.insdk.activity;

import android.app.Activity;

/**
 * The Activity that shows every SDK screen.
 */
public class ContainerActivity extends Activity {
}
