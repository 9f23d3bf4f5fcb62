/*
 * Subclasses UnityPlayerNativeActivity without adding or overriding any members.
 */
package com.evritro.moneystory;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
