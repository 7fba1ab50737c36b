/*
 * Input state between the Android callbacks and the game's polling. Key and touch handlers add to
 * hit counts and record finger positions, the game reads them during OnUpdate, and g__EndUpdate
 * zeroes the hits after each update, so a hit counts for the one update that follows it. Keys
 * index 256 slots and pointer ids 32.
 */
package light.cycles.duel;

import android.view.MotionEvent;
import java.util.Arrays;

class bb_input{
	static int[] g__keyHits=new int[256];
	static int[] g__touchHits=new int[32];
	static int[] g__touchDown=new int[32];
	static float[] g__touchX=new float[32];
	static float[] g__touchY=new float[32];
	public static int g_KeyHit(int t_key){
		return g__keyHits[t_key];
	}
	public static int g_TouchHit(int t_index){
		return g__touchHits[t_index];
	}
	public static int g_TouchDown(int t_index){
		return g__touchDown[t_index];
	}
	public static float g_TouchX(int t_index){
		return g__touchX[t_index];
	}
	public static float g_TouchY(int t_index){
		return g__touchY[t_index];
	}
	// The host hands each touch event on here: fingers are told apart by pointer id.
	static boolean g__OnTouch(MotionEvent t_event){
		int t_action=t_event.getActionMasked();
		for(int t_i=0;t_i<t_event.getPointerCount();t_i=t_i+1){
			int t_id=t_event.getPointerId(t_i);
			// Pointer ids of 32 or more are skipped, since the arrays have 32 slots.
			if(t_id<32){
				g__touchX[t_id]=t_event.getX(t_i);
				g__touchY[t_id]=t_event.getY(t_i);
				// A cancel lifts every finger in the event, not just the acting one.
				if(t_action==MotionEvent.ACTION_CANCEL){
					g__touchDown[t_id]=0;
				}
				// Only the pointer at the action index is pressed or lifted; the others only
				// update their position. X and Y are kept after a lift, so TouchX still reads the
				// last point.
				if(t_i==t_event.getActionIndex()){
					if(t_action==MotionEvent.ACTION_DOWN || t_action==MotionEvent.ACTION_POINTER_DOWN){
						g__touchHits[t_id]+=1;
						g__touchDown[t_id]=1;
					}
					if(t_action==MotionEvent.ACTION_UP || t_action==MotionEvent.ACTION_POINTER_UP){
						g__touchDown[t_id]=0;
					}
				}
			}
		}
		return true;
	}
	// Hits count from one update to the next.
	static void g__EndUpdate(){
		Arrays.fill(g__keyHits,0);
		Arrays.fill(g__touchHits,0);
	}
}
