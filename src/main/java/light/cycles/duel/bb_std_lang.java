/*
 * Runtime helpers: print writes to the Android log under the package's tag, error prints and then
 * finishes the activity, and length reads array sizes; the three arrays are shared zero-length
 * arrays.
 */
package light.cycles.duel;

import android.util.Log;

class bb_std_lang{
	static float[] emptyFloatArray=new float[0];
	static int[] emptyIntArray=new int[0];
	static boolean[] emptyBoolArray=new boolean[0];
	public static int print(String t_str){
		Log.i("light.cycles.duel",t_str);
		return 0;
	}
	public static int error(String t_err){
		// Ends the program; a message, if any, is printed first.
		if(t_err.length()>0){
			print(t_err);
		}
		bb_app.g_EndApp();
		return 0;
	}
	public static int length(Object[] t_array){
		return t_array.length;
	}
	public static int length(float[] t_array){
		return t_array.length;
	}
}
