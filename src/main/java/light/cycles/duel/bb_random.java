/*
 * Uniform random floats from one shared java.util.Random made with its default seed.
 */
package light.cycles.duel;

import java.util.Random;

class bb_random{
	static Random g__random=new Random();
	public static float g_Rnd2(float t_low,float t_high){
		// A float in [t_low,t_high).
		return t_low+(t_high-t_low)*g__random.nextFloat();
	}
}
