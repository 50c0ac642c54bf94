/*
 * Inherits all behaviour unchanged from UnityPlayerNativeActivity and declares no members of its
 * own.
 */
package eldaria.ninja.king.battle;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{     
	
	
}
