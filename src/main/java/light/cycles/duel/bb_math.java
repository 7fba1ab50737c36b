/*
 * Float max and min of two values; on a tie, and whenever the comparison is false, the second
 * argument is returned.
 */
package light.cycles.duel;

class bb_math{
	public static float g_Max2(float t_x,float t_y){
		if(t_x>t_y){
			return t_x;
		}
		return t_y;
	}
	public static float g_Min2(float t_x,float t_y){
		if(t_x<t_y){
			return t_x;
		}
		return t_y;
	}
}
