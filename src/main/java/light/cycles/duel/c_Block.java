package light.cycles.duel;

/**
 * One update's trail point of each player: slots 1 and 2 are players 1 and 2.
 */
class c_Block{
	int[] m_X=new int[3];
	int[] m_Y=new int[3];
	int[] m_R=new int[3];
	public final c_Block m_Block_new(){
		return this;
	}
}
